/*
 * Signs a driver in by registration id: the typed id goes to the server, the returned profile is
 * written to the shared-preferences session and to DriverDetails' static fields, a four-digit code
 * is stored, and OTPActivity opens. onCreate first reads the session and jumps to HomeActivity
 * when a driver id is stored and islogin is true. The button and the keyboard's Go key both lead
 * to getValueValidation, which posts the id through ApiCall with this activity as the ApiInterface
 * whose ApiMethod parses a flat profile object. loadDriverDetails is a second, Volley-based path
 * that reads a data array with other field names and writes the same session keys.
 */
package com.syvirex.getweydriverapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.syvirex.getweydriverapp.sos.Data4;

import es.dmoral.toasty.Toasty;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogInActivity extends AppCompatActivity implements Data4,ApiInterface {
    EditText dit_edittext;
    Button submit;
    static String chkUser;

    /**
     * Created on the first loadDriverDetails call and reused for every later request from this
     * activity.
     */
    RequestQueue queue;


    String   URL = "http://203.0.113.10/~appuser/food_delivery/index.php";



    CheckInternet checkInternet;


    /**
     * Session store named by R.string.SESSION, private to the app; editor is one shared instance,
     * so puts made anywhere in this class are saved only when apply() runs.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);


        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        checkInternet = new CheckInternet(LogInActivity.this);

        // "no data" is the default that marks a session with no stored driver id.
        String  driver_id = pref.getString("did", "no data");
        Boolean     islogin = pref.getBoolean("islogin", false);



        // Both conditions are needed: a stored id with islogin false keeps the driver on this
        // screen so the id can be entered again.
        if (!driver_id.equals("no data")) {
            // already logged in: go straight to the home screen
            if(islogin){

                startActivity(new Intent(LogInActivity.this, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // finish() does not return from onCreate, so init and the listeners below still
                // run on the finishing activity.
                finish();
            }
        }

        // Must run before the listeners are set, because submit and dit_edittext stay null until
        // findViewById fills them.
        init();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The JSONException can only come from building the request body; it is printed
                // and the user sees no message.
                try {
                    getValueValidation();
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
        });

        dit_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                // Only the Go key sends the id, once, as the submit button does.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    try {
                        getValueValidation();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes the Go action; any other action returns false and
                    // gets the keyboard's default handling.
                    return true;

                }
                return false;
            }
        });

    }

    private void getValueValidation() throws JSONException {


        // Only an empty field is rejected; spaces count as content, so "  " is sent unchanged.
        if (dit_edittext.getText().toString().length() > 0) {

            String methodName = "api/deliveryboy_details";

            final JSONObject json = new JSONObject();
            json.put("reg_id", "" + dit_edittext.getText().toString());
            // Arguments are the API path, then the JSON body; for example, id D42 sends
            // {"reg_id":"D42"} to api/deliveryboy_details.
            new ApiCall(LogInActivity.this).execute(methodName,json.toString());

        }

        else {


            Toasty.info(this,"Your Id",Toast.LENGTH_LONG,true).show();



        }
    }


    @Override
    public void showData4(String response) throws JSONException {


    }

    private void init() {
        dit_edittext = (EditText)findViewById(R.id.dit_edittext);
        submit= (Button)findViewById(R.id.submit);

    }


    /**
     * Posts form parameters to R.string.APIurl and, on a matching row, stores the profile and
     * opens OTPActivity, like ApiMethod but with this reply's field names.
     */
    void loadDriverDetails() {

        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.APIurl),
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onResponse(String response) {
                        Log.d("jsonformetdata", "profile reply of " + response.length() + " characters");


                        JSONObject person = null;
                        JSONArray rows;
                        try {
                            // The reply must be {"data":[{...}]} and only the first row is read; a
                            // missing data key or an empty array throws JSONException and ends in
                            // the "Id not found" toast below.
                            rows = new JSONObject(response).getJSONArray("data");
                            person = rows.getJSONObject(0);
                            // A status of "false", after trimming, means no driver matched the id.
                            if (person.getString("status").trim().equals("false")) {

                                Toasty.warning(LogInActivity.this,"Id not found",Toast.LENGTH_LONG,true).show();

                            }
                            else {

                                // getString throws on any absent key, so one missing field stops
                                // the remaining puts and the hand-off to OTPActivity.
                                editor.putString("did", person.getString("did"));
                                editor.putString("reg_id",person.getString("reg_id"));
                                editor.putString("drive_to",person.getString("drive_to"));
                                editor.putString("driver_name",person.getString("driver_name"));
                                editor.putString("date_of_birth",person.getString("date_of_birth"));
                                editor.putString("contact_no", person.getString("contact_no"));
                                editor.putString("email_id",person.getString("email_id"));
                                editor.putString("profile_image",person.getString("profile_image"));
                                editor.putString("onduty", person.getString("onduty"));
                                // Some session keys differ from the reply fields: limit_amount is
                                // saved as limit, shift_start and shift_end as shift_time_start
                                // and shift_time_end.
                                editor.putString("limit", person.getString("limit_amount"));
                                editor.putString("pancard", person.getString("pancard"));
                                editor.putString("adharcard", person.getString("adharcard"));
                                editor.putString("area", person.getString("area"));
                                editor.putString("shift_time_start", person.getString("shift_start"));
                                editor.putString("shift_time_end", person.getString("shift_end"));
                                editor.putString("bank_details_id",person.getString("bank_details_id"));
                                editor.putString("idcard", person.getString("idcard"));
                                editor.putString("lat", person.getString("lat"));
                                editor.putString("lon", person.getString("lon"));
                                editor.putString("is_reg", person.getString("is_reg"));
                                editor.putString("status", person.getString("status"));
                                editor.putString("acnt_holder_name", person.getString("acnt_holder_name"));
                                editor.putString("bank_name", person.getString("bank_name"));
                                editor.putString("bank_ifsc", person.getString("bank_ifsc"));
                                editor.putString("bank_branch", person.getString("bank_branch"));
                                editor.putString("account_no", person.getString("account_no"));

                                DriverDetails.driver_id=person.getString("did");
                                DriverDetails.driver_name=person.getString("driver_name");
                                DriverDetails.driver_image=person.getString("profile_image");
                                DriverDetails.driver_onduty=person.getString("onduty");
                                DriverDetails.driver_lat=person.getString("lat");
                                DriverDetails.driver_lon=person.getString("lon");


                                if (DriverDetails.driver_id != null) {


                                    SecureRandom rand = new SecureRandom();
                                    // nextInt(9000) gives 0 to 8999, so the code runs from 1000 to
                                    // 9999; a draw of 0 gives 1000, 8999 gives 9999.
                                    int randomNum = rand.nextInt((9999 - 1000) + 1) + 1000;

                                    editor.putString("pid", DriverDetails.driver_id);
                                    editor.putString("otp", randomNum + "");
                                    // Keeps islogin false so the shortcut in onCreate does not
                                    // skip this screen until something sets it true again.
                                    editor.putBoolean("islogin", false);
                                    editor.apply();

                                    Intent newi = new Intent(LogInActivity.this, OTPActivity.class);
                                    // No finish() here, unlike ApiMethod, so this activity stays
                                    // under OTPActivity on the back stack.
                                    startActivity(newi);
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.warning(LogInActivity.this,"Id not found",Toast.LENGTH_LONG,true).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and server errors are only logged; the user gets no toast.
                Log.d("error",error+"");

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("data", "1");
                params.put("query", Query.driverByRegId( dit_edittext.getText().toString()));

                return params;
            }


        };
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        queue.add(request);

    }
    /**
     * Expects one flat object rather than a data array, with its own field names: drive_name,
     * home_lat, home_long, area_id, and id, which is saved as bdid.
     */
    @Override
    public void ApiMethod(String result) throws JSONException {
        Log.d("sdewwwww", "profile reply of " + result.length() + " characters");

        try {


            JSONObject jsonObject=new JSONObject(result);


            editor.putString("did", jsonObject.getString("did"));
            editor.putString("reg_id",jsonObject.getString("reg_id"));
            editor.putString("drive_to",jsonObject.getString("drive_to"));
            editor.putString("driver_name",jsonObject.getString("drive_name"));
            editor.putString("date_of_birth",jsonObject.getString("date_of_birth"));
            editor.putString("contact_no", jsonObject.getString("contact_no"));
            editor.putString("email_id",jsonObject.getString("email_id"));
            editor.putString("profile_image",jsonObject.getString("profile_image"));
            editor.putString("onduty", jsonObject.getString("onduty"));
            editor.putString("limit", jsonObject.getString("limit_amount"));
            editor.putString("pancard", jsonObject.getString("pancard"));
            editor.putString("bdid",jsonObject.getString("id"));
            editor.putString("adharcard", jsonObject.getString("adharcard"));
            editor.putString("area", jsonObject.getString("area_id"));

            // Home coordinates are saved twice, under lat/lon and under home_lat/home_long.
            editor.putString("lat", jsonObject.getString("home_lat"));
            editor.putString("lon", jsonObject.getString("home_long"));
            editor.putString("is_reg", jsonObject.getString("is_reg"));
            editor.putString("status", jsonObject.getString("status"));
            editor.putString("home_lat", jsonObject.getString("home_lat"));
            editor.putString("home_long", jsonObject.getString("home_long"));
            editor.putString("acnt_holder_name", jsonObject.getString("acnt_holder_name"));
            editor.putString("bank_id", jsonObject.getString("bank_id"));
            editor.putString("bank_ifsc", jsonObject.getString("bank_ifsc"));
            editor.putString("bank_branch", jsonObject.getString("bank_branch"));
            editor.putString("account_no", jsonObject.getString("account_no"));

            // "1" sets dutystatus true, "0" sets it false, and any other value leaves the stored
            // flag as it was.
            if (jsonObject.getString("onduty").equals("1")){
                editor.putBoolean("dutystatus", true);
            }else if (jsonObject.getString("onduty").equals("0")){
                editor.putBoolean("dutystatus", false);
            }


            DriverDetails.driver_id=jsonObject.getString("did");
            DriverDetails.driver_name=jsonObject.getString("drive_name");
            DriverDetails.driver_image=jsonObject.getString("profile_image");
            DriverDetails.driver_onduty=jsonObject.getString("onduty");
            DriverDetails.driver_lat=jsonObject.getString("home_lat");
            DriverDetails.driver_lon=jsonObject.getString("home_long");


            if (DriverDetails.driver_id != null) {

                SecureRandom rand = new SecureRandom();
                // Same 1000 to 9999 range as the code in loadDriverDetails.
                int randomNum = rand.nextInt((9999 - 1000) + 1) + 1000;

                editor.putString("pid", DriverDetails.driver_id);
                editor.putString("otp", randomNum + "");
                editor.putBoolean("islogin", false);
                editor.apply();

                Intent newi = new Intent(LogInActivity.this, OTPActivity.class);
                startActivity(newi);
                // Removing this activity means Back from OTPActivity does not return to the id
                // screen.
                finish();
            }

        } catch (JSONException e) {
            // A reply that is not JSON or lacks any read field lands here; apply() is never
            // reached, so nothing is saved and the driver stays on this screen.
            e.printStackTrace();
            Toasty.warning(this,"Id not found",Toast.LENGTH_LONG,true).show();
        }


    }
}
