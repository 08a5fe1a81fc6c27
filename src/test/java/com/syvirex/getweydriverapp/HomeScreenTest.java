/*
 * Robolectric tests cover HomeActivity: the values it loads from the server and the session, its
 * handling of unreadable replies, the date picker, the redirect when no one is signed in, the
 * double back press, the duty toggle with MyDriverService, and the home-location flow through
 * ActivityPickLocation. Expected values are read from the server database with serverValue
 * queries, so the assertions follow the seeded data. Some tests update deliveryboy rows first to
 * set up a case.
 */
package com.syvirex.getweydriverapp;

import static com.syvirex.getweydriverapp.TestSupport.lastToast;
import static com.syvirex.getweydriverapp.TestSupport.serverValue;
import static com.syvirex.getweydriverapp.TestSupport.session;
import static com.syvirex.getweydriverapp.TestSupport.signIn;
import static com.syvirex.getweydriverapp.TestSupport.text;
import static com.syvirex.getweydriverapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.Button;

import com.syvirex.getweydriverapp.earning.DaySet;
import com.syvirex.getweydriverapp.profile.ActivityEditProfile;
import com.syvirex.getweydriverapp.sethome.ActivityPickLocation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static HomeActivity openHome(String regId) {
        signIn(regId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The news count starts at "0" and points at "00". Waiting until both change, and until
        // cdate and totaltime are cached, means every reply the tests check has been handled.
        until(() -> !text(home, R.id.tnews).equals("0") && !text(home, R.id.points).equals("00")
                && session().getString("cdate", null) != null && session().getString("totaltime", null) != null);
        return home;
    }

    @Test
    public void homeShowsServerDateCashPointsNewsAndDutyTime() {
        HomeActivity home = openHome("DRV1001");
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The server's date is stored both as the session's cdate and as DaySet.toDay in
        // dd/MM/yyyy form, and both must match the device's current date.
        assertEquals(today, session().getString("cdate", null));
        assertEquals(today, DaySet.toDay);
        // Hard cash is the sum of item prices over cash-on-delivery orders with status 7 on driver
        // 1's tasks with status 1. COALESCE makes it 0 when there are none.
        assertEquals(serverValue("SELECT COALESCE(SUM(i.product_price), 0) FROM task t JOIN orders o ON o.order_id = t.order_id"
                + " JOIN order_item i ON i.order_id = o.order_id WHERE t.did = 1 AND t.status = '1' AND o.status = '7'"
                + " AND o.payment_type = 'cod'"), text(home, R.id.hard_cash));
        assertEquals(serverValue("SELECT points FROM deliveryboy WHERE did = 1"), text(home, R.id.points));
        assertEquals("2", text(home, R.id.tnews));
        assertTrue(session().getString("allnewsfeed", "").contains("Rain bonus"));
        // The duty time reads like "1 hh: 5 mm: 3 ss".
        assertTrue(text(home, R.id.ttime).matches("\\d+ hh: \\d+ mm: \\d+ ss"));
        // first shown today: the home location button
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_call_btn).getVisibility());
    }

    @Test
    public void malformedRepliesLeaveTheHomeScreenWorking() throws Exception {
        HomeActivity home = openHome("DRV1001");
        // A news reply without data sets the shown count back to "0".
        home.ApiMethod4("{}");
        TestSupport.settle();
        assertEquals("0", text(home, R.id.tnews));
        // An empty hard-cash reply shows a toast instead of throwing.
        home.ApiMethod3("");
        assertEquals("Hard cash not loaded", lastToast());
        // the home location button comes back when its reply can't be read
        home.findViewById(R.id.home_call_btn).setVisibility(View.INVISIBLE);
        home.ApiMethod6("");
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_call_btn).getVisibility());
        assertEquals("Home location not checked", lastToast());
    }

    @Test
    public void calendarShowsThePickedDateWithItsMonth() {
        signIn("DRV1001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cont3).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so Calendar.DECEMBER (11) shows as 12 in the toast.
        // The trailing slash is part of the expected text.
        picker.updateDate(2026, Calendar.DECEMBER, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("17/12/2026/", lastToast());
    }

    @Test
    public void withoutSessionHomeOnlySendsToSignIn() {
        session().edit().clear().commit();
        MyServiceSOS.handler = null;
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        // Without a session, the screen finishes, opens sign-in and starts no services. It is then
        // taken through pause, stop and destroy in that state.
        assertTrue(home.isFinishing());
        assertEquals(LogInActivity.class, TestSupport.nextStartedOf(home, LogInActivity.class));
        assertTrue(TestSupport.startedServices(RuntimeEnvironment.getApplication()).isEmpty());
        screen.pause().stop().destroy();
    }

    @Test
    public void onePointIsPaddedAndUnregisteredDriverIsSentToEditProfile() {
        // Points of 3 show padded as "03", and is_reg '0' sends driver 2 to edit the profile.
        serverValue("UPDATE deliveryboy SET points = 3, is_reg = '0' WHERE did = ?", "2");
        HomeActivity home = openHome("DRV1002");
        assertEquals("03", text(home, R.id.points));
        assertEquals(ActivityEditProfile.class, TestSupport.nextStartedOf(home, ActivityEditProfile.class));
    }

    @Test
    public void backTwiceLeaves() {
        signIn("DRV1001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first back press only shows the toast. The second finishes the screen.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", lastToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dutyButtonTurnsOnAndOffAndFollowsTheServer() {
        signIn("DRV1003");
        // The server's onduty and the local dutystatus are both turned off, so the button starts
        // as OFF DUTY.
        serverValue("UPDATE deliveryboy SET onduty = '0' WHERE did = ?", "3");
        session().edit().putBoolean("dutystatus", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        Button duty = home.findViewById(R.id.duty);
        assertEquals("OFF DUTY", duty.getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        // off duty, no task polling
        assertFalse(TestSupport.startedServices(app).contains(MyDriverService.class.getName()));
        String openPeriods = "SELECT COUNT(*) FROM duty WHERE did = ? AND duty_off IS NULL";

        // Turning duty on turns the button green, starts MyDriverService, and on the server sets
        // onduty to 1 and opens exactly one duty period.
        duty.performClick();
        assertEquals("ON DUTY", duty.getText().toString());
        assertEquals(home.getResources().getColor(R.color.green_add), ((ColorDrawable) duty.getBackground()).getColor());
        assertTrue(TestSupport.startedServices(app).contains(MyDriverService.class.getName()));
        until(() -> "1".equals(serverValue("SELECT onduty FROM deliveryboy WHERE did = ?", "3"))
                && "1".equals(serverValue(openPeriods, "3")));

        // created by Android once started
        Robolectric.buildService(MyDriverService.class).create();
        // Turning duty off turns the button red, stops the service, sets onduty to 0, closes the
        // open period and stores dutystatus false.
        duty.performClick();
        assertEquals("OFF DUTY", duty.getText().toString());
        assertEquals(home.getResources().getColor(R.color.red), ((ColorDrawable) duty.getBackground()).getColor());
        assertEquals(MyDriverService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        until(() -> "0".equals(serverValue("SELECT onduty FROM deliveryboy WHERE did = ?", "3"))
                && "0".equals(serverValue(openPeriods, "3")));
        assertFalse(session().getBoolean("dutystatus", true));
    }

    @Test
    public void homeLocationButtonAsksServerAndSetHomeStoresIt() {
        // With driver 5's home coordinates cleared, the button's server reply asks the driver to
        // set a home location.
        serverValue("UPDATE deliveryboy SET home_lat = NULL, home_long = NULL WHERE did = ?", "5");
        HomeActivity home = openHome("DRV1005");
        home.findViewById(R.id.home_call_btn).performClick();
        until(() -> "Set Your Home Location".equals(lastToast()));

        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.sethome));
        assertEquals(ActivityPickLocation.class, TestSupport.nextStartedOf(home, ActivityPickLocation.class));
        // The pick screen saves these CurrentLatLon values, so home_lat becomes 22.5511 on the
        // server.
        CurrentLatLon.lat = 22.5511;
        CurrentLatLon.lon = 88.3522;
        ActivityPickLocation pick = Robolectric.buildActivity(ActivityPickLocation.class).setup().get();
        pick.findViewById(R.id.save).performClick();
        until(pick::isFinishing);
        assertEquals(HomeActivity.class, TestSupport.nextStarted(pick));
        assertEquals("22.5511", serverValue("SELECT home_lat FROM deliveryboy WHERE did = ?", "5"));

        // Once a location is stored, the same button gives the other reply.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        again.findViewById(R.id.home_call_btn).performClick();
        until(() -> "Active Your Home Location".equals(lastToast()));
    }
}
