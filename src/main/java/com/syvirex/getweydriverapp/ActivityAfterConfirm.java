/*
 * Shows the restaurant for the current order on a map and lets the driver report arrival there.
 * onCreate loads the order and restaurant values saved in the session preferences into static
 * fields and binds the views. It then wires three actions. The map icon opens a Google Maps route
 * from the position stored in a private file to the restaurant. The arrival button posts status
 * "3" for the order through ApiCall2. onMapReady places the marker once the map loads. A reply
 * whose status is "true" opens ActivityPickUp and closes this screen.
 */
package com.syvirex.getweydriverapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAfterConfirm extends FragmentActivity implements OnMapReadyCallback, ApiInterface2 {
    /**
     * Static, so shared by every instance of this activity; each onCreate overwrites them from the
     * session preferences before any listener or the map callback reads them.
     */
    static String did, orderid2, task_id2, rid;
    private GoogleMap mMap;
    TextView rname_t, addresst;
    Button arrivedrestaurant;
    String rname_string = "";
    /**
     * Kept as the raw stored strings and parsed only where used. A missing key leaves "no data",
     * which Double.parseDouble rejects, so both the route link and the map marker fall back to
     * 0.0.
     */
    static String lat, lon, cmobile;
    static String address;
    LinearLayout cont2;
    MapFragment mapFragment;

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    CheckInternet checkInternet;
    ImageView mapgo;


    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_confirm);
        rname_t = (TextView) findViewById(R.id.rname);
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION),
                MODE_PRIVATE);
        editor = pref.edit();
        checkInternet = new CheckInternet(ActivityAfterConfirm.this);


        did = pref.getString("did", "no data");
        rid = pref.getString("rid", "no data");
        rname_string = pref.getString("rname", "no data");
        task_id2 = pref.getString("task_id", "no data");
        orderid2 = pref.getString("order_id", "no data");
        address = pref.getString("address", "no data");
        lat = pref.getString("lat", "no data");
        lon = pref.getString("lon", "no data");
        cmobile = pref.getString("cmobile", "no data");

        rname_t.setText(rname_string);

        // init must run here: addresst, arrivedrestaurant and mapgo are null until it binds them,
        // and setText, afterconfirm and the mapgo listener below all use them.
        init();
        addresst.setText(address);
        afterconfirm();

        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.mapssss);
        // lat, lon, rname_string and address are all set above, so they are loaded before
        // onMapReady can read them.
        mapFragment.getMapAsync(this);

        FloatingActionButton myFab = findViewById(R.id.fab);
        myFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(ActivityAfterConfirm.this, "Hello FAB", Toast.LENGTH_SHORT).show();
            }
        });
        myFab.setVisibility(View.GONE);

        mapgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starting values that stay in place for any coordinate whose parse fails.
                    String langlat = "0.0,0.0";
                    String c = "";
                    Double latcurlocation = 0.0, longcurlocation = 0.0;
                    Double nlat = 0.0, nlon = 0.0;
                    try {
                        nlat = Double.parseDouble(lat);
                        nlon = Double.parseDouble(lon);
                    } catch (Exception e) {
                        // unparsable destination falls back to 0.0
                    }
                    // The driver's current position comes from the app-private file
                    // "locationfilename", read one byte per char. If the file does not exist yet,
                    // this throws FileNotFoundException, so no route opens and the "not known yet"
                    // toast shows instead.
                    FileInputStream fin = openFileInput("locationfilename");
                    int rr;
                    while ((rr = fin.read()) != -1) {
                        c = c + Character.toString((char) rr);
                    }
                    fin.close();
                    langlat = c;
                    Log.d("GETLOCATION:FILE", langlat);
                    // The file holds latitude and longitude joined by "~", so "22.57~88.43" splits
                    // into "22.57" and "88.43". Content without "~" gives one part: latcurlocation
                    // keeps its parsed value, parts[1] throws, and longcurlocation stays 0.0.
                    String[] parts = langlat.split("~");
                    try {
                        latcurlocation = Double.parseDouble(parts[0]);
                        longcurlocation = Double.parseDouble(parts[1]);
                    } catch (Exception e) {
                        // unparsable current location falls back to 0.0
                    }
                    // With the example file and a stored lat "22.5749" and lon "88.4339", the
                    // query becomes saddr=22.57,88.43&daddr=22.5749,88.4339. ACTION_VIEW hands it
                    // to whatever app handles that link.
                    String uri = "http://maps.google.com/maps?saddr=" + latcurlocation + "," + longcurlocation + "&daddr=" + nlat + "," + nlon;
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityAfterConfirm.this, "Your location is not known yet", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // Other read errors are only printed: no route opens and no message is shown.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Needs init to have bound arrivedrestaurant. Each tap builds a fresh JSON body and a new
     * ApiCall2, so repeated taps send repeated requests.
     */
    private void afterconfirm() {
        arrivedrestaurant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject postparams = new JSONObject();
                try {
                    postparams.put("order_id", "" + orderid2);
                    // All five fields go as strings, with the order id made a string by the ""
                    // prefix; the note is a single space.
                    postparams.put("to_status", "3");
                    postparams.put("user_id", did);
                    postparams.put("user_type", "deliveryboy");
                    postparams.put("note", " ");
                }
                    /*
                    order_id, to_status,  user_id, user_type, note
                     */ catch (JSONException e) {
                    e.printStackTrace();
                }
                // ApiCall2 is given this activity, whose ApiInterface2 method ApiMethod2 below
                // parses a JSON reply with a "status" key.
                ApiCall2 apiCall2 = new ApiCall2(ActivityAfterConfirm.this);

                apiCall2.execute("api/order_status_update", postparams.toString());
            }
        });
    }

    private void init() {
        arrivedrestaurant = findViewById(R.id.arrivedrestaurant);
        cont2 = findViewById(R.id.cont2);
        addresst = findViewById(R.id.address);
        mapgo = findViewById(R.id.mapgo);
    }


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * It marks the restaurant at lat and lon with the pin and moves the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;


        BitmapDescriptor icon = bitmapDescriptorFromVector(this, R.drawable.ic_pin);

        // The restaurant's lat and lon read in onCreate, at zoom 16; unparsable ones give 0.0.
        double nlat = 0.0, nlon = 0.0;
        try {
            nlat = Double.parseDouble(lat);
            nlon = Double.parseDouble(lon);
        } catch (Exception e) {
        }
        LatLng restaurant = new LatLng(nlat, nlon);
        MarkerOptions markerOptions = new MarkerOptions().position(restaurant).title(rname_string).
                snippet(address).icon(icon);
        mMap.addMarker(markerOptions);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(restaurant, 16));

    }

    /**
     * Draws R.drawable.ic_pin at its intrinsic width and height onto an ARGB_8888 bitmap, because
     * the marker icon takes a BitmapDescriptor rather than a Drawable.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context,
                R.drawable.ic_pin);
        // A drawable paints only inside its bounds, which start empty, so without setBounds the
        // bitmap would stay transparent.
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Only a "status" equal to "true" after trimming moves on and closes this screen. A malformed
     * body, a missing key or any other value leaves the screen as it is, with a message.
     */
    @Override
    public void ApiMethod2(String jsonResponse) throws JSONException {
        JSONObject reader = null;
        try {
            reader = new JSONObject(jsonResponse);
            String status = reader.getString("status");


            if (status.trim().equals("true")) {

                Intent i = new Intent(ActivityAfterConfirm.this, ActivityPickUp.class);
                startActivity(i);
                // finish removes this screen from the back stack, so Back from ActivityPickUp does
                // not return to the arrival step.
                finish();

            } else {
                Toast.makeText(ActivityAfterConfirm.this, "Arrival not saved, please try again", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            Toast.makeText(ActivityAfterConfirm.this, "Arrival not saved, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
