/*
 * Follows one SOS alert from start to finish across two signed-in drivers. Driver 1 raises it from
 * the header of the home drawer, and the server then holds open SOS rows for five of the six
 * on-duty drivers. Driver 3 is then signed in. Its SOS service polls the server, sets the shared
 * ArrayListForSOS flags and opens ActivityViewSOS, which shows the sender's name, phone and stored
 * position. When the sender stops, its screen goes home once, the rows close, the alert screen
 * finishes and is not opened again, and destroying each component removes its handler callbacks.
 */
package com.syvirex.getweydriverapp;

import static com.syvirex.getweydriverapp.TestSupport.serverValue;
import static com.syvirex.getweydriverapp.TestSupport.signIn;
import static com.syvirex.getweydriverapp.TestSupport.text;
import static com.syvirex.getweydriverapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.syvirex.getweydriverapp.sos.ActivitySOS;
import com.syvirex.getweydriverapp.sos.ActivityViewSOS;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Test
    public void sosReachesTheNearestFiveAndEndsWhenStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Closes every SOS row on the server, so that only the rows this test creates count.
        serverValue("UPDATE sos SET status = '0'");
        // Six drivers, 3 to 8, are put on duty, one more than the five an SOS reaches.
        serverValue("UPDATE deliveryboy SET onduty = '1' WHERE did BETWEEN 3 AND 8");
        // driver 1 raises an SOS from its position
        signIn("DRV1001");
        // The SOS is raised from the static position that the tracking service would normally
        // fill.
        CurrentLatLon.lat = 22.5726;
        CurrentLatLon.lon = 88.3639;
        // from the drawer's visible header of the home screen
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The drawer has two headers and only one of them is visible, so the test uses whichever
        // one shows.
        View header = drawer.getHeaderView(0).getVisibility() == View.VISIBLE
                ? drawer.getHeaderView(0) : drawer.getHeaderView(1);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("ID 1", text(header, R.id.name_did));
        assertEquals("Ravi Kumar", text(header, R.id.name_d));
        header.findViewById(R.id.sostext).performClick();
        // Finds the SOS screen among all the screens home has started and keeps its intent, extras
        // included.
        Intent started = TestSupport.startedIntentOf(home, ActivitySOS.class);
        assertNotNull(started);
        ActivitySOS sos = Robolectric.buildActivity(ActivitySOS.class, started).setup().get();
        // Rows are written by the server after the screen starts, so the test waits until there
        // are five open rows.
        until(() -> "5".equals(serverValue("SELECT COUNT(*) FROM sos WHERE did = 1 AND status = '1'")));
        // Of the six on-duty drivers, driver 8 gets no row.
        assertEquals("0", serverValue("SELECT COUNT(*) FROM sos WHERE did = 1 AND help_did = 8 AND status = '1'"));

        // driver 3's service finds it and opens the alert with the sender's details
        signIn("DRV1003");
        // The service runs in the same process, so the SOS flags it sets are visible to the test.
        ServiceController<MyServiceSOS> service = Robolectric.buildService(MyServiceSOS.class).create();
        until(() -> ArrayListForSOS.sosStanding);
        // The alert screen is started by the service, so it is read from the application's queue
        // and not from a screen's.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityViewSOS.class, TestSupport.classOf(alert));
        ActivityController<ActivityViewSOS> controller = Robolectric.buildActivity(ActivityViewSOS.class, alert).setup();
        ActivityViewSOS view = controller.get();
        until(() -> text(view, R.id.name).equals("Name : Ravi Kumar"));
        assertEquals("Contact No. : 9876543210", text(view, R.id.mob));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) view.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        until(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        // The marker must sit at the latitude stored on the server for the sender, within 1e-9.
        assertEquals(Double.parseDouble(serverValue("SELECT d_lat FROM deliveryboy WHERE did = 1")),
                map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        // shown again after being left, the alert counts as open
        controller.pause().stop();
        // Pausing, stopping and then starting and resuming must leave the alert counted as open.
        controller.start().resume();
        assertTrue(ArrayListForSOS.alertShown);

        // the sender stops: its screen goes home, the alert closes and doesn't open again
        sos.findViewById(R.id.stop).performClick();
        // The stop reaches the server before the screen finishes, so the test waits.
        until(sos::isFinishing);
        // nextStartedOf takes the home screen out of the queue here, so the check after the late
        // reply finds only new starts.
        assertEquals(HomeActivity.class, TestSupport.nextStartedOf(sos, HomeActivity.class));
        // a reply coming late opens no second home screen
        sos.showData("{\"data\":[]}");
        // The late reply, given straight to showData, must start nothing more.
        assertNull(TestSupport.nextStartedOf(sos, HomeActivity.class));
        assertEquals("0", serverValue("SELECT COUNT(*) FROM sos WHERE did = 1 AND status = '1'"));
        // The alert screen learns of the stop by its own polling, so it finishes later.
        until(view::isFinishing);
        controller.pause().stop().destroy();
        // The static handler must have no pending callback for the runnable once the screen is
        // destroyed.
        assertFalse(ActivityViewSOS.handler.hasCallbacks(ActivityViewSOS.runnable));
        // Four seconds of looper time let further polls run, which could reopen the alert if the
        // flags were not cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        until(() -> !ArrayListForSOS.sosStanding);
        Intent next;
        // Reads every activity still in the queue and fails on any alert screen among them.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertNotEquals(ActivityViewSOS.class, TestSupport.classOf(next));
        }
        service.destroy();
        // Destroying the service must remove its pending poll from the static handler.
        assertFalse(MyServiceSOS.handler.hasCallbacks(MyServiceSOS.runnable));
    }
}
