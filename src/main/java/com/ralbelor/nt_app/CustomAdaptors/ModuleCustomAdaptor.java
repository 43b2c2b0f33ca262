/*
 * Maps module records to grid tiles. Each record's name is matched against a fixed set of keys,
 * which picks a drawable, a display label and a text colour string from resources. The constructor
 * and Notify build the list with the same mapping, and Notify clears and refills the existing
 * list. notifyDataSetChanged is overridden to reload the modules from DataPulling.ModuleGet and
 * rebuild them through Notify before the base class alerts observers. As a result, any refresh
 * reloads from DataPulling rather than from data the caller holds. getView recycles rows and
 * parses the colour string each time a row is bound.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.ModuleDataInfo;
import com.ralbelor.nt_app.R;

import java.util.ArrayList;

public class ModuleCustomAdaptor extends BaseAdapter {

    Context context;
    ArrayList<SingleRow.Single_module> list;

    public ModuleCustomAdaptor(Context context, ArrayList<ModuleDataInfo> modules) {

        this.context = context;
        list = new ArrayList<>();
        // Makes one tile per record, in record order, so position i matches modules.get(i).
        for (int i = 0; i < modules.size(); i++) {
            int img;
            String name;
            String color;
            String s_name = modules.get(i).name;

            // Matching is exact and case-sensitive. Any name that matches no key falls through to
            // the news tile rather than being skipped, e.g. "Weather" or "sports" both show as
            // news.
            if (s_name.equals("calendar")) {
                img = R.drawable.img_calendar;
                name = context.getResources().getString(R.string.module_calendar);
                // Each color_* string must be accepted by Color.parseColor in getView, such as
                // "#RRGGBB". An unparseable value throws IllegalArgumentException only when that
                // row is bound, not here.
                color = context.getResources().getString(R.string.color_calendar);
            } else if (s_name.equals("movie")) {
                img = R.drawable.img_movie;
                name = context.getResources().getString(R.string.module_movie);
                color = context.getResources().getString(R.string.color_movie);
            } else if (s_name.equals("currency_exchange")) {
                img = R.drawable.img_currency;
                name = context.getResources().getString(R.string.module_currency);
                color = context.getResources().getString(R.string.color_currency);
            } else if (s_name.equals("gold_silver")) {
                img = R.drawable.img_gold;
                name = context.getResources().getString(R.string.module_gold);
                color = context.getResources().getString(R.string.color_gold);
            } else if (s_name.equals("weather")) {
                img = R.drawable.img_weather;
                name = context.getResources().getString(R.string.module_weather);
                color = context.getResources().getString(R.string.color_weather);
            } else if (s_name.equals("stock_exchange")) {
                img = R.drawable.img_stock;
                name = context.getResources().getString(R.string.module_stock);
                color = context.getResources().getString(R.string.color_stock);
            } else if (s_name.equals("theatre")) {
                img = R.drawable.img_theatre;
                name = context.getResources().getString(R.string.module_theatre);
                color = context.getResources().getString(R.string.color_theatre);
            } else if (s_name.equals("loadshedding")) {
                img = R.drawable.img_loadshedding;
                name = context.getResources().getString(R.string.module_loadshedding);
                color = context.getResources().getString(R.string.color_loadshedding);
            } else if (s_name.equals("horoscope")) {
                img = R.drawable.img_horoscope;
                name = context.getResources().getString(R.string.module_horoscope);
                color = context.getResources().getString(R.string.color_horoscope);
            } else if (s_name.equals("onthisday")) {
                img = R.drawable.img_onthis;
                name = context.getResources().getString(R.string.module_onthis);
                color = context.getResources().getString(R.string.color_onthis);
            } else {//news
                img = R.drawable.img_news;
                name = context.getResources().getString(R.string.module_news);
                color = context.getResources().getString(R.string.color_news);
            }

            list.add(new SingleRow.Single_module(name, color, img));
        }
    }

    /**
     * Replaces the contents of the same list in place but does not tell observers itself. Calling
     * this class's notifyDataSetChanged afterwards discards the modules passed here, because the
     * override reloads from DataPulling.
     */
    public void Notify(ArrayList<ModuleDataInfo> modules) {
        list.clear();

        for (int i = 0; i < modules.size(); i++) {
            int img;
            String name;
            String color;
            String s_name = modules.get(i).name;

            // This mapping repeats the constructor's, so a new module key must be added to both
            // chains or the two will disagree.
            if (s_name.equals("calendar")) {
                img = R.drawable.img_calendar;
                name = context.getResources().getString(R.string.module_calendar);
                color = context.getResources().getString(R.string.color_calendar);
            } else if (s_name.equals("movie")) {
                img = R.drawable.img_movie;
                name = context.getResources().getString(R.string.module_movie);
                color = context.getResources().getString(R.string.color_movie);
            } else if (s_name.equals("currency_exchange")) {
                img = R.drawable.img_currency;
                name = context.getResources().getString(R.string.module_currency);
                color = context.getResources().getString(R.string.color_currency);
            } else if (s_name.equals("gold_silver")) {
                img = R.drawable.img_gold;
                name = context.getResources().getString(R.string.module_gold);
                color = context.getResources().getString(R.string.color_gold);
            } else if (s_name.equals("weather")) {
                img = R.drawable.img_weather;
                name = context.getResources().getString(R.string.module_weather);
                color = context.getResources().getString(R.string.color_weather);
            } else if (s_name.equals("stock_exchange")) {
                img = R.drawable.img_stock;
                name = context.getResources().getString(R.string.module_stock);
                color = context.getResources().getString(R.string.color_stock);
            } else if (s_name.equals("theatre")) {
                img = R.drawable.img_theatre;
                name = context.getResources().getString(R.string.module_theatre);
                color = context.getResources().getString(R.string.color_theatre);
            } else if (s_name.equals("loadshedding")) {
                img = R.drawable.img_loadshedding;
                name = context.getResources().getString(R.string.module_loadshedding);
                color = context.getResources().getString(R.string.color_loadshedding);
            } else if (s_name.equals("horoscope")) {
                img = R.drawable.img_horoscope;
                name = context.getResources().getString(R.string.module_horoscope);
                color = context.getResources().getString(R.string.color_horoscope);
            } else if (s_name.equals("onthisday")) {
                img = R.drawable.img_onthis;
                name = context.getResources().getString(R.string.module_onthis);
                color = context.getResources().getString(R.string.color_onthis);
            } else {//news
                img = R.drawable.img_news;
                name = context.getResources().getString(R.string.module_news);
                color = context.getResources().getString(R.string.color_news);
            }

            list.add(new SingleRow.Single_module(name, color, img));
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
        // The id is the position, so it changes whenever Notify reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View row=view;
        ViewHolder.ModuleView holder=null;

        // A null row means nothing to recycle: inflate a new row and keep its holder in the tag.
        // Otherwise reuse the holder from the recycled row's tag.
        if (row==null) {
            //get the inflator object from context
            LayoutInflater inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.adaptor_main_option_layout_image, viewGroup, false);

            holder = new ViewHolder.ModuleView(row);
            row.setTag(holder);

        } else {
            holder = (ViewHolder.ModuleView) row.getTag();
        }

        SingleRow.Single_module temp = list.get(position);
        holder.image.setImageResource(temp.img);
        holder.text.setText(temp.name);
        // The colour is parsed on every bind. A bad colour string fails here, at display time.
        holder.text.setTextColor(Color.parseColor(temp.color));
        return row;

    }

    /**
     * The rebuild must come before super.notifyDataSetChanged(), so observers that query getCount
     * and getView see the reloaded list. The query runs synchronously on whatever thread calls
     * this.
     */
    @Override
    public void notifyDataSetChanged() {
        Notify(new DataPulling(context).ModuleGet());
        super.notifyDataSetChanged();
    }


}
