/*
 * Runs the delivery driver's home screen: on creation it reads the saved session from shared
 * preferences, starts several background API requests, and fills the dashboard from the ApiMethod2
 * to ApiMethod6 callbacks this activity implements. On/off-duty state is held both in the stored
 * boolean dutystatus and in the duty button's label. Toggling the duty button starts or stops
 * MyDriverService and reports the change to the server. A missing pid sends the user to
 * LogInActivity and ends setup early. The navigation drawer opens the profile, history, earnings,
 * news and home-location screens, and logout clears the session and stops the background services.
 */
package com.syvirex.getweydriverapp;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvirex.getweydriverapp.earning.ActivityEarnintMonthly;
import com.syvirex.getweydriverapp.earning.ActivityLoginCount;
import com.syvirex.getweydriverapp.earning.DaySet;
import com.syvirex.getweydriverapp.newsfeed.ActivityNewsFeed;
import com.syvirex.getweydriverapp.profile.ActivityEditProfile;
import com.syvirex.getweydriverapp.profile.ActivityProfileView;
import com.syvirex.getweydriverapp.sethome.ActivityPickLocation;
import com.syvirex.getweydriverapp.sos.ActivitySOS;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,Data,ApiInterface,ApiInterface2,ApiInterface3,ApiInterface4,ApiInterface5,ApiInterface6 {

    SharedPreferences pref;
    /**
     * Static, so these session values are shared with any later instance of this activity; pid is
     * read in getRestId and sent as the driver id in duty-status requests.
     */
    static String pid, image_url;
    SharedPreferences.Editor editor;
    ImageView imgvw, loader;
    Button duty;
    LinearLayout loginhst, newsfeed;
    TextView profilename, ttime, sostext, d_name, d_id,hard_cash, tnews,points;
    /**
     * Read from preferences in onCreate and placed in the hard cash, duty history and home
     * location request bodies; it holds "no data" when nothing was saved.
     */
    static String did;
    static String driver_name;
    LinearLayout cont3;
    /**
     * Holds the last news array parsed by ApiMethod4; it is null when the reply has no data array,
     * and the badge then shows 0.
     */
    static JSONArray jsonArray2 = null;
    ImageView home_call_btn;
    private ToggleButton toggleButton;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        home_call_btn = (ImageView)findViewById(R.id.home_call_btn);
        tnews = (TextView) findViewById(R.id.tnews);
        points = (TextView) findViewById(R.id.points);
        ttime = (TextView) findViewById(R.id.ttime);



        String url = "api/current_date";
        new ApiCall2(this).execute(url,"");

        new ApiCall2(this).execute("http://203.0.113.10/~app/hostelmanagement/api/getApiKey","{\"username\": \"API_USERNAME\",\"password\": \"API_PASSWORD\"}");
        hard_cash = (TextView) findViewById(R.id.hard_cash);
        // init() opens the same preference file again and reassigns pref and editor, so both pairs
        // point at one store.
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        String chkduty = pref.getString("onduty", "no data");
        did = pref.getString("did", "no data");
        driver_name = pref.getString("driver_name", "no data");
            // Bodies are built by string concatenation, so a missing id goes out as the literal
            // text no data.
            String url2 = "api/deliveryboy_hard_cash";
            new ApiCall3(this).execute(url2,"{\"did\":\""+did+"\"}");

        String url3 = "api/news_feed";
        new ApiCall4(this).execute(url3,"");


        String url4 = "api/deliveryboy_today_duty_histry";
        new ApiCall5(this).execute(url4,"{\"did\":\""+did+"\"}");

        if(chkduty.equals("no data")) {
        }

        loader = (ImageView) findViewById(R.id.loader);
        // animated loader from raw resources, never cached
        Glide.with(this).load(R.raw.loader).placeholder(R.drawable.ic_background).error(R.drawable.ic_background).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(loader);


        loginhst = findViewById(R.id.loginhst);
        newsfeed = findViewById(R.id.newsfeed);

        // Must run before chkduty and the cont3 listener below, because it binds the duty and
        // cont3 views they use.
        init();

        firstTimeReg();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Header views are bound here, before getRestId, which loads the profile photo into imgvw.
        View headerView = navigationView.inflateHeaderView(R.layout.header);
        imgvw = (ImageView) headerView.findViewById(R.id.profile_image);
        d_name = (TextView) headerView.findViewById(R.id.name_d);
        d_id = (TextView) headerView.findViewById(R.id.name_did);
        d_name.setText("" + driver_name);
        d_id.setText("ID " + did);

        profilename = (TextView) headerView.findViewById(R.id.profilename);
        sostext = (TextView) headerView.findViewById(R.id.sostext);

        navigationView.getHeaderView(0).setVisibility(View.GONE);
        navigationView.setNavigationItemSelectedListener(this);
        getRestId();
        // getRestId calls finish() when no pid is stored; returning here skips duty setup,
        // location tracking and service starts for a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        chkduty();

        startLocationUpdate();

        sostext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, ActivitySOS.class));
            }
        });
        // Started on every creation; onDestroy stops it.
        startService(new Intent(this, MyServiceSOS.class));

        loginhst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static flag set to false before opening login history; the earnings paths set it
                // to true.
                CheckEarningOrLogin.CheckEarningOrLogindata = false;
                startActivity(new Intent(HomeActivity.this, ActivityLoginCount.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        newsfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, ActivityNewsFeed.class));
            }
        });

        cont3.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // Resets the selected date to today before the picker opens. The picked date is
                // only toasted, with the zero-based month shifted by one (pickedMonth 2 shows as
                // 3) and a trailing slash.
                DaySet.carDate = DaySet.toDay;
                CheckEarningOrLogin.CheckEarningOrLogindata = true;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(HomeActivity.this, -1, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {
                        Toast.makeText(HomeActivity.this, pickedDay + "/" + (pickedMonth + 1) + "/" + pickedYear + "/", Toast.LENGTH_SHORT).show();
                    }
                }, year, month, day);
                datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
                datePickerDialog.show();
            }
        });

        // Brings the driver service back whenever the saved status says on duty when this screen
        // opens.
        if (pref.getBoolean("dutystatus", false)) {
            startService(new Intent(this, MyDriverService.class));
        }

        home_call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden once tapped; ApiMethod6 makes it visible again only when the reply cannot
                // be read.
                home_call_btn.setVisibility(View.INVISIBLE);
                new ApiCall6(HomeActivity.this).execute("api/deliveryboy_home_location_active","{\"did\":\""+did+"\"}");
            }
        });

    }

    /**
     * Maps a trimmed reply of "1" or "0" to dutystatus; any other text leaves the stored value
     * unchanged. The asterisks in the log make surrounding whitespace visible.
     */
    private void serverOndutyCheck(String jsondata){
        Log.d("chkondutydata","*"+jsondata+"*");
        if (jsondata.trim().equals("1")) {
            editor.putBoolean("dutystatus",true);
            editor.apply();
        }else if(jsondata.trim().equals("0")){
            editor.putBoolean("dutystatus", false);
            editor.apply();
        }
    }

    private void startLocationUpdate() {

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A disabled GPS provider only triggers a toast; permission handling continues regardless.
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            Toast.makeText(this, "Please enable location services", Toast.LENGTH_SHORT).show();

        }

        // With fine location already granted the tracker starts at once; otherwise
        // onRequestPermissionsResult starts it if the user grants access.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startTrackerService();

        } else {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST);

        }

    }

    /**
     * Opens profile editing on top of this screen only when is_reg is "0"; a missing value or any
     * other value does nothing.
     */
    private void firstTimeReg(){
        String key = pref.getString("is_reg", "no data");
        Log.d("driverdata",""+key);
        if(key.equals("no data")) {
        }else{
            if(key.equals("0")){
                startActivity(new Intent(this, ActivityEditProfile.class));
            }
        }
    }

    /**
     * Loads pid and profile_image from preferences. With no pid it goes to login and finishes;
     * otherwise it loads the photo if one is stored.
     */
    private void getRestId() {

        pid = pref.getString("pid", "no data");
        image_url = pref.getString("profile_image", "no data");

        if (pid.equals("no data")) {
            startActivity(new Intent(this, LogInActivity.class));
            finish();

        } else {
            if (!image_url.equals("no data")) {
                // The URL is the base API string, then the image path, then the stored file name.
                // NO_CACHE skips the HTTP cache so a replaced photo is fetched again; the user
                // drawable covers both loading and failure.
                Picasso.with(this).load(this.getResources().getString(R.string.APIurl)+this.getResources().getString(R.string.APIImageurl) + image_url).networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.user).placeholder(R.drawable.user).into(imgvw, new com.squareup.picasso.Callback() {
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

    /**
     * Binds duty and cont3, which chkduty and the click setup in onCreate depend on.
     */
    private void init() {

        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        duty = findViewById(R.id.duty);
        cont3 = (LinearLayout)findViewById(R.id.cont3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a session the SOS service was never started.
        if (MyServiceSOS.handler != null) {
            MyServiceSOS.handler.removeCallbacks(MyDriverService.runnable);
        }
        Intent serviceIntent = new Intent(this, MyServiceSOS.class);
        stopService(serviceIntent);
    }

    /**
     * Sets the duty button's label and colour from stored dutystatus, then installs a toggle that
     * treats the label as the current state.
     */
    private void chkduty() {
        Boolean duty_status = pref.getBoolean("dutystatus", false);
        if (duty_status) {

            // Posting with a 100 ms delay runs the label change on the main thread after the
            // button is laid out.
            duty.postDelayed(new Runnable() {
                @SuppressLint("ResourceAsColor")
                @RequiresApi(api = Build.VERSION_CODES.O)
                public void run() {
                    duty.setText("ON DUTY");
                    duty.setBackgroundColor(duty.getContext().getResources().getColor(R.color.green_add));

                }
            }, 100);

        } else {

            duty.postDelayed(new Runnable() {
                public void run() {
                    duty.setText("OFF DUTY");
                    duty.setBackgroundColor(duty.getContext().getResources().getColor(R.color.red));
                }
            }, 100);

        }

        // The click reads the label, not the preference; a label matching neither "OFF DUTY" nor
        // "ON DUTY" makes the click do nothing.
        duty.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                final JSONObject obj = new JSONObject();
                // Going on duty starts MyDriverService, sends onduty "1" with pid as did, and
                // saves dutystatus true so the next onCreate restores the same label and restarts
                // the service.
                if (duty.getText().toString().trim().equals("OFF DUTY")) {
                    Intent serviceIntent = new Intent(HomeActivity.this, MyDriverService.class);
                        startService(serviceIntent);
                    try {
                        obj.put("did", pid);
                        obj.put("onduty", "1");
                        String url = "api/deliveryboy_duty_status";
                        new ApiCall(HomeActivity.this).execute(url,obj.toString());
                        editor.putBoolean("dutystatus",true);
                        editor.apply();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    duty.setBackgroundColor(duty.getContext().getResources().getColor(R.color.green_add));
                    duty.setText("ON DUTY");
                } else if (duty.getText().toString().trim().equals("ON DUTY")) {
                    MyDriverService.handler.removeCallbacks(MyDriverService.runnable);
                    Intent serviceIntent = new Intent(HomeActivity.this, MyDriverService.class);
                    stopService(serviceIntent);
                    try {
                        obj.put("did", pid);
                        obj.put("onduty", "0");
                        String url = "api/deliveryboy_duty_status";
                        new ApiCall(HomeActivity.this).execute(url,obj.toString());
                        editor.putBoolean("dutystatus",false);
                        editor.apply();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    duty.setBackgroundColor(duty.getContext().getResources().getColor(R.color.red));
                    duty.setText("OFF DUTY");
                }
            }
        });
    }

    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press within that
     * window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // A Handler created here uses the main thread's looper, so the reset runs on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Every branch except profile also finishes this activity; the drawer is closed on all
        // paths.
        if (id == R.id.prof) {
            startActivity(new Intent(this, ActivityProfileView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (id == R.id.logout) {
            // Writing "no data" to pid makes getRestId send the next launch to login.
            editor.putString("pid", "no data");
            editor.putBoolean("islogin", false);
            editor.apply();

            final JSONObject obj = new JSONObject();

            try {
                // The static pid still holds the old id in memory, so the off-duty request still
                // names this driver even though the stored value was just cleared.
                obj.put("did", pid);
                obj.put("onduty", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "api/deliveryboy_duty_status";
            new ApiCall(HomeActivity.this).execute(url,obj.toString());

            // Login is started first, then the SOS, driver and tracker services are stopped before
            // this activity finishes.
            startActivity(new Intent(this, LogInActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            MyServiceSOS.handler.removeCallbacks(MyDriverService.runnable);
            Intent serviceIntent = new Intent(HomeActivity.this, MyServiceSOS.class);
            stopService(serviceIntent);
            stopService(new Intent(this, MyDriverService.class));
            stopService(new Intent(this, TrackerService.class));
            finish();
        }else if (id == R.id.sethome) {
            startActivity(new Intent(this, ActivityPickLocation.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else if (id == R.id.newsfeed) {
            startActivity(new Intent(this, ActivityNewsFeed.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
        else if (id == R.id.Loginhistory) {
            CheckEarningOrLogin.CheckEarningOrLogindata = false;
            startActivity(new Intent(this, ActivityLoginCount.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else if (id == R.id.earning) {
            CheckEarningOrLogin.CheckEarningOrLogindata = true;
            startActivity(new Intent(this, ActivityEarnintMonthly.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled.
        return true;
    }


    private void startTrackerService() {
        startService(new Intent(this, TrackerService.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only a single granted result starts tracking; a denial leaves the tracker off
            // without any message.
            case PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startTrackerService();
                }
            }
        }
    }

    /**
     * The duty-status reply is only logged; the local state was already changed by the click.
     */
    @Override
    public void ApiMethod(String jsondata) throws JSONException {
        Log.d("chkduty",""+jsondata);
    }

    /**
     * Reads current_date from the reply. If parsing fails the string stays empty, the date parse
     * below throws, and cdate and DaySet keep their previous values.
     */
    @Override
    public void ApiMethod2(String jsondata) throws JSONException {

        String currentDateandTime = "";
        try {
            JSONObject jsonObj = new JSONObject(jsondata);
            currentDateandTime = jsonObj.getString("current_date");
        }catch (Exception e){

        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date1 = null;
        try {
            date1 = sdf.parse(currentDateandTime);

            // A value shaped as yyyy-MM-dd HH:mm:ss is reduced to dd/MM/yyyy, dropping the time,
            // so cdate can be compared by calendar day.
            sdf = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = "" + sdf.format(date1);
            Log.d("kkkkkk",""+formattedDate);
            // The home-location button is shown when no date is stored yet or the stored day
            // differs from today, so it appears once per new day; the stored date is then replaced
            // with today's.
            if(!pref.getString("cdate","no data").equals("no data")) {
                if (!pref.getString("cdate", "no data").trim().equals("" + formattedDate)) {
                    home_call_btn.setVisibility(View.VISIBLE);
                }
            }else{
                home_call_btn.setVisibility(View.VISIBLE);
            }
            editor.putString("cdate",""+formattedDate);
            editor.apply();
            // DaySet.toDay becomes the server's date, and carDate, the selected day, is reset to
            // match it.
            DaySet.toDay = formattedDate;
            DaySet.carDate = DaySet.toDay;

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }


    /**
     * Shows hard cash and total points; invalid JSON shows a toast, and a missing key inside the
     * runnable is only printed.
     */
    @Override
    public void ApiMethod3(String jsondata) throws JSONException {
        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsondata);

            hard_cash.postDelayed(new Runnable() {
                public void run() {
                    try {
                        hard_cash.setText(jsonObject.getString("hard_cash"));


                        String point = jsonObject.getString("totalpoint");
                        String points1;
                        // Single-character point values get a leading zero, so "7" shows as "07"
                        // while "12" is shown unchanged.
                        if(point.trim().length() == 1){
                            points1 = "0"+jsonObject.getString("totalpoint");
                        }else{
                            points1 = jsonObject.getString("totalpoint");
                        }

                        points.setText(points1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        } catch (Exception e) {
            Toast.makeText(this, "Hard cash not loaded", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void ApiMethod4(String jsondata) throws JSONException {
        // The raw reply is saved before parsing, so malformed JSON still overwrites allnewsfeed
        // before the JSONException reaches the caller.
        editor.putString("allnewsfeed",""+jsondata);
        editor.apply();
        JSONObject obj = new JSONObject(jsondata);
        jsonArray2 = obj.optJSONArray("data");


        tnews.postDelayed(new Runnable() {
            public void run() {
                tnews.setText(""+(jsonArray2 == null ? 0 : jsonArray2.length()));
            }
        }, 100);
    }

    @Override
    public void ApiMethod5(String jsondata) throws JSONException {
        // The raw history is saved first; the first element of totalTime must exist, or the
        // JSONException propagates and the time label is not updated.
        editor.putString("allLoginHistory", "" + jsondata);
        editor.apply();
        int totalTime  = 0;
        JSONObject object1 = new JSONObject(jsondata);
        JSONArray array = object1.getJSONArray("totalTime");
        JSONObject obj = array.getJSONObject(0);
        try{
            // A missing or non-numeric total_work leaves totalTime at 0, which shows as 0 hh: 0
            // mm: 0 ss.
            totalTime = Integer.parseInt(obj.getString("total_work"));
        }catch (Exception e){

        }
        Log.d("printalllogin_history",""+totalTime);

        int hours, minutes, seconds;
        // Splits seconds into parts: 3725 gives 1 hour, (3725 % 3600) / 60 = 2 minutes, and 3725 %
        // 60 = 5 seconds.
        hours = totalTime / 3600;
        minutes = (totalTime % 3600) / 60;
        seconds =  totalTime % 60;

        ttime.postDelayed(new Runnable() {
            public void run() {
                // The formatted text is stored as totaltime as well as displayed.
                editor.putString("totaltime", hours+" hh: "+minutes+" mm: "+seconds+" ss");
                editor.apply();
                ttime.setText(hours+" hh: "+minutes+" mm: "+seconds+" ss");
            }
        }, 100);



    }

    /**
     * "1" in home_lovation_active shows an info toast and "0" a warning; any other value shows
     * nothing.
     */
    @Override
    public void ApiMethod6(String jsondata) throws JSONException {
        try{
            JSONObject object = new JSONObject(jsondata);
            if(object.getString("home_lovation_active").trim().equals("1")){
                Toasty.info(this, "Active Your Home Location", Toast.LENGTH_SHORT, true).show();
            }else if(object.getString("home_lovation_active").trim().equals("0")){
                Toasty.warning(this, "Set Your Home Location", Toast.LENGTH_SHORT, true).show();
            }else{

            }
        }catch (Exception e){
            // Bad JSON or a missing key makes the button visible again so the check can be
            // retried.
            home_call_btn.setVisibility(View.VISIBLE);
            Toasty.warning(this, "Home location not checked", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void showData(String json) throws JSONException {

    }
}
