/*
 * Shows the signed-in driver's profile. onCreate reads reg_id from the session preferences, binds
 * the views and posts reg_id to api/deliveryboy_details through ApiCall, passing this activity as
 * the ApiInterface whose ApiMethod receives the reply. ApiMethod copies the reply's fields into
 * those preferences and into DriverDetails, then getAllData reads the preferences back into static
 * fields and showAlldata writes them to the views and loads the photo with Picasso. If the reply
 * can't be parsed, the views are still filled from whatever the preferences already hold. Bank
 * details stay hidden until their label is tapped, and both back paths return to HomeActivity.
 */
package com.syvirex.getweydriverapp.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvirex.getweydriverapp.ApiCall;
import com.syvirex.getweydriverapp.ApiInterface;
import com.syvirex.getweydriverapp.DriverDetails;
import com.syvirex.getweydriverapp.HomeActivity;
import com.syvirex.getweydriverapp.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProfileView  extends AppCompatActivity implements ApiInterface {
    /**
     * These are static, so values outlive an instance of this activity and are overwritten on each
     * load; getAllData fills them from the preferences, with "no data" for any missing key.
     */
    static String reg_id,did,drive_to,driver_name,date_of_birth,contact_no,email_id,profile_image;
    static String onduty,limit,pancard,adharcard,area,shift_time_start,shift_time_end,lat,lon,is_reg,status,idcard;
    static String acnt_holder_name,bank_name,bank_ifsc,bank_branch,account_no,bank_details_id;
    LinearLayout bank_container;
    TextView bank_details_chk;
    TextView did_t,driver_namet,date_of_birtht,contact_not,email_idt,pancardt,adharcardt,shift_timet,acnt_holder_namet,
            bank_namet,bank_ifsct,bank_brancht,account_not;
    ImageView profile,backbtn;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * image_url holds the photo path that showAlldata appends to the two configured base URL
     * strings.
     */
    String pid,image_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);
        // This is the same preferences file, named by the SESSION string resource, that ApiMethod
        // writes to; the editor is kept in a field so ApiMethod can reuse it.
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        // When no driver is stored this is "no data", and that text is then sent as the reg_id in
        // the request.
        reg_id = pref.getString("reg_id", "no data");
        // Views must be bound before the request starts, since the reply path calls setText on
        // them.
        init();
        try {
            loadDriverDetails(reg_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The click listeners don't depend on the reply, so attaching them after the request
        // starts is fine.
        showBankDetails();
        backPress();
    }

    private void backPress() {
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings back an existing HomeActivity in the task and closes anything
                // above it, rather than stacking a new one; finish then removes this screen.
                Intent a = new Intent(ActivityProfileView.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(a);
                finish();
            }
        });
    }

    private void showBankDetails() {
        bank_details_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reveal is one-way: the label hides itself and the bank block appears, and
                // nothing in this class hides it again.
                bank_details_chk.setVisibility(View.GONE);
                bank_container.setVisibility(View.VISIBLE);
            }
        });
    }


    private void init() {
        did_t = findViewById(R.id.did);
        backbtn = findViewById(R.id.backbtn);
        acnt_holder_namet = findViewById(R.id.acnt_holder_namet);
        bank_namet = findViewById(R.id.bank_namet);
        bank_ifsct = findViewById(R.id.bank_ifsct);
        bank_brancht = findViewById(R.id.bank_brancht);
        account_not = findViewById(R.id.account_not);
        bank_container = findViewById(R.id.bank_container);
        bank_details_chk = findViewById(R.id.bank_details_chk);
        driver_namet = findViewById(R.id.driver_namet);
        date_of_birtht = findViewById(R.id.date_of_birtht);
        contact_not = findViewById(R.id.contact_not);
        email_idt = findViewById(R.id.email_idt);
        profile = findViewById(R.id.profile);
        pancardt = findViewById(R.id.pancardt);
        adharcardt = findViewById(R.id.adharcardt);
        shift_timet = findViewById(R.id.shift_timet);
    }

    /**
     * Reading every key with a "no data" default lets this work both after a fresh save and when
     * the reply failed to parse.
     */
    private void getAllData() {
        did = pref.getString("did", "no data");
        reg_id = pref.getString("reg_id", "no data");
        drive_to = pref.getString("drive_to", "no data");
        driver_name = pref.getString("driver_name", "no data");
        date_of_birth = pref.getString("date_of_birth", "no data");
        contact_no = pref.getString("contact_no", "no data");
        email_id = pref.getString("email_id", "no data");
        profile_image = pref.getString("profile_image", "no data");
        onduty = pref.getString("onduty", "no data");
        limit = pref.getString("limit", "no data");
        pancard = pref.getString("pancard", "no data");
        adharcard = pref.getString("adharcard", "no data");
        area = pref.getString("area", "no data");
        shift_time_start = pref.getString("shift_time_start", "no data");
        shift_time_end = pref.getString("shift_time_end", "no data");
        idcard = pref.getString("idcard", "no data");
        lat = pref.getString("lat", "no data");
        lon = pref.getString("lon", "no data");
        is_reg = pref.getString("is_reg", "no data");
        status = pref.getString("status", "no data");
        // This reads the same key as profile_image but keeps it separately for building the photo
        // URL.
        image_url = pref.getString("profile_image", "no data");

        acnt_holder_name = pref.getString("acnt_holder_name","no data");
        bank_name= pref.getString("bank_name","no data");
        bank_ifsc= pref.getString("bank_ifsc","no data");
        bank_branch= pref.getString("bank_branch","no data");
        account_no= pref.getString("account_no","no data");

        showAlldata();
    }

    private void showAlldata() {
        driver_namet.setText(driver_name);
        date_of_birtht.setText(date_of_birth);
        contact_not.setText(contact_no);
        email_idt.setText(email_id);
        pancardt.setText(pancard);
        adharcardt.setText(adharcard);
        // Only the shift start is shown; shift_time_end is read but not displayed here.
        shift_timet.setText(shift_time_start);

        acnt_holder_namet.setText(acnt_holder_name);
        bank_namet.setText(bank_name);
        bank_ifsct.setText(bank_ifsc);
        bank_brancht.setText(bank_branch);
        account_not.setText(account_no);
        did_t.setText("User Id : "+did);


        // The URL is the APIurl string, then the APIImageurl string, then the stored path.
        // NO_CACHE makes Picasso skip its disk cache, so a changed photo at the same path is
        // fetched again. The user drawable shows while loading and on failure.
        Picasso.with(this).load(getString(R.string.APIurl) + getString(R.string.APIImageurl) + image_url)
                .networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.user).placeholder(R.drawable.user)
                .into(profile, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });
    }


    void loadDriverDetails(String reg_id) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        // The body is a one-field object such as {"reg_id":"42"}; the ""+ forces the value to a
        // string.
        jsonObject.put("reg_id",""+reg_id);
        new ApiCall(this).execute("api/deliveryboy_details", jsonObject.toString());
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; HomeActivity is then started with CLEAR_TOP, the
        // same way the back button does.
        super.onBackPressed();
        Intent a = new Intent(ActivityProfileView.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
        finish();
    }

    @Override
    public void ApiMethod(String result) throws JSONException {
        // Only the reply length is logged, not its content.
        Log.d("sdewwwww", "profile reply of " + result.length() + " characters");

        try {
            // A missing key makes getString throw JSONException, which jumps to the catch before
            // apply or the DriverDetails assignments run.
            JSONObject jsonObject = new JSONObject(result);

            // Cache the profile in the session; nothing is saved unless every field parses
            editor.putString("did",""+jsonObject.getString("did"));
            editor.putString("reg_id",""+jsonObject.getString("reg_id"));
            editor.putString("drive_to",""+jsonObject.getString("drive_to"));
            // Several server keys differ from the session keys: drive_name is stored as
            // driver_name, limit_amount as limit, id as bdid and area_id as area.
            editor.putString("driver_name",""+jsonObject.getString("drive_name"));
            editor.putString("date_of_birth",""+jsonObject.getString("date_of_birth"));
            editor.putString("contact_no",""+jsonObject.getString("contact_no"));
            editor.putString("email_id",""+jsonObject.getString("email_id"));
            editor.putString("profile_image",""+jsonObject.getString("profile_image"));
            editor.putString("onduty",""+jsonObject.getString("onduty"));
            editor.putString("limit",""+jsonObject.getString("limit_amount"));
            editor.putString("pancard",""+jsonObject.getString("pancard"));
            editor.putString("bdid",""+jsonObject.getString("id"));
            editor.putString("adharcard",""+jsonObject.getString("adharcard"));

            editor.putString("area",""+jsonObject.getString("area_id"));
            // home_lat and home_long are each written twice, under lat/lon and under their own
            // names, so readers of either key see the same value.
            editor.putString("lat",""+jsonObject.getString("home_lat"));
            editor.putString("lon",""+jsonObject.getString("home_long"));
            editor.putString("is_reg",""+jsonObject.getString("is_reg"));
            editor.putString("status",""+jsonObject.getString("status"));
            editor.putString("home_lat",""+jsonObject.getString("home_lat"));
            editor.putString("home_long",""+jsonObject.getString("home_long"));


            editor.putString("acnt_holder_name",""+jsonObject.getString("acnt_holder_name"));
            editor.putString("bank_id",""+jsonObject.getString("bank_id"));
            editor.putString("bank_ifsc",""+jsonObject.getString("bank_ifsc"));
            editor.putString("bank_branch",""+jsonObject.getString("bank_branch"));
            editor.putString("account_no",""+jsonObject.getString("account_no"));
            editor.putString("bank_name",""+jsonObject.getString("bank_name"));
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so getAllData below already reads the new values.
            editor.apply();

            // DriverDetails' static fields receive a subset of the same values, read directly from
            // the reply rather than from the preferences.
            DriverDetails.driver_id = jsonObject.getString("did");
            DriverDetails.driver_name = jsonObject.getString("drive_name");
            DriverDetails.driver_image = jsonObject.getString("profile_image");
            DriverDetails.driver_onduty=jsonObject.getString("onduty");
            DriverDetails.driver_lat=jsonObject.getString("home_lat");
            DriverDetails.driver_lon=jsonObject.getString("home_long");

            getAllData();
        } catch (JSONException e) {
            e.printStackTrace();
            // Falls back to the profile already in the session.
            Toasty.warning(this, "Profile not updated", Toast.LENGTH_LONG, true).show();
            // On a first launch with nothing stored, every field shows "no data" and the photo
            // falls back to the user drawable.
            getAllData();
        }
    }
}
