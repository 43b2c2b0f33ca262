/*
 * Shows the current gold and silver rates, fetched from a remote JSON endpoint, in six labelled
 * text fields and a date line. getJson's AQuery callback passes the response to MyTask, which
 * writes GsDataInfo entries through All_DBManager in the background. MyTask then calls updating on
 * the main thread, which reads the entries back via DataPulling.GsGet. onCreate, the retry button
 * and the refresh menu item each start a load, and isAnimating and view carry the refresh icon's
 * spinning state from onOptionsItemSelected to MyTask.onPostExecute.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.GsDataInfo;
import com.ralbelor.nt_app.Utils.GeneralUtils;
import com.ralbelor.nt_app.Utils.Social_Sharing;
import com.ralbelor.nt_app.Utils.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoldSiver_Activity extends ActionBarActivity {
    /**
     * True while the refresh icon spins; it blocks a second refresh until MyTask.onPostExecute
     * clears it.
     */
    Boolean isAnimating = false;
    AQuery aQuery;
    TextView date , h_tola , h_gm ,  t_tola, t_gm , s_tola , s_gm;
    RelativeLayout progress , error;
    RelativeLayout container;

    View view;
    Button retry;
    LinearLayout Share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_siver);
        date = (TextView) findViewById(R.id.g_date);
        Share = (LinearLayout) findViewById(R.id.share);
        h_tola = (TextView) findViewById(R.id.hallmark_tola);
        h_gm= (TextView) findViewById(R.id.hallmark_gm);
        t_tola = (TextView) findViewById(R.id.tejabi_tola);
        t_gm = (TextView) findViewById(R.id.tejabi_gm);
        s_tola = (TextView) findViewById(R.id.silver_tola);
        s_gm = (TextView) findViewById(R.id.silver_gm);

        container = (RelativeLayout) findViewById(R.id.gs_container);
        progress = (RelativeLayout)findViewById(R.id.gs_loading);
        error = (RelativeLayout)findViewById(R.id.gs_error);
        // The container stays hidden until updating has data to show.
        container.setVisibility(View.GONE);

        // One AQuery is made here and reused by every getJson call.
        aQuery = new AQuery(this);
        retry = (Button)findViewById(R.id.error_btn);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry only happens when GeneralUtils.NetCheck passes; otherwise only the
                // message is shown.
                if(GeneralUtils.NetCheck(GoldSiver_Activity.this)){
                    container.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    getJson();

                }else{
                    GeneralUtils.CustomToast(GoldSiver_Activity.this,"No Internet Connection");
                }
            }
        });
        //---------------Set Up ActionBar Layout------
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FBAA02")));
        // The first fetch starts once every view is bound, since updating and onPostExecute use
        // them.
        getJson();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.fade_in, R.anim.anim_out_to_right);
    }

    private void getJson() {
        Map<String,Object> params = new HashMap<>();
        params.put("apikey", Url.apikey);
        // The response goes to MyTask whatever the status; a null object means nothing is stored.
        aQuery.ajax(Url.url_gs, params , JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);



                new MyTask().execute(object);


            }
        });
    }
    private class MyTask extends AsyncTask<JSONObject , Void , Void>{


        @Override
        protected Void doInBackground(JSONObject... params) {
            JSONObject object = params[0];
            ArrayList<GsDataInfo> GS_list = new ArrayList<>();
            All_DBManager DB = All_DBManager.getInstance(GoldSiver_Activity.this);
            if(object != null){

                // Entries are keyed "0", "1" and so on, with show_date as one more key, and
                // subtracting one leaves that key out of the count. For keys "0", "1" and
                // show_date, length is 3 and entries 0 and 1 are read.
                for ( int i = 0; i < object.length() - 1; i++){

                    JSONObject jo = object.optJSONObject(String.valueOf(i));

                    GsDataInfo info = new GsDataInfo();

                    // show_date is read from the top-level object and copied into every entry.
                    info.s_date = object.optString("show_date");
                    info.date = jo.optString("date");
                    info.hallmark_tola = jo.optString("hallmark_gold_per_tola");
                    info.hallmark_gm = jo.optString("hallmark_gold_per_ten_gm");
                    info.tejabi_tola = jo.optString("tejabi_gold_per_tola");
                    info.tejabi_gm = jo.optString("tejabi_gold_per_ten_gm");
                    info.silver_tola = jo.optString("silver_per_tola");
                    info.silver_gm = jo.optString("silver_per_ten_gm");

                    GS_list.add(info);
                }

                // The list is stored in one call; updating reads it back from the database rather
                // than using GS_list.
                DB.InsertGS(GS_list);
            }else{
                // On a null response nothing is stored, and after one second updating shows
                // whatever GsGet returns.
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
            // Progress is hidden before updating, so it goes away even when updating shows the
            // error layout.
            progress.setVisibility(View.GONE);

            // Only a refresh started the spinner, so other loads leave view untouched.
            if (isAnimating) {
                view.clearAnimation();
                view.setClickable(true);
                isAnimating = false;
            }
            updating();
        }
    }

    /**
     * Only the first entry from GsGet is shown; every label is filled from g_Data.get(0).
     */
    public void updating(){
        DataPulling pulling = new DataPulling(this);
        ArrayList<GsDataInfo> g_Data= pulling.GsGet();
        if(!g_Data.isEmpty()){
            date.setText("Gold/Silver Rate of "+g_Data.get(0).s_date);
            h_tola.setText("NRs. "+g_Data.get(0).hallmark_tola+"/-   Per 1 tola");
            h_gm.setText("NRs. "+g_Data.get(0).hallmark_gm+"/-   Per 10 gms");
            t_tola.setText("NRs. "+g_Data.get(0).tejabi_tola+"/-   Per 1 tola");
            t_gm.setText("NRs. "+g_Data.get(0).tejabi_gm+"/-   Per 10 gms");
            s_tola.setText("NRs. "+g_Data.get(0).silver_tola+"/-   Per 1 tola");
            s_gm.setText("NRs. "+g_Data.get(0).silver_gm+"/-   Per 10 gms");
            container.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            new Social_Sharing(this,Share,container,date);
        }
        else{
            // With no stored rows the error layout is shown, and the container stays hidden as
            // every load left it.
            error.setVisibility(View.VISIBLE);
        }


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gold_siver, menu);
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
            Intent i = new Intent(GoldSiver_Activity.this, About_Activity.class);
            startActivity(i);
            return true;
        }else if(id == android.R.id.home){
            // app icon in action bar clicked; go home
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }else if(id == R.id.action_refresh) {
            // Without a connection the refresh shows a toast and the current rates stay on screen.
            if (!GeneralUtils.NetCheck(this)) {
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                return true;
            } else {

                if (!isAnimating) {
                    Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_rotation);

                    // The refresh item's view is spun, made unclickable and set as its action
                    // view; MyTask.onPostExecute undoes this through the stored view field.
                    view = findViewById(R.id.action_refresh);


                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                    view.startAnimation(rotation);

                    view.setClickable(false);

                    item.setActionView(view);
                    isAnimating = true;
                    // The rates are hidden and progress is shown while the new data loads.
                    error.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    getJson();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
