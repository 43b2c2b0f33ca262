/*
 * Shows screening venue rows for a movie. The constructor copies each venue's name, time, web,
 * contact, address, email and sub_name into a row object, along with the lat and lon joined by
 * "-". getView binds these to a recycled row view and tints the title background from a colour
 * array chosen by position.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbelor.nt_app.DataInfo.MovieSpotDataInfo;
import com.ralbelor.nt_app.R;

import java.util.ArrayList;

public class MovieSpotCustomAdaptor extends BaseAdapter {

    Context context;
    ArrayList<SingleRow.Single_movieDetail> list;
    String[] color;

    public MovieSpotCustomAdaptor(Context context, ArrayList<MovieSpotDataInfo> spot) {
        this.context = context;

        list = new ArrayList<>();

        // movie_colors must hold at least seven entries that Color.parseColor accepts, since
        // getView indexes it by position % 7.
        color = context.getResources().getStringArray(R.array.movie_colors);

        for (int i = 0; i < spot.size(); i++) {
            list.add(new SingleRow.Single_movieDetail(
                    spot.get(i).name,
                    spot.get(i).time,
                    spot.get(i).web,
                    spot.get(i).contact,
                    spot.get(i).address,
                    spot.get(i).email,
                    spot.get(i).sub_name,
                    spot.get(i).lat+"-"+spot.get(i).lon
            ));
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View row = view;
        ViewHolder.MovieSpotView holder = null;

        // row starts out equal to view, so testing view is the same as testing row.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.view_row, viewGroup, false);
            holder = new ViewHolder.MovieSpotView(row);
            row.setTag(holder);

        } else {
            holder = (ViewHolder.MovieSpotView) row.getTag();
        }

        SingleRow.Single_movieDetail temp = list.get(position);

        holder.name.setText(temp.s_name);
        holder.time.setText(temp.s_time);
        holder.address.setText(temp.s_addrss);
        holder.contact.setText(temp.s_contact);
        holder.email.setText(temp.s_email);
        holder.web.setText(temp.s_web);
        holder.title.setText(temp.s_title);
        // Cycles through the first seven colours, e.g. position 9 uses color[2], so neighbouring
        // venues get different tints.
        holder.title.setBackgroundColor(Color.parseColor(color[position % 7]));

        return row;
    }
}
