/*
 * Caches the child views of each row layout, so adaptors look them up once when a row is inflated
 * and reuse them from the row's tag on later binds. Each nested holder matches one layout and
 * finds its views by id in its constructor. A field stays null if the given view has no child with
 * that id, and a cast throws ClassCastException if an id names a view of another type.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelor.nt_app.R;

public class ViewHolder {

    /**
     * Holds seven text views of a movie venue detail row, with the header text under the
     * Mdetail_header id stored as title.
     */
    static class MovieSpotView {

        TextView name, time, address, contact, email, web,title;

        MovieSpotView(View v) {
            name = (TextView) v.findViewById(R.id.Mdetail_name);
            time = (TextView) v.findViewById(R.id.Mdetail_time);
            address = (TextView) v.findViewById(R.id.Mdetail_address);
            contact = (TextView) v.findViewById(R.id.Mdetail_contact);
            email = (TextView) v.findViewById(R.id.Mdetail_email);
            web = (TextView) v.findViewById(R.id.Mdetail_web);
            title = (TextView) v.findViewById(R.id.Mdetail_header);
        }
    }

    /**
     * Has two separate detail text views, detail and detail_top, along with one image view.
     */
    static class MovieView {

        TextView detail, title,detail_top;
        ImageView image;

        MovieView(View v) {
            detail = (TextView) v.findViewById(R.id.movie_detail);
            title = (TextView) v.findViewById(R.id.movie_title);
            image = (ImageView) v.findViewById(R.id.movie_img);
            detail_top=(TextView)v.findViewById(R.id.movie_detail_top);
        }
    }

    /**
     * date is bound to the view with id c_grid_month, so setting date writes into that cell.
     */
    static class EventView {
        TextView event, date;

        EventView(View v) {
            event = (TextView) v.findViewById(R.id.c_grid_event);
            date = (TextView) v.findViewById(R.id.c_grid_month);
        }
    }

    static class NewsView {
        TextView title, desc, website, date;

        NewsView(View v) {
            title = (TextView) v.findViewById(R.id.news_title);
            desc = (TextView) v.findViewById(R.id.news_desc);
            website = (TextView) v.findViewById(R.id.news_website);
            date = (TextView) v.findViewById(R.id.news_date);
        }
    }

    /**
     * desc maps to the onthis_detail id, matching the detail text of the on-this row holder.
     */
    static class OnThisView {
        TextView title, desc;

        OnThisView(View v) {
            title = (TextView) v.findViewById(R.id.onthis_title);
            desc=(TextView) v.findViewById(R.id.onthis_detail);
        }
    }

    /**
     * imag is a TextView despite its name, so any value bound to it must be set as text; the only
     * image view is bg.
     */
    static class HorosView {
        TextView imag, name,horoscope;
        ImageView bg;

        HorosView(View v) {
            imag = (TextView) v.findViewById(R.id.zodiac_img);
            name = (TextView) v.findViewById(R.id.zodiac_name);
            horoscope = (TextView) v.findViewById(R.id.horoscope);
            bg=(ImageView)v.findViewById(R.id.bg);
        }
    }

    /**
     * Used by TheatreCustomAdaptor, which puts the show bitmap in bg and the six text values in
     * the text views.
     */
    static class TheatreView{
        TextView name,title,time,date,venue,phone;
        ImageView bg;

        TheatreView(View v){
            name=(TextView)v.findViewById(R.id.theatre_name);
            title=(TextView)v.findViewById(R.id.theatre_title);
            time=(TextView)v.findViewById(R.id.t_time);
            date=(TextView)v.findViewById(R.id.t_date);
            venue=(TextView)v.findViewById(R.id.t_venue);
            phone=(TextView)v.findViewById(R.id.t_phone);
            bg=(ImageView)v.findViewById(R.id.theatre_img);
        }
    }

    /**
     * Pairs one label with one image view for a module tile.
     */
    static class ModuleView{
        TextView text;
        ImageView image;

        ModuleView(View v){
            text=(TextView)v.findViewById(R.id.module1_text);
            image=(ImageView)v.findViewById(R.id.module1_image);
        }
    }

    /**
     * Holds the title, description and icon views of an apps row.
     */
    static class AppsView{
        TextView title,desc;
        ImageView image;

        AppsView(View v){
            title = (TextView) v.findViewById(R.id.app_title);
            desc = (TextView) v.findViewById(R.id.app_desc);
            image = (ImageView) v.findViewById(R.id.app_icon);
        }
    }

    /**
     * Used by StockCustomAdaptor, which recolours result's background on every bind.
     */
    static class StockView {
        TextView title_s, title, price, result;

        StockView(View v) {
            title_s = (TextView) v.findViewById(R.id.stock_s_title);
            title = (TextView) v.findViewById(R.id.stock_title);
            price = (TextView) v.findViewById(R.id.stock_price);
            result = (TextView) v.findViewById(R.id.stock_result);
        }
    }

    /**
     * The only public holder, though its constructor stays package-private; calendarCustomAdaptor
     * uses it for a single date text per cell.
     */
    public static class CalendarHolder {
        TextView np_date;

        CalendarHolder(View view) {
            np_date = (TextView) view.findViewById(R.id.np_date);
        }
    }
}
