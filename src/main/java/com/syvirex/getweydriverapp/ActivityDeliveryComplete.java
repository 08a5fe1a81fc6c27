/*
 * Final step of an order: it shows the customer's name and address from the session preferences,
 * lets the driver call the customer, and posts status "7" when the deliver button is pressed. For
 * a cash-on-delivery order, flagged in PaymentType.paymentTypeChk by ActivityPickUp, the deliver
 * button starts disabled. It is enabled only after the cash typed in equals ActivityPickUp.total.
 * The phone icon goes through makePhoneCall, which first asks for CALL_PHONE and is retried from
 * onRequestPermissionsResult once the permission is granted. A reply whose status is "true"
 * returns to HomeActivity and closes this screen.
 */
package com.syvirex.getweydriverapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeliveryComplete extends AppCompatActivity implements ApiInterface2, ApiInterface4 {
    static String did, orderid2, task_id2, rid;

    private GoogleMap mMap;
    MapFragment mapFragment;
    TextView addresst, rnamet;
    static String address;
    static String user_name;
    static String cmobile;
    Button delevert;
    static String lat, lon;
    LinearLayout cont2;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so the retry fires
     * only for this call-permission request.
     */
    private static final int REQUEST_CALL = 1;
    ImageView phone_call;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    CheckInternet checkInternet;
    EditText inputcod;
    TextView cod;
    static String payment_type = "";
    Button codsubmit;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_complete);

        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION),
                MODE_PRIVATE);
        editor = pref.edit();
        checkInternet = new CheckInternet(ActivityDeliveryComplete.this);

        did = pref.getString("did", "no data");
        rid = pref.getString("rid", "no data");
        task_id2 = pref.getString("task_id", "no data");
        orderid2 = pref.getString("order_id", "no data");
        // Customer values come from the keys "caddress", "cname", "latitude" and "longitude", not
        // the "address", "lat" and "lon" keys that ActivityAfterConfirm reads.
        address = pref.getString("caddress", "no data");
        user_name = pref.getString("cname", "no data");
        cmobile = pref.getString("cmobile", "no data");
        lat = pref.getString("latitude", "no data");
        lon = pref.getString("longitude", "no data");
        payment_type = pref.getString("payment_type", "no data");

        init();

        // The branch reads PaymentType.paymentTypeChk, set from the order rows in ActivityPickUp,
        // not the payment_type loaded above. After trimming, only the exact lowercase "cod" shows
        // the cash field and locks delivery. An empty value, as when no order row matched, leaves
        // delivery enabled.
        if (PaymentType.paymentTypeChk.trim().equals("cod")) {
            inputcod.setVisibility(View.VISIBLE);
            cod.setVisibility(View.VISIBLE);
            delevert.setEnabled(false);
        } else {
            inputcod.setVisibility(View.GONE);
            cod.setVisibility(View.GONE);
            delevert.setEnabled(true);
        }
        codsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivery opens once the cash typed in is the order's total from ActivityPickUp.
                String cash = inputcod.getText().toString().trim();
                // The regex admits only digits with an optional fraction, so "-5", "1e3" and ""
                // are rejected, and && keeps parseDouble from running on them. The comparison is
                // numeric: "250.00" equals a total of "250" because both parse to 250.0.
                if (cash.matches("\\d+(\\.\\d+)?") && Double.parseDouble(cash) == Double.parseDouble(ActivityPickUp.total)) {
                    // Enabling is one-way: a later wrong entry shows the toast but leaves the
                    // button enabled.
                    delevert.setEnabled(true);
                } else {
                    Toast.makeText(ActivityDeliveryComplete.this, "Cash collected must be " + ActivityPickUp.total, Toast.LENGTH_SHORT).show();
                }
            }
        });

        addresst.setText(address);
        rnamet.setText(user_name);
        FloatingActionButton myFab = findViewById(R.id.fab);
        myFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(ActivityDeliveryComplete.this, "Hello FAB", Toast.LENGTH_SHORT).show();
            }
        });
        myFab.setVisibility(View.GONE);
        // Posts the order's status change with to_status "7". ApiCall2 gets this activity, whose
        // ApiMethod2 parses a reply with a "status" key.
        delevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject postparams = new JSONObject();
                try {
                    postparams.put("order_id", "" + orderid2);
                    postparams.put("to_status", "7");
                    postparams.put("user_id", did);
                    postparams.put("user_type", "deliveryboy");
                    postparams.put("note", " ");
                }
                    /*
                    order_id, to_status,  user_id, user_type, note
                     */ catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiCall2 apiCall2 = new ApiCall2(ActivityDeliveryComplete.this);

                apiCall2.execute("api/order_status_update", postparams.toString());

            }
        });


        phone_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePhoneCall(cmobile);

            }
        });
    }

    private void init() {
        phone_call = findViewById(R.id.phone_call);
        delevert = findViewById(R.id.delevert);
        cont2 = findViewById(R.id.cont2);
        addresst = findViewById(R.id.addresst);
        rnamet = findViewById(R.id.rnamet);
        inputcod = (EditText) findViewById(R.id.inputcod);
        cod = (TextView) findViewById(R.id.cod);
        codsubmit = (Button) findViewById(R.id.codsubmit);

    }

    private BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context,
                R.drawable.ic_pin);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Only a "status" of "true" after trimming goes home and finishes this screen. A malformed
     * reply is reported.
     */
    @Override
    public void ApiMethod2(String jsonResponse) throws JSONException {
        JSONObject reader = null;
        try {
            reader = new JSONObject(jsonResponse);
            String status = reader.getString("status");


            // Any status other than "true" leaves this screen as it is with no message; only a
            // parse error or a missing key reaches the toast.
            if (status.trim().equals("true")) {

                Intent i = new Intent(ActivityDeliveryComplete.this, HomeActivity.class);

                startActivity(i);
                // finish keeps Back from HomeActivity from returning to this order.
                finish();

            }


        } catch (Exception e) {
            Toast.makeText(ActivityDeliveryComplete.this, "Delivery not saved, please try again", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void ApiMethod4(String jsonResponse) throws JSONException {


    }

    /**
     * Three outcomes. A blank number after trimming shows a toast. Without CALL_PHONE it only
     * requests the permission and returns, leaving onRequestPermissionsResult to call back in.
     * With the permission, ACTION_CALL dials "tel:" plus the number directly, skipping the
     * dialer's confirm step.
     */
    private void makePhoneCall(String cmobile) {
        if (cmobile.trim().length() > 0) {
            if (ContextCompat.checkSelfPermission(ActivityDeliveryComplete.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
            } else {
                String dial = "tel:" + cmobile;
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
            }
        } else {
            Toast.makeText(this, "Enter Phone Number", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CALL) {
            // An empty grantResults array means the request was interrupted, so it counts as
            // denied. A grant re-enters makePhoneCall, which now finds the permission and dials
            // the static cmobile.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                makePhoneCall(cmobile);
            } else {
                Toast.makeText(this, "Permission DENIED", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
