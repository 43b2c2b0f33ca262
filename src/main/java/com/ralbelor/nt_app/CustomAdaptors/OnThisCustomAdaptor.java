/*
 * Backs a list widget with on-this-day entries. The constructor copies each OnThisDayDataInfo's
 * title and detail into a SingleRow.Single_onthis. getView inflates onthis_adaptor_layout rows and
 * reuses a recycled row through the ViewHolder kept in its tag.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbelor.nt_app.DataInfo.OnThisDayDataInfo;
import com.ralbelor.nt_app.R;

import java.util.ArrayList;

public class OnThisCustomAdaptor extends BaseAdapter {

    Context context;
    /**
     * Built once in the constructor as a separate list, so later changes to the passed-in list do
     * not show here.
     */
    ArrayList<SingleRow.Single_onthis> list;

    public OnThisCustomAdaptor(Context context, ArrayList<OnThisDayDataInfo> onthis) {
        this.context = context;
        this.list = new ArrayList<>();

        for (int i = 0; i < onthis.size(); i++) {
            this.list.add(new SingleRow.Single_onthis(onthis.get(i).title, onthis.get(i).detail));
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
        // The position doubles as the id, so an id names a row only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View row = view;
        ViewHolder.OnThisView holder = null;

        // A null view means there is no row to recycle. Inflating with attachToRoot false leaves
        // attaching the row to the AdapterView.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.onthis_adaptor_layout, viewGroup, false);
            holder = new ViewHolder.OnThisView(row);
            row.setTag(holder);
        } else {
            // A recycled row from this adapter got its holder as its tag in the branch above.
            holder = (ViewHolder.OnThisView) row.getTag();
        }

        SingleRow.Single_onthis temp = list.get(position);
        holder.title.setText(temp.s_title);
        holder.desc.setText(temp.s_detail);

        return row;
    }
}
