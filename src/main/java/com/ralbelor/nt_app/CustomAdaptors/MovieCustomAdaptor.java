/*
 * Builds movie poster rows. Each record's title and name are kept with a Bitmap loaded from "mv_"
 * plus the name in the files directory, falling back to the no_image drawable, and scaled to a
 * third of the display width with the aspect ratio kept. The constructor and notifyMovie build
 * rows through the same getImg path, and notifyMovie first clears the existing list. getView binds
 * the poster and title. On every bind it also queries DataPulling.MovieSpotGet for position + 1
 * and lists up to three showing places.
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

import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.MovieDataInfo;
import com.ralbelor.nt_app.DataInfo.MovieSpotDataInfo;
import com.ralbelor.nt_app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class MovieCustomAdaptor extends BaseAdapter {

    Context context;
    ArrayList<SingleRow.Single_movie> list;

    /**
     * Rebuilds the list in place, decoding and scaling every image synchronously. It does not call
     * notifyDataSetChanged, so the caller must do that to redraw.
     */
    public void notifyMovie(ArrayList<MovieDataInfo> list_data) {
        list.clear();
        for (int i = 0; i < list_data.size(); i++) {

            list.add(new SingleRow.Single_movie(
                    list_data.get(i).title,
                    list_data.get(i).name,
                    getImg(list_data.get(i).name)));
        }
    }

    public MovieCustomAdaptor(Context context, ArrayList<MovieDataInfo> list_data) {
        this.context = context;
        this.list = new ArrayList<>();

        for (int i = 0; i < list_data.size(); i++) {
            list.add(new SingleRow.Single_movie(
                    list_data.get(i).title,
                    list_data.get(i).name,
                    getImg(list_data.get(i).name)));
        }
    }

    /**
     * Loads and scales one poster. The literal text "null", not a null reference, means there is
     * no image. Missing files, OutOfMemoryError and any other exception all fall back to no_image.
     * Example: on a 1080-pixel-wide display, a 600x900 image has ratio 0.6667, so img_width is 360
     * and img_height is (int)(360 / 0.6667) = 540.
     */
    private Bitmap getImg(String img_name) {

        Bitmap bit;
        if (!img_name.equals("null")) {
            File file = new File(context.getFilesDir().getAbsolutePath() + "/mv_" + img_name);

            try {
                try {
                    FileInputStream in = new FileInputStream(file);
                    bit = BitmapFactory.decodeStream(in);
                    in.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image);
                }catch (OutOfMemoryError e)
                {
                    e.printStackTrace();
                     bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image);
                }
            }
            catch (Exception e)
            {
                 bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image);
            }

        } else {
            bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image);
        }
        // decodeStream returns null when the file exists but cannot be decoded, so this check also
        // gives that case the placeholder before getWidth is called.
        if (bit == null) {
            bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image);
        }


        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        float ori_width = bit.getWidth();
        float ori_height = bit.getHeight();
        float ratio = ori_width / ori_height;

        // Integer division, e.g. 1080 / 3 = 360. createScaledBitmap needs both sizes to be
        // positive.
        int img_width = width / 3;
        int img_height = (int) (img_width / ratio);
        Bitmap image = Bitmap.createScaledBitmap(bit, img_width, img_height, false);

        return image;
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
        ViewHolder.MovieView holder = null;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.movie_adaptor_layout, viewGroup, false);
            holder = new ViewHolder.MovieView(row);
            row.setTag(holder);

        } else {
            holder = (ViewHolder.MovieView) row.getTag();
        }

        SingleRow.Single_movie temp = list.get(position);
        // Takes spot ids to be 1-based and in the same order as this list. The database query runs
        // on every bind, including each scroll back to a row.
        ArrayList<MovieSpotDataInfo> Spotlist = new DataPulling(context).MovieSpotGet(position + 1);
        holder.image.setImageBitmap(temp.img);
        holder.title.setText(temp.s_title);

        // One spot shows one line, and two spots show two lines. Three or more show the first
        // three plus "  etc...", e.g. five spots show three names followed by "etc...".
        if (Spotlist.size() != 0) {
            String name;
            if (Spotlist.size() == 1) {
                name = Spotlist.get(0).name;
            } else if (Spotlist.size() == 2) {
                name = Spotlist.get(0).name + "\n" + Spotlist.get(1).name;
            } else {
                name = Spotlist.get(0).name + "\n"
                        + Spotlist.get(1).name + "\n"
                        + Spotlist.get(2).name + "  etc...";
            }

            holder.detail_top.setText("Showing in:");
            holder.detail.setText(name);
        } else {
            // Clearing is needed because a recycled row would otherwise keep the previous movie's
            // spot text.
            holder.detail_top.setText("");
            holder.detail.setText("");
        }

        return row;
    }
}
