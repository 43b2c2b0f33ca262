/*
 * Builds horoscope rows by pairing each horoscope text, by index, with an entry from three
 * resource arrays: zodiac name, zodiac image string and zodiac colour. The constructor makes each
 * row's circular background bitmap once, from its colour, through GeneralUtils.CircularBg. getView
 * recycles row views through a holder kept in the view tag and binds the four values.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbelor.nt_app.DataInfo.HorosDataInfo;
import com.ralbelor.nt_app.R;
import com.ralbelor.nt_app.Utils.GeneralUtils;

import java.util.ArrayList;

public class HoroscopeCustomAdaptor extends BaseAdapter {

    Context context;
    ArrayList<SingleRow.Single_horoscope> list;
    String[] color;

    public HoroscopeCustomAdaptor(Context context, ArrayList<HorosDataInfo> horosDataInfos) {
        this.context = context;
        this.list = new ArrayList<>();

        Resources res = this.context.getResources();
        String[] z_name = res.getStringArray(R.array.ZodiacName);
        String[] z_img = res.getStringArray(R.array.ZodiacImg);


        color = res.getStringArray(R.array.ZodiacColor);

        // Index i is used in z_name, z_img and color alike. Record i is therefore taken as the
        // i-th sign in resource order, and horosDataInfos must have no more entries than the
        // shortest array, or ArrayIndexOutOfBoundsException is thrown.
        if (!horosDataInfos.isEmpty()) {
            for (int i = 0; i < horosDataInfos.size(); i++) {

                this.list.add(new SingleRow.Single_horoscope(
                        z_img[i],
                        z_name[i],
                        horosDataInfos.get(i).horoscope,
                        GeneralUtils.CircularBg(color[i])));
            }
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
        ViewHolder.HorosView holder = null;

        // row starts out equal to view, so this test is the same as testing row.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.horosope_adaptor_layout, viewGroup, false);
            holder = new ViewHolder.HorosView(row);
            row.setTag(holder);

        } else {
            holder = (ViewHolder.HorosView) row.getTag();
        }

        SingleRow.Single_horoscope temp = list.get(position);

        // The zodiac image entry is a string and is shown with setText, not as a drawable.
        holder.imag.setText(temp.s_img);

        holder.name.setText(temp.s_name);
        holder.horoscope.setText(temp.s_horoscope);
        holder.bg.setImageBitmap(temp.bg);


        return row;

    }
}
