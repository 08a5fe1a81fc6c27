/*
 * Checks both ways of signing out: the logout item in the home drawer and the logout button on the
 * edit profile screen. Before each test a driver is signed in, set on duty on the server, and the
 * SOS service is created as the home screen would have it. assertSignedOut then requires a move to
 * the sign-in screen, both the task polling and tracking services stopped, session fields reset,
 * and the server showing the driver off duty.
 */
package com.syvirex.getweydriverapp;

import static com.syvirex.getweydriverapp.TestSupport.serverValue;
import static com.syvirex.getweydriverapp.TestSupport.session;
import static com.syvirex.getweydriverapp.TestSupport.signIn;
import static com.syvirex.getweydriverapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.design.widget.NavigationView;

import com.syvirex.getweydriverapp.profile.ActivityEditProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /**
     * Runs before each test so that signing out has an on-duty driver and running services to end.
     */
    @Before
    public void signInOnDuty() {
        signIn("DRV1001");
        serverValue("UPDATE deliveryboy SET onduty = '1' WHERE did = ?", "1");
        // started by HomeActivity, as Android would run it
        Robolectric.buildService(MyServiceSOS.class).create();
    }

    /**
     * Takes the class of the screen started after logout, as found by nextStartedOf.
     */
    private void assertSignedOut(Class<?> next) {
        assertEquals(LogInActivity.class, next);
        // task polling and location tracking end with the session
        List<String> stopped = new ArrayList<>();
        Intent service;
        // Reads the stopped-service queue until it is empty and collects each class name.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            stopped.add(service.getComponent().getClassName());
        }
        // containsAll allows other services to be stopped too, as long as these two are among
        // them.
        assertTrue(stopped.containsAll(Arrays.asList(MyDriverService.class.getName(), TrackerService.class.getName())));
        // Logout sets pid to the literal value no data rather than removing it.
        assertEquals("no data", session().getString("pid", null));
        assertFalse(session().getBoolean("islogin", true));
        // The duty-off post reaches the server after the screen has moved on, so the test polls
        // the server until it reads 0.
        until(() -> "0".equals(serverValue("SELECT onduty FROM deliveryboy WHERE did = ?", "1")));
    }

    @Test
    public void drawerLogoutPostsDutyOffAndClearsSession() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Calls the drawer's item listener directly with the logout menu item, just as a tap on it
        // would.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.logout));
        // Other screens may have been started first, so nextStartedOf skips them until it finds
        // the sign-in screen.
        assertSignedOut(TestSupport.nextStartedOf(home, LogInActivity.class));
    }

    @Test
    public void editProfileLogoutPostsDutyOffAndClearsSession() {
        ActivityEditProfile edit = Robolectric.buildActivity(ActivityEditProfile.class).setup().get();
        edit.findViewById(R.id.logout_btn).performClick();
        // The logout button on the edit profile screen must end the session just as the drawer
        // item does.
        assertSignedOut(TestSupport.nextStartedOf(edit, LogInActivity.class));
    }
}
