/*
 * Groups plain row-data holders, one static nested class per kind of list, each with
 * package-private fields that its constructor sets once and that the adaptors in this package read
 * directly when binding a row. None of them does more than copy its arguments, except the
 * horoscope holder, which rewrites its text.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.graphics.Bitmap;

public class SingleRow {

    //for theatre
    static class Single_theatre{
        String s_title,s_date,s_venue,s_name,s_time,s_phone,s_url_name;
        Bitmap img;

        /**
         * Arguments come in a different order from the field declarations (time first, then date),
         * so callers must follow this parameter order; the theatre adaptor passes the image file
         * name as url and the theatre title as name.
         */
        Single_theatre(String time,String date,String venue,String phone,String name,String title,String url,Bitmap img){
            s_date=date;
            s_venue=venue;
            s_time=time;
            s_phone=phone;
            s_name=name;
            s_title=title;
            this.s_url_name=url;
            this.img=img;
        }
    }

    //for movie detail
    static class Single_movieDetail{
        String s_title,s_time,s_web,s_contact,s_addrss,s_email,s_name,s_location;

        /**
         * Each parameter is stored by name regardless of position, so address lands in s_addrss
         * and title in s_title.
         */
        Single_movieDetail(String title,String time,String web,String contact,String address,String email,String name,String location){
            s_addrss=address;
            s_contact=contact;
            s_web=web;
            s_email=email;
            s_time=time;
            s_name=name;
            s_location=location;
            s_title=title;
        }
    }

    //for movie
    static class Single_movie{
        String s_title,s_image_name;
        Bitmap img;

        /**
         * Keeps both the image name string and an already decoded bitmap, so a row can show the
         * picture without decoding it again.
         */
        Single_movie(String title,String image,Bitmap img){
            s_title=title;
            s_image_name=image;
            this.img=img;
        }
    }

    //for on this
    static class Single_onthis{
        String s_title,s_detail;

        Single_onthis(String title, String detail){
            s_title=title;
            s_detail = detail;
        }
    }

    //for news
    static class Single_news{
        String s_title,s_desc,s_website,s_date;

        Single_news(String title, String desc ,String website,String date){
            s_title=title;
            s_desc = desc;
            s_website=website;
            s_date=date;
        }
    }

    //for calendar events
    static class Single_event{
        String s_event,s_date;

        Single_event(String date, String event){
            s_date=date;
            s_event=event;
        }
    }

    //for calendar
    static class Single_Calendar{
        /**
         * Holds the text of one calendar cell; an empty string marks a padding cell before or
         * after the month's days.
         */
        String date;
        Single_Calendar(String date){
            this.date=date;
        }
    }

    //for horoscope
    static class Single_horoscope{
        String s_img,s_name,s_horoscope;
        Bitmap bg;

        Single_horoscope(String img,String name,String horos,Bitmap bg){
            s_name=name;
            s_img=img;
            // Turns HTML line breaks into newlines so a TextView shows them as line breaks; horos
            // must not be null or this call throws a NullPointerException.
            s_horoscope=horos.replace("<br>","\n");
            this.bg=bg;
        }
    }

    //for stock
    static class Single_stock{
        String s_title_s,s_title,s_price,s_result;

        /**
         * title_s receives the stock's short code and result its net change as text, which the
         * stock adaptor checks for its sign.
         */
        Single_stock(String title_s,String title,String price,String result){
              s_title_s=title_s;
              s_title=title;
              s_price=price;
              s_result=result;
        }
    }

    //for module
    static class Single_module{
        String name,color;
        int img;

        Single_module(String name,String color,int img){
            this.name=name;
            this.color=color;
            this.img=img;
        }
    }

    //for apps
    static class Single_apps{
        String title,desc,url;
        Bitmap image;

        Single_apps(String title,String desc,String url,Bitmap img){
            this.title=title;
            this.desc=desc;
            this.url=url;
            this.image=img;
        }
    }

}
