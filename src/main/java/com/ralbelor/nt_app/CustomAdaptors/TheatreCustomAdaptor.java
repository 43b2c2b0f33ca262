/*
 * Adapts theatre show records for a list view and loads each show's image up front. The
 * constructor reads a bitmap from the app's private files directory at "th_" plus the record's
 * name. When the name is the text "null", the file is missing, decoding runs out of memory or any
 * other exception occurs, it falls back to a scaled placeholder from getBit. It then packs time,
 * joined dates, location, contact, titles and image into row holders. getView reuses rows through
 * a cached holder and binds those values.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.ralbelor.nt_app.DataInfo.TheatreDataInfo;
import com.ralbelor.nt_app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class TheatreCustomAdaptor extends BaseAdapter{

    Context context;
    ArrayList<SingleRow.Single_theatre> list;

    public TheatreCustomAdaptor (Context c, ArrayList<TheatreDataInfo> theatreDataInfos){
        context=c;
        list= new ArrayList<SingleRow.Single_theatre>();

        Bitmap bit;
        for (int i=0;i<theatreDataInfos.size();i++){
            // Compares against the literal text "null"; such records skip the file lookup and get
            // the placeholder.
            if(!theatreDataInfos.get(i).name.equals("null")) {
                File file = new File(context.getFilesDir().getAbsolutePath() + "/th_" + theatreDataInfos.get(i).name);
                try {
                    FileInputStream in = new FileInputStream(file);
                    bit = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    bit = getBit();
                }catch (OutOfMemoryError e){
                    e.printStackTrace();
                    bit=getBit();
                }catch (Exception e){
                    bit=getBit();
                }
            }else{
                bit=getBit();
            }

            // from and to are joined with no separator into the date text; name is stored as the
            // url field and th_title as the displayed name.
            list.add(new SingleRow.Single_theatre(theatreDataInfos.get(i).time,theatreDataInfos.get(i).from+theatreDataInfos.get(i).to,theatreDataInfos.get(i).th_location,theatreDataInfos.get(i).th_contact,theatreDataInfos.get(i).th_title,theatreDataInfos.get(i).show_title,theatreDataInfos.get(i).name,bit));
        }
    }

    /**
     * Scales the placeholder to a third of the screen width minus 10 pixels, keeping the
     * drawable's aspect ratio. On a 1080-pixel-wide screen with a 400x300 drawable, ratio is about
     * 1.333, width is 350 and height is 262. Each call decodes and scales again, so every fallback
     * row holds its own bitmap.
     */
    private Bitmap getBit(){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        Bitmap bit= BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image);
        float ori_width=bit.getWidth();
        float ori_height=bit.getHeight();

        float ratio= ori_width/ori_height;
        int img_width=(width/3)-10;
        int img_height=(int)(img_width/ratio);

        return Bitmap.createScaledBitmap(bit,img_width,img_height,false);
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
        ViewHolder.TheatreView holder;

        // Inflate only when no recycled row is supplied; otherwise take the holder stored in its
        // tag.
        if(row==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.theatre_adaptor_layout, viewGroup, false);
            holder=new ViewHolder.TheatreView(row);
            row.setTag(holder);
        }else{
            holder = (ViewHolder.TheatreView) row.getTag();
        }

          SingleRow.Single_theatre temp=list.get(i);
            holder.bg.setImageBitmap(temp.img);
            holder.name.setText(temp.s_name);
            holder.title.setText(temp.s_title);
            holder.time.setText(temp.s_time);
            holder.date.setText(temp.s_date);
            holder.venue.setText(temp.s_venue);
            holder.phone.setText(temp.s_phone);

        return row;
    }
}
