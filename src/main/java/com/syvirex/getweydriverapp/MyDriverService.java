/*
 * Runs a polling loop that asks the server every two seconds whether the stored driver has a task.
 * Each tick, when online and CheckTask.task is false, it posts {"did":...} to api/deliveryboy_task
 * through ApiCall. ApiMethod handles the reply: on status "1" it opens ActivityTask, sets
 * CheckTask.task to pause polling, and posts api/deliveryboy_task_update through ApiCall1;
 * ApiMethod1 clears the flag on that reply so polling resumes. The handler and runnable are
 * static, and onDestroy removes the pending tick.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDriverService extends Service implements Data, Data1, ApiInterface, ApiInterface1 {
    private static final String CHANNEL_ID = "0";
    public static Handler handler;
    public static Runnable runnable;
    Context context;
    static String pid;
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
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        handler = new Handler();
        // pid is read once at creation, so a driver id saved later is not seen until the service
        // is recreated.
        pid = pref.getString("did", "no data");

        // With no stored driver id nothing is scheduled and the service stays idle.
        if (!pid.equals("no data")) {

            // polls the server for new tasks every 2 seconds
            runnable = new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                @Override
                public void run() {

                    CheckInternet checkInternet = new CheckInternet(MyDriverService.this);
                    if (checkInternet.isInternet()) {
                        String methodName = "api/deliveryboy_task";


                        final JSONObject json = new JSONObject();
                        try {
                            json.put("did", "" + pid);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                        // While CheckTask.task is true, ticks skip the request but keep the loop
                        // alive.
                        if (!CheckTask.task) {

                            new ApiCall(MyDriverService.this).execute(methodName, json.toString());
                            Log.d("useriddata", "" + json.toString());

                        }
                    }

                    // Reschedules itself on every tick, online or not, so the loop runs until
                    // onDestroy removes it; 200 * 10 is 2000 ms.
                    handler.postDelayed(runnable, 200 * 10);

                }
            };

            handler.post(runnable);

        }

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the next pending tick is removed; a request already sent still delivers its reply.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void showData(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);
        JSONArray rows = jsonObject.optJSONArray("data");

        // Only the first row's status decides; any value other than "false" counts, and the row
        // count is passed on, so three rows give "3".
        if (!rows.getJSONObject(0).optString("status").trim().equals("false")) {
            addNotification("" + rows.length());
        }

    }



    private void addNotification(String taskCount) {

        // A service has no activity task of its own, so NEW_TASK is needed to start an activity;
        // CLEAR_TASK replaces any existing ActivityTask stack.
        Intent intent = new Intent(context, ActivityTask.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        if (pref.getString("pid", "no data").equals("no data")) {

        }

    }





    @Override
    public void ApiMethod(String result) throws JSONException {

        JSONObject person = null;
        JSONArray rows;

        try {

            rows = new JSONObject(result).getJSONArray("data");
            person = rows.getJSONObject(0);

            // "false" means no task and does nothing; only "1" acts, and any other status is
            // ignored too.
            if (person.getString("status").trim().equals("false")) {

            } else if (person.getString("status").trim().equals("1")) {

                Intent intent = new Intent(context, ActivityTask.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


                String methodName = "api/deliveryboy_task_update";


                final JSONObject json = new JSONObject();
                try {
                    json.put("did", "" + pid);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // Set before the update request so no new poll is sent until ApiMethod1 clears it.
                CheckTask.task = true;
                new ApiCall1(MyDriverService.this).execute(methodName, json.toString());


            }

        } catch (Exception e) {
            // polling goes on with the next request
            Log.d("MyDriverService", "task reply failed: " + e);
            CheckTask.task = false;
        }
    }

    @Override
    public void ApiMethod1(String result) throws JSONException {

        // Any reply clears the flag; its content is not checked.
        CheckTask.task = false;
    }

    @Override
    public void showData1(String response) throws JSONException {

    }
}
