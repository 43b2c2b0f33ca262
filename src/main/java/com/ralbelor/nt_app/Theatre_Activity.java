/*
 * Hosts a fragment_theatre in the theatre_main container under a tinted action bar with up
 * navigation, and plays a slide-out transition when going back.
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

import com.ralbelor.nt_app.Fragments.fragment_theatre;

public class Theatre_Activity extends ActionBarActivity {
    FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theatre);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D76776")));
        fragmentManager=getSupportFragmentManager();
        Fragment fragment_detail=new fragment_theatre();
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        // replace() puts the fragment in theatre_main under the tag "detail", so it can be looked
        // up by that tag; this runs on every onCreate.
        ft.replace(R.id.theatre_main, fragment_detail, "detail");
       ft.commit();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.anim_out_to_right);
    }
}
