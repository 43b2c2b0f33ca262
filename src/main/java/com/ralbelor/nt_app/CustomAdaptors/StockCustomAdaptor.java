/*
 * Adapts a list of stock records for an Android list view. The constructor copies each record's
 * short code, title, closing price and net change into row holders. getView inflates a new row or
 * reuses a recycled one, binds those four values, and colours the change cell by its sign.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbelor.nt_app.DataInfo.StockDataInfo;
import com.ralbelor.nt_app.R;

import java.util.ArrayList;

public class StockCustomAdaptor extends BaseAdapter {

    Context context;
    ArrayList<SingleRow.Single_stock> list;

    /**
     * Values are copied once here, so later additions to or removals from the stock list do not
     * show in this adaptor; stock must not be null.
     */
    public StockCustomAdaptor(Context c, ArrayList<StockDataInfo> stock) {
        context = c;
        list = new ArrayList<>();

        for (int i = 0; i < stock.size(); i++) {
            list.add(new SingleRow.Single_stock(stock.get(i).shortcode, stock.get(i).title, stock.get(i).close,stock.get(i).net_change));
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
        ViewHolder.StockView holder;

        // A null view means no recycled row is available, so the layout is inflated and its holder
        // cached in the tag; recycled rows reuse that holder and skip findViewById.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.stock_adaptor_layout, viewGroup, false);
            holder = new ViewHolder.StockView(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder.StockView) row.getTag();
        }

        SingleRow.Single_stock temp = list.get(i);
        holder.title_s.setText(temp.s_title_s);
        holder.title.setText(temp.s_title);
        holder.price.setText(temp.s_price);

        // Exactly "0" gets blue, a leading minus red, and anything else counts as a gain and gets
        // green with a "+" prefix, so "12.5" shows as "+12.5". s_result must not be null, and
        // "0.00" does not equal "0", so it takes the gain branch.
        if (temp.s_result.equals("0")) {
            holder.result.setBackgroundColor(Color.parseColor("#ff131eb9"));
            holder.result.setText(temp.s_result);
        } else if (temp.s_result.startsWith("-")) {
            holder.result.setBackgroundColor(Color.parseColor("#ddfb1e11"));
            holder.result.setText(temp.s_result);
        } else {
            holder.result.setBackgroundColor(Color.parseColor("#ff17be2a"));
            holder.result.setText("+" + temp.s_result);
        }

        return row;
    }
}
