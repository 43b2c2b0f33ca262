/*
 * Shows a list of movies fetched from a web endpoint, caching each poster as a file in internal
 * storage and the movie and showtime rows in a local database. onCreateView puts the container,
 * progress and error layouts into the loading state. It then either requests the JSON through
 * getJson or, when the fragment already had a view from an earlier call, redraws from the database
 * through Updating. getJson hands the response to MyTask, which works on a background thread: it
 * downloads and scales posters the database doesn't know yet, stores the movies and their halls,
 * and deletes stored movies and images no longer in the feed. Its onPostExecute stops the refresh
 * icon's animation and calls Updating; the refresh menu item reruns the same path, and onCreate
 * must have found the three shared layouts before onCreateView uses them.
 */
package com.ralbelor.nt_app.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.ralbelor.nt_app.About_Activity;
import com.ralbelor.nt_app.CustomAdaptors.MovieCustomAdaptor;
import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.MovieDataInfo;
import com.ralbelor.nt_app.DataInfo.MovieSpotDataInfo;
import com.ralbelor.nt_app.R;
import com.ralbelor.nt_app.Utils.GeneralUtils;
import com.ralbelor.nt_app.Utils.Social_Sharing;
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

public class fragment_movie extends Fragment {
    AQuery aQuery;
    ArrayList<MovieDataInfo> list;
    public MovieCustomAdaptor adaptor;
    DataPulling pulling;
    RelativeLayout progress, error, layout_container;
    ListView listView;
    /**
     * The last inflated root; it is kept between onCreateView calls so the previous value shows
     * whether data was already loaded.
     */
    View view;
    Button retry;
    TextView update;
    LinearLayout Share;
    /**
     * True while the refresh icon spins; it blocks a second refresh and tells onPostExecute to
     * stop the animation on anim_view.
     */
    Boolean isAnimating = false;
    View anim_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captures the previous root before it is replaced; it is null only on the first call for
        // this instance, which picks a network fetch over a reload from the database below.
        View v = view;
        view = inflater.inflate(R.layout.fragment_movie, container, false);
        listView = (ListView) view.findViewById(R.id.movie_listview);
        update = (TextView) view.findViewById(R.id.movie_update);
        Share = (LinearLayout) view.findViewById(R.id.share);
        layout_container.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        // The retry button is looked up in the activity's hierarchy, not in the view just
        // inflated.
        retry = (Button) getActivity().findViewById(R.id.error_btn);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry resets to the loading state and refetches only when the network check
                // passes; otherwise the error layout stays and a toast is shown.
                if (GeneralUtils.NetCheck(getActivity())) {
                    layout_container.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    getJson();
                } else {
                    GeneralUtils.CustomToast(getActivity(), "No Internet Connection");
                }
            }
        });
        GeneralUtils.updatingEng(update, getActivity());
        if (v == null) {
            getJson();
        } else {
            Updating();
        }
        return view;
    }

    /**
     * Sends the api key as a request parameter and asks AQuery to parse the body as a JSONArray;
     * the result goes straight to MyTask.
     */
    private void getJson() {
        Map<String, Object> params = new HashMap<>();
        params.put("apikey", Url.apikey);
        aQuery.ajax(Url.url_movie, params, JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray object, AjaxStatus status) {
                super.callback(url, object, status);
                // The array is passed on even if it is null, and MyTask treats null as no new
                // data.
                new MyTask().execute(object);
            }
        });
    }

    /**
     * Parses the feed, writes files and fills the database off the main thread; the UI is
     * refreshed only in onPostExecute.
     */
    private class MyTask extends AsyncTask<JSONArray, Void, Void> {
        @Override
        protected Void doInBackground(JSONArray... jsonArrays) {
            JSONArray json = jsonArrays[0];
            Context context = aQuery.getContext();
            All_DBManager mDb = All_DBManager.getInstance(context);
            // Snapshot of the stored movies taken before the new rows are inserted, used at the
            // end to find images that are no longer needed.
            ArrayList<MovieDataInfo> db_img_list = pulling.MovieGet();
            ArrayList<MovieDataInfo> list = new ArrayList<>();
            ArrayList<MovieSpotDataInfo> Spotlist = new ArrayList<>();
            if (json != null) {
                for (int i = 0; i < json.length(); i++) {
                    try {
                        JSONObject jsonObject = json.getJSONObject(i);
                        MovieDataInfo info = new MovieDataInfo();
                        info.title = jsonObject.optString("name");
                        // Backslashes are stripped from escaped slashes, and the file name is the
                        // last path segment, so a poster path ending in /posters/b.jpg gives
                        // b.jpg.
                        String image = jsonObject.optString("poster").replace("\\", "");
                        String[] img = image.split("/");
                        String name = img[img.length - 1];
                        // A JSON null poster comes back from optString as the text "null", so it
                        // is handled like an empty one; info.name "null" is the no-image marker
                        // the detail fragment also checks.
                        if (!image.equals("null") && !image.isEmpty()) {
                            info.name = name;
                            // The download happens only when the database has no record of this
                            // image name; otherwise the existing mv_ file is reused under the same
                            // name.
                            if (!mDb.CheckMovieImage(name)) {
                                RequestCreator rc = Picasso.with(context).load(image);
                                Bitmap bit = null;
                                try {
                                    // Picasso's get() downloads synchronously, which is allowed
                                    // here because this runs on the background thread.
                                    bit = rc.get();
                                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                    Display display = wm.getDefaultDisplay();
                                    Point size = new Point();
                                    display.getSize(size);
                                    int width = size.x;
                                    float ori_w = bit.getWidth();
                                    float ori_h = bit.getHeight();
                                    float ratio = ori_w / ori_h;
                                    // Target width is a third of the screen plus 70 pixels, and
                                    // the height keeps the aspect ratio: a 1080 px screen gives
                                    // 430, and a 500x750 poster (ratio 0.667) becomes 430x645.
                                    int img_w = (width / 3);
                                    img_w = img_w + 70;
                                    int img_h = (int) (img_w / ratio);
                                    // Stored as mv_<name> in the app files directory; the cleanup
                                    // loop below and the detail fragment build the same path.
                                    File file = new File(context.getFilesDir().getAbsolutePath() + "/mv_" + name);
                                    OutputStream outputStream = new FileOutputStream(file);
                                    try {
                                        bit = Bitmap.createScaledBitmap(bit, img_w, img_h, false);
                                        bit.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        info.name = name;
                                        outputStream.flush();
                                    } catch (Exception e) {
                                        // A scale or compress failure marks the movie as having no
                                        // image so the list shows a placeholder.
                                        info.name = "null";
                                    } finally {
                                        outputStream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    info.name = "null";
                                }
                            }
                        } else {
                            info.name = "null";
                        }
                        // Each movie that parses gets a row even when its image failed; a
                        // JSONException earlier in this block skips the movie and its halls.
                        list.add(info);
                        JSONArray spot = jsonObject.optJSONArray("spot");
                        if (spot != null) {
                            for (int j = 0; j < spot.length(); j++) {
                                try {
                                    JSONObject spotobj = spot.getJSONObject(j);
                                    //sub spot: a row for each screen of the hall
                                    JSONArray subspot = spotobj.optJSONArray("screen");
                                    if (subspot != null) {
                                        for (int k = 0; k < subspot.length(); k++) {
                                            JSONObject sp1 = subspot.getJSONObject(k);
                                            MovieSpotDataInfo spotinfo = new MovieSpotDataInfo();
                                            // Hall fields are copied into every screen row, so one
                                            // hall with three screens yields three spot rows.
                                            spotinfo.name = spotobj.optString("name");
                                            spotinfo.web = spotobj.optString("web_address");
                                            spotinfo.address = spotobj.optString("formatted_address");
                                            spotinfo.email = spotobj.optString("email");
                                            spotinfo.contact = spotobj.optString("contact");
                                            spotinfo.lat = spotobj.optString("lat");
                                            spotinfo.lon = spotobj.optString("lon");
                                            // Links the spot to its movie by the movie's 1-based
                                            // position in the feed, for example 3 for the third
                                            // movie.
                                            spotinfo.movie_id = i + 1;
                                            spotinfo.sub_name = sp1.optString("name");
                                            JSONArray subsub = sp1.optJSONArray("show_times");
                                            if (subsub != null) {
                                                // Show times are joined with newlines, for example
                                                // ["10:00","13:30"] gives "10:00\n13:30"; without a
                                                // show_times array the time stays unset.
                                                String times = "";
                                                for (int l = 0; l < subsub.length(); l++) {
                                                    String time = subsub.getString(l);
                                                    if (l == 0) {
                                                        times = times + time;
                                                    } else {
                                                        times = times + "\n" + time;
                                                    }
                                                }
                                                spotinfo.time = times;
                                            }
                                            Spotlist.add(spotinfo);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Both inserts run once, after the whole feed is parsed, and they run even when
                // every entry failed and the lists are empty.
                mDb.InsertMovie(list);
                mDb.InsertMovieSpot(Spotlist);
                // For each previously stored movie, a linear search looks for its image name in
                // the new list; j reaches list.size() only when there is no match, and then the
                // row and the mv_ file are deleted.
                for (int i = 0; i < db_img_list.size(); i++) {
                    int j;
                    for (j = 0; j < list.size(); j++) {
                        if (db_img_list.get(i).name.equals(list.get(j).name)) {
                            break;
                        }
                    }
                    if (j == list.size()) {
                        File f = new File(context.getFilesDir().getAbsolutePath() + "/mv_" + db_img_list.get(i).name);
                        mDb.deleteMovie(db_img_list.get(i).name);
                        f.delete();
                    }
                }

            } else {
                // With no response, the task only waits one second, so Updating later shows
                // whatever the database already holds, or the error layout.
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
            // Stops the spinning refresh icon and makes it clickable again for the next refresh.
            if (isAnimating) {
                anim_view.clearAnimation();
                anim_view.setClickable(true);
                isAnimating = false;
            }
            // If the fragment was detached while the task ran, the views are left alone, since
            // Updating needs the activity.
            if (isAdded()) {
                Updating();
            }
        }
    }

    /**
     * Reads every movie from the database rather than from the parse result, so it also shows
     * cached data when the fetch failed. An empty result shows the error layout and hides
     * progress; the container stays hidden from the loading state.
     */
    private void Updating() {
        list = pulling.MovieGet();
        if (list.size() > 0) {
            adaptor = new MovieCustomAdaptor(getActivity(), list);
            listView.setAdapter(adaptor);
            layout_container.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            error.setVisibility(View.GONE);
            // The sharing helper is built against the share button and container; the instance
            // itself is not kept.
            new Social_Sharing(getActivity(), Share, layout_container, update);
        } else {
            error.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the three shared layouts in the activity, so the activity's content view must already
     * hold them, and creates the AQuery and DataPulling instances that getJson and MyTask use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        layout_container = (RelativeLayout) getActivity().findViewById(R.id.movie_container);
        progress = (RelativeLayout) getActivity().findViewById(R.id.movie_loading);
        error = (RelativeLayout) getActivity().findViewById(R.id.movie_error);
        layout_container.setVisibility(View.GONE);
        aQuery = new AQuery(getActivity());
        pulling = new DataPulling(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_movie_,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flage = true;
        switch (item.getItemId()) {

            // A refresh starts only with a network connection and when none is already running;
            // the animated view replaces the item's action view until onPostExecute clears it.
            case R.id.action_refresh: {
                if(GeneralUtils.NetCheck(getActivity())){
                if (!isAnimating) {
                    Animation rotationAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_rotation);
                    anim_view= getActivity().findViewById(R.id.action_refresh);
                    anim_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    anim_view.startAnimation(rotationAnimation);
                    anim_view.setClickable(false);
                    item.setActionView(anim_view);
                    isAnimating = true;
                    layout_container.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    getJson();

                }

            }else {
                    GeneralUtils.CustomToast(getActivity(),"No internet connection");
                }
                break;
            }
            case R.id.action_about: {
                Intent in = new Intent(getActivity(), About_Activity.class);
                startActivity(in);
                break;
            }

            // Navigates to the parent activity declared for the hosting activity.
            case android.R.id.home: {
                NavUtils.navigateUpFromSameTask(getActivity());
                break;
            }
            // Unhandled items are passed to the base class, whose return value is passed back.
            default:
                flage = super.onOptionsItemSelected(item);
        }

        return flage;
    }
}
