/*
 * Shows today's Nepali date and time, a picture for the current month, today's events and two
 * lists of days for the month. onCreate hides the content and calls getJson, which requests event
 * data with the API key. MyTask stores the three event sections through DBManager, saves the
 * month's image scaled to screen width and deletes the previous month's image. Its onPostExecute
 * calls Updating and then updatingOther, which read everything back from the database and the
 * files directory. A menu item toggles fragment_calendar on the back stack, with caledar_clicked
 * tracking whether it is shown.
 */
package com.ralbelor.nt_app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralbelor.nt_app.CustomAdaptors.EventCustomAdaptor;
import com.ralbelor.nt_app.DataBase.DBManager;
import com.ralbelor.nt_app.DataInfo.EventDataInfo;
import com.ralbelor.nt_app.Fragments.fragment_calendar;
import com.ralbelor.nt_app.Utils.GeneralUtils;
import com.ralbelor.nt_app.Utils.Url;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Calender_Activity extends ActionBarActivity{

    /**
     * True while fragment_calendar is on top; it drives both the highlight colour of the calendar
     * menu item and whether that item opens or closes the fragment.
     */
    Boolean caledar_clicked=false;

    TextView view_brata,view_subha,view_yr,view_date,view_eng_day,view_time;
    ImageView image;
    ListView listView;
    AQuery aQuery;
    RelativeLayout container,progress,error;
    View view;
    Fragment op;

    EventCustomAdaptor listCustomAdaptor;
    Boolean isAnimating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);

        view_brata = (TextView) findViewById(R.id.event_bratabanda);
        view_subha = (TextView) findViewById(R.id.event_subhaSahit);
        view_yr = (TextView) findViewById(R.id.calendar_year);
        view_date = (TextView) findViewById(R.id.calendar_date);
        view_eng_day = (TextView) findViewById(R.id.calendar_eng_day);
        view_time = (TextView) findViewById(R.id.calendar_time);
        container = (RelativeLayout) findViewById(R.id.calendar_container);
        progress = (RelativeLayout) findViewById(R.id.calendar_loading);
        error = (RelativeLayout) findViewById(R.id.calendar_error);
        image = (ImageView) findViewById(R.id.calendar_image);
        listView = (ListView) findViewById(R.id.calendar_listview);

        // Hidden until updatingOther has filled every view after the download task ends.
        container.setVisibility(View.GONE);

        aQuery = new AQuery(this);

        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E25649")));

        getJson();
    }

    @Override
    public void onBackPressed() {
        // Restores the menu item's normal colour before super pops the fragment, so the highlight
        // and the flag stay in step with what is shown.
        if(caledar_clicked){
            View view = findViewById(R.id.action_calendar);
            view.setBackgroundColor(Color.parseColor("#E25649"));
            caledar_clicked=false;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in,R.anim.anim_out_to_right);


    }

    private void Updating(){
        // Both strings are dash-separated. Part 0 and part 1 of upd fill the date and year, and
        // part 1 of date is the month, which must match the month part MyTask used to name the
        // saved image.
        String date = GeneralUtils.GetCurrentNpMon_Yr_day(this);
        String upd = GeneralUtils.GetCurrentNpDate(this);

        String[] nepali_date = upd.split("-");
        view_yr.setText(nepali_date[1]);
        view_date.setText(nepali_date[0]);
        view_eng_day.setText(GeneralUtils.CurrentDay());

        String[] mon = date.split("-");
        String path = getFilesDir().getAbsolutePath();
        // Same name MyTask writes: month part "5" gives calendar_5.jpg in the files directory.
        File file = new File(path+"/calendar_"+mon[1]+".jpg");

        FileInputStream in;
        try {
            in = new FileInputStream(file);
            Bitmap bit = BitmapFactory.decodeStream(in);
            in.close();
            image.setImageBitmap(bit);
        } catch (IOException e) {
            e.printStackTrace();
            image.setVisibility(View.GONE);
        }catch ( OutOfMemoryError e){
            e.printStackTrace();
            image.setVisibility(View.GONE);
        }

        String[] time = GeneralUtils.CurrentTime().split(":");
        String hr = time[0];
        // Drops the hour's leading zero before conversion, so "09" becomes "9" while "10" and "11"
        // are untouched; minutes keep theirs.
        if(hr.startsWith("0")){
            hr = hr.replace("0","");
        }
        view_time.setText(GeneralUtils.npConvert(hr)+":"+GeneralUtils.npConvert(time[1]));

        DBManager manager = DBManager.getInstance(this);
        ArrayList<EventDataInfo> data = manager.ShowingE_Import(date);

        // With no events for the day the list gets no adapter and its heading is hidden.
        if(data.size()!=0) {
            listCustomAdaptor = new EventCustomAdaptor(this, data);
            listView.setAdapter(listCustomAdaptor);
        }
        else{
            TextView text = (TextView) findViewById(R.id.calendar_event);
            text.setVisibility(View.GONE);
        }
        updatingOther();

    }

    private void updatingOther(){
        // Fetches the month's lists from ShowingE_Brata and ShowingE_Subha. Each day string keeps
        // only its last dash-separated part, and the parts are joined with commas and no trailing
        // comma: days ending in 05 and 12 give npConvert("05") + "," + npConvert("12").
        String upd = GeneralUtils.GetCurrentNpMon_Yr(this);

        ArrayList<EventDataInfo> data_brata = DBManager.getInstance(this).ShowingE_Brata(upd);
        ArrayList<EventDataInfo> data_subha = DBManager.getInstance(this).ShowingE_Subha(upd);

        String brata = "";
        String subha = "";
        String[] b_date ;
        if(data_brata.size()!=0) {
            for (int i = 0; i < data_brata.size(); i++) {
                b_date = data_brata.get(i).day.split("-");
                if (i != data_brata.size() - 1) {
                    brata = brata + GeneralUtils.npConvert(b_date[b_date.length - 1]) + ",";
                } else {
                    brata = brata + GeneralUtils.npConvert(b_date[b_date.length - 1]);
                }
            }
            view_brata.setText(brata);

        }
        else {
            view_brata.setText("No data available");
        }
        if(data_subha.size()!=0) {
            for (int i = 0; i < data_subha.size(); i++) {
                b_date = data_subha.get(i).day.split("-");
                if (i != data_subha.size() - 1) {
                    subha = subha + GeneralUtils.npConvert(b_date[b_date.length - 1]) + ",";
                } else {
                    subha = subha + GeneralUtils.npConvert(b_date[b_date.length - 1]);
                }
            }

            view_subha.setText(subha);


        }
        else {
            view_subha.setText("No data available");
        }
        // Shown only here, so the content appears once both parts of the screen are filled; the
        // error view is hidden at the same time.
        container.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
    }

    private void getJson(){
        // The API key travels as a request parameter alongside the event URL.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apikey", Url.apikey);
        aQuery.ajax(Url.url_event, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                // Runs on completion; object may be null, which MyTask answers by pausing before
                // the screen is drawn from the database.
                new MyTask().execute(object);
            }
        });
    }

    /**
     * Stores events and fetches the month image off the main thread, since Picasso's get() blocks.
     */
    private class MyTask extends AsyncTask<JSONObject, Void, Void>{

        @Override
        protected Void doInBackground(JSONObject... jsonObjects) {

            JSONObject json=jsonObjects[0];

            DBManager dbManager = DBManager.getInstance(Calender_Activity.this);
            // One list serves all three sections and is never cleared, so each InsertEvent call
            // receives the earlier sections' entries as well as its own.
            ArrayList<EventDataInfo> list = new ArrayList<>();
            if(json!=null){
                // Each section has its own try, so a missing key skips only that section. A
                // failure part way through the events array skips that section's insert, though
                // the entries already read stay in the list.
                try {
                    JSONArray marriage = json.getJSONArray("marriage");
                    for(int j=0; j<marriage.length();j++){
                        EventDataInfo dataInfo = new EventDataInfo();
                        dataInfo.detail="marriage";
                        // Marriage and bartabanda arrays hold plain day strings, stored with the
                        // section name as detail; events entries carry their own date and title.
                        dataInfo.day=marriage.optString(j);
                        list.add(dataInfo);
                    }
                    dbManager.InsertEvent(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }try {
                    JSONArray marriage = json.getJSONArray("bartabanda");
                    for(int j=0; j<marriage.length();j++){
                        EventDataInfo dataInfo = new EventDataInfo();
                        dataInfo.detail="bartabanda";
                        dataInfo.day=marriage.optString(j);
                        list.add(dataInfo);
                    }
                    dbManager.InsertEvent(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }try {
                    JSONArray events = json.getJSONArray("events");
                    for(int j=0; j<events.length();j++){
                        JSONObject object = events.getJSONObject(j);
                        EventDataInfo dataInfo = new EventDataInfo();
                        dataInfo.day=object.getString("date");
                        dataInfo.detail=object.getString("title");
                        list.add(dataInfo);
                    }
                    dbManager.InsertEvent(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String month = GeneralUtils.GetCurrentNpMon_Yr_day(Calender_Activity.this);
                String[] mon = month.split("-");
                // Fetches the image for the current month part: part "5" loads url_calendar_img +
                // "/5.jpg".
                RequestCreator bm1 = Picasso.with(Calender_Activity.this).load(Url.url_calendar_img+"/"+mon[1]+".jpg");
                try {
                    Bitmap bm = bm1.get();
                    WindowManager wm = (WindowManager) Calender_Activity.this.getSystemService(WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;

                    float ori_width = bm.getWidth();
                    float ori_height = bm.getHeight();
                    float ratio = ori_width/ori_height;
                    // Keeps the aspect ratio at screen width: an 800x1200 image gives a ratio of
                    // 0.667, so on a 1080-pixel screen the height is 1080 / 0.667 = 1620.
                    int img_height = (int) (width/ratio);

                    String path = Calender_Activity.this.getFilesDir().getAbsolutePath();
                    File file = new File(path+"/calendar_"+mon[1]+".jpg");
                    // The image is downloaded on every visit but written only when no file exists
                    // for the month, so a saved image is never replaced.
                    if(!file.exists()){
                        try {
                            OutputStream outputStream = new FileOutputStream(file);
                            Bitmap newBit = Bitmap.createScaledBitmap(bm, width, img_height, false);
                            newBit.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Wraps month 1 back to 12, so month 1 deletes calendar_12.jpg and month 5
                    // deletes calendar_4.jpg.
                    int prev = Integer.parseInt(mon[1]);
                    int mon_name_prev;
                    if(prev == 1){
                        mon_name_prev = 12;
                    }
                    else {
                        mon_name_prev = prev-1;
                    }

                    File file1 = new File(path+"/calendar_"+mon_name_prev+".jpg");
                    if(file1.exists()){
                        file1.delete();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else{
                // With no response the task waits a second, and the screen is then built from what
                // the database already holds.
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
            // Hides the spinner and fills the views from the database on the main thread.
            progress.setVisibility(View.GONE);
            if(isAnimating) {
                view.clearAnimation();
                isAnimating = false;
            }
            Updating();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calender, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id == R.id.action_about){
            Intent intent = new Intent(this,About_Activity.class);
            startActivity(intent);
            return true;
        }
        else if(id== android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        }else if (id == R.id.action_calendar) {

            // Push animations enter from the right and leave to the left; the pop pair reverses
            // this when the back stack entry is popped.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_in_from_right, R.anim.anim_out_to_left,
                    R.anim.anim_in_from_left, R.anim.anim_out_to_right);
            // When the fragment is shown, resets the highlight and flag, then calls onBackPressed
            // to pop it, which also plays the closing transition.
            if (caledar_clicked){
                View view = findViewById(R.id.action_calendar);
                view.setBackgroundColor(Color.parseColor("#E25649"));
                caledar_clicked=false;

                onBackPressed();

            }
            else {
                op = new fragment_calendar();
                // Added to the back stack under "calendar" so either the back key or a second tap
                // removes it and returns to the calendar screen.
                transaction.replace(R.id.calendar_fragemnt, op, "option").addToBackStack("calendar");
                transaction.commit();
                View view = findViewById(R.id.action_calendar);
                view.setBackgroundColor(Color.parseColor("#e26748"));
                caledar_clicked=true;
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
