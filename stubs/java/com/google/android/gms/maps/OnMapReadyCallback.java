/*
 * Stand-in for Google Maps (Google Play services can't run here): the callback that getMapAsync
 * hands its map to.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
