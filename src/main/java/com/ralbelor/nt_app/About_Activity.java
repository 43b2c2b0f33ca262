/*
 * Shows share buttons and a list of other apps fetched from a server. onCreate hides the list and
 * starts getJson. Its AQuery callback hands the downloaded JSON array to MyTask. MyTask saves a
 * 128-pixel icon into the files directory for each app that DBManager does not report, then
 * inserts those apps. Its onPostExecute rebuilds the list from the database through DataPulling.
 * The share buttons go through onClick to getShareIntent, which targets the first text-sharing
 * activity whose package or class name contains a given fragment.
 */
package com.ralbelor.nt_app;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralbelor.nt_app.CustomAdaptors.AppsCustomAdaptor;
import com.ralbelor.nt_app.DataBase.DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.OtherappDataInfo;
import com.ralbelor.nt_app.Utils.Url;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class About_Activity extends ActionBarActivity implements View.OnClickListener {

    AQuery aQuery;
    private Button facebookShare,twitterShare,googlePlusShare;
    ListView listView;
    RelativeLayout container,progress;
    /**
     * Rows shown by the adapter; the item click handler indexes this list by position, so it must
     * stay the list the adapter was built from.
     */
    ArrayList<OtherappDataInfo> apps;

    /**
     * Sent as the share subject by onClick; shareDesc below is the share text, and nepalToday is
     * the store page opened for any other view that reaches onClick.
     */
    private static String shareTitle = "NepalToday";
    private static String shareDesc = "Check out #NepalToday https://play.google.com/store/apps/details?id=com.ralbelor.nt_app for daily news,weather,forex,loadshedding schedule,etc";
    private static String nepalToday = "https://play.google.com/store/apps/details?id=com.ralbelor.nt_app";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        facebookShare= (Button) findViewById(R.id.facebookShare);
        twitterShare= (Button) findViewById(R.id.twitterShare);
        googlePlusShare= (Button) findViewById(R.id.googlePlusShare);

        listView = (ListView) findViewById(R.id.about_listview);
        container = (RelativeLayout) findViewById(R.id.about_container);
        progress = (RelativeLayout) findViewById(R.id.about_loading);
        // Stays hidden until UpdatingList finds at least one stored app; the loading view shows
        // meanwhile.
        container.setVisibility(View.GONE);

        aQuery = new AQuery(this);

        facebookShare.setOnClickListener(this);
        twitterShare.setOnClickListener(this);
        googlePlusShare.setOnClickListener(this);

        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DB3223")));

        getJson();

    }

    private void getJson(){
        // Runs when the request finishes and passes the array on as it arrives; MyTask accepts a
        // null array, storing nothing but still refreshing the list from what is already saved.
        aQuery.ajax(Url.url_apps, JSONArray.class, new AjaxCallback<JSONArray>(){
            @Override
            public void callback(String url, JSONArray object, AjaxStatus status) {
                super.callback(url, object, status);
                new MyTask().execute(object);
            }
        });
    }

    /**
     * Does the downloads off the main thread because Picasso's get() blocks until the image is
     * loaded; onPostExecute then runs on the main thread, where views may be touched.
     */
    private class MyTask extends AsyncTask<JSONArray, Void, Void>{
        @Override
        protected Void doInBackground(JSONArray... jsonArrays) {
            JSONArray app_json=jsonArrays[0];
            DBManager manager = DBManager.getInstance(About_Activity.this);
            ArrayList<OtherappDataInfo> app_list = new ArrayList<>();

            if(app_json!=null){

                // A JSONException on one entry, such as a missing key, skips only that entry, and
                // the loop carries on with the rest.
                for(int i =0;i<app_json.length();i++){
                    try {
                        JSONObject app_object = app_json.getJSONObject(i);
                        OtherappDataInfo apps = new OtherappDataInfo();

                        apps.title =app_object.getString("title");
                        apps.desc =app_object.getString("desc");
                        apps.url = app_object.getString("url");

                            // Strips escaping backslashes and keeps the last path segment:
                            // "a\/b\/icon.png" becomes "a/b/icon.png", giving the name "icon.png"
                            // and the stored image name "app_icon.png", which is also the file
                            // name written below.
                            String url1 = app_object.getString("image").replace("\\","");
                            String[]s = url1.split("/");
                            String name = s[s.length-1];
                            apps.image="app_"+name;

                        // Only titles for which CheckApps returns false are downloaded and queued;
                        // the others are neither fetched nor inserted again.
                        if(!manager.CheckApps(apps.title)) {

                            RequestCreator bm1 = Picasso.with(About_Activity.this).load(url1).resize(128,128);
                            try {
                                Bitmap bm = bm1.get();
                                File file = new File(About_Activity.this.getFilesDir().getAbsolutePath() +"/"+ "app_"+name );
                                OutputStream outputStream = new FileOutputStream(file);
                                try {
                                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                    // The app is queued only after compress returns, so an entry
                                    // whose write throws stays out of the database; an IOException
                                    // from get() or from opening the file skips it as well.
                                    app_list.add(apps);
                                    outputStream.flush();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    outputStream.close();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Called even with an empty list whenever the array itself was non-null.
                manager.InsertApps(app_list);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hides the spinner whether or not anything was stored, then shows whatever the
            // database holds.
            progress.setVisibility(View.GONE);
            UpdatingList();
        }
    }

    private void UpdatingList(){
        DataPulling pulling = new DataPulling(this);
        apps = pulling.AppsGet();
        // With no stored apps the container stays hidden and no click handler is attached.
        if(!apps.isEmpty() && apps.size()>0) {

            AppsCustomAdaptor listCustomAdaptor = new AppsCustomAdaptor(this, apps);
            container.setVisibility(View.VISIBLE);
            listView.setAdapter(listCustomAdaptor);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    String app_url = apps.get(i).url;

                    // A null or empty link gets a toast instead of an intent; a URL that no
                    // installed app can open makes startActivity throw, and that is turned into a
                    // toast.
                    if(app_url!=null && !app_url.isEmpty()) {

                        try {
                            Intent viewIntent =
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(app_url));
                            startActivity(viewIntent);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...",
                                    Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                    else {
                        Toast.makeText(About_Activity.this,"Link to this app is not available currently",Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the closing animation replaces the default one.
        overridePendingTransition(R.anim.fade_in, R.anim.anim_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                        NavUtils.navigateUpFromSameTask(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the launch intent as a test that the package is installed; if so, sends shareDesc to
     * that package with ACTION_SEND, otherwise shows a toast.
     */
    public void share(String applicationPath){

        Intent intent = getPackageManager().getLaunchIntentForPackage(applicationPath);
        if (intent != null) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage(applicationPath);
        shareIntent.putExtra(Intent.EXTRA_TITLE, "FlightBuzz Share");
        shareIntent.putExtra(Intent.EXTRA_TEXT,shareDesc);
        startActivity(shareIntent);
        }

        else{
            Toast.makeText(this,"App is not installed so sharing is not possible",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns a text/plain ACTION_SEND intent pinned to the first activity whose lowercased
     * package or class name contains type, with subject and text attached. It returns null when
     * nothing can share text or nothing matches. type must be lowercase to match, as in
     * "apps.plus".
     */
    private Intent getShareIntent(String type,String subject,String text) {
        boolean found = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        // Extras and the package are set only on a match, so any non-null result is ready to
        // start.
        if (!resInfo.isEmpty()){
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type) ||
                        info.activityInfo.name.toLowerCase().contains(type) ) {
                    share.putExtra(Intent.EXTRA_SUBJECT,  subject);
                    share.putExtra(Intent.EXTRA_TEXT,  text);
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            if (!found)
                return null;

            return share;
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Each button passes its own name fragment; a null intent means no matching sharer, which
        // gives a toast.
        if(view.equals(facebookShare)){
            Intent intent = getShareIntent("facebook",shareTitle, shareDesc);
            if (intent != null)
                startActivity(intent);
            else
                Toast.makeText(this, "Facebook is not installed", Toast.LENGTH_SHORT).show();
        }
        else if(view.equals(twitterShare)){
            Intent intent =  getShareIntent("twitter",shareTitle, shareDesc);
            if (intent != null)
                startActivity(intent);
            else
                Toast.makeText(this, "Twitter is not installed", Toast.LENGTH_SHORT).show();
        }
        else if(view.equals(googlePlusShare)){
            Intent intent =  getShareIntent("apps.plus",shareTitle, shareDesc);
            if (intent != null)
                startActivity(intent);
            else
                Toast.makeText(this, "Google Plus is not installed", Toast.LENGTH_SHORT).show();
        }
        else{
            // Reached by any other view that uses this listener; opens the store page, with a
            // toast if no app can view it.
            try {

                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse(nepalToday));
                startActivity(viewIntent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...",
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

}
