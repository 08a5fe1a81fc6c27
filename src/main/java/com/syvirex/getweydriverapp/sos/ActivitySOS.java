/*
 * Raises an SOS from this driver to nearby on-duty drivers and lets the driver end it. onCreate
 * reads the stored driver id and closes at once if none is stored; otherwise it asks for the other
 * on-duty drivers. That reply comes back through showData4, which ranks the drivers by distance
 * from CurrentLatLon and sends an SOS request to at most the five nearest. The stop button sends
 * the end-SOS request, and replies to all these Order requests land in showData, which returns to
 * HomeActivity once the stop has been sent.
 */
package com.syvirex.getweydriverapp.sos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.syvirex.getweydriverapp.CurrentLatLon;
import com.syvirex.getweydriverapp.Data;
import com.syvirex.getweydriverapp.HomeActivity;
import com.syvirex.getweydriverapp.Order;
import com.syvirex.getweydriverapp.Query;
import com.syvirex.getweydriverapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data4 receives the on-duty driver list from Order4, and Data receives the replies to each raise
 * and end request.
 */
public class ActivitySOS extends AppCompatActivity implements Data4, Data {
    SharedPreferences pref;
    String did;
    SharedPreferences.Editor editor;
    Button stop;
    /**
     * Rebuilt from scratch on each driver-list reply, so it holds only the latest ranking.
     */
    static ArrayList<String> userlocation;
    Boolean stopSent = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        userlocation = new ArrayList<>();
        stop = findViewById(R.id.stop);
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        did = pref.getString("did", "no data");

        // "no data" is the default passed to getString above, so it means no driver id is stored;
        // the activity closes before any request goes out.
        if (did.equals("no data"))
        {
            finish();
            return;
        }

        Order4 order4 = new Order4(ActivitySOS.this);
        // Registers this activity as the receiver of the driver-list reply, which is handled in
        // showData4.
        order4.rData4=ActivitySOS.this;
        order4.execute(getString(R.string.APIurl), "1", Query.otherOnDutyDrivers(did),"1");

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Order order =  new Order(ActivitySOS.this);
                order.rData = ActivitySOS.this;
                order.execute(getString(R.string.APIurl), "1", Query.endSos(did),"1");
                // Set only after the stop request is sent; from then on the first response to this
                // activity's Order calls, even a late one, opens HomeActivity.
                stopSent = true;
            }
        });
    }

    /**
     * Great-circle distance by the spherical law of cosines: the central angle in degrees, times
     * 60 nautical miles per degree, times 1.1515 gives statute miles. Example: from (0,0) to (0,1)
     * the angle is 1 degree, so the result is 60 × 1.1515 = 69.09; identical points give 0.
     */
    public  double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60  * 1.1515;
        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }


    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    @Override
    public void showData4(String data) throws JSONException {
        userlocation = new ArrayList<String>();
        userlocation.clear();

        JSONObject jsonObject =  new JSONObject(data);
        JSONArray jsonArray = jsonObject.optJSONArray("data");

        // entries are "distance~did"
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            // lat and lon arrive as strings; an entry with an unparsable one is left out.
            try {
                userlocation.add(distance(CurrentLatLon.lat, CurrentLatLon.lon, Double.parseDouble(jsonObject.getString("lat")), Double.parseDouble(jsonObject.getString("lon")))
                        + "~" + jsonObject.getString("did"));
            } catch (NumberFormatException e) {
            }

        }
        // nearest first, by numeric distance
        Collections.sort(userlocation, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                // Parses the number before "~", so "2.5~a" sorts before "10.0~b", an order that a
                // plain string comparison would reverse.
                return Double.compare(Double.parseDouble(first.split("~")[0]), Double.parseDouble(second.split("~")[0]));
            }
        });

        // The list is sorted, so the first five entries are the five nearest drivers; with five or
        // fewer, every entry is alerted, and an empty list sends nothing.
        if(userlocation.size()>5){
            for(int k=0;k<5;k++){
                // An exception for one entry is swallowed, so the requests for the remaining
                // entries still go out.
                try{
                    String id = userlocation.get(k).split("~")[1];
                    Order order = new Order(ActivitySOS.this);
                    // Replies to these raise requests also reach showData, where they are only
                    // toasted until stop has been sent.
                    order.rData = ActivitySOS.this;
                    order.execute(getString(R.string.APIurl),"1",Query.raiseSos(did,id),"1");
                }catch (Exception e){}

            }
        }else{
            for(int k=0;k<userlocation.size();k++){
                try {
                    String id = userlocation.get(k).split("~")[1];
                    Order order = new Order(ActivitySOS.this);
                    order.rData = ActivitySOS.this;
                    order.execute(getString(R.string.APIurl),"1",Query.raiseSos(did,id),"1");

                }catch (Exception e){}

            }
        }
    }

    @Override
    public void showData(String data) throws JSONException {
        Toast.makeText(this, stopSent+":\n"+data, Toast.LENGTH_SHORT).show();
        // isFinishing stops a reply that arrives after finish from starting HomeActivity a second
        // time.
        if(stopSent && !isFinishing()){
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }



        }


    }
