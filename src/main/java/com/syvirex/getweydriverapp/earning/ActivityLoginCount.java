/*
 * Shows a driver's duty history for a day: the total time, the date and weekday, and a list of
 * rows with duty-on, duty-off and work time. onCreate reads the driver id and the stored totals
 * from the SESSION preferences. It then starts an ApiCall2 request for the duty history, passing
 * this activity as its ApiInterface2. ApiMethod2 takes the response text, sets the total, date and
 * weekday labels after a short delay, and passes the same text to callLoginHistory, which builds
 * the list.
 */
package com.syvirex.getweydriverapp.earning;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvirex.getweydriverapp.ApiCall2;
import com.syvirex.getweydriverapp.ApiInterface2;
import com.syvirex.getweydriverapp.HomeActivity;
import com.syvirex.getweydriverapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLoginCount extends AppCompatActivity implements ApiInterface2 {
    /**
     * Read from preferences in onCreate; a missing key reads as "no data". did is inserted as-is
     * into the request body.
     */
    static String did, allLoginHistory;
    TextView alltotalcount, datedata, day;
    ImageView back;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String cDate = "", cDay = "", totaltime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_count2);
        back = findViewById(R.id.back);
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        did = pref.getString("did", "no data");
        totaltime = pref.getString("totaltime", "no data");
        allLoginHistory = pref.getString("allLoginHistory", "no data");
        // The body is JSON built by concatenation, {"did":"<did>"}, and is sent with the
        // api/deliveryboy_today_duty_histry path.
        new ApiCall2(ActivityLoginCount.this).execute("api/deliveryboy_today_duty_histry", "{\"did\":\"" + did + "\"}");

        Log.d("alldate", "Kolkata");
        Intent intent = getIntent();
        datedata = findViewById(R.id.datedata);
        alltotalcount = findViewById(R.id.alltotalcount);
        day = findViewById(R.id.day);
        // Until the reply arrives, datedata shows the currentday extra and day shows the
        // currentdate extra; ApiMethod2 may overwrite both.
        if (intent != null) {
            cDate = intent.getStringExtra("currentday");
            cDay = intent.getStringExtra("currentdate");
            datedata.setText(cDate);
            day.setText(cDay);
        }

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityLoginCount.this, HomeActivity.class));
                finish();
            }
        });
    }

    /**
     * Expects a workTime array whose objects each have duty_on, duty_off and work_time strings. A
     * missing key throws JSONException to the caller, and an empty array gives an empty list. A
     * new adapter replaces any earlier one on each call.
     */
    private void callLoginHistory(String responce) throws JSONException {
        ArrayList<MyListData22> myListData = new ArrayList<>();
        myListData.clear();
        JSONObject obj = new JSONObject(responce);
        JSONArray jaa = obj.getJSONArray("workTime");
        for (int k = 0; k < jaa.length(); k++) {
            JSONObject jo = jaa.getJSONObject(k);
            myListData.add(new MyListData22(jo.getString("duty_on"), jo.getString("duty_off"), jo.getString("work_time")));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView3);
        MyListAdapter22 adapter = new MyListAdapter22(myListData);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ActivityLoginCount.this));
        recyclerView.setAdapter(adapter);
    }

    // Adds two times given as hours, minutes and seconds and returns "h:m:s"
    String getTotalTime(String h1, String m1, String s1, String h2, String m2, String s2) {
        // Each pair is parsed inside one try. A bad first value leaves both values at 0; a bad
        // second value leaves only that one at 0.
        int Hours1 = 0, Hours2 = 0, mins1 = 0, mins2 = 0, s_1 = 0, s_2 = 0;
        try {
            Hours1 = Integer.parseInt(h1);
            Hours2 = Integer.parseInt(h2);

        } catch (Exception e) {
        }
        try {
            mins1 = Integer.parseInt(m1);
            mins2 = Integer.parseInt(m2);
        } catch (Exception e) {

        }
        try {
            s_1 = Integer.parseInt(s1);
            s_2 = Integer.parseInt(s2);
        } catch (Exception e) {

        }
        // Both times go to seconds and back: 1:50:40 plus 0:20:30 is 6640 + 1230 = 7870 seconds,
        // which gives "2:11:10". The parts are not zero-padded, so 5 minutes is "0:5:0".
        int totalSeconds = (Hours1 * 60 + mins1) * 60 + s_1;
        int totalSeconds2 = (Hours2 * 60 + mins2) * 60 + s_2;
        totalSeconds = totalSeconds + totalSeconds2;
        int h, m, s;
        h = totalSeconds / 3600;
        m = (totalSeconds / 60) % 60;
        s = totalSeconds % 60;
        return h + ":" + m + ":" + s;

    }

    @Override
    public void ApiMethod2(String responce) throws JSONException {
        // The response must hold a non-empty totalTime array, or getJSONObject throws before any
        // label changes. The total label's text comes from the stored totaltime preference.
        JSONObject obj = new JSONObject(responce);
        JSONArray jaa = obj.getJSONArray("totalTime");
        jaa.getJSONObject(0);

        // postDelayed runs the Runnable on the view's UI thread after 100 ms.
        alltotalcount.postDelayed(new Runnable() {

            public void run() {
                alltotalcount.setText(totaltime);
            }

        }, 100);
        SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            // DaySet.toDay must be in dd/MM/yyyy form; EEEE turns it into the full weekday name in
            // the default locale. If parsing fails, the labels keep their intent values; any other
            // exception is swallowed.
            Date date = inFormat.parse(DaySet.toDay);
            SimpleDateFormat outFormat = new SimpleDateFormat("EEEE");
            String dayName = outFormat.format(date);
            Log.d("alldataaaa", dayName + "");
            day.postDelayed(new Runnable() {

                public void run() {
                    day.setText(dayName);
                }

            }, 100);
            datedata.postDelayed(new Runnable() {

                public void run() {
                    datedata.setText(DaySet.toDay);
                }

            }, 100);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        // Runs even when the date labels could not be set.
        callLoginHistory(responce);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; unlike the monthly screen, HomeActivity is started here
        // without CLEAR_TOP.
        super.onBackPressed();
        startActivity(new Intent(ActivityLoginCount.this, HomeActivity.class));
        finish();
    }
}
