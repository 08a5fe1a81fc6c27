/*
 * Polls the server every three seconds for SOS alerts addressed to the stored driver and opens
 * ActivityViewSOS when one stands. Each tick runs an Order task with R.string.APIurl and a query
 * from Query.sosSendersTo, with this service set as the order's rData receiver. showData resets
 * ArrayListForSOS.sosStanding, records each alert row's driver_id, and opens the alert screen
 * unless ArrayListForSOS.alertShown is already set. The handler and runnable are static; onDestroy
 * removes the next tick.
 */
package com.syvirex.getweydriverapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.syvirex.getweydriverapp.sos.ActivityViewSOS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyServiceSOS extends Service implements Data, Data1 {
    private static final String CHANNEL_ID = "0";
    public static Handler handler;
    public static Runnable runnable;
    Context context;
    static String did;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");

    }
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Clears any alert state left from an earlier run before the first poll.
        ArrayListForSOS.sosStanding=false;
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        handler = new Handler();
        did = pref.getString("did", "no data");
        // Without a stored driver id no poll is scheduled.
        if (!did.equals("no data")) {
            runnable = new Runnable() {
                @RequiresApi(api =  Build.VERSION_CODES.CUPCAKE)
                @Override
                public void run() {
                    Order order = new Order(MyServiceSOS.this);
                    order.rData = MyServiceSOS.this;
                    order.execute(getString(R.string.APIurl), "1", Query.sosSendersTo(did), "1");
                    // Reschedules on every tick regardless of the reply; 300 * 10 is 3000 ms.
                    handler.postDelayed(runnable, 300*10);

                }
            };

            handler.post(runnable);

        }

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void showData(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);
        JSONArray rows = jsonObject.optJSONArray("data");
        // a reply with no SOS left ends the alert
        ArrayListForSOS.sosStanding = false;

        // Each row's driver_id is passed to setUserId in order, so two alert rows mean two calls
        // and sosStanding ends true.
        for (int i = 0; i < rows.length(); i++) {

            ArrayListForSOS.setUserId(rows.getJSONObject(i).optString("driver_id"));
            ArrayListForSOS.sosStanding = true;


        }

        if (ArrayListForSOS.sosStanding) {
            try {
                JSONObject person = null;
                JSONArray dataArray;
                dataArray = new JSONObject(response).getJSONArray("data");
                person = dataArray.getJSONObject(0);
                // While alertShown is true, later polls that still find alert rows do not reopen
                // the screen.
                if (!ArrayListForSOS.alertShown) {
                    ActivityViewSOS.SOSCall();
                    // NEW_TASK is required to start an activity from a service context.
                    Intent newi = new Intent(context, ActivityViewSOS.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(newi);
                }
            } catch (Exception e) {
                // A failure while opening the alert is only logged, and the next poll tries again.
                Log.d("MyServiceSOS", "SOS alert not opened: " + e);
            }


        }

    }


    @Override
    public void showData1(String response) throws JSONException {
        JSONObject person = null;
        JSONArray rows;
        rows = new JSONObject(response).getJSONArray("data");
        person = rows.getJSONObject(0);
        if (person.getString("chk").trim().equals("0")) {
        }
    }
}
