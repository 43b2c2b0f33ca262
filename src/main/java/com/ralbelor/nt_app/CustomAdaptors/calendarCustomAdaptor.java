/*
 * Lays out one month as cells for a seven-column grid. The constructor builds the cell texts:
 * leading blanks for the gap, day numbers converted by GeneralUtils.npConvert, and trailing blanks
 * to fill the last week. getView reuses rows, resets colour and background, then shows the current
 * day in blue, marks days listed in day with a dotted background, and paints every seventh column
 * red.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbelor.nt_app.R;
import com.ralbelor.nt_app.Utils.GeneralUtils;

import java.util.ArrayList;

public class calendarCustomAdaptor extends BaseAdapter {

    Context context;
    ArrayList<SingleRow.Single_Calendar> list;
    /**
     * gap is the number of blank cells before day 1, current a zero-based day offset (cell
     * gap+current is highlighted), and day holds one-based day numbers with events; day may be
     * null.
     */
    int gap, current,day[];

    public calendarCustomAdaptor(Context context, int current, int data, int gap,int[] day) {
        this.context = context;
        this.gap = gap;
        this.current = current;
        this.day=day;
        list = new ArrayList<>();

        // data counts cells including the gap, and remain pads that count to a multiple of 7. With
        // data 33, 33 % 7 is 5, remain is 2 and 35 cells are built; the outer % 7 makes remain 0
        // when data is already a multiple.
        int remain = (7 - (data % 7)) % 7;
        for (int i = 0; i < data + remain; i++) {
            if (i >= 0 && i < gap) {
                list.add(new SingleRow.Single_Calendar(""));
            } else if (i >= data) {
                list.add(new SingleRow.Single_Calendar(""));
            } else {
                // Cell i shows day i - gap + 1, so with gap 3 cell 3 shows day 1.
                list.add(new SingleRow.Single_Calendar(GeneralUtils.npConvert(String.valueOf(i - gap + 1))));
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = view;
        ViewHolder.CalendarHolder holder;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.calendar_gridview, viewGroup, false);
            holder = new ViewHolder.CalendarHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder.CalendarHolder) row.getTag();
        }

        SingleRow.Single_Calendar temp = list.get(i);
        holder.np_date.setText(temp.date);
        // Colour and background are reset first because a recycled row may still carry another
        // cell's highlight.
        holder.np_date.setTextColor(Color.BLACK);
        row.setBackgroundResource(0);

        if (isEnabled(i)){
            if (i==(gap+ current)){
                holder.np_date.setTextColor(Color.BLUE);
            }

            if (day!=null) {
                for(int k=0;k<day.length;k++) {
                    // day[k] is one-based, so day 5 with gap 3 matches cell 7 (3 + 5 == 7 + 1),
                    // which shows 7 - 3 + 1 = 5.
                    if (gap + day[k] == i + 1) {
                        holder.np_date.setTextColor(Color.parseColor("#a32a00"));
                        row.setBackgroundResource(R.drawable.calendar_dotted_events);
                    }
                }
            }

            // Cells 6, 13, 20 and so on end a grid row and get red text, which overrides an event
            // colour but not the current day's blue.
            if (((i + 1) % 7) == 0 && i != gap + current) {
                holder.np_date.setTextColor(Color.RED);
            }
        }
          return row;
    }
}
