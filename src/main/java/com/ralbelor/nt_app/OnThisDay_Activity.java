/*
 * Fetches "on this day" entries, stores them and lists them, switching between loading, error and
 * content panels. getJson sends the API key to Url.url_onthis through AQuery, and its callback
 * hands the JSON array to MyTask. MyTask parses short_des and long_des into items and writes them
 * with All_DBManager off the main thread. Its onPostExecute hides the spinner, stops any refresh
 * animation and calls Updating, which reads rows back through DataPulling and shows the list or
 * the error panel. The retry button and the refresh item both restart this chain, sharing
 * isAnimating and view with onPostExecute.
 */
package com.ralbelor.nt_app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralbelor.nt_app.CustomAdaptors.OnThisCustomAdaptor;
import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.OnThisDayDataInfo;
import com.ralbelor.nt_app.Utils.GeneralUtils;
import com.ralbelor.nt_app.Utils.Social_Sharing;
import com.ralbelor.nt_app.Utils.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnThisDay_Activity extends ActionBarActivity {


    /**
     * Built in Updating from the database rows; null until the first load completes.
     */
    OnThisCustomAdaptor ad;
    ArrayList<OnThisDayDataInfo> data;
    AQuery aQuery;
    TextView update;
    LinearLayout Share;
    ListView listView;
    RelativeLayout progress, error,container;
    Button retry;


    //Refresh Animation
    View view;
    /**
     * True from a refresh tap until MyTask finishes; it blocks a second refresh and tells
     * onPostExecute to stop the spin on view.
     */
    Boolean isAnimating =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_this_day);

        container = (RelativeLayout) findViewById(R.id.onthis_container);
        progress = (RelativeLayout) findViewById(R.id.onthis_loading);
        error = (RelativeLayout) findViewById(R.id.onthis_error);
        Share = (LinearLayout) findViewById(R.id.share);
        container.setVisibility(View.GONE);


        aQuery = new AQuery(this);
        listView = (ListView) findViewById(R.id.onthis_listView);

        update = (TextView) findViewById(R.id.onthis_update);
        retry = (Button) findViewById(R.id.error_btn);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry only re-fetches when a connection is present; panels are reset to
                // loading first so the error view is gone while the request runs.
                if(GeneralUtils.NetCheck(OnThisDay_Activity.this))
                {
                    container.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    getJson();
                }
                else
                {
                    GeneralUtils.CustomToast(OnThisDay_Activity.this,"No Internet Connection");
                }

            }
        });
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#777777")));
        //get updated date
        GeneralUtils.updating(update,this);
        listView.setAdapter(ad);
        getJson();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.anim_out_to_right);
    }
    /**
     * Runs once per getJson callback, parsing and storing the array on a background thread.
     */
    private class MyTask extends AsyncTask<JSONArray, Void, Void> {

        @Override
        protected Void doInBackground(JSONArray... jsonArrays) {
            JSONArray json = jsonArrays[0];

            All_DBManager allDBmanager = All_DBManager.getInstance(OnThisDay_Activity.this);
            ArrayList<OnThisDayDataInfo> dataInfo = new ArrayList<>();

            // json is null when the request failed; then nothing is stored and the task only waits
            // one second, so Updating shows whatever the database already held.
            if (json != null) {
                for (int i = 0; i < json.length(); i++) {
                    try {
                        JSONObject object = json.getJSONObject(i);
                        OnThisDayDataInfo info = new OnThisDayDataInfo();
                        info.title = object.optString("short_des");
                        info.detail = object.optString("long_des");
                        dataInfo.add(info);

                    } catch (JSONException e1) {
                        // A malformed element is logged and skipped while the rest are still
                        // collected; for a three-element array whose second entry is not an
                        // object, two items are inserted.
                        e1.printStackTrace();
                    }
                }
                // All items from one response are inserted in a single call after the loop.
                allDBmanager.InsertOnThisDay(dataInfo);
            }
            else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // onPostExecute runs on the main thread, so it can change views; the spinner is hidden
            // whether or not the fetch succeeded.
            progress.setVisibility(View.GONE);
            if (isAnimating) {
                // Stops the spin started in onOptionsItemSelected and makes the item tappable
                // again.
                view.clearAnimation();
                view.setClickable(true);

                isAnimating = false;
            }
            Updating();
        }
    }

    /**
     * Reads stored rows rather than the response itself, so the list reflects the database after
     * MyTask's insert. A null or empty result shows the error panel; otherwise a new adapter
     * replaces the old one and a Social_Sharing is created with the share button, container and
     * update label.
     */
    private void Updating() {

        DataPulling dataPulling = new DataPulling(this);
        data = dataPulling.OnThisGet();

        if (data != null) {
            if (data.size() != 0) {
                ad = new OnThisCustomAdaptor(this, data);
                listView.setAdapter(ad);
                container.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                new Social_Sharing(OnThisDay_Activity.this,Share,container,update);
            } else {
                // The container is not made visible here, so after a failed load only the error
                // panel shows.
                error.setVisibility(View.VISIBLE);
            }


        } else {

            error.setVisibility(View.VISIBLE);
        }

    }

    private void getJson() {
        Map<String, Object> param = new HashMap<>();
        param.put("apikey", Url.apikey);
        // The API key goes as a request parameter; the callback runs on failure too, with json
        // null.
        aQuery.ajax(Url.url_onthis, param, JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray json, AjaxStatus status) {
                super.callback(url, json, status);
                new MyTask().execute(json);

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_on_this_day_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        if (id == R.id.action_about) {
            Intent intent = new Intent(this, About_Activity.class);
            startActivity(intent);
            return true;
        }

        if (id == android.R.id.home) {
            // Up goes to the parent activity declared for this one and finishes this screen.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        } else if (id == R.id.action_refresh) {
            if(GeneralUtils.NetCheck(OnThisDay_Activity.this)) {
                // A tap during a running refresh is ignored but still consumed by the return true
                // below.
                if (!isAnimating) {
                    Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_rotation);
                    view = findViewById(R.id.action_refresh);
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    view.startAnimation(rotation);
                    view.setClickable(false);
                    // The rotating view becomes the item's action view and stays in view for
                    // onPostExecute to stop.
                    item.setActionView(view);
                    isAnimating = true;
                    container.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    getJson();
                }
            }else{
                // Without a connection nothing is fetched and the current panels stay as they are.
                GeneralUtils.CustomToast(OnThisDay_Activity.this,"No internet connection");
            }
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
