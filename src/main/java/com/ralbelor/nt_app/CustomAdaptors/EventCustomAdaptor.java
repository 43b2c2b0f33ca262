/*
 * Turns event records into rows for a calendar grid. Each record's day string is split on "-". The
 * second part is mapped to a month name by fragment_main.findNpMonth, and the first and last parts
 * are kept as year and day, giving a "year month day" label. getView binds that label, passed
 * through GeneralUtils.npConvert, together with the event detail in a recycled row.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbelor.nt_app.DataInfo.EventDataInfo;
import com.ralbelor.nt_app.Fragments.fragment_main;
import com.ralbelor.nt_app.R;
import com.ralbelor.nt_app.Utils.GeneralUtils;

import java.util.ArrayList;

public class EventCustomAdaptor extends BaseAdapter {

    Context context;
    ArrayList<SingleRow.Single_event> list;

    public EventCustomAdaptor(Context context, ArrayList<EventDataInfo> list_data) {
        this.context = context;
        this.list = new ArrayList<>();

        for (int i = 0; i < list_data.size(); i++) {

            // The day must have at least two "-"-separated parts, or s_day[1] throws
            // ArrayIndexOutOfBoundsException. For example, "2075-03-15" gives ["2075","03","15"],
            // so the label is "2075 " + findNpMonth("03") + " 15". With only two parts, the last
            // part is the month part again.
            String[] s_day = list_data.get(i).day.split("-");

            String np_month = fragment_main.findNpMonth(s_day[1]);
            String np_yr = s_day[0];

            this.list.add(new SingleRow.Single_event(
                    np_yr + " " + np_month + " " + s_day[s_day.length - 1],
                    list_data.get(i).detail));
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
        ViewHolder.EventView holder = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.layout_calender_main_gridview, viewGroup, false);
            holder = new ViewHolder.EventView(row);
            row.setTag(holder);

        } else {
            holder = (ViewHolder.EventView) row.getTag();
        }

        SingleRow.Single_event temp = list.get(position);

        // npConvert runs on every bind, while the stored s_date stays unconverted.
        holder.date.setText(GeneralUtils.npConvert(temp.s_date));
        holder.event.setText(temp.s_event);

        return row;

    }
}
