/*
 * Tests the background services and the screens that start them. MyDriverService polls the server,
 * opens the task list for a waiting task once and marks that task as told. TrackerService runs in
 * the foreground. With location permission it stores each fix in the static CurrentLatLon, in a
 * private file and on the server, and it stops listening once destroyed; without the permission it
 * tracks nothing. HomeActivity and MainActivity start the tracker only after the permission is
 * granted, and MainActivity warns when location is turned off. Fixes are given through
 * Robolectric's shadow LocationManager, and server rows are read and set with serverValue.
 */
package com.syvirex.getweydriverapp;

import static com.syvirex.getweydriverapp.TestSupport.serverValue;
import static com.syvirex.getweydriverapp.TestSupport.signIn;
import static com.syvirex.getweydriverapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.FileInputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class TrackingAndAlertTest {
    /**
     * Robolectric gives each test a new application, so this field belongs to the test being run.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void waitingTaskOpensTaskListOnceAndIsMarkedTold() {
        // Makes task 4 waiting again, so the service has something to announce on every run.
        serverValue("UPDATE task SET told = '0' WHERE task_id = ?", "4");
        signIn("DRV1004");
        // Creating the service starts its polling of the server on the main looper, which until
        // then runs.
        ServiceController<MyDriverService> service = Robolectric.buildService(MyDriverService.class).create();
        // The told flag turns 1 on the server once the task has been announced.
        until(() -> "1".equals(serverValue("SELECT told FROM task WHERE task_id = ?", "4")));
        // The task list is started by the service, so it is read from the application's queue.
        assertEquals(ActivityTask.class, TestSupport.classOf(shadowOf(app).getNextStartedActivity()));

        // the next polls find nothing waiting
        until(() -> !CheckTask.task);
        // Five more seconds of polling must find no waiting task and so start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // stopping the service ends the polling
        service.destroy();
        // onDestroy must remove the pending poll from the static handler.
        assertFalse(MyDriverService.handler.hasCallbacks(MyDriverService.runnable));
    }

    /**
     * Builds a GPS fix at the given point, timed now.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void eachFixIsKeptAndPosted() throws Exception {
        signIn("DRV1007");
        // The permission is granted before create, because the tracker checks it when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<TrackerService> tracker = Robolectric.buildService(TrackerService.class).create();
        // in the foreground, so that Android keeps it running
        assertNotNull(shadowOf(tracker.get()).getLastForegroundNotification());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation hands the fix to the listeners registered with the manager, which here
        // means the tracker.
        shadowOf(manager).simulateLocation(fix(22.61, 88.41));
        TestSupport.settle();
        assertEquals(22.61, CurrentLatLon.lat, 0);
        assertEquals(88.41, CurrentLatLon.lon, 0);
        // The fix is kept in the private file as latitude, a tilde, then longitude: 22.61~88.41.
        try (FileInputStream in = app.openFileInput("locationfilename")) {
            assertEquals("22.61~88.41", new String(in.readAllBytes()));
        }
        // The post reaches the server later, so the test waits for the new latitude.
        until(() -> "22.61".equals(serverValue("SELECT d_lat FROM deliveryboy WHERE did = ?", "7")));
        assertEquals("88.41", serverValue("SELECT d_long FROM deliveryboy WHERE did = ?", "7"));

        // once stopped, it asks for no more fixes
        tracker.destroy();
        // The tracker was destroyed, so this fix must not reach it and the position stays at
        // 22.61.
        shadowOf(manager).simulateLocation(fix(10.0, 20.0));
        TestSupport.settle();
        assertEquals(22.61, CurrentLatLon.lat, 0);
    }

    @Test
    public void withoutLocationPermissionNothingIsTracked() {
        signIn("DRV1007");
        // CurrentLatLon is static and keeps values between tests, so it is set to 0 first to show
        // that nothing new arrives.
        CurrentLatLon.lat = 0;
        // No location permission was granted in this test.
        Robolectric.buildService(TrackerService.class).create();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix(10.0, 20.0));
        TestSupport.settle();
        assertEquals(0, CurrentLatLon.lat, 0);
    }

    @Test
    public void homeAndMainActivityStartTrackingOnceLocationIsGranted() {
        signIn("DRV1001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without the permission, home does not start the tracker.
        assertTrue(!TestSupport.startedServices(app).contains(TrackerService.class.getName()));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant result 0 equals PackageManager.PERMISSION_GRANTED, and 1 is the request code
        // the screen handles.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertTrue(TestSupport.startedServices(app).contains(TrackerService.class.getName()));

        // With the permission already granted, MainActivity starts the tracker while it is
        // created.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestSupport.startedServices(app).contains(TrackerService.class.getName()));
    }

    @Test
    public void mainActivityWarnsWhenLocationIsOffAndAsksForItFirst() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off before the screen opens, so the warning is shown at start.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Please enable location services", TestSupport.lastToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // Nothing is tracked until permission is given.
        assertTrue(TestSupport.startedServices(app).isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        // After the grant, the tracker is the first service started.
        assertEquals(TrackerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
