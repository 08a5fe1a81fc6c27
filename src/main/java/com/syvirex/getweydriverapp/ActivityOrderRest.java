package com.syvirex.getweydriverapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows a map with one fixed marker. Its button opens HomeActivity.
 */
public class ActivityOrderRest extends AppCompatActivity implements OnMapReadyCallback {

    Button delivert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_rest);

        delivert = findViewById(R.id.delivert);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // This needs R.id.map in activity_order_rest. Without it, findFragmentById returns null
        // and this call throws.
        mapFragment.getMapAsync(this);

        delivert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityOrderRest.this, HomeActivity.class);
                startActivity(i);
                // finish removes this screen, so Back from HomeActivity does not come back here.
                finish();
            }
        });
    }


    private GoogleMap mMap;

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * In this case, we add a fixed marker and animate the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Fixed coordinates. The camera animates to them at zoom 12.
        LatLng currentLocation = new LatLng(22.5749, 88.4339);
        mMap.addMarker(new MarkerOptions().position(currentLocation).title("Collage More"));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.5749, 88.4339), 12.0f));
    }
}
