/*
 * Shows a list of news items fetched as a JSON array, stored in the local database, and then read
 * back from that database to fill the list. getJson sends the request. Its callback hands the
 * array to MyTask, which parses and inserts the rows off the main thread. The task's onPostExecute
 * then clears the loading state and calls UpdaingList. The container, loading and error panels
 * belong to the activity layout and are toggled by the retry button, the refresh menu item and the
 * task. Tapping a row opens that item's link in a web view fragment pushed onto the back stack.
 */
package com.ralbelor.nt_app.Fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralbelor.nt_app.About_Activity;
import com.ralbelor.nt_app.CustomAdaptors.NewsCustomAdaptor;
import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.NewsDataInfo;
import com.ralbelor.nt_app.R;
import com.ralbelor.nt_app.Utils.GeneralUtils;
import com.ralbelor.nt_app.Utils.Social_Sharing;
import com.ralbelor.nt_app.Utils.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fragment_news extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Outlives the fragment's view, so onCreateView can compare its old value with null to tell a
     * first creation from a rebuild, such as returning from the web view.
     */
    View view;
    ListView listView;
    TextView update;
    NewsCustomAdaptor ad;
    LinearLayout Share;
    ArrayList<NewsDataInfo> data;
    AQuery aQuery;
    RelativeLayout progress,layout_container,error;
    Button retry;
    /**
     * True from the moment a refresh starts its spinner until MyTask's onPostExecute stops it, so
     * a second tap cannot start an overlapping request.
     */
    Boolean isAnimating = false;
    View anim_view;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captures the previous view before it is overwritten below; this is the only value the
        // first-creation check reads.
        View row=view;
        view = inflater.inflate(R.layout.fragment_news, container, false);
        listView = (ListView) view.findViewById(R.id.listView2);
        // The update label and share row are looked up in the activity's layout, not in the
        // fragment view just inflated.
        update= (TextView) getActivity().findViewById(R.id.news_update);
        Share= (LinearLayout) getActivity().findViewById(R.id.share);


        retry= (Button) getActivity().findViewById(R.id.error_btn);
        // Retrying hides the container and error panels and shows the loading panel before
        // requesting again, but only when a connection check passes; otherwise it only shows a
        // toast.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GeneralUtils.NetCheck(getActivity())){
                    layout_container.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    getJson();
                }
                else{
                    GeneralUtils.CustomToast(getActivity(),"No Internet Connection");
                }
            }
        });
        // first creation fetches from the server, later ones show the stored news
        if(row==null) {
            getJson();
        }
        else
        {
            UpdaingList();

        }
        return view;

    }

    /**
     * Fills the list from the database rather than from the last response, so whatever MyTask
     * stored, or older rows if it stored nothing, is what appears.
     */
    private void UpdaingList() {
        DataPulling pulling=new DataPulling(getActivity());
        data=pulling.NewsGet();
        // With zero stored rows the error panel is shown instead, which is where a failed first
        // fetch ends up.
        if(data.size()>0){
            ad=new NewsCustomAdaptor(getActivity(),data);
            listView.setOnItemClickListener(this);
            listView.setAdapter(ad);
            layout_container.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            // Sharing is wired up again each time the list is filled, using the share row, the
            // container and the update label.
            new Social_Sharing(getActivity(),Share,layout_container,update);
        }
        else {
            error.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Requests the news array with the API key as a parameter; the response arrives asynchronously
     * and is handled only by MyTask.
     */
    private  void getJson(){
        String url = Url.url_news;
        Map<String ,Object> params = new HashMap<String ,Object>();
        params.put("apikey", Url.apikey);

        aQuery.ajax(url, params, JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray object, AjaxStatus status) {
                super.callback(url, object, status);
                // The array is passed on even when the request failed and it is null; MyTask
                // handles that case by storing nothing.
                new MyTask().execute(object);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The panels come from the activity's view hierarchy, so they must already exist when this
        // fragment is created; onCreateView and UpdaingList use these fields without checks.
        layout_container= (RelativeLayout) getActivity().findViewById(R.id.news_container);
        progress= (RelativeLayout) getActivity().findViewById(R.id.news_loading);
        error= (RelativeLayout) getActivity().findViewById(R.id.news_error);
        layout_container.setVisibility(View.GONE);
        aQuery=new AQuery(getActivity());
        setHasOptionsMenu(true);
    }
    //menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        getActivity().getMenuInflater().inflate(R.menu.menu_news_, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int s=item.getItemId();
        boolean handled=true;
        if(s == R.id.action_about){
            Intent i=new Intent(getActivity(),About_Activity.class);
            startActivity(i);
        }
        else if(s == android.R.id.home){
            NavUtils.navigateUpFromSameTask(getActivity());
        }
        else if(s == R.id.action_refresh){
            if(GeneralUtils.NetCheck(getActivity())) {
                // Repeated taps while a refresh is running are ignored rather than queued.
                if (!isAnimating) {
                    Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_rotation);
                    anim_view=getActivity().findViewById(R.id.action_refresh);
                    anim_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    anim_view.startAnimation(rotation);
                    anim_view.setClickable(false);
                    // The rotating view is set as the item's action view; onPostExecute clears its
                    // animation and makes it clickable again.
                    item.setActionView(anim_view);
                    isAnimating=true;
                    layout_container.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    getJson();
                }
            }
            else{
                GeneralUtils.CustomToast(getActivity(),"No internet connection");
            }
        }
        else{
            handled=super.onOptionsItemSelected(item);
        }


        return handled;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DataPulling pulling;
        pulling=new DataPulling(getActivity());
        // The lookup receives the zero-based list position plus one, so tapping the first row asks
        // for link 1.
        String url=  pulling.NewsLinkGet(i+1);
        if(GeneralUtils.NetCheck(getActivity())) {
            Fragment op1 = new fragment_webview();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            op1.setArguments(bundle);
            FragmentManager ft = getActivity().getSupportFragmentManager();
            // Adding to the back stack lets Back return to this list, which then rebuilds from the
            // database because the view field is no longer null.
            FragmentTransaction transaction = ft.beginTransaction().addToBackStack("news");
            transaction.setCustomAnimations(R.anim.anim_in_from_right, R.anim.anim_out_to_left, R.anim.anim_in_from_left, R.anim.anim_out_to_right);
            transaction.replace(R.id.news_fragment, op1);
            transaction.commit();
        }
        else {
            GeneralUtils.CustomToast(getActivity(),"No internet connection");
        }
    }
    /**
     * Parses the downloaded array and writes it to the database off the main thread, then
     * refreshes the UI on it.
     */
    private class MyTask extends AsyncTask<JSONArray,Void,Void>{

        @Override
        protected Void doInBackground(JSONArray... jsonArrays) {
            JSONArray array = jsonArrays[0];
            All_DBManager allDbManager= All_DBManager.getInstance(getActivity());
            ArrayList<NewsDataInfo> data=new ArrayList<>();

            if(array!=null) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject obj = array.getJSONObject(i);
                        NewsDataInfo newsDataInfo = new NewsDataInfo();
                        newsDataInfo.title = obj.getString("title");
                        String s = obj.getString("desc");
                        // Converts the HTML description to plain text so markup tags do not appear
                        // in the list.
                        String desc = Html.fromHtml(s).toString();
                        newsDataInfo.desc = desc;
                        newsDataInfo.website = obj.getString("website");
                        // Strips every backslash from the link, e.g. a value with escaped slashes
                        // such as "a\/b" becomes "a/b".
                        newsDataInfo.link = obj.getString("link").replace("\\", "");
                        newsDataInfo.date = obj.getString("date");
                        data.add(newsDataInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Items are inserted only when an array arrived, even if parsing left the list
                // empty.
                allDbManager.InsertNews(data);

            }
            else{
                try {
                    // On a failed request nothing is stored; the one-second pause keeps the
                    // loading panel visible briefly before the stored list or error panel is
                    // shown.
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
            // The loading panel is hidden first, whatever the outcome, and UpdaingList then
            // decides between the list and the error panel.
            progress.setVisibility(View.GONE);
            // The spinner is only running if this fetch came from the refresh menu item; fetches
            // on creation and on retry skip this block.
            if(isAnimating){
                anim_view.clearAnimation();
                anim_view.setClickable(true);
                isAnimating=false;
            }
            UpdaingList();
        }
    }

    }
