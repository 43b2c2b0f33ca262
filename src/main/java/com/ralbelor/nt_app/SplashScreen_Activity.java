/*
 * Fetches the home-screen payload from a remote API using the device's coordinates, stores its
 * rows, module list and home images locally, then opens MainActivity. getJson sends the request,
 * and its callback hands the JSON to Mytask. Mytask parses and writes everything through
 * All_DBManager off the main thread, downloads and rescales any home image not yet recorded, and
 * deletes stored images that are absent from the new payload. Mytask.onPostExecute then reads the
 * stored data. If it is present, it either starts MainActivity or, when pulling.CalendarGet() is
 * true, chains two more requests whose results CalendarTask stores before starting MainActivity.
 * If the data is missing, it shows an error panel whose retry button repeats the request once the
 * network check passes.
 */
package com.ralbelor.nt_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.CalendarDataInfo;
import com.ralbelor.nt_app.DataInfo.HoDataInfo;
import com.ralbelor.nt_app.DataInfo.MainDataInfo;
import com.ralbelor.nt_app.DataInfo.ModuleDataInfo;
import com.ralbelor.nt_app.DataInfo.OtherappDataInfo;
import com.ralbelor.nt_app.Utils.GeneralUtils;
import com.ralbelor.nt_app.Utils.Url;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen_Activity extends Activity {
    ProgressBar progressBar;
    RelativeLayout layout_container,error;
    TextView loading;
    /**
     * Reads stored data back out; shared by Mytask.onPostExecute (the "continue or show error"
     * decision) and by the image pruning in doInBackground.
     */
    DataPulling pulling;
    Button retry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        progressBar=(ProgressBar)findViewById(R.id.pro);//Progressbar variable
        loading=(TextView)findViewById(R.id.loading);
        layout_container=(RelativeLayout)findViewById(R.id.splash_container);
        error=(RelativeLayout)findViewById(R.id.splash_error);
        // Hidden at start; only Mytask.onPostExecute shows it, when no stored main or home-image
        // data exist.
        error.setVisibility(View.GONE);
        pulling=new DataPulling(this);
        retry=(Button)findViewById(R.id.error_btn);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only re-requests when the network check passes, and it restores the
                // container and progress views that the failure branch hid.
                if(GeneralUtils.NetCheck(SplashScreen_Activity.this)){
                    layout_container.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    getJson();

                }
                else {
                    GeneralUtils.CustomToast(SplashScreen_Activity.this,"No Internet Connection");
                }
            }
        });
    // The whole splash flow continues from this request's callback; nothing else starts
    // MainActivity.
    getJson();//api calling
    }
    private void getJson() {//api calling
        // The coordinate string is split on "-" with the first part used as latitude and the
        // second as longitude, so it must contain a "-" or latlng[1] is out of range.
        String[] latlng = GeneralUtils.findLatLog(this).split("-");
        Map<String,Object> map=new HashMap<>();
        map.put("apikey",Url.apikey);
        map.put("lat",latlng[0]);
        map.put("lon",latlng[1]);
        AQuery mQuery=new AQuery(this);
        // AQuery sends the map as request parameters and parses the reply as JSON. object is null
        // when the request or the parse fails, and Mytask handles that case.
        mQuery.ajax(Url.url_main,map,JSONObject.class,new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                // Parsing, database writes and image downloads run in an AsyncTask so the blocking
                // work stays off the main thread.
                new Mytask().execute(object);
            }
        });
    }
/**
 * Shared by both success paths (direct and after CalendarTask); the splash activity itself is not
 * finished here.
 */
public void StartActivity(){
 Intent intent=new Intent(this,MainActivity.class);
    startActivity(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash_screen, menu);
        return true;
    }
    /**
     * Runs on a background thread, persisting the main payload and syncing home images with what
     * the server currently lists; onPostExecute decides from the database, not from the response.
     */
    private class Mytask extends AsyncTask<JSONObject,Void,Void>{
        @Override
        protected Void doInBackground(JSONObject... jsonObjects) {
            All_DBManager myDb=All_DBManager.getInstance(SplashScreen_Activity.this);
            JSONObject ob= jsonObjects[0];
            // With a null response nothing is written; the else branch only waits, and
            // onPostExecute can still proceed using data stored by an earlier run.
            if(ob!=null){
                JSONArray ja=ob.optJSONArray("homescreencontent");
                JSONArray module=ob.optJSONArray("module");
                JSONArray image=ob.optJSONArray("homeimages");
                ArrayList<MainDataInfo> main_data=new ArrayList<>();
                ArrayList<HoDataInfo> img_data=new ArrayList<>();
                ArrayList<ModuleDataInfo> mo_data=new ArrayList<>();
                if(ja!=null){
                    // A malformed element is logged and skipped, and the remaining rows are still
                    // inserted; each row is stamped with the parse time.
                    for(int i=0;i<ja.length();i++) {
                        try {
                            JSONObject object = ja.getJSONObject(i);
                            MainDataInfo info = new MainDataInfo();
                            info.eng_date = object.optString("eng_date");
                            info.nep_date = object.optString("nep_date");
                            info.sunrise = object.optString("sunrise");
                            info.sunset = object.optString("sunset");
                            info.location=object.optString("location");
                            info.temp=object.optString("temp");
                            info.time=GeneralUtils.CurrentTime();
                            main_data.add(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Insert runs even when the array is empty, so main_data may be empty.
                    myDb.Insert(main_data);
                    }
                if(module!=null){

                    for(int i=0;i<module.length();i++){
                        try {
                            JSONObject object=module.getJSONObject(i);
                            ModuleDataInfo info=new ModuleDataInfo();
                            info.name=object.optString("name");
                            // optInt yields 0 when "order" is missing or not numeric.
                            info.order=object.optInt("order");
                            info.display=object.optString("display");
                            mo_data.add(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    myDb.InsertModule(mo_data);
                    }
                if(image!=null){
                    for(int i=0;i<image.length();i++){
                        try {
                            JSONObject object=image.getJSONObject(i);
                            HoDataInfo info=new HoDataInfo();
                            // Escaped slashes are stripped and the last path segment becomes the
                            // key, e.g. ".../img/a.jpg" gives "a.jpg"; that name is used for
                            // lookup, the saved file and later deletion.
                            String url=object.optString("homescreen").replace("\\","");
                            String items[]=url.split("/");
                            String name=items[items.length-1];
                            info.name=name;
                            // Only images whose name is not yet stored are downloaded;
                            // creator.get() fetches synchronously, which is why this runs in
                            // doInBackground.
                            if(!myDb.CheckHomeImage(name)) {
                                RequestCreator creator = Picasso.with(SplashScreen_Activity.this).load(url);
                                try {
                                    Bitmap bitmap = creator.get();
                                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                    Display display = wm.getDefaultDisplay();
                                    Point size = new Point();
                                    display.getSize(size);
                                    // The image is scaled to the screen width keeping its aspect
                                    // ratio, e.g. an 800x400 bitmap on a 1080-wide screen gives
                                    // ratio 2.0 and height 540.
                                    int width = size.x;
                                    float ori_width = bitmap.getWidth();
                                    float ori_height = bitmap.getHeight();
                                    float ratio = ori_width / ori_height;
                                    int img_height = (int) (width / ratio);
                                    // The file goes into the app's internal files directory;
                                    // info.location keeps only the directory, later joined with
                                    // the name.
                                    File f = new File(getFilesDir().getAbsolutePath() + "/" + name);
                                    info.location = getFilesDir().getAbsolutePath();

                                    OutputStream out = new FileOutputStream(f);
                                    try {
                                        Bitmap bt = Bitmap.createScaledBitmap(bitmap, width, img_height, false);
                                        bt.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                        // The row is inserted only if scaling and compressing did
                                        // not throw; the stream is closed in finally either way.
                                        myDb.InsertHo(info);
                                        out.flush();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        out.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Every payload name is collected, downloaded or not, so the loop
                            // below keeps all images the server still lists; only the name is
                            // compared, so an unset location does not matter.
                            img_data.add(info);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

            }
        }
                // Pruning: each stored image is searched for by name in img_data, and j reaching
                // img_data.size() means no match, so its row and file are removed. Example: stored
                // {a,b}, payload {b,c} removes a. If "homeimages" is absent, img_data is empty and
                // every stored image is removed.
                ArrayList<HoDataInfo> slide_db_data=pulling.HoGet();

                for(int i=0;i<slide_db_data.size();i++){
                    int j;
                    for (j = 0; j < img_data.size(); j++ ){
                        if(slide_db_data.get(i).name.equals(img_data.get(j).name))
                            break;
                    }
                    if(j==img_data.size()){
                        File f=new File(slide_db_data.get(i).location+"/"+slide_db_data.get(i).name);
                        myDb.deleteHo(slide_db_data.get(i).name);
                        f.delete();
                    }
                }
            }
            else{
                try {
                    // Keeps the splash visible for two seconds before falling through to the
                    // stored-data check.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both checks read the database, so cached main rows and home images from earlier runs
            // let the app continue even when this request failed.
            if(pulling.mainGet().size()!=0 && pulling.HoGet().size()!=0){//checking previous data for application
               // The calendar request and the apps request are nested so that CalendarTask
               // receives both results together; either may be null, and CalendarTask skips null
               // arrays.
               if(pulling.CalendarGet()){
                   Map<String,Object> map=new HashMap<>();
                   map.put("apikey", Url.apikey);
                   AQuery aj=new AQuery(SplashScreen_Activity.this);
                   aj.ajax(Url.url_calendar, map, JSONArray.class, new AjaxCallback<JSONArray>() {
                       @Override
                       public void callback(String url, final JSONArray object, AjaxStatus status) {
                           super.callback(url, object, status);
                           AQuery ag=new AQuery(SplashScreen_Activity.this);
                           // Unlike the other calls, this request sends no parameter map.
                           ag.ajax(Url.url_apps,JSONArray.class,new AjaxCallback<JSONArray>(){
                               @Override
                               public void callback(String url, JSONArray object_app, AjaxStatus status) {
                                   super.callback(url, object_app, status);

                                   new CalendarTask().execute(object,object_app);
                               }
                           });



                       }
                   });
               }
                else{
                   // Calendar refresh is not requested, so the app goes straight to the main
                   // screen.
                   StartActivity();
               }


            }
            else{
                // Failure state: progress and loading text are hidden and the retry panel is
                // shown.
                progressBar.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                layout_container.setVisibility(View.GONE);
               GeneralUtils.CustomToast(SplashScreen_Activity.this, "No Data Please Check your InternetConnection And Check again");
                }

        }
    }
/**
 * Runs after both the calendar and apps responses arrive, storing calendar months and other-app
 * entries through DBManager, then starts MainActivity whatever was stored.
 */
private class CalendarTask extends AsyncTask<JSONArray,Void,Void>{
    @Override
    protected Void doInBackground(JSONArray... jsonArrays) {
        JSONArray array=jsonArrays[0];
        JSONArray array_apps=jsonArrays[1];
        DBManager myDb=DBManager.getInstance(SplashScreen_Activity.this);
        ArrayList<CalendarDataInfo> cal_data = new ArrayList<>();
        ArrayList<OtherappDataInfo> app_data=new ArrayList<>();

        if(array!=null){
            for(int i=0;i<array.length();i++){
                try {
                    JSONObject object=array.getJSONObject(i);
                    CalendarDataInfo info=new CalendarDataInfo();
                    // optInt gives 0 for any missing calendar field, so incomplete months are
                    // still inserted.
                    info.np_yr=object.optInt("nepali_year");
                    info.np_mon=object.optInt("month_code");
                    info.eng_St=object.optString("eng_start_date");
                    info.eng_En=object.optString("eng_end_date");
                    info.no_days=object.optInt("no_days");
                    cal_data.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            myDb.InsertCalendar(cal_data);
        }
        if(array_apps!=null){
            for(int i=0;i<array_apps.length();i++){
                try {
                    JSONObject object=array_apps.getJSONObject(i);
                    OtherappDataInfo info=new OtherappDataInfo();
                    // getString throws JSONException when a key is missing or null, so the whole
                    // app entry is skipped.
                    info.title=object.getString("title");
                    info.desc=object.getString("desc");
                    info.url=object.getString("url");
                    String url=object.getString("image").replace("\\","");
                    String name[]=url.split("/");
                    String name_img=name[name.length-1];
                    // The "app_" prefix keeps these icons apart from home images, which share the
                    // same files directory.
                    info.image="app_"+name_img;
                    // Only apps whose title is not yet stored are downloaded and queued, so
                    // app_data holds just new entries; resize(128,128) fixes the icon size.
                    if(!myDb.CheckApps(info.title)){
                    RequestCreator creator=Picasso.with(SplashScreen_Activity.this).load(url).resize(128,128);
                    try {
                        Bitmap bitmap=creator.get();
                        File f=new File(getFilesDir().getAbsolutePath()+"/app_"+name_img);

                        OutputStream out=new FileOutputStream(f);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);

                            // An entry is queued only after its icon was compressed without an
                            // exception.
                            app_data.add(info);


                            out.flush();

                        }catch(Exception e){
                            e.printStackTrace();
                        }finally {
                            out.close();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Called even when no new apps were found, with an empty list.
            myDb.InsertApps(app_data);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        StartActivity();
    }
}
}
