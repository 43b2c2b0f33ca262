// Stand-in for Google Maps (Google Play services), which needs a device: see GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
