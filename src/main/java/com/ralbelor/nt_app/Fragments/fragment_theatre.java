/*
 * Shows the list of theatre shows using a cycle of fetching a JSON array, storing it in the
 * database, and reading it back into the list. getJson sends the request and MyTask parses each
 * show off the main thread. The task also downloads each new show image, scales it to about a
 * third of the screen width and saves it as a JPEG in app storage. After storing the new list, it
 * deletes each stored show whose image name is absent from it, together with its file. UpdaingList
 * then shows the list, an empty-state panel for zero shows, or an error panel. Tapping a row opens
 * a detail fragment for that position.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.text.Html;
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
import com.ralbelor.nt_app.CustomAdaptors.TheatreCustomAdaptor;
import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.TheatreDataInfo;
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

public class fragment_theatre extends Fragment implements AdapterView.OnItemClickListener {
    View view;
    ListView listView;
    TextView update;
    LinearLayout Share;
    AQuery aQuery;
    /**
     * no_show is the empty-state panel shown when the database returns an empty list; error is
     * kept for a null result.
     */
    RelativeLayout error,progress,layout_container,no_show;
    Button retry;
    Boolean isAnimating=false;
    View anim_view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Holds the previous view before it is replaced, so a null value marks the first creation,
        // and a return from the detail screen only reloads from the database.
        View row=view;
        view = inflater.inflate(R.layout.fragment_theatre, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        update= (TextView) view.findViewById(R.id.theatre_update);
        Share= (LinearLayout) view.findViewById(R.id.share);
        // Starts every view creation in the loading state; these panels are fields filled in
        // onCreate, which runs before this method.
        layout_container.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        no_show.setVisibility(View.GONE);
        GeneralUtils.updatingEng(update,getActivity());
        retry= (Button) getActivity().findViewById(R.id.error_btn);
        // Retrying resets the panels to loading and fetches again only when a connection check
        // passes; otherwise it only shows a toast.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GeneralUtils.NetCheck(getActivity())){
                    layout_container.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    no_show.setVisibility(View.GONE);
                    getJson();
                }
                else{
                    GeneralUtils.CustomToast(getActivity(),"No Internet Connection");
                }
            }
        });
        // first creation fetches from the server, later ones show the stored shows
        if(row==null) {
            getJson();
        }
        else{
            UpdaingList();
        }


        return view;
    }
    private  void getJson(){
        String url = Url.url_theatre;
        Map<String ,Object> params = new HashMap<String ,Object>();
        params.put("apikey", Url.apikey);
        aQuery.ajax(url, params, JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray object, AjaxStatus status) {
                super.callback(url, object, status);
                // The array is handed to MyTask even when it is null after a failed request.
                new MyTask().execute(object);
            }
        });
    }
    /**
     * Reads shows from the database and picks one of three states: the list for one or more rows,
     * the empty-state panel for zero rows, or the error panel for a null result.
     */
    private void UpdaingList() {
        DataPulling pulling=new DataPulling(getActivity());
        ArrayList<TheatreDataInfo> data =  pulling.TheatreGet();
        if(data!=null) {
            if (data.size() != 0) {
                TheatreCustomAdaptor ad = new TheatreCustomAdaptor(getActivity(), data);
                listView.setAdapter(ad);
                listView.setOnItemClickListener(this);
                layout_container.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                error.setVisibility(View.GONE);
                no_show.setVisibility(View.GONE);
                new Social_Sharing(getActivity(), Share, layout_container, update);
            }
            else {
                error.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                no_show.setVisibility(View.VISIBLE);
            }
        }
        else {
            error.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the panels in the activity's layout before any view is created; onCreateView sets
     * their visibility straight away and would fail if any were missing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        layout_container= (RelativeLayout) getActivity().findViewById(R.id.theatre_container);
        progress= (RelativeLayout) getActivity().findViewById(R.id.theatre_loading);
        error= (RelativeLayout) getActivity().findViewById(R.id.theatre_error);
        no_show= (RelativeLayout) getActivity().findViewById(R.id.theatre_no);
        aQuery=new AQuery(getActivity());

    }
    //menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        getActivity().getMenuInflater().inflate(R.menu.menu_theatre_, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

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
                // A refresh already in progress makes further taps do nothing until onPostExecute
                // resets the flag.
                if (!isAnimating) {
                    Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_rotation);
                    anim_view=getActivity().findViewById(R.id.action_refresh);
                    anim_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    anim_view.startAnimation(rotation);
                    anim_view.setClickable(false);
                    item.setActionView(anim_view);
                    isAnimating=true;
                    error.setVisibility(View.GONE);
                    layout_container.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    no_show.setVisibility(View.GONE);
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
        Fragment showdetail = new fragment_theatre_detail();
        Bundle bundle=new Bundle();
        // The zero-based list position is passed as the id, so the first row opens detail 0.
        bundle.putInt("id", i);
        showdetail.setArguments(bundle);
        FragmentManager ft = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction=ft.beginTransaction().addToBackStack("detail");
        transaction.setCustomAnimations(R.anim.anim_in_from_right, R.anim.anim_out_to_left, R.anim.anim_in_from_left, R.anim.anim_out_to_right);
        // The detail fragment replaces the main container under the tag "detail" and is on the
        // back stack, so Back returns to this list.
        transaction.replace(R.id.theatre_main,showdetail,"detail");
        transaction.commit();
    }
    private class MyTask extends AsyncTask<JSONArray,Void,Void> {

        @Override
        protected Void doInBackground(JSONArray... jsonArrays) {
            JSONArray array = jsonArrays[0];
            // Uses the context AQuery was built with in onCreate, and reads stored shows before
            // inserting new ones so the cleanup below can compare the old list with the new one.
            Context context = aQuery.getContext();
            All_DBManager allDbManager = All_DBManager.getInstance(context);
            ArrayList<TheatreDataInfo> data = new ArrayList<>();
            DataPulling dataPulling=new DataPulling(context);
            ArrayList<TheatreDataInfo> db_img_list=dataPulling.TheatreGet();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject obj = array.getJSONObject(i);
                        TheatreDataInfo theatreDataInfo = new TheatreDataInfo();

                        // optString yields a default string for missing keys instead of throwing,
                        // so within an object only getJSONObject can raise the JSONException
                        // caught below.
                        theatreDataInfo.from = obj.optString("from");

                        theatreDataInfo.to = obj.optString("to");
                        theatreDataInfo.show_title = obj.optString("title");
                        theatreDataInfo.category = obj.optString("category");
                        String str = obj.optString("detail");
                        String desc = Html.fromHtml(str).toString();
                        theatreDataInfo.detail = desc;
                        theatreDataInfo.castandcrew = obj.optString("castandcrew");
                        theatreDataInfo.playwright = obj.optString("playwright");
                        theatreDataInfo.time = obj.optString("time");
                        theatreDataInfo.th_title = obj.optString("theatre_title");
                        theatreDataInfo.th_contact = obj.optString("theatre_contact");
                        theatreDataInfo.th_location = obj.optString("theatre_location");
                        theatreDataInfo.th_lat = obj.optString("theatre_lat");
                        theatreDataInfo.th_lon = obj.optString("theatre_lon");
                        theatreDataInfo.th_detail = obj.optString("theatre_detail");
                        theatreDataInfo.th_img_url = obj.optString("theatre_image_url");
                        //image downloading and naming
                        String url = obj.optString("show_image_url").replace("\\", "");
                        // The file name is the last path segment of the image URL, e.g.
                        // ".../shows/a.jpg" gives "a.jpg"; it names both the stored file and the
                        // database entry.
                        String[] temp_image_name = url.split("/");
                        String img_name = temp_image_name[temp_image_name.length - 1];
                        // An empty URL or the literal text "null" means the show has no image, and
                        // its name is set to the string "null".
                        if (!url.equals("null") && !url.isEmpty()) {
                            theatreDataInfo.name = img_name;
                            // An image already recorded under this name is neither downloaded nor
                            // rescaled again.
                            if (!allDbManager.CheckTheatreImage(img_name)) {
                                RequestCreator requestCreator = Picasso.with(context).load(url);
                                try {
                                    // Picasso's get loads the bitmap synchronously, which works
                                    // here because this runs on the background thread.
                                    Bitmap bitmap = requestCreator.get();
                                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                    Display display = wm.getDefaultDisplay();
                                    Point size = new Point();
                                    display.getSize(size);
                                    int width = size.x;
                                    float ori_width = bitmap.getWidth();
                                    float ori_height = bitmap.getHeight();
                                    float ratio = ori_width / ori_height;
                                    int img_width = (width / 3) + 20;
                                    // The target width is a third of the screen width plus 20
                                    // pixels, and the height keeps the aspect ratio. For example,
                                    // on a 1080-pixel screen with an 800x600 image: 1080/3+20 =
                                    // 380 wide, and the ratio 1.333 gives 285 high.
                                    int img_height = (int) (img_width / ratio);
                                    // Images are saved in the app's private files directory with a
                                    // "th_" prefix; the cleanup loop below rebuilds the same path
                                    // to delete them.
                                    File file = new File(context.getFilesDir().getAbsolutePath() + "/th_" + img_name);
                                    OutputStream outputStream = new FileOutputStream(file);
                                    try {
                                        Bitmap newBit = Bitmap.createScaledBitmap(bitmap, img_width, img_height, false);
                                        newBit.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        theatreDataInfo.name = img_name;
                                        outputStream.flush();
                                    } catch (Exception e) {
                                        // If scaling or writing fails, the show is stored with the
                                        // name "null" and no image, but is still added to the
                                        // list.
                                        theatreDataInfo.name = "null";
                                    } finally {
                                        // The stream is closed in finally so it is released
                                        // whether compressing succeeded or threw.
                                        outputStream.close();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    theatreDataInfo.name = "null";
                                }
                            }
                        } else {
                            theatreDataInfo.name = "null";
                        }
                        data.add(theatreDataInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The new shows are stored before the cleanup, which works only on the list
                // captured before this insert.
                allDbManager.InsertTheatre(data);
                // remove stored shows and their images that are no longer in the server list
                for (int i = 0; i < db_img_list.size(); i++) {
                    int flag = 0;
                    for (int j = 0; j < data.size(); j++) {
                        if (db_img_list.get(i).name.equals(data.get(j).name)) {
                            break;
                        }
                        else{
                            flag++;
                        }
                    }
                    // For example, with 4 new shows and no match, flag reaches 4 and the stored
                    // show and its file are deleted. A match at the second new show stops flag at
                    // 1 and keeps it. An empty new array deletes every stored show.
                    if (flag == data.size()) {
                        File f = new File(context.getFilesDir().getAbsolutePath() + "/th_" + db_img_list.get(i).name);
                        allDbManager.deleteTheatre(db_img_list.get(i).name);
                        f.delete();
                    }
                }
            }
            else{
                try {
                    // A failed request stores and deletes nothing; the pause keeps the loading
                    // panel briefly visible before the stored list is shown again.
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
            // Stops the refresh spinner and makes it tappable again only if this fetch came from
            // the refresh menu item.
            if(isAnimating){
                anim_view.clearAnimation();
                anim_view.setClickable(true);
                isAnimating=false;
            }

            // The task can finish after the fragment has left its activity, and UpdaingList relies
            // on getActivity and the views, so the list is only refreshed while the fragment is
            // still added.
            if (isAdded()) {
                UpdaingList();
            }
        }
    }

}
