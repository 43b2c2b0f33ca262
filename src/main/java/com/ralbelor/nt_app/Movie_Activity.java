/*
 * Hosts a movie screen whose single container, movie_list, is swapped between fragments. onCreate
 * styles the action bar and loads fragment_movie. btn_more and btn_location take a clicked view
 * and read a name from a sibling TextView. They then replace the container with a detail or map
 * fragment whose arguments carry that name or the looked-up coordinates. Each of those
 * replacements is put on the back stack, so Back returns to the previous fragment before leaving
 * the activity.
 */
package com.ralbelor.nt_app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.MovieSpotDataInfo;
import com.ralbelor.nt_app.Fragments.fragment_map;
import com.ralbelor.nt_app.Fragments.fragment_movie;
import com.ralbelor.nt_app.Fragments.fragment_movie_detail;

import java.util.ArrayList;

public class Movie_Activity extends ActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);

        //ActionBar
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#5FBD97")));
        Fragment fragment = new fragment_movie();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The initial load is not added to the back stack, so Back from the list finishes the
        // activity.
        transaction.replace(R.id.movie_list, fragment);
        transaction.commit();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super pops a back-stack fragment if there is one and otherwise finishes; the fade-in and
        // slide-out-right pair is then requested for the activity transition.
        overridePendingTransition(R.anim.fade_in, R.anim.anim_out_to_right);
    }
    public void btn_more(View v)
    {
        // The title is found through the clicked view's parent, so the button and movie_title must
        // share one LinearLayout parent.
        LinearLayout currentLinearLayout = (LinearLayout) v.getParent();
        Fragment fragment = new fragment_movie_detail();
        TextView movie_title = (TextView)currentLinearLayout.findViewById(R.id.movie_title);
        Bundle bundle = new Bundle();
        String name = (String)movie_title.getText();
        bundle.putString("title", name);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction()
                .addToBackStack("movie");
        // Set before replace because custom animations only apply to operations added after this
        // call; the last two pair play when the back stack is popped.
        transaction.setCustomAnimations(R.anim.anim_in_from_right,
                R.anim.anim_out_to_left,
                R.anim.anim_in_from_left,
                R.anim.anim_out_to_right);
        transaction.replace(R.id.movie_list, fragment);
        transaction.commit();

    }
    public void btn_location (View v)
    {
        RelativeLayout cur_detailLayout= (RelativeLayout) v.getParent();
        TextView detailName= (TextView) cur_detailLayout.findViewById(R.id.Mdetail_name);

        DataPulling dp = new DataPulling(this);
        // The name shown in Mdetail_name is the lookup key; only the first matching spot reaches
        // the map, and an empty result makes get(0) throw.
        ArrayList<MovieSpotDataInfo> m = dp.MovieSpotGet((String) detailName.getText());
        Fragment fragment = new fragment_map();
        Bundle bundle = new Bundle();



        bundle.putString("lat", m.get(0).lat);
        bundle.putString("lon", m.get(0).lon);
        bundle.putString("location", m.get(0).name);

        fragment.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction()
                .addToBackStack("location");
        transaction.setCustomAnimations(R.anim.anim_in_from_right,
                R.anim.anim_out_to_left,
                R.anim.anim_in_from_left,
                R.anim.anim_out_to_right);
        // The "location" tag lets this map fragment be found again through findFragmentByTag.
        transaction.replace(R.id.movie_list, fragment,"location");
        transaction.commit();
    }
}
