/*
 * Shows one delivery task, read from the SESSION preferences that ActivityTask fills, and lets the
 * driver accept or reject it. onCreate copies the ids into static fields, finds the views with
 * init, fills the texts in retriveDataAll and wires both buttons in confirmbtncall. That order
 * matters because the last two use views that init finds. Accepting posts a status change to
 * api/order_status_update, and ApiMethod2 opens ActivityAfterConfirm when a reply's "status" is
 * "true". Rejecting posts to api/howmany_task_reject; ApiMethod turns a reply carrying "deduct"
 * and "today_reject" into a dialog whose Confirm posts to api/deliveryboy_task_reject and returns
 * to HomeActivity.
 */
package com.syvirex.getweydriverapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTaskReady extends AppCompatActivity implements Data, Data1,Data3, ApiInterface, ApiInterface1, ApiInterface2, ApiInterface4 {

    LinearLayout customer;
    LinearLayout rcontainer;
    TextView orderid;
    TextView faddresst;
    TextView rname;
    TextView raddress;
    TextView username;
    Button confirmbtn;
    Button reject;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * These ids are static, so every instance shares them. Each onCreate overwrites them from the
     * preferences, with "no data" when a key is absent.
     */
    static String rid;
    static String did;
    CheckInternet checkInternet;
    static JSONObject jsonObject;
    static JSONObject jsonObjectr;
    String lat;String lon;String order_id; String faddress;

    static String orderid2;
    static String task_id2;
    String user_id;String restaurant_id;

    /**
     * These start empty and are only overwritten when the matching preference is present, so a
     * missing key leaves whatever an earlier instance stored.
     */
    static String User_name="";static String User_address="";
    static String restaurant_name="";static String restaurant_address="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_ready);

        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();

        checkInternet = new CheckInternet(this);

        // did identifies the driver in both the accept request and the reject requests.
        did = pref.getString("did", "no data");

        rid = pref.getString("rid", "no data");
        task_id2 = pref.getString("task_id", "no data");
        orderid2 = pref.getString("order_id", "no data");

        init();

        retriveDataAll();

        confirmbtncall();


    }

    /**
     * Logs every task preference, then copies the names, addresses and order id into fields and
     * queues them onto the text views.
     */
    private void retriveDataAll() {
        Log.d("print_all_data_table","order_id "+pref.getString("order_id", "no data")+"rid "+pref.getString("rid", "no data") +
                "\nrname "+pref.getString("rname", "no data")+"\ncontact_no "+pref.getString("contact_no", "no data")+"\naddress "+
                pref.getString("address", "no data")+"\nlat "+pref.getString("lat", "no data")+"\nlon "+pref.getString("lon", "no data")+"\nstatus "+
                pref.getString("status", "no data")+"\ncid "+pref.getString("cid", "no data")+"\ncname "+
                pref.getString("cname", "no data")+"\ncmobile "+pref.getString("cmobile", "no data")+"\ncaddress "+pref.getString("caddress", "no data")+
                "\ntask_id "+pref.getString("task_id", "no data")+"\nlatitude "+pref.getString("latitude", "no data")+"\nlongitude "+
                pref.getString("longitude", "no data")+"\n"
        );


        if (!pref.getString("rname", "no data").trim().equals("no data")) {
            restaurant_name = pref.getString("rname", "no data");
        }

        if (!pref.getString("address", "no data").trim().equals("no data")) {
            restaurant_address = pref.getString("address", "no data");
        }

        if (!pref.getString("cname", "no data").trim().equals("no data")) {
            User_name = pref.getString("cname", "no data");
        }

        if (!pref.getString("caddress", "no data").trim().equals("no data")) {
            User_address = pref.getString("caddress", "no data");
        }


        // Unlike the names above, these take the default when the key is missing, so "no data"
        // itself can appear on screen.
        faddress=pref.getString("caddress", "no data"); lat=pref.getString("lat", "no data"); lon=pref.getString("lon", "no data");
        order_id=pref.getString("order_id", "no data");

        // Each setText is queued on the main thread 100 ms later through the view's postDelayed.
        // The Runnable reads the field when it runs, not when it was posted.
        faddresst.postDelayed(new Runnable() {
            public void run() {
                faddresst.setText(faddress);
            }
        }, 100);

        orderid.postDelayed(new Runnable() {
            public void run() {

                orderid.setText("Order Id "+order_id);
            }
        }, 100);


        rname.postDelayed(new Runnable() {
            public void run() {
                rname.setText(restaurant_name);
            }
        }, 100);


        raddress.postDelayed(new Runnable() {
            public void run() {
                raddress.setText(restaurant_address);
            }
        }, 100);


        username.postDelayed(new Runnable() {
            public void run() {

                username.setText(User_name);
            }
        }, 100);


    }

    private void confirmbtncall() {
        confirmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JSONObject requestJson = new JSONObject();

                try {
                    // The body carries the order id, the target status "2", this driver as user_id
                    // with the type "deliveryboy", and a blank note.
                    requestJson.put("order_id", ""+orderid2);
                    requestJson.put("to_status", "2");
                    requestJson.put("user_id", did);
                    requestJson.put("user_type", "deliveryboy");
                    requestJson.put("note", " ");

                    Log.d("chkjsondata",""+requestJson.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A failed put is only printed, so a partly filled body is still sent.
                ApiCall2 apicall2 = new ApiCall2(ActivityTaskReady.this);
                apicall2.execute("api/order_status_update", requestJson.toString());
            }
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JSONObject requestJson = new JSONObject();

                try {
                    // The reject count request carries only the driver id.
                    requestJson.put("did", ""+did);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ApiCall apicall = new ApiCall(ActivityTaskReady.this);
                apicall.execute("api/howmany_task_reject", requestJson.toString());

            }
        });


    }

    /**
     * Must run before retriveDataAll and confirmbtncall, which both use the views found here.
     */
    private void init() {
        rcontainer = (LinearLayout) findViewById(R.id.rcontainer);
        customer = (LinearLayout) findViewById(R.id.customer);
        faddresst = (TextView) findViewById(R.id.faddress);
        username = (TextView) findViewById(R.id.username);
        orderid = (TextView) findViewById(R.id.orderid);
        raddress = (TextView) findViewById(R.id.raddress);
        rname = (TextView) findViewById(R.id.rname);
        confirmbtn = (Button) findViewById(R.id.confirmbtn);
        reject = (Button) findViewById(R.id.reject);
    }


    @Override
    public void showData(String jsoncat) throws JSONException {

        JSONObject cartobj = new JSONObject(jsoncat);
        JSONArray jsonlength = cartobj.optJSONArray("data");
        // The Runnables below read this static field when they run, so a newer reply arriving
        // within 100 ms would make both of them show the newer object.
        jsonObjectr = jsonlength.getJSONObject(0);

        raddress.postDelayed(new Runnable() {
            public void run() {
                try {
                    raddress.setText(jsonObjectr.getString("Address"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 100);

        rname.postDelayed(new Runnable() {
            public void run() {
                try {
                    rname.setText(jsonObjectr.getString("rname"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 100);

        username.postDelayed(new Runnable() {
            public void run() {

                    username.setText("fftrtg");

            }
        }, 100);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void showData1(String jsoncat) throws JSONException {

        Log.d("chkData",""+jsoncat);
        JSONObject cartobj = new JSONObject(jsoncat);
        JSONArray jsonlength = cartobj.optJSONArray("data");
        jsonObject = jsonlength.getJSONObject(0);

        username.postDelayed(new Runnable() {
            public void run() {
                try {
                    username.setText(jsonObject.getString("uname"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 100);

    }

    @Override
    public void ApiMethod(String jsondata) throws JSONException {
        Log.d("chk_point",""+jsondata );
        JSONObject jsoncart = new JSONObject(jsondata);
        // getString throws JSONException when "deduct" is missing, so no dialog appears and the
        // exception goes to the caller.
        String reject_condition=jsoncart.getString("deduct").trim();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(true);
        builder.setTitle("Total Reject");

        // Example: deduct "amount", deduct_amount "50" and today_reject "3" give "Today Reject 3"
        // and "Debit From Your Account 50". An amount of "0" shows only the count, and any other
        // deduct value shows deduct_point instead.
        if (reject_condition.trim().equals("amount")) {

            if (!jsoncart.getString("deduct_amount").trim().equals("0")){
                builder.setMessage("Today Reject "+jsoncart.getString("today_reject")+"\nDebit From Your Account "+jsoncart.getString("deduct_amount"));
            }
            else {
                builder.setMessage("Today Reject "+jsoncart.getString("today_reject")+"\n" );
            }
        }
        else {
            builder.setMessage("Today Reject "+jsoncart.getString("today_reject")+"\ndeduct points "+jsoncart.getString("deduct_point"));
        }

        // Confirm fires the reject request, opens HomeActivity and closes this screen without
        // waiting for the request to finish.
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                JSONObject requestJson = new JSONObject();

                try {
                    requestJson.put("task_id", "" + task_id2);

                    requestJson.put("did", "" + did);

                    requestJson.put("orderid", "" + orderid2);

                    requestJson.put("resid", "" + rid);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ApiCall1 apicall1 = new ApiCall1(ActivityTaskReady.this);
                apicall1.execute("api/deliveryboy_task_reject", requestJson.toString());

                startActivity(new Intent(ActivityTaskReady.this, HomeActivity.class));

                Log.d("printJsondata", "" + requestJson.toString());

                finish();

            }
        });

        // The dialog button dismisses the dialog by itself, and the task stays on screen.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void ApiMethod1(String jsondata1) throws JSONException {
        Log.d("chk_point","POINT CHECK "+ jsondata1);
        JSONObject jsoncart = new JSONObject(jsondata1);
        String reject_condition2=jsoncart.getString("deduct").trim();
         if (reject_condition2.trim().equals("amount")) {

             String deduct_amount2=jsoncart.getString("deduct_amount").trim();
             if (!deduct_amount2.trim().equals("0")){
                 Toasty.warning(ActivityTaskReady.this, "₹"+deduct_amount2+" Rupees Deduction From Your Account", Toast.LENGTH_LONG,true).show();
             }

        }
        else {
             String deduct_point2=jsoncart.getString("deduct_point").trim();
             Toasty.warning(ActivityTaskReady.this, deduct_point2+" Point  Deduction From Your Points", Toast.LENGTH_LONG,true).show();
         }

        Log.d("ppperrordata",""+jsondata1);
    }



    @Override
    public void ApiMethod2(String jsondata2) throws JSONException {

        try {
            JSONObject jsonObject = new JSONObject(jsondata2);
            if (jsonObject.getString("status").trim().equals("true")) {
                startActivity(new Intent(ActivityTaskReady.this, ActivityAfterConfirm.class));
                finish();
            }
        }
        catch (Exception e){
            Toasty.warning(ActivityTaskReady.this, "Order not confirmed, please try again", Toast.LENGTH_LONG, true).show();
        }

    }

    @Override
    public void showData3(String jsoncat) throws JSONException {

    }

    @Override
    public void ApiMethod4(String jsondata4) throws JSONException {
        Log.d("callAbcdStatus",""+jsondata4);
    }

}
