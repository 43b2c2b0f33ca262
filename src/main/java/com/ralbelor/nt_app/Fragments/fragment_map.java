/*
 * Shows a destination on a Google map from the "lat", "lon" and "location" arguments. When
 * GeneralUtils.findLatLog reports a current position as "lat-lon", onMapReady marks both points,
 * centres between them and asks the Directions web service for a route through AQuery. The reply's
 * first leg fills the distance and duration labels, and each of its steps is drawn as a red
 * segment. The toggle replaces the travel mode with its own text and redraws by calling onMapReady
 * again, which clears the map first. The inflated view sits in a static field shared by all
 * instances, and the options menu hides refresh and handles about and up.
 */
package com.ralbelor.nt_app.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralbelor.nt_app.About_Activity;
import com.ralbelor.nt_app.R;
import com.ralbelor.nt_app.Utils.GeneralUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class fragment_map extends Fragment implements OnMapReadyCallback, View.OnClickListener {

View view;

    GoogleMap map;
    float lat;      // variable to store destination latitude
    float lon;      // variable to store destination longitude

    float cur_lat;  // variable to store current location's latitude
    float cur_lon;  // variable to store current location's longitude

     String i_lat;  //variable to pass destination's latitude
    String i_lon;   //variable to pass destination's longitude

    String location;        //variable to store destination's location
    MapFragment mapFragment;
    /**
     * Sent as the mode parameter of the directions request; starts as "walking" and then takes the
     * toggle's text.
     */
    String mode;
    ToggleButton toggleButton;
    TextView distance, duration;
    LinearLayout top;
    /**
     * Static, so the last inflated view outlives the fragment instance that created it and is
     * reused by the next one.
     */
    private static View MyView;
    public fragment_map() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation below throws InflateException, the empty catch leaves MyView holding the
        // earlier view; detaching it first lets that view be returned and attached again, since a
        // view can have only one parent.
        if(MyView!=null){
            ViewGroup parent =(ViewGroup) MyView.getParent();

            if(parent!=null){
                parent.removeView(MyView);
            }
        }
        try{
            MyView = inflater.inflate(R.layout.fragment_map, container, false);

        }catch (InflateException e){

        }


        distance = (TextView) MyView.findViewById(R.id.map_distance);
        duration = (TextView) MyView.findViewById(R.id.map_duration);
        top = (LinearLayout) MyView.findViewById(R.id.top);
        toggleButton = (ToggleButton) MyView.findViewById(R.id.toggle);
        mode = "walking";

        i_lat = getArguments().getString("lat");
        i_lon = getArguments().getString("lon");

        // Both strings must be present and numeric, or parseFloat throws; the values are held as
        // float.
        lat= Float.parseFloat(i_lat);
        lon= Float.parseFloat(i_lon);


        location = getArguments().getString("location");
        // The map fragment is looked up by R.id.map in the activity's framework FragmentManager,
        // and getMapAsync calls onMapReady once the map is available.
        mapFragment = (MapFragment) getActivity()
                .getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);




       toggleButton.setOnClickListener(this);

        return MyView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the menu_movie_ layout and hides its refresh item, leaving about and up.
        getActivity().getMenuInflater().inflate(R.menu.menu_movie_, menu);
        MenuItem item = menu.findItem(R.id.action_refresh);
        item.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected = false;
        int id = item.getItemId();
        if (id == R.id.action_about) {
            Intent about = new Intent(getActivity(), About_Activity.class);
            startActivity(about);
            isSelected = true;
        } else if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(getActivity());
        }
        // True only for about; the home branch navigates up but still returns whatever the
        // superclass reports.
        return isSelected || super.onOptionsItemSelected(item);
    }


    @Override
    public void onMapReady(GoogleMap map) {
        this.map=map;
        // Clearing first matters because onClick calls onMapReady again and old markers and route
        // lines would otherwise pile up.
        map.clear();
        LatLng destination = new LatLng(lat,lon);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        CameraPosition geolocation = new CameraPosition.Builder().zoom(14).target(destination).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(geolocation));

       // An empty string means no current position is known, so only the destination marker
       // remains; otherwise the text is split on "-" into latitude and longitude.
       String cur = GeneralUtils.findLatLog(getActivity());

        map.addMarker(new MarkerOptions().position(destination).title(location));
        if(!cur.isEmpty()) {
            // Clears the destination-only marker added above, since both markers are added again
            // below.
            map.clear();
            top.setVisibility(View.VISIBLE);
            toggleButton.setVisibility(View.VISIBLE);
            String[] cur_latlon = cur.split("-");
            cur_lat = Float.parseFloat(cur_latlon[0]);
            cur_lon = Float.parseFloat(cur_latlon[1]);
            LatLng origin = new LatLng(cur_lat, cur_lon);

            // Camera target is the plain average of both coordinates, for example latitudes 27.70
            // and 27.72 give 27.71; the zoom stays 14 whatever the distance.
            LatLng mid_latlng = new LatLng((cur_lat + lat)/2f,(cur_lon + lon)/2f);
            CameraPosition current = new CameraPosition.Builder().zoom(14).target(mid_latlng).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(current));

            map.addMarker(new MarkerOptions().position(destination).title(location));
            map.addMarker(new MarkerOptions().position(origin).title("YOU"));


            // The URL reads cur_lat, cur_lon, lat, lon and mode from fields, so those must be set
            // before this call.
            String url = getMapsApiDirectionsUrl ();

            AQuery aQuery = new AQuery(getActivity());
           aQuery.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>(){

               public void callback(String url, JSONObject json, AjaxStatus status) {
                 // a failed request delivers no json; treat it like an empty route
                 if(json != null && json.optString("status").equals("OK")) {
                   try {
                       // Only the first route and its first leg are used; getJSONArray throws
                       // JSONException when "routes" is missing, which the catch below prints.
                       JSONArray routeArray = json.getJSONArray("routes");
                       JSONObject routes = routeArray.optJSONObject(0);
                       JSONArray legs = routes.optJSONArray("legs");

                       JSONObject data = legs.optJSONObject(0);
                       distance.setText(data.optJSONObject("distance").optString("text"));
                       duration.setText(data.optJSONObject("duration").optString("text"));

                       JSONArray points = data.optJSONArray("steps");

                       // Each step is drawn as one straight geodesic line from its start to its
                       // end location, 3 pixels wide and red.
                       for (int i = 0; i < points.length(); i++) {
                           JSONObject pointObject = points.optJSONObject(i);
                           double start_lat = pointObject.optJSONObject("start_location").optDouble("lat");
                           double start_lon = pointObject.optJSONObject("start_location").optDouble("lng");
                           double end_lat = pointObject.optJSONObject("end_location").optDouble("lat");
                           double end_lon = pointObject.optJSONObject("end_location").optDouble("lng");
                           LatLng origin = new LatLng(start_lat, start_lon);
                           LatLng destination = new LatLng(end_lat, end_lon);
                           map.addPolyline(new PolylineOptions()
                                   .add(origin, destination)
                                   .width(3)
                                   .color(Color.RED)
                                   .geodesic(true));
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }else{
                     // Any reply without status OK hides the distance bar and the toggle.
                     top.setVisibility(View.GONE);
                     toggleButton.setVisibility(View.GONE);
                 }

           }
       });

        }else{
            top.setVisibility(View.GONE);
            toggleButton.setVisibility(View.GONE);
        }
    }

    private String getMapsApiDirectionsUrl() {
        // The floats are appended with Java's default float-to-text form; units are metric and
        // mode comes from the toggle.
        String urlString = "http://maps.googleapis.com/maps/api/directions/json?origin="
                + cur_lat
                + ","
                + cur_lon
                + "&destination="
                + lat
                + ","
                + lon
                + "&sensor=" + "false"
                + "&units=" + "metric"
                +"&mode="+mode
               ;
        return  urlString;

    }

    @Override
    public void onClick(View view) {
        // The toggle's current text becomes the travel mode, so its texts must be values the
        // directions service accepts; the stored map is then redrawn with a new request.
        mode = (String) toggleButton.getText();
        onMapReady(map);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
