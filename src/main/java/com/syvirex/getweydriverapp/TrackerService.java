/*
 * Runs a foreground location tracker. onCreate opens the session preferences, posts an ongoing
 * notification through startForeground, and then asks the fused location provider for
 * high-accuracy updates. Each fix is copied into CurrentLatLon. When the preferences hold a did
 * and CheckInternet reports a connection, the fix is also written to a private file and posted as
 * JSON through ApiCall. The registered callback is kept in a field so onDestroy can hand the same
 * object back to the client.
 */
package com.syvirex.getweydriverapp;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerService extends Service implements Data2, ApiInterface {

    private static final String TAG = TrackerService.class.getSimpleName();

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Assigned in requestLocationUpdates, which onCreate reaches before onDestroy can run.
     */
    FusedLocationProviderClient client;
    /**
     * Assigned only when the fine-location check passes. onDestroy passes this same object to
     * removeLocationUpdates, because updates are removed by callback identity.
     */
    LocationCallback locationCallback;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binding clients no binder, so the service is used by starting it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Same session preferences file the activities use, private to the app (MODE_PRIVATE).
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();

        // startForeground runs inside buildNotification before tracking starts, so the service is
        // already in the foreground when updates begin.
        buildNotification();
        startTracking();
    }

    private void buildNotification() {
        String stop = "stop";

        // Tapping the notification sends a broadcast with action "stop". FLAG_UPDATE_CURRENT
        // reuses a matching PendingIntent with request code 0 and replaces its extras.
        PendingIntent broadcastIntent = PendingIntent.getBroadcast(
                this, 0, new Intent(stop), PendingIntent.FLAG_UPDATE_CURRENT);

        // Android 8 and later post a notification only in a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(TAG, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The ongoing notification keeps the tracker in the foreground
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, TAG)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_text))
                .setOngoing(true)
                .setContentIntent(broadcastIntent)
                .setSmallIcon(R.drawable.common_full_open_on_phone);
        // Notification id 1 and channel id TAG tie this notification to the channel created above,
        // and IMPORTANCE_LOW keeps it silent.
        startForeground(1, builder.build());
    }

    private void startTracking() {
        requestLocationUpdates();
    }



    private void requestLocationUpdates() {
        // Asks for a fix every 10 s but accepts them as often as every 5 s, at the highest
        // accuracy the provider offers.
        LocationRequest request = new LocationRequest();
        request.setInterval(10000);
        request.setFastestInterval(5000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        client = LocationServices.getFusedLocationProviderClient(this);
        // Without ACCESS_FINE_LOCATION no request is made, so the service keeps its notification
        // but receives no updates.
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (permission == PackageManager.PERMISSION_GRANTED) { // Request location updates and when an update is
            // received, save it locally and send it to the server
            client.requestLocationUpdates(request, locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // getLastLocation returns the newest fix in the batch; older fixes in the same
                    // result are ignored.
                    Location location = locationResult.getLastLocation();
                    if (location != null) {
                        // CurrentLatLon is static, so other code in the process sees the latest
                        // position even when nothing is sent.
                        CurrentLatLon.lat = location.getLatitude();
                        CurrentLatLon.lon = location.getLongitude();
                        // QueryClass.updatePosition is called while the log text is built, so it
                        // runs on every fix whatever the log level.
                        Log.d("CHklocationdata", "location update " + location+"\n*"+ QueryClass.updatePosition(location.getLatitude(),location.getLongitude(),"1",1));

                        // The "no data" default marks a missing did; without a did the fix stays
                        // only in CurrentLatLon.
                        final String did = pref.getString("did", "no data");

                        if (!did.equals("no data")) {

                            JSONObject reqJson = new JSONObject();
                            try {
                                reqJson.put("did", did);
                                reqJson.put("d_lat", CurrentLatLon.lat);
                                reqJson.put("d_long", CurrentLatLon.lon);

                                CheckInternet ch = new CheckInternet(TrackerService.this);
                                // Fixes that arrive offline are dropped, not queued: neither the
                                // file nor the server sees them.
                                if (ch.isInternet()) {

                                    // MODE_PRIVATE truncates the file, so it holds only the last
                                    // online fix, for example "22.57~88.36".
                                    FileOutputStream fos = openFileOutput("locationfilename", Context.MODE_PRIVATE);
                                    fos.write((location.getLatitude() + "~" + location.getLongitude()).getBytes());
                                    fos.close();

                                    ApiCall post = new ApiCall(TrackerService.this);
                                    // The body is reqJson as text, for example
                                    // {"did":"7","d_lat":22.57,"d_long":88.36}.
                                    post.execute("api/deliveryboy_current_location_set", reqJson.toString());
                                }
                            } catch (JSONException e) {
                                // Failures are only printed, and the next fix tries again.
                                e.printStackTrace();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                }
            }, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the callback registered in requestLocationUpdates, so fixes stop reaching this
        // destroyed service.
        client.removeLocationUpdates(locationCallback);
    }

    /**
     * On any broadcast it receives, it unregisters itself; it neither stops the service nor
     * removes location updates.
     */
    protected BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "received stop broadcast");
            unregisterReceiver(stopReceiver);
        }
    };

    /**
     * Both interface methods have empty bodies, so any result delivered through them is dropped.
     */
    @Override
    public void showData2(String result) throws JSONException{
       }

    @Override
    public void ApiMethod(String result) throws JSONException{
    }
}
