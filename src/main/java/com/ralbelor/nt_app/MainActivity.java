/*
 * Builds the home screen. onCreate reads the header row, home images and module list through one
 * DataPulling, then fills the header text views, the ViewFlipper and the GridView. The modules
 * list is kept as a field because onItemClick indexes it by grid position to choose the activity
 * to start. So the adapter's item order must match this list's order.
 */
package com.ralbelor.nt_app;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralbelor.nt_app.CustomAdaptors.ModuleCustomAdaptor;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.HoDataInfo;
import com.ralbelor.nt_app.DataInfo.MainDataInfo;
import com.ralbelor.nt_app.DataInfo.ModuleDataInfo;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Set in onCreate and read in onItemClick; a click's position is an index into this list.
     */
    ArrayList<ModuleDataInfo> modules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DataPulling pulling = new DataPulling(this);

        ArrayList<MainDataInfo> main = pulling.mainGet();
        // With no rows the header keeps its layout text. With several rows, only the first is
        // used.
        if (main.size() != 0) {
            MainDataInfo info = main.get(0);
            ((TextView) findViewById(R.id.main_nep_date)).setText(info.nep_date);
            ((TextView) findViewById(R.id.main_eng_date)).setText(info.eng_date);
            ((TextView) findViewById(R.id.main_location)).setText(info.location + "  " + info.temp);
            ((TextView) findViewById(R.id.main_sunrise)).setText("Sunrise: " + info.sunrise);
            ((TextView) findViewById(R.id.main_sunset)).setText("Sunset: " + info.sunset);
        }

        //home images saved by the splash screen
        ViewFlipper images = (ViewFlipper) findViewById(R.id.main_images);
        for (HoDataInfo ho : pulling.HoGet()) {
            ImageView image = new ImageView(this);
            // decodeFile gives null for a missing or undecodable file, which leaves that page of
            // the flipper blank instead of failing.
            image.setImageBitmap(BitmapFactory.decodeFile(ho.location + "/" + ho.name));
            images.addView(image);
        }

        modules = pulling.ModuleGet();
        GridView grid = (GridView) findViewById(R.id.main_grid);
        grid.setAdapter(new ModuleCustomAdaptor(this, modules));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Names are compared exactly and case-sensitively, so "Calendar" would not match
        // "calendar".
        String name = modules.get(position).name;
        Class<?> screen;
        if (name.equals("calendar")) {
            screen = Calender_Activity.class;
        } else if (name.equals("movie")) {
            screen = Movie_Activity.class;
        } else if (name.equals("currency_exchange")) {
            screen = Forex_Activity.class;
        } else if (name.equals("gold_silver")) {
            screen = GoldSiver_Activity.class;
        } else if (name.equals("weather")) {
            screen = Weather_Activity.class;
        } else if (name.equals("stock_exchange")) {
            screen = Stock_Activity.class;
        } else if (name.equals("theatre")) {
            screen = Theatre_Activity.class;
        } else if (name.equals("loadshedding")) {
            screen = Loadshedding_Activity.class;
        } else if (name.equals("horoscope")) {
            screen = Horoscope_Activity.class;
        } else if (name.equals("onthisday")) {
            screen = OnThisDay_Activity.class;
        } else {//news
            screen = News_Activity.class;
        }
        startActivity(new Intent(this, screen));
    }
}
