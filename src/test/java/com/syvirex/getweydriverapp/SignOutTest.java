package com.syvirex.getweydriverapp;

import static com.syvirex.getweydriverapp.TestSupport.serverValue;
import static com.syvirex.getweydriverapp.TestSupport.session;
import static com.syvirex.getweydriverapp.TestSupport.signIn;
import static com.syvirex.getweydriverapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.NavigationView;

import com.syvirex.getweydriverapp.profile.ActivityEditProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Before
    public void signInOnDuty() {
        signIn("DRV1001");
        serverValue("UPDATE deliveryboy SET onduty = '1' WHERE did = ?", "1");
        // started by HomeActivity, as Android would run it
        Robolectric.buildService(MyServiceSOS.class).create();
    }

    private void assertSignedOut(Class<?> next) {
        assertEquals(LogInActivity.class, next);
        assertEquals("no data", session().getString("pid", null));
        assertFalse(session().getBoolean("islogin", true));
        until(() -> "0".equals(serverValue("SELECT onduty FROM deliveryboy WHERE did = ?", "1")));
    }

    @Test
    public void drawerLogoutPostsDutyOffAndClearsSession() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.logout));
        assertSignedOut(TestSupport.nextStartedOf(home, LogInActivity.class));
    }

    @Test
    public void editProfileLogoutPostsDutyOffAndClearsSession() {
        ActivityEditProfile edit = Robolectric.buildActivity(ActivityEditProfile.class).setup().get();
        edit.findViewById(R.id.logout_btn).performClick();
        assertSignedOut(TestSupport.nextStartedOf(edit, LogInActivity.class));
    }
}
