/*
 * Shows a Google map with one marker at a fixed coordinate titled "Collage More". onCreate
 * inflates the layout and asks the map fragment for its map asynchronously, and onMapReady then
 * adds the marker, caps the zoom and centers the camera on it.
 */
package com.syvirex.getweydriverapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ActivityRestMap extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_map);
        Toast.makeText(this,"ActivityRestMap",Toast.LENGTH_SHORT).show();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync calls onMapReady on the main thread once the map is ready, so mMap stays
        // null until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker at the fixed location and move the camera
        LatLng restaurant = new LatLng(22.5749, 88.4339);
        mMap.addMarker(new MarkerOptions().position(restaurant).title("Collage More"));
        mMap.setMaxZoomPreference(14f);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(restaurant));
        // moveCamera has already jumped to the spot, so this only animates the zoom to 12, which
        // is below the cap of 14 set just above and so is not clamped.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.5749, 88.4339), 12.0f));
    }
}
