// Stand-in for Google Maps' GoogleMap: nothing is drawn; the markers and lines added are kept
// in the lists below, and the camera's last position in camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public CameraPosition camera;
    public int mapType;

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.position;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }
}
