/*
 * Shows the news screen. onCreate fills the news_update label through GeneralUtils.updating,
 * styles the action bar, and places fragment_news into news_fragment without a back-stack entry.
 * Back plays a fade and slide-out-right exit animation.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelor.nt_app.Fragments.fragment_news;
import com.ralbelor.nt_app.Utils.GeneralUtils;

public class News_Activity extends ActionBarActivity {
    TextView update;
    LinearLayout Share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        //instance of update & share
        update = (TextView) findViewById(R.id.news_update);
        Share = (LinearLayout) findViewById(R.id.share);
        //get updated date
        GeneralUtils.updating(update,this);

        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
        // Title, icon and logo are hidden, so only the up arrow shows over the fixed background
        // color.
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffb3a2d0")));

        Fragment fragment = new fragment_news();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in news_fragment before adding the new
        // fragment_news, and with no back-stack entry Back leaves the activity.
        transaction.replace(R.id.news_fragment, fragment);
        transaction.commit();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.anim_out_to_right);
    }


}
