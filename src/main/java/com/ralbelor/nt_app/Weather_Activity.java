/*
 * Shows a weather screen for the device's location: a JSON request is sent through AQuery, the
 * response is parsed on a background task and written to the database, and the screen is then
 * rebuilt by reading the three stored sections back. Control runs getJson, then the ajax callback,
 * then MyTask.doInBackground for parsing and inserting, then onPostExecute, then Updating,
 * updating_top, v_Scroll and h_Scroll in that fixed order. The counter z is shared by that chain,
 * and h_Scroll uses it to choose between the content and the error view. The retry button and the
 * refresh menu item both check the network and reset the three state views before calling getJson
 * again.
 */
package com.ralbelor.nt_app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.FDailyDataInfo;
import com.ralbelor.nt_app.DataInfo.ForcastDataInfo;
import com.ralbelor.nt_app.DataInfo.WeatherDataInfo;
import com.ralbelor.nt_app.Utils.GeneralUtils;
import com.ralbelor.nt_app.Utils.Social_Sharing;
import com.ralbelor.nt_app.Utils.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity whose views are bound once in onCreate and refilled from the database after
 * every fetch.
 */
public class Weather_Activity extends ActionBarActivity {

    TextView update, sunset, sunrise, condtion, cur_temp, feels, now_degree, t_icon, n_icon, location, time;
    /**
     * True while the refresh icon spins; it is set by the refresh menu item and cleared in
     * onPostExecute, and while it is true further refresh taps are ignored.
     */
    Boolean isAnimating = false;
    /**
     * The refresh action view being animated; it is assigned only from the refresh menu, so
     * onPostExecute touches it only when isAnimating is true.
     */
    View view;
    AQuery aQuery;
    TableLayout v_scoll;
    LinearLayout h_scroll,Share;
    Button retry;
    /**
     * Loading, error and content panels that the fetch flow switches between so that normally only
     * one is visible.
     */
    RelativeLayout progress,error,container;

    // number of empty sections (current, daily, hourly) in the last refresh
    int z=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        container=(RelativeLayout)findViewById(R.id.weather_container);
        progress=(RelativeLayout)findViewById(R.id.weather_loading);
        error=(RelativeLayout)findViewById(R.id.weather_error);
        Share=(LinearLayout)findViewById(R.id.share);

        // Content stays hidden until h_Scroll decides, after the first load, whether there is
        // enough data to show.
        container.setVisibility(View.GONE);

        aQuery=new AQuery(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);


        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B8B69D")));

        update = (TextView) findViewById(R.id.weater_update);
        sunrise = (TextView) findViewById(R.id.w_sunrise);
        sunset = (TextView) findViewById(R.id.w_sunset);
        condtion = (TextView) findViewById(R.id.w_condition);
        cur_temp = (TextView) findViewById(R.id.w_cur_temp);
        feels = (TextView) findViewById(R.id.w_feels);
        now_degree = (TextView) findViewById(R.id.weather_h_degree);
        t_icon = (TextView) findViewById(R.id.w_icon);
        n_icon = (TextView) findViewById(R.id.now_weather_img);
        location = (TextView) findViewById(R.id.w_location);
        time = (TextView) findViewById(R.id.w_date);

        v_scoll = (TableLayout) findViewById(R.id.linear_v);
        h_scroll = (LinearLayout) findViewById(R.id.linear_h);

        retry = (Button) findViewById(R.id.error_btn);
        // A retry only fetches when NetCheck passes; otherwise a toast is shown and the error
        // panel stays in place.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (GeneralUtils.NetCheck(Weather_Activity.this)) {
                    container.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    getJson();

                } else {
                    GeneralUtils.CustomToast(Weather_Activity.this,"No Internet Connection");

                }
            }
        });

        // The first fetch runs without a network check; if it yields nothing, the task still
        // completes and the screen is built from whatever the database already holds.
        getJson();




    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.anim_out_to_right);
    }


    private void getJson() {

        // The location comes back as one string with latitude and longitude joined by "-"; for
        // example "23.7-90.4" splits into "23.7" for lat and "90.4" for lon.
        String s = GeneralUtils.findLatLog(this);
        String[] split = s.split("-");

        Map<String,Object> params=new HashMap<String, Object>();
        params.put("apikey", Url.apikey);
        params.put("lat",split[0]);
        params.put("lon",split[1]);
        // Only the raw response is taken here; parsing and database writes are handed to MyTask so
        // they run in doInBackground rather than on the main thread.
        aQuery.ajax(Url.url_weather,params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);

                // The object may be null, which MyTask treats as a failed fetch.
                new MyTask().execute(object);

            }
        });

    }

    /**
     * Parses the response into data objects, stores them through All_DBManager and then triggers
     * the UI rebuild; it returns nothing because the UI reads back from the database.
     */
    private class MyTask extends AsyncTask<JSONObject,Void,Void> {

        @Override
        protected Void doInBackground(JSONObject... objects) {

            // Only the first argument is used, matching the single object passed to execute.
            JSONObject jObj=objects[0];

            ArrayList<WeatherDataInfo> wInfoArray=new ArrayList<>();

            All_DBManager all_dbManager = All_DBManager.getInstance(Weather_Activity.this);

            if(jObj!=null)
            {
                // Every field is nested under the "weather" object; without it nothing is stored.
                JSONObject object = jObj.optJSONObject("weather");

                if (object!=null)
                {
                    WeatherDataInfo weatherInfo=new WeatherDataInfo();
                    // The timestamp is the local time of parsing, not a value from the response;
                    // updating_top later splits it on ':'.
                    weatherInfo.time = GeneralUtils.CurrentTime();
                    weatherInfo.sunrise = object.optString("sunrise");
                    weatherInfo.sunset = object.optString("sunset");
                    weatherInfo.display_location = object.optString("display_location");
                    weatherInfo.temperature = object.optString("current_temperature");
                    weatherInfo.presseure_mb = object.optString("pressure_m");
                    weatherInfo.visibility_km = object.optString("visibility_km");
                    weatherInfo.heat_index_c = object.optString("heat_index_c");
                    weatherInfo.dewpoint_c = object.optString("dewpoint_c");
                    weatherInfo.relative_humidity = object.optString("relative_humidity");
                    weatherInfo.UV = object.optString("UV");
                    weatherInfo.icon = object.optString("icon");
                    weatherInfo.wind_kph = object.optString("wind_kph");
                    weatherInfo.wind_dir = object.optString("wind_dir");
                    weatherInfo.condition = object.optString("condition");
                    // optString gives an empty string for a missing key, so an absent field shows
                    // as blank text instead of throwing.
                    weatherInfo.feelslike= object.optString("feelslike_c");

                    // Todays Temparatures
                    JSONArray forcast_json=object.optJSONArray("forcast");
                    ArrayList<ForcastDataInfo> forcastArray=new ArrayList<>();
                    // If the array is absent, InsertForcast is not called, so the screen later
                    // shows whatever forecast rows were stored before.
                    if(forcast_json!=null)
                    {
                        for (int i=0; i<forcast_json.length();i++)
                        {
                            // Each element is parsed in its own try, so an element that is not an
                            // object is logged and skipped while the rest are still added.
                            try {
                                JSONObject jsonObject = forcast_json.getJSONObject(i);
                                ForcastDataInfo forcastDataInfo=new ForcastDataInfo();
                                forcastDataInfo.time=jsonObject.optString("time");
                                forcastDataInfo.temperature=jsonObject.optString("temperature");
                                forcastDataInfo.condition_title=jsonObject.optString("condition_title");
                                forcastDataInfo.condition_icon=jsonObject.optString("condition_icon");
                                forcastDataInfo.temperature_feelslike=jsonObject.optString("temprature_feelslike");
                                forcastArray.add(forcastDataInfo);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Runs whenever the array exists, even when it is empty or every element
                        // was skipped.
                        all_dbManager.InsertForcast(forcastArray);
                    }


                    JSONArray fdaily_json=object.optJSONArray("forcast_daily");
                    ArrayList<FDailyDataInfo> fdailyArray=new ArrayList<>();
                    if(fdaily_json!=null)
                    {
                        for (int i=0; i<fdaily_json.length();i++)
                        {
                            try {
                                JSONObject jObject = fdaily_json.getJSONObject(i);
                                FDailyDataInfo fDailyDataInfo=new FDailyDataInfo();
                                fDailyDataInfo.day=jObject.optString("day");
                                fDailyDataInfo.high=jObject.optString("high");
                                fDailyDataInfo.low=jObject.optString("low");
                                fDailyDataInfo.condition=jObject.optString("condition");
                                fDailyDataInfo.icon=jObject.optString("icon");
                                fdailyArray.add(fDailyDataInfo);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        all_dbManager.InsertFDaily(fdailyArray);
                    }

                    // The single current-weather record is wrapped in a list because InsertWeather
                    // takes a list.
                    wInfoArray.add(weatherInfo);
                    all_dbManager.InsertWeather(wInfoArray);




                }else {

                    // With no "weather" object, nothing is written; the one-second sleep keeps the
                    // loading panel up briefly before onPostExecute runs.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


            }else {
                // A null response takes the same path as a missing "weather" object: no writes, a
                // one-second pause, then the normal UI rebuild.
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

            // The loading panel is hidden whatever the outcome; h_Scroll then shows either the
            // content or the error panel.
            progress.setVisibility(View.GONE);

            // Only a menu-triggered refresh started an animation, so only then is the icon stopped
            // and made clickable again.
            if (isAnimating) {
                view.clearAnimation();
                view.setClickable(true);
                isAnimating = false;

            }
            // The UI is rebuilt from the database, not from the response, so after a failed fetch
            // previously stored data can still be displayed.
            Updating();
        }
    }
    private void Updating() {

        GeneralUtils.updatingEng(update, this);
        // z must start at zero here because updating_top, v_Scroll and h_Scroll each add one for
        // an empty section; without the reset, counts from earlier refreshes would pile up and
        // force the error panel.
        z=0;
        updating_top();

    }


    /**
     * Fills the header from the first stored weather row and counts an empty table in z before
     * moving on to the daily section.
     */
    public void updating_top(){
        DataPulling dataPulling=new DataPulling(this);

        ArrayList<WeatherDataInfo> weatherDataInfoArray = dataPulling.WeatherGet();

        if(weatherDataInfoArray.size()>0)
        {
            sunrise.setText(weatherDataInfoArray.get(0).sunrise);
            sunset.setText(weatherDataInfoArray.get(0).sunset);
            condtion.setText(weatherDataInfoArray.get(0).condition);
            cur_temp.setText(weatherDataInfoArray.get(0).temperature);
            feels.setText(weatherDataInfoArray.get(0).feelslike);
            now_degree.setText(weatherDataInfoArray.get(0).temperature);
            // The stored time is expected to have at least three colon-separated parts; the second
            // and third are joined without a colon, so "10:30:AM" becomes "10:30AM".
            String[] st_time=weatherDataInfoArray.get(0).time.split(":");
            String timet=st_time[0]+":"+st_time[1]+st_time[2];
            time.setText(timet);
            t_icon.setText(GeneralUtils.getIcon(weatherDataInfoArray.get(0).icon));
            n_icon.setText(GeneralUtils.getIcon(weatherDataInfoArray.get(0).icon));
            location.setText("Weather of "+weatherDataInfoArray.get(0).display_location);

        }else {
            z=z+1;
        }

        // The sections are filled in a fixed order so that h_Scroll, which runs last, sees the
        // empty-section count from all three.
        v_Scroll();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_weather_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_refresh:
                if(GeneralUtils.NetCheck(this)){
                    // While an animation is running, a second tap does nothing and shows no toast.
                    if(!isAnimating){
                        Animation rotation = AnimationUtils.loadAnimation(Weather_Activity.this, R.anim.refresh_rotation);

                        // The menu item's own view is looked up, spun and made unclickable, then
                        // set back as the item's action view so the spinning view is what appears
                        // in the bar.
                        view=findViewById(R.id.action_refresh);
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        view.startAnimation(rotation);
                        view.setClickable(false);
                        item.setActionView(view);
                        isAnimating=true;


                        // Same panel reset as the retry button: content and error are hidden and
                        // loading is shown until onPostExecute.
                        container.setVisibility(View.GONE);
                        progress.setVisibility(View.VISIBLE);
                        error.setVisibility(View.GONE);
                        getJson();
                    }


                }else{
                    GeneralUtils.CustomToast(this,"No internet connection");
                }




                return true;




            case R.id.action_about:

                Intent abt_intent=new Intent(this,About_Activity.class);
                startActivity(abt_intent);


                return true;

            case android.R.id.home:

                // Up navigation returns to the parent activity declared for this screen rather
                // than just finishing.
                NavUtils.navigateUpFromSameTask(this);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Rebuilds the daily table from the stored daily rows, one inflated row per day, then
     * continues the chain with h_Scroll.
     */
    public void v_Scroll(){

        DataPulling dataPulling=new DataPulling(this);

        ArrayList<FDailyDataInfo> fDailyDataInfo = dataPulling.FDailyGet();

        // Old rows are removed first so repeated refreshes do not stack duplicate days.
        v_scoll.removeAllViews();
        if(fDailyDataInfo.size()>0)
        {
            for (int i=0; i<fDailyDataInfo.size();i++)
            {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the row's root layout parameters from XML are not
                // applied when it is added to the table.
                LinearLayout v_linear = (LinearLayout) layoutInflater.inflate(R.layout.weather_v_scroll, null);

                TextView v_day = (TextView) v_linear.findViewById(R.id.weather_v_day);
                TextView v_img = (TextView) v_linear.findViewById(R.id.weather_v_img);
                TextView v_img_txt = (TextView) v_linear.findViewById(R.id.weather_v_img_text);
                TextView v_max = (TextView) v_linear.findViewById(R.id.weather_v_max);
                TextView v_min = (TextView) v_linear.findViewById(R.id.weather_v_min);

                v_day.setText(fDailyDataInfo.get(i).day);
                v_max.setText(fDailyDataInfo.get(i).high);
                v_min.setText(fDailyDataInfo.get(i).low);
                // The condition text is shown wrapped in parentheses under the icon, for example
                // "(Cloudy)".
                v_img_txt.setText("("+fDailyDataInfo.get(i).condition+")");
                v_img.setText(GeneralUtils.getIcon(fDailyDataInfo.get(i).icon));

                v_scoll.addView(v_linear);


            }
        }else {
            z=z+1;
        }

        h_Scroll();
    }
    /**
     * Rebuilds the horizontal forecast strip from stored forecast rows, then decides, from z,
     * whether the screen shows content or the error panel.
     */
    public void h_Scroll(){

        DataPulling dataPulling=new DataPulling(this);

        ArrayList<ForcastDataInfo> forcastDataInfoArray = dataPulling.ForcastGet();


        // Old forecast cells are cleared before new ones are added, just as the daily table is
        // cleared.
        h_scroll.removeAllViewsInLayout();
        if(forcastDataInfoArray.size()>0)
        {
            for (int i=0; i<forcastDataInfoArray.size();i++)
            {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout h_linear = (LinearLayout) layoutInflater.inflate(R.layout.weather_h_scroll, null);

                TextView h_icon = (TextView) h_linear.findViewById(R.id.h_weather_img);
                TextView h_time = (TextView) h_linear.findViewById(R.id.h_weather_time);
                TextView h_ap = (TextView) h_linear.findViewById(R.id.h_weather_ap);
                TextView h_temprature = (TextView) h_linear.findViewById(R.id.h_weather_degree);

                // The AM/PM suffix is stripped from the time text and shown in its own view; for
                // example "3:00 PM" gives "3:00" here and "PM" below.
                h_time.setText(forcastDataInfoArray.get(i).time.replace(" AM", "").replace(" PM", ""));
                h_temprature.setText(forcastDataInfoArray.get(i).temperature);
                h_icon.setText(GeneralUtils.getIcon(forcastDataInfoArray.get(i).condition_icon));

                // Any time without "AM", including an empty one, is labelled PM.
                if(forcastDataInfoArray.get(i).time.contains("AM"))
                {
                    h_ap.setText("AM");

                }else{
                    h_ap.setText("PM");
                }

                h_scroll.addView(h_linear);


            }
        }else {
            z=z+1;
        }

        // The content is shown when at most one of the three sections was empty; for example, with
        // current and forecast data but no daily rows z is 1 and content shows, while with daily
        // and forecast both empty z is 2 and the error panel shows.
        if(z<2)
        {
            container.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            // A new Social_Sharing is created on every successful rebuild, given the share view,
            // the content container and the update label.
            new Social_Sharing(this,Share,container,update);
        }else {
            // The content container is left hidden here, since every fetch path hid it before
            // loading and the loading panel is already gone.
            error.setVisibility(View.VISIBLE);

        }


    }


}
