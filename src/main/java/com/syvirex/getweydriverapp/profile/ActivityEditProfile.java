/*
 * Lets a signed-in driver edit their profile and bank details and log out. onCreate copies session
 * values from the "SESSION" preferences into static fields, fills the edit fields, and requests
 * the active bank list. The submit button checks the profile fields in a fixed order and posts
 * them as JSON. The Data and ApiInterface callbacks then handle replies: they save the
 * registration flag, fill the bank spinner, switch the screen into bank mode and post the bank
 * details, or open the profile view. The click listeners and callbacks all read the same static
 * fields, so onCreate must load those fields before any of them runs.
 */
package com.syvirex.getweydriverapp.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvirex.getweydriverapp.ApiCall;
import com.syvirex.getweydriverapp.ApiCall1;
import com.syvirex.getweydriverapp.ApiCall2;
import com.syvirex.getweydriverapp.ApiCall3;
import com.syvirex.getweydriverapp.ApiInterface;
import com.syvirex.getweydriverapp.ApiInterface1;
import com.syvirex.getweydriverapp.ApiInterface2;
import com.syvirex.getweydriverapp.ApiInterface3;
import com.syvirex.getweydriverapp.Data;
import com.syvirex.getweydriverapp.Data1;
import com.syvirex.getweydriverapp.Data2;
import com.syvirex.getweydriverapp.HomeActivity;
import com.syvirex.getweydriverapp.LogInActivity;
import com.syvirex.getweydriverapp.MyDriverService;
import com.syvirex.getweydriverapp.MyServiceSOS;
import com.syvirex.getweydriverapp.R;
import com.syvirex.getweydriverapp.TrackerService;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for every ApiCall variant it starts, so each reply comes back
 * through one of the showData or ApiMethod overrides on this activity.
 */
public class ActivityEditProfile extends AppCompatActivity implements Data,Data1,Data2,ApiInterface, ApiInterface1,ApiInterface2,ApiInterface3 {
    ImageView profile;
    EditText driver_namet,date_of_birtht,contact_not,email_idt,pancardt,adharcardt,shift_timet,
            acnt_holder_namet,bank_namet,bank_ifsct,bank_brancht,account_not,
            profile_imaget,areat,limitt,idcardt;
    TextView bank_details_chk;
    /**
     * Parallel lists filled in the same loop, so a bank's name and its id share an index; the bank
     * submit relies on this to turn the spinner's selected name into an id.
     */
    public static ArrayList<String> bankid, bankname = null;
    String regx="^[\\p{L} .'-]+$";
    Button submit;
    Button logout_btn;
    Spinner spin;
    LinearLayout bank_container,profile_container;
    String pid,image_url;
    /**
     * Static, so these session values outlive this instance and are shared with any later one;
     * each onCreate overwrites them from preferences, and a key that was never stored reads as "no
     * data".
     */
    static String did,reg_id,drive_to,driver_name,date_of_birth,contact_no,email_id,profile_image,onduty,s2,status,
            limit,pancard,adharcard,area,shift_time_start,shift_time_end,bank_details_id,idcard,lat,lon,acnt_holder_name
            ,bank_name,bank_ifsc,bank_branch,account_no,bdid,is_reg;
    private static final String DATE_PATTERN = "(0?[1-9]|1[012]) [/.-] (0?[1-9]|[12][0-9]|3[01]) [/.-] ((19|20)\\d\\d)";
    private Pattern pattern;
    private Matcher matcher;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    DatePickerDialog datePickerDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        bankname=new ArrayList<String>();
        bankid=new ArrayList<String>();
        profile=findViewById(R.id.profile);
        submit=findViewById(R.id.submit);
        bank_container=findViewById(R.id.bank_container);
        profile_container=findViewById(R.id.profile_container);
        bank_details_chk=findViewById(R.id.bank_details_chk);
        logout_btn=findViewById(R.id.logout_btn);
        spin=findViewById(R.id.spinner);
        // Reads the preference file whose name comes from the SESSION string resource; the editor
        // created next is the only writer used here.
        pref= getApplicationContext().getSharedPreferences(getString(R.string.SESSION), MODE_PRIVATE);
        editor=pref.edit();
        // Runs before the fields are read, so a missing reg_id sends the user to login. finish()
        // does not return early, so the rest of onCreate still runs.
        getRestId();

        // Starts the bank list request early, so the spinner can be filled once ApiMethod2
        // receives the response.
        ApiCall2 apiCall=new ApiCall2(this);
        apiCall.execute("api/active_bank_list","");
        did=pref.getString("did","no data");
        reg_id=pref.getString("reg_id","no data");
        drive_to=pref.getString("drive_to","no data");
        driver_name=pref.getString("driver_name","no data");
        date_of_birth=pref.getString("date_of_birth","no data");
        contact_no=pref.getString("contact_no","no data");
        email_id=pref.getString("email_id","no data");
        profile_image=pref.getString("profile_image","no data");
        onduty=pref.getString("onduty","no data");
        limit=pref.getString("limit","no data");
        pancard=pref.getString("pancard","no data");
        adharcard=pref.getString("adharcard","no data");
        area=pref.getString("area","no data");
        shift_time_start=pref.getString("shift_time_start","no data");
        shift_time_end=pref.getString("shift_time_end","no data");
        bank_details_id=pref.getString("bank_id","no data");
        idcard=pref.getString("idcard","no data");
        lat=pref.getString("lat","no data");
        lon=pref.getString("lon","no data");
        is_reg=pref.getString("is_reg","no data");
        status=pref.getString("status","no data");
        bdid=pref.getString("bdid","no data");
        acnt_holder_name=pref.getString("acnt_holder_name","no data");
        bank_name=pref.getString("bank_name","no data");
        bank_ifsc=pref.getString("bank_ifsc","no data");
        bank_branch=pref.getString("bank_branch","no data");
        account_no=pref.getString("account_no","no data");
        acnt_holder_namet=findViewById(R.id.acnt_holder_namet);
        bank_namet=findViewById(R.id.bank_namet);
        bank_ifsct=findViewById(R.id.bank_ifsct);
        bank_brancht=findViewById(R.id.bank_brancht);
        account_not=findViewById(R.id.account_not);

        driver_namet=findViewById(R.id.driver_namet);
        date_of_birtht=findViewById(R.id.date_of_birtht);
        contact_not=findViewById(R.id.contact_not);
        email_idt=findViewById(R.id.email_idt);
        pancardt=findViewById(R.id.pancardt);
        adharcardt=findViewById(R.id.adharcardt);
        shift_timet=findViewById(R.id.shift_timet);

            driver_namet.setText(driver_name);
            date_of_birtht.setText(date_of_birth);
            contact_not.setText(contact_no);
            email_idt.setText(email_id);
            pancardt.setText(pancard);


            adharcardt.setText(adharcard);

            // Only the start of the shift is shown; shift_time_end is loaded but never placed in a
            // view.
            shift_timet.setText(shift_time_start);


        acnt_holder_namet.setText(acnt_holder_name);
        bank_namet.setText(bank_name);
        bank_ifsct.setText(bank_ifsc);
        bank_brancht.setText(bank_branch);
        account_not.setText(account_no);
        // The stored account number may be the literal text "null" in either case. In that case
        // the link that reveals the bank section is hidden, because there are no details to show.
        if(account_no.trim().equals("null")||account_no.trim().equals("Null")){
            bank_details_chk.setVisibility(View.GONE);
        }

        bank_details_chk.setOnClickListener(new View.OnClickListener() {
            public  void  onClick(View view){

                // Repeats the check at click time, so the bank section opens only when a real
                // account number is stored.
                if(!account_no.trim().equals("null")&&!account_no.trim().equals("Null"))
                {
                    bank_details_chk.setVisibility(View.GONE);
                    bank_container.setVisibility(View.VISIBLE);
                }
            }
        });
        // Replaces typed input with a picker that opens on today's date.
        date_of_birtht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                datePickerDialog = new DatePickerDialog(ActivityEditProfile.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero based, hence the +1. The parts are not zero
                                // padded: picking 5 March 2000 gives monthOfYear 2 and the text
                                // "2000-3-5".
                                date_of_birtht.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                    // The checks run in order and stop at the first failure, showing one warning;
                    // the request is sent only when every check passes.
                    if(driver_namet.getText().toString().length()<=0){
                        Toasty.warning(ActivityEditProfile.this, "Full Name", Toast.LENGTH_LONG,true).show();
                    }else if(!Pattern.compile("^[a-zA-Z\\s]*$").matcher(driver_namet.getText().toString()).matches()){
                        Toasty.warning(ActivityEditProfile.this, "Valid Name", Toast.LENGTH_SHORT, true).show();
                    }
                    else if(date_of_birtht.getText().toString().equals("0000-00-00")){
                            Toasty.warning(ActivityEditProfile.this, "Date of Birth", Toast.LENGTH_LONG,true).show();
                    }else if(contact_not.getText().toString().length()<10||contact_not.getText().toString().length()>15)
                    {
                        Toasty.warning(ActivityEditProfile.this, "Valid Mobile No", Toast.LENGTH_LONG,true).show();
                    }else if(!email_idt.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")){
                        Toasty.warning(ActivityEditProfile.this, "Valid Email Id", Toast.LENGTH_LONG,true).show();
                    }
                    else if(!pancardt.getText().toString().matches(Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}").toString())){
                        Toasty.warning(ActivityEditProfile.this, "Valid Pancard", Toast.LENGTH_LONG,true).show();
                    }else if(!adharcardt.getText().toString().matches(Pattern.compile("\\d{12}").toString())){
                        Toasty.warning(ActivityEditProfile.this, "Valid Adhar Number", Toast.LENGTH_LONG,true).show();
                    }
                    else{
                    // values are quoted so that typed text cannot break the JSON structure
                    String json = "{\"did\":" + JSONObject.quote(did) + ",\"reg_id\":" + JSONObject.quote(reg_id) + ",\"email_id\":" + JSONObject.quote(email_idt.getText().toString()) + ",\"drive_name\":"
                            +JSONObject.quote(driver_namet.getText().toString())+",\"date_of_birth\":"+
                            JSONObject.quote(date_of_birtht.getText().toString())+",\"home_lat\":\""+""+"\",\"home_long\":\""+""+"\",\"is_reg\":\""+"1"+"\",\"status\":\""+1+"\"}";
                    // The reply to this update is delivered to one of this activity's callbacks;
                    // showData is the one that marks is_reg as "1" in preferences.
                    ApiCall apiCall = new ApiCall(ActivityEditProfile.this);
                    apiCall.execute("api/update_deliveryboy", json);

                }
            }
        });
        logout_btn.setOnClickListener(new View.OnClickListener() {
            public  void  onClick(View view){
                // Clears the session markers first, so the login screen sees a signed-out state
                // even before the other steps finish; apply() writes in the background.
                editor.putString("pid","no data");
                editor.putBoolean("islogin",false);
                editor.apply();
                //Logout Deliveryboy-DutyStatus
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("did",did);
                    jsonObject.put("onduty","0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ApiCall3 apiCall3 = new ApiCall3(ActivityEditProfile.this);
                apiCall3.execute("api/deliveryboy_duty_status", jsonObject.toString());
                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above LogInActivity if it is
                // already in the stack; the three background services are then stopped and this
                // screen finishes.
                startActivity(new Intent(ActivityEditProfile.this,LogInActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                //Stoping the sos service
                MyServiceSOS.handler.removeCallbacks(MyDriverService.runnable);
                Intent my_intent = new Intent(ActivityEditProfile.this, MyServiceSOS.class);
                stopService(my_intent);
                stopService(new Intent(ActivityEditProfile.this, MyDriverService.class));
                stopService(new Intent(ActivityEditProfile.this, TrackerService.class));
                finish();
            }
        });

    }
    /**
     * Decides whether the session is usable and, if so, loads the profile photo. reg_id is read
     * here as well as in onCreate, because this runs first.
     */
    private void getRestId() {
        reg_id=pref.getString("reg_id","no data");
        image_url=pref.getString("profile_image","no data");
        if(reg_id.equals("no data")){
            startActivity(new Intent(ActivityEditProfile.this, LogInActivity.class));
            finish();
        }else {
            // With no stored image the view keeps its layout default. Otherwise Picasso shows
            // R.drawable.user while loading and on failure, so the callback bodies can stay empty.
            if (!image_url.equals("no data")) {
                Log.d("jdjdhdfhequery", getString(R.string.APIurl) + image_url);
                // The URL joins the API base, the image path resource and the stored file name.
                // NO_CACHE skips the disk cache lookup, so a changed photo is fetched again.
                Picasso.with(ActivityEditProfile.this).load(getString(R.string.APIurl) + getString(R.string.APIImageurl) + image_url).
                        networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.user).
                        placeholder(R.drawable.user).into(profile, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and HomeActivity is then started explicitly rather than
        // relying on whatever was below in the stack.
        super.onBackPressed();
        startActivity(new Intent(ActivityEditProfile.this,HomeActivity.class));
    }

    @Override
    public void showData(String s) throws JSONException {
        Log.d("isUpdatedata",""+s);
        editor.putString("is_reg","1");
        editor.apply();

    }

    @Override
    public void showData2(String s) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray=jsonObject.getJSONArray("data");
            JSONObject jsonObject1 =jsonArray.getJSONObject(0);
            String check_status=jsonObject1.getString("status");
            if (check_status.equals("true")) {
                startActivity(new Intent(ActivityEditProfile.this,ActivityProfileView.class));

            }
        } catch (final Exception e) {


        }
    }

    @Override
    public void ApiMethod(String str) throws JSONException {
        Log.d("profiledddd",""+str);
        JSONObject jsonObject = new JSONObject();
            submit.setText("Update Bank Details ");
        profile_container.setVisibility(View.GONE);
        bank_container.setVisibility(View.VISIBLE);
        bank_details_chk.setVisibility(View.GONE);
            Log.d("didchkdata", "" + did.trim());
        // An account number stored as the text "null" (either case) means no bank details exist.
        if(account_no.trim().equals("null")||account_no.trim().equals("Null")){

            startActivity(new Intent(ActivityEditProfile.this,ActivityProfileView.class));
            finish();
            return;
        }

         // Holder name is letters and spaces only and must not be empty.
         if (!acnt_holder_namet.getText().toString().matches("[a-zA-Z ]+")){
            Toasty.warning(ActivityEditProfile.this, "Valid Name", Toast.LENGTH_LONG, true).show();
        }else if(!bank_ifsct.getText().toString().matches("^[A-Za-z]{4}[a-zA-Z0-9]{7}$")){
             Toasty.warning(ActivityEditProfile.this, "IFS Code", Toast.LENGTH_LONG,true).show();
            }
            else if(bank_brancht.getText().toString().length()<=0){
                        Toasty.warning(ActivityEditProfile.this, "Branch  Name", Toast.LENGTH_LONG,true).show();
                    }
                     else if(account_not.getText().toString().length()<=0){
                        Toasty.warning(ActivityEditProfile.this, "Valid Bank account number", Toast.LENGTH_LONG,true).show();
                    }else if(spin.getSelectedItem()==null){
                        Toasty.warning(ActivityEditProfile.this, "Bank Name", Toast.LENGTH_LONG,true).show();
                    }else{
                     // Looks up the selected name in bankname and uses that position in the
                     // parallel bankid list. With duplicate bank names, indexOf returns the first
                     // match.
                     int branchpos= bankname.indexOf(spin.getSelectedItem().toString());
                     jsonObject.put("acnt_holder_name",""+acnt_holder_namet.getText().toString());
                     // bdid identifies the existing bank record and did the driver; both come from
                     // the session values loaded in onCreate.
                     jsonObject.put("id",""+bdid);
                     jsonObject.put("driver_id",""+did);
                     jsonObject.put("bank_id",""+ bankid.get(branchpos));
                     jsonObject.put("bank_ifsc",""+bank_ifsct.getText().toString());
                     jsonObject.put("bank_branch",""+bank_brancht.getText().toString());
                     jsonObject.put("bank_branch",""+bank_brancht.getText().toString());
                     jsonObject.put("account_no",""+account_not.getText().toString());
                     Log.d("abcdBank", "bank details of driver " + did);
                     ApiCall1 apicall=new ApiCall1(this);
                     apicall.execute("api/update_deliveryboy_bankdetails",jsonObject.toString());
        }
    }
    @Override
    public void ApiMethod1(String s) throws JSONException {

        // Only a top level status of "true" opens the profile view; anything else is reported.
        try {
            JSONObject jsonObject = new JSONObject(s);
            String check_status=jsonObject.getString("status");
            if (check_status.equals("true")) {
                startActivity(new Intent(ActivityEditProfile.this,ActivityProfileView.class));

            } else {
                Toasty.warning(ActivityEditProfile.this, "Bank details not updated", Toast.LENGTH_LONG, true).show();
            }
        } catch (final Exception e) {
            // A reply that is not JSON or has no status field shows the same warning as a status
            // other than "true".
            Toasty.warning(ActivityEditProfile.this, "Bank details not updated", Toast.LENGTH_LONG, true).show();
        }
    }
    @Override
    public void ApiMethod2(String str) throws JSONException {
        // Both lists are cleared first, so a repeated response replaces the entries instead of
        // adding duplicates.
        bankname.clear();
        bankid.clear();
        //AVAILABLE BANK LISTING
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray =jsonObject.getJSONArray("data");
            for (int i = 0; i <jsonArray.length(); i++) {
                JSONObject jsonObject1=jsonArray.getJSONObject(i);

                bankname.add(jsonObject1.getString("bank_name"));
                bankid.add(jsonObject1.getString("bank_id"));
            }



        } catch (final Exception e) {
            // If parsing stops partway, the lists keep the entries added before the error, and the
            // adapter below is still built from them.
            Toasty.warning(ActivityEditProfile.this, "Bank list not loaded", Toast.LENGTH_LONG, true).show();
        }
        // Preselects the driver's saved bank by id. When the saved id, such as the "no data"
        // default, is not in the list, indexOf gives -1.
        int pos=bankid.indexOf(bank_details_id);
        Log.d("indexdataabcd",bank_details_id+":"+pos );
        // The adapter is built on the bankname list itself, so its rows follow the order of the
        // response.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,bankname);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        spin.setSelection(pos);

        // The listener does nothing; ApiMethod reads the selection directly from the spinner when
        // it needs it.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    @Override
    public void ApiMethod3(String str) throws JSONException {

    }
    @Override
    public void showData1(String s) throws JSONException {

    }
}
