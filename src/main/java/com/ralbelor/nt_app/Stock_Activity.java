/*
 * Shows a stock listing: getJson requests stock JSON, MyTask parses it in the background and
 * stores the rows through All_DBManager, and UpdatingListView reloads the rows from DataPulling
 * and binds them to the list. Because the list always comes from the database, rows stored by an
 * earlier fetch still appear when the request fails. The refresh menu item spins its action view
 * while a request is running. onOptionsItemSelected starts that animation and MyTask.onPostExecute
 * stops it, and the two share the view and isAnimating fields. A retry button on the error panel
 * repeats the request when the network check passes.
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
import com.ralbelor.nt_app.CustomAdaptors.StockCustomAdaptor;
import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.StockDataInfo;
import com.ralbelor.nt_app.Utils.GeneralUtils;
import com.ralbelor.nt_app.Utils.Social_Sharing;
import com.ralbelor.nt_app.Utils.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Stock_Activity extends ActionBarActivity {
    /**
     * The refresh action view being animated; set in onOptionsItemSelected and used in
     * onPostExecute only while isAnimating is true.
     */
    View view;
    ListView listView;
    StockCustomAdaptor ad;
    RelativeLayout container,progress,error;
    AQuery aQuery;
    TextView update;
    Button retry;
    LinearLayout Share;
    /**
     * Prevents overlapping refreshes; it is true from a refresh tap until that fetch's
     * onPostExecute.
     */
    Boolean isAnimating=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        listView=(ListView)findViewById(R.id.stock_listView);
        update=(TextView)findViewById(R.id.stock_update);
        Share=(LinearLayout)findViewById(R.id.share);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77C9E1")));
        container=(RelativeLayout)findViewById(R.id.stock_container);
        progress=(RelativeLayout)findViewById(R.id.stock_loading);
        error=(RelativeLayout)findViewById(R.id.stock_error);
        // The container stays hidden until UpdatingListView finds stored rows.
        container.setVisibility(View.GONE);
        aQuery=new AQuery(this);
        retry=(Button)findViewById(R.id.error_btn);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GeneralUtils.NetCheck(Stock_Activity.this)){
                    container.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    getJson();
                }else{
                    GeneralUtils.CustomToast(Stock_Activity.this,"No Internet Connection");
                }
            }
        });
        getJson();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out transition is applied after super finishes the activity.
        overridePendingTransition(R.anim.fade_in, R.anim.anim_out_to_right);
    }
    private void getJson() {
        Map<String,Object> map=new HashMap<>();
        map.put("apikey",Url.apikey);
        aQuery.ajax(Url.url_stock,map, JSONObject.class,new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                new MyTask().execute(object);
            }
        });
    }
    /**
     * Parses the stock response into StockDataInfo rows and inserts them; a null response only
     * waits, leaving existing stored rows to be shown.
     */
    private class MyTask extends AsyncTask<JSONObject,Void,Void>{

        @Override
        protected Void doInBackground(JSONObject... jsonObjects) {
            JSONObject object=jsonObjects[0];
            ArrayList<StockDataInfo> list=new ArrayList<>();
            All_DBManager myDb=All_DBManager.getInstance(Stock_Activity.this);
            if(object!=null){
                // Rows sit under keys "0", "1", …; the length()-1 bound expects exactly one other
                // key, show_date. Example: keys "0","1","2","show_date" gives length 4 and indexes
                // 0 to 2. Each index in that range must be present, or object1 is null.
                for(int i=0;i<object.length()-1;i++){
                    JSONObject object1=object.optJSONObject(String.valueOf(i));
                    StockDataInfo dataInfo=new StockDataInfo();
                    // The top-level show_date is copied into every row; UpdatingListView shows the
                    // first row's copy.
                    dataInfo.s_date=object.optString("show_date");
                    dataInfo._date=object1.optString("date");
                    dataInfo.title=object1.optString("title");
                    dataInfo.tran=object1.optString("tran");
                    dataInfo.max=object1.optString("max");
                    dataInfo.min=object1.optString("min");
                    dataInfo.close=object1.optString("close");
                    dataInfo.volume=object1.optString("volume");
                    dataInfo.amount=object1.optString("amount");
                    dataInfo.last_close=object1.optString("last_close");
                    dataInfo.net_change=object1.optString("net_change");
                    dataInfo.shortcode=object1.optString("shortcode");
                    list.add(dataInfo);
                }
                myDb.InsertStock(list);
            }else{
                try {
                    // Waits briefly on failure so the progress view is seen before the stored data
                    // or the error panel appear.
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
            progress.setVisibility(View.GONE);
            // Ends a refresh that was started from the menu: stops the spin, re-enables the view,
            // clears the list's child views and resets the flag.
            if(isAnimating){
                view.clearAnimation();
                view.setClickable(true);
                listView.removeAllViewsInLayout();
                isAnimating=false;
            }
            UpdatingListView();
        }
    }
    /**
     * The list is always refilled from the database, so it shows whatever the last successful
     * insert stored.
     */
    private void UpdatingListView() {
        DataPulling pulling=new DataPulling(this);
        ArrayList<StockDataInfo> list=pulling.StockGet();
        if(list.size()>0){
            update.setText(list.get(0).s_date);
            ad=new StockCustomAdaptor(this,pulling.StockGet());
            listView.setAdapter(ad);
            container.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
        // The sharing helper is rebuilt each time rows are shown, and is given the share button,
        // the container and the date view.
        new Social_Sharing(this, Share, container, update);
        }else{
            // No stored rows: only the error panel is shown; the progress view was already hidden
            // by onPostExecute.
            error.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_stock_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            Intent intent=new Intent(this,About_Activity.class);
            startActivity(intent);
            return true;
        }
        if(id==android.R.id.home){
            // navigate up, then still let the superclass handle the item
            NavUtils.navigateUpFromSameTask(this);
            return super.onOptionsItemSelected(item);
        }
        if(id==R.id.action_refresh){
            if(GeneralUtils.NetCheck(Stock_Activity.this)){
                // A tap while a refresh is running is ignored but still reported as handled.
                if(!isAnimating){
                    Animation anim= AnimationUtils.loadAnimation(this,R.anim.refresh_rotation);
                    // The menu item's own view is spun on a hardware layer and made unclickable
                    // until onPostExecute restores it.
                    view = findViewById(R.id.action_refresh);
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    view.startAnimation(anim);
                    view.setClickable(false);
                    item.setActionView(view);
                    isAnimating=true;
                    container.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    getJson();
                }
            }else{
                GeneralUtils.CustomToast(Stock_Activity.this,"No internet connection");
            }
            return true;

        }


        return super.onOptionsItemSelected(item);
    }

}
