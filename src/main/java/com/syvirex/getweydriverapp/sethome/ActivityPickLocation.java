package com.syvirex.getweydriverapp.sethome;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.syvirex.getweydriverapp.ApiCall;
import com.syvirex.getweydriverapp.ApiInterface;
import com.syvirex.getweydriverapp.CurrentLatLon;
import com.syvirex.getweydriverapp.HomeActivity;
import com.syvirex.getweydriverapp.R;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the driver's position on the map; save stores it as the driver's home location.
 */
public class ActivityPickLocation extends AppCompatActivity implements OnMapReadyCallback, ApiInterface {
    SharedPreferences pref;
    String did;
    double lat, lon;
    Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_location);
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        did = pref.getString("did", "no data");
        lat = CurrentLatLon.lat;
        lon = CurrentLatLon.lon;
        if (lat == 0 && lon == 0) {
            readLocationFile();
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject json = new JSONObject();
                try {
                    json.put("did", did);
                    json.put("home_lat", String.valueOf(lat));
                    json.put("home_long", String.valueOf(lon));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new ApiCall(ActivityPickLocation.this).execute("api/deliveryboy_home_location_set", json.toString());
            }
        });
    }

    /**
     * The last fix that TrackerService wrote, as "lat~lon".
     */
    private void readLocationFile() {
        try (FileInputStream fin = openFileInput("locationfilename")) {
            StringBuilder text = new StringBuilder();
            int c;
            while ((c = fin.read()) != -1) {
                text.append((char) c);
            }
            String[] parts = text.toString().split("~");
            lat = Double.parseDouble(parts[0]);
            lon = Double.parseDouble(parts[1]);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng home = new LatLng(lat, lon);
        googleMap.addMarker(new MarkerOptions().position(home).title("Home"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(home, 16));
    }

    @Override
    public void ApiMethod(String result) throws JSONException {
        if (new JSONObject(result).optString("status").trim().equals("true")) {
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
