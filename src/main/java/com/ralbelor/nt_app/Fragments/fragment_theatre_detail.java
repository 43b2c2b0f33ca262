/*
 * Builds the detail screen for one show. It reads a TheatreDataInfo through DataPulling, fills the
 * layout's text views, and loads the show's image from the app's private files folder, with a
 * bundled placeholder when no image can be decoded.
 */
package com.ralbelor.nt_app.Fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.TheatreDataInfo;
import com.ralbelor.nt_app.R;

/**
 * The details of one show; the "id" argument is its position in the list.
 */
public class fragment_theatre_detail extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theatre_detail, container, false);
        // The arguments must hold an int under "id".
        int id = getArguments().getInt("id");
        // TheatreDetailGet is passed the zero-based list position plus one, so the first show, id
        // 0, is looked up as 1. get(0) requires at least one returned row.
        TheatreDataInfo info = new DataPulling(getActivity()).TheatreDetailGet(id + 1).get(0);

        ((TextView) view.findViewById(R.id.th_show_title)).setText(info.show_title);
        ((TextView) view.findViewById(R.id.th_category)).setText(info.category);
        ((TextView) view.findViewById(R.id.th_date)).setText(info.from + " - " + info.to);
        ((TextView) view.findViewById(R.id.th_time)).setText(info.time);
        ((TextView) view.findViewById(R.id.th_playwright)).setText(info.playwright);
        ((TextView) view.findViewById(R.id.th_cast)).setText(info.castandcrew);
        ((TextView) view.findViewById(R.id.th_detail)).setText(info.detail);
        ((TextView) view.findViewById(R.id.th_name)).setText(info.th_title);
        ((TextView) view.findViewById(R.id.th_location)).setText(info.th_location);
        ((TextView) view.findViewById(R.id.th_contact)).setText(info.th_contact);
        ((TextView) view.findViewById(R.id.th_theatre_detail)).setText(info.th_detail);

        // The image file is named "th_" plus info.name in getFilesDir(). decodeFile gives null for
        // a missing or undecodable file, which the fallback below covers.
        Bitmap image = BitmapFactory.decodeFile(getActivity().getFilesDir().getAbsolutePath() + "/th_" + info.name);
        if (image == null) {
            image = BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
        }
        ((ImageView) view.findViewById(R.id.th_img)).setImageBitmap(image);
        return view;
    }
}
