/*
 * Shows a table of foreign exchange rates fetched from a remote JSON endpoint. onCreate, the retry
 * button and the refresh menu item each call getJson, whose AQuery callback passes the response to
 * MyTask. MyTask stores the entries through All_DBManager off the main thread, then on the main
 * thread stops the refresh animation and calls CustumTable. CustumTable rebuilds the table from
 * what DataPulling.FoGet returns rather than from the response itself. A load hides the container
 * and error layouts and shows progress; CustumTable hides progress again and shows either the
 * table or the error layout.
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.FoDataInfo;
import com.ralbelor.nt_app.Utils.GeneralUtils;
import com.ralbelor.nt_app.Utils.Social_Sharing;
import com.ralbelor.nt_app.Utils.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Forex_Activity extends ActionBarActivity {

    /**
     * True while the refresh icon is spinning. onOptionsItemSelected sets it and
     * MyTask.onPostExecute clears it, so a second refresh tap before the first load finishes
     * starts no extra fetch.
     */
    Boolean isAnimating = false;
    AQuery aQuery;
    RelativeLayout progress, error;
    RelativeLayout container;
    TextView date;
    /**
     * The refresh menu item's view, kept so MyTask.onPostExecute can stop the animation started on
     * it; it stays null until refresh is first used.
     */
    View view;
    Button retry;
    TableLayout tableLayout;
    LinearLayout Share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forex);

        progress = (RelativeLayout) findViewById(R.id.forex_loading);
        // Visible from the start so the screen reads as loading until CustumTable hides it.
        progress.setVisibility(View.VISIBLE);
        Share = (LinearLayout) findViewById(R.id.share);
        container = (RelativeLayout) findViewById(R.id.forex_container);
        error = (RelativeLayout) findViewById(R.id.forex_error);


        retry = (Button) findViewById(R.id.error_btn);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry only happens when GeneralUtils.NetCheck passes; otherwise the current
                // layouts stay as they are and only the message is shown.
                if (GeneralUtils.NetCheck(Forex_Activity.this)) {
                    container.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    getJson();
                } else {
                    GeneralUtils.CustomToast(Forex_Activity.this, "No Internet Connection");
                }
            }
        });


        //---------------Set Up ActionBar Layout------
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#52C6A7")));
        // The first fetch starts after every view and listener is bound, because the callback path
        // ends in CustumTable, which uses container, error and progress.
        getJson();
    }

    private void getJson() {
        // A new AQuery is built on each call, so every retry or refresh gets its own.
        aQuery = new AQuery(this);
        Map<String, Object> params = new HashMap<>();
        params.put("apikey", Url.apikey);
        // The callback hands the response to MyTask whatever the status; MyTask treats a null
        // object as a failed fetch.
        aQuery.ajax(Url.url_fo, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);

                new MyTask().execute(object);
            }
        });
    }

    /**
     * Parsing and the database write run off the main thread; onPostExecute runs back on the main
     * thread, where views may be changed.
     */
    private class MyTask extends AsyncTask<JSONObject, Void, Void> {

        @Override
        protected Void doInBackground(JSONObject... params) {
            JSONObject object = params[0];
            if (object != null) {

                // Each element of data becomes one FoDataInfo. show_date belongs to the whole
                // response, so it is copied into every entry, which is how CustumTable can read
                // the heading date from entry 0.
                JSONArray ja = object.optJSONArray("data");
                String s_date = object.optString("show_date");
                ArrayList<FoDataInfo> fo_list = new ArrayList<>();

                All_DBManager DB = All_DBManager.getInstance(Forex_Activity.this);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    FoDataInfo Info = new FoDataInfo();
                    Info.s_date = s_date;
                    Info.id = jo.optString("id");
                    Info.date = jo.optString("date");
                    Info.currency = jo.optString("currency");
                    Info.rate = jo.optString("rate");
                    Info.buying = jo.optString("buying");
                    Info.selling = jo.optString("selling");
                    fo_list.add(Info);
                }

                // The whole list is stored in one call after parsing; the screen later reads it
                // back from the database rather than using fo_list.
                DB.InsertFO(fo_list);

            } else {

                try {
                    // On a null response nothing is stored, and the one-second pause keeps the
                    // loading view up briefly before onPostExecute shows whatever FoGet returns.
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

            // Only a refresh started the spinner, so an initial or retry load skips this and
            // leaves view untouched.
            if (isAnimating) {
                view.clearAnimation();
                view.setClickable(true);
                isAnimating = false;
            }
            CustumTable();


        }
    }

    private void CustumTable() {


        // All rows are removed first so a refresh replaces the table instead of appending to it.
        tableLayout = (TableLayout) findViewById(R.id.main_table);
        tableLayout.removeAllViews();
        DataPulling pulling = new DataPulling(this);

        date = (TextView) findViewById(R.id.forex_date);
        ArrayList<FoDataInfo> array_list = pulling.FoGet();

        // An empty result shows the error layout and leaves the table empty.
        if (array_list.size() != 0) {
            // row 0 is the header, rows 1..size hold the entries
            for (int i = 0; i <= array_list.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Each row is inflated with no parent and attached by addView below; for three
                // entries the loop runs i = 0 to 3, giving four rows.
                TableRow tableRow = (TableRow) inflater.inflate(R.layout.table_row_layout, null);

                TextView f_cur = (TextView) tableRow.findViewById(R.id.f_currency);
                TextView f_un = (TextView) tableRow.findViewById(R.id.f_unit);
                TextView f_bu = (TextView) tableRow.findViewById(R.id.f_buying);
                TextView f_sel = (TextView) tableRow.findViewById(R.id.f_selling);
                if (i == 0) {
                    // The date label is filled while the header row is built, from the first
                    // entry's s_date.
                    date.setText("Forex for date:" + array_list.get(0).s_date);
                    f_cur.setText("Currency");
                    f_un.setText("Unit");
                    f_bu.setText("Buying");
                    f_sel.setText("Selling");

                    f_bu.setBackgroundColor(Color.parseColor("#52C6A7"));
                    f_bu.setTextColor(Color.WHITE);
                    f_un.setBackgroundColor(Color.parseColor("#52C6A7"));
                    f_un.setTextColor(Color.WHITE);
                    f_cur.setBackgroundColor(Color.parseColor("#52C6A7"));
                    f_cur.setTextColor(Color.WHITE);
                    f_sel.setBackgroundColor(Color.parseColor("#52C6A7"));
                    f_sel.setTextColor(Color.WHITE);

                } else {
                    f_cur.setText(array_list.get(i - 1).currency);
                    f_un.setText(array_list.get(i - 1).rate);
                    f_bu.setText(array_list.get(i - 1).buying);
                    f_sel.setText(array_list.get(i - 1).selling);

                    // Entry rows with even i get a grey background, giving alternate shading; with
                    // three entries only the row for entry 1 (i = 2) is shaded.
                    if (i % 2 == 0) {
                        f_bu.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        f_cur.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        f_sel.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        f_un.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    }

                }
                tableLayout.addView(tableRow);
            }
            container.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            // Social_Sharing is given the share layout, the container and the date view only once
            // data is shown.
            new Social_Sharing(this, Share, container, date);
        } else {
            error.setVisibility(View.VISIBLE);
        }
        // Progress is hidden in both branches, ending the loading state begun by onCreate, the
        // retry button or a refresh.
        progress.setVisibility(View.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_forex, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            Intent i = new Intent(Forex_Activity.this, About_Activity.class);
            startActivity(i);
            return true;
        } else if (id == android.R.id.home) {
            // app icon in action bar clicked; go home

            NavUtils.navigateUpFromSameTask(this);
            return true;
        } else if (id == R.id.action_refresh) {

            // Without a connection the refresh does nothing beyond the toast, and the current
            // table stays.
            if (!GeneralUtils.NetCheck(this)) {
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                return true;
            } else {

                if (!isAnimating) {
                    Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_rotation);

                    // The refresh item's own view is spun, made unclickable and set as the item's
                    // action view; MyTask.onPostExecute reverses the animation and the
                    // clickability through the stored view field.
                    view = findViewById(R.id.action_refresh);


                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                    view.startAnimation(rotation);

                    view.setClickable(false);

                    item.setActionView(view);
                    isAnimating = true;

                    // The same layout switch as the retry button, so the old table is hidden while
                    // the new data loads.
                    container.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    getJson();
                }
                return true;
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // This runs after super.onBackPressed so the closing activity uses these animations
        // instead of the default.
        overridePendingTransition(R.anim.fade_in, R.anim.anim_out_to_right);
    }
}
