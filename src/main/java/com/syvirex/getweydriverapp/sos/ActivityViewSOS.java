/*
 * Shows who raised an SOS and where, and closes once the server reports that the SOS is over. The
 * sender's id is the last entry of the static list all, which SOSCall fills from ArrayListForSOS.
 * onCreate asks for the sender's details. showData fills the text views, pins the sender on the
 * map and starts a three-second poll of the SOS status. The poll's replies reach showData1, which
 * finishes the activity when the status is "0". ArrayListForSOS.alertShown is true while this
 * screen is started and is cleared on stop and on destroy.
 */
package com.syvirex.getweydriverapp.sos;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.syvirex.getweydriverapp.ArrayListForSOS;
import com.syvirex.getweydriverapp.Data;
import com.syvirex.getweydriverapp.Data1;
import com.syvirex.getweydriverapp.Order;
import com.syvirex.getweydriverapp.Query;
import com.syvirex.getweydriverapp.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data takes the sender-details reply, Data1 takes the repeated status replies, and
 * OnMapReadyCallback delivers the map.
 */
public class ActivityViewSOS extends AppCompatActivity implements Data, Data1, OnMapReadyCallback {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String did, sosDid;

    /**
     * The sender's coordinates stay null until the details reply arrives, which is what onMapReady
     * checks.
     */
    public Double latc, lonc;
    public static Handler handler;
    public static Runnable runnable;

    /**
     * Static handle to the showing instance; onDestroy clears it only if it still points to this
     * one, so a newer instance keeps its entry.
     */
    public static ActivityViewSOS activityViewSOS;
    GoogleMap mMap;
    public static ArrayList<String> all;

    TextView name, mob, email, zone, manager, office_ph;
    Button call;

    /**
     * Must run before this activity starts, because onCreate reads the last element of all.
     */
    public static void SOSCall() {
        all = ArrayListForSOS.getUserId();



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sos);



        ArrayListForSOS.alertShown = true;
        activityViewSOS = this;
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // The map arrives asynchronously, so mMap can still be null when showData runs; onMapReady
        // then draws the pin.
        supportMapFragment.getMapAsync(this);
        did = pref.getString("did", "no data");

        init();

        // The last id in all is the sender shown here; if the list is empty, this line throws
        // IndexOutOfBoundsException.
        sosDid = all.get(all.size() - 1);
        Order order = new Order(this);
        order.rData = this;
        order.execute(getString(R.string.APIurl), "1", Query.sosSender(sosDid), "1");
    }

    private void init() {
        name = findViewById(R.id.name);
        mob = findViewById(R.id.mob);
        zone = findViewById(R.id.zone);
        email = findViewById(R.id.email);
        manager = findViewById(R.id.manager);
        office_ph = findViewById(R.id.office_ph);

    }

    @Override
    public void showData(String data) throws JSONException {
        Log.d("showalldataABCDF",""+data);
        JSONObject jsonObject = new JSONObject(data);
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // With several entries, each one overwrites the previous, so the final entry's text and
        // coordinates are what remain.
        for (int i = 0; i < jsonArray.length();i++){
            jsonObject = jsonArray.getJSONObject(i);
            name.setText("Name : "+jsonObject.optString("driver_name"));
            mob.setText("Contact No. : "+jsonObject.optString("contact_no"));
            zone.setText("_________ ");
            email.setText("Email :"+jsonObject.optString("email_id"));
            manager.setText(" Manager Name :");
            office_ph.setText("Office Phone Number : ");
            latc = Double.parseDouble(jsonObject.optString("lat"));
            lonc = Double.parseDouble(jsonObject.optString("lon"));
        }

        handler = new Handler();

        did = pref.getString("did", "no data");

        // Polling starts only when this device has a stored driver id, since the status query
        // takes both sosDid and did.
        if (!did.equals("no data"))
        {
            // reschedules itself every 3 seconds
            runnable = new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                @Override
                public void run() {
                    // Each tick sends a fresh Order whose reply goes to showData1 through rData1.
                    Order order = new Order(ActivityViewSOS.this);
                    order.rData1 = ActivityViewSOS.this;
                    order.execute(getString(R.string.APIurl), "1", Query.sosStanding(sosDid, did), "1");
                    // Posts itself again every 3000 ms until onDestroy removes it.
                    handler.postDelayed(runnable, 3000);
                }
            };
            handler.post(runnable);
        }

        // Any failure drawing the marker is swallowed; with no map yet, onMapReady draws it.
        try{
            LatLng currentLatLng = new LatLng(latc, lonc);
            mMap.addMarker(new MarkerOptions().position(currentLatLng).title("Collage More").flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin)));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latc, lonc), 12));
        }catch (Exception e){}
    }

    @Override
    protected void onStart() {
        super.onStart();
        ArrayListForSOS.alertShown = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared when the screen leaves view; onStart sets it again if the screen returns.
        ArrayListForSOS.alertShown = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ArrayListForSOS.alertShown = false;
        // handler stays null if no details reply ever arrived; removing runnable breaks the
        // three-second chain.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (activityViewSOS == this) {
            activityViewSOS = null;
        }
    }

    @Override
    public void showData1(String data) throws JSONException {
        // Reads chk from the first element of data; a missing array, element or key throws
        // JSONException instead.
        String chk = new JSONObject(data).getJSONArray("data").getJSONObject(0).getString("chk").trim();
        // Any value other than "0" leaves the screen and the poll running; finish leads to
        // onDestroy, which stops the poll.
        if (chk.equals("0") ){
            finish();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The data reply came first: its pin goes on now.
        if (latc != null && lonc != null) {
            mMap.addMarker(new MarkerOptions().position(new LatLng(latc, lonc)).title("Collage More").flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin)));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latc, lonc), 12));
        }
    }

    /**
     * Left empty so the back key cannot close the screen; it closes from showData1 when the SOS
     * ends.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
