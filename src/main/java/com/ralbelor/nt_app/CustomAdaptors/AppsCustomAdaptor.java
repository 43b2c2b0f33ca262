/*
 * Builds list rows for other-app entries. The constructor decodes each entry's image file from the
 * app's private files directory into a Bitmap once, and keeps it with the entry's title,
 * description and url. getView inflates a row, or reuses a recycled one whose holder is cached in
 * the view tag, and binds the title, the description and the preloaded bitmap. Because every image
 * is decoded at construction, scrolling does no file reading.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbelor.nt_app.DataInfo.OtherappDataInfo;
import com.ralbelor.nt_app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AppsCustomAdaptor extends BaseAdapter {
    Context context;
    ArrayList<SingleRow.Single_apps> list;

    /**
     * Makes one row per input entry, in input order, so adapter position i matches
     * list_data.get(i). The image path is the files directory plus "/" plus the entry's image
     * name, e.g. "a.png" becomes ".../files/a.png".
     */
    public AppsCustomAdaptor(Context context, ArrayList<OtherappDataInfo> list_data) {
        this.context = context;
        this.list = new ArrayList<>();
         Bitmap bit;
        for (int i = 0; i < list_data.size(); i++) {

            File file= new File(this.context.getFilesDir().getAbsolutePath() + "/" + list_data.get(i).image);
            // on failure, fall back to a small scaled placeholder image
            try {
                // FileNotFoundException and OutOfMemoryError are handled by the inner block. The
                // outer catch takes any other Exception, such as an IOException thrown by close(),
                // so each of the three paths still assigns bit.
                try {
                    FileInputStream in = new FileInputStream(file);
                     bit = BitmapFactory.decodeStream(in);
                     in.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    bit = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(),
                            R.drawable.no_image), 128, 128, false);

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    bit = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(),
                            R.drawable.no_image), 128, 128, false);
                }
            }
            catch (Exception e)
            {
                 bit = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(),
                         R.drawable.no_image), 128, 128, false);
            }

            this.list.add(new SingleRow.Single_apps(
                    list_data.get(i).title,
                    list_data.get(i).desc,
                    list_data.get(i).url,
                    bit));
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
        // The id is just the position, so ids are not stable if the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View row = view;
        ViewHolder.AppsView holder = null;

        // A null row means nothing to recycle, so a new row is inflated and its holder is stored
        // in the tag. Otherwise the tag's holder is reused, so each inflated view builds its
        // holder only once.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.adaptor_other_apps, viewGroup, false);
            holder = new ViewHolder.AppsView(row);
            row.setTag(holder);

        } else {
            holder = (ViewHolder.AppsView) row.getTag();
        }

        SingleRow.Single_apps temp = list.get(position);
        holder.title.setText(temp.title);
        holder.desc.setText(temp.desc);
        holder.image.setImageBitmap(temp.image);


        return row;
    }
}
