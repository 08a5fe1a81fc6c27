package com.syvirex.getweydriverapp;

import static com.syvirex.getweydriverapp.TestSupport.serverValue;
import static com.syvirex.getweydriverapp.TestSupport.session;
import static com.syvirex.getweydriverapp.TestSupport.settle;
import static com.syvirex.getweydriverapp.TestSupport.signIn;
import static com.syvirex.getweydriverapp.TestSupport.text;
import static com.syvirex.getweydriverapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    @Before
    public void openTasks() {
        // the alert sound plays on Robolectric's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        serverValue("UPDATE orders SET status = '1' WHERE order_id IN (101, 102, 104, 105)");
        serverValue("UPDATE task SET status = '1', rejected_on = NULL WHERE task_id IN (2, 3, 5, 6)");
    }

    /** Signs in, opens the task list and taps the task of that customer address. */
    private static ActivityTaskReady pickTask(String regId, String customerAddress) {
        signIn(regId);
        ActivityTask tasks = Robolectric.buildActivity(ActivityTask.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.item_lista);
        until(() -> rowOf(list, customerAddress) != null);
        rowOf(list, customerAddress).performClick();
        assertFalse(tasks.mPlayer.isPlaying());
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ActivityTaskReady.class, TestSupport.classOf(next));
        ActivityTaskReady ready = Robolectric.buildActivity(ActivityTaskReady.class, next).setup().get();
        settle();
        return ready;
    }

    private static View rowOf(RecyclerView list, String address) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.ufaddress).equals(address)) {
                return row.findViewById(R.id.itemcontainer);
            }
        }
        return null;
    }

    @Test
    public void taskListLoopsTheAlertAndListsOneRowPerTask() {
        signIn("DRV1001");
        ActivityController<ActivityTask> screen = Robolectric.buildActivity(ActivityTask.class).setup();
        ActivityTask tasks = screen.get();
        assertTrue(tasks.mPlayer.isPlaying());
        assertTrue(tasks.mPlayer.isLooping());
        RecyclerView list = tasks.findViewById(R.id.item_lista);
        until(() -> list.getChildCount() == 2);
        assertTrue(session().getString("jsondata", "").contains("Paneer Roll"));
        assertEquals("44 Lake Road, Kolkata", text(list.getChildAt(0), R.id.ufaddress));
        assertEquals("8 New Town Block B, Kolkata", text(list.getChildAt(1), R.id.ufaddress));

        // with a task tapped, the alert stops; the bar fills a third of the way each 100 of the
        // five minutes
        rowOf(list, "44 Lake Road, Kolkata").performClick();
        ProgressBar countdown = tasks.findViewById(R.id.progressBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(105));
        assertEquals(2, countdown.getProgress());
        // leaving the screen lets the alert go
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tasks.mPlayer).getState());
    }

    @Test
    public void confirmAcceptsTheOrder() {
        ActivityTaskReady ready = pickTask("DRV1001", "44 Lake Road, Kolkata");
        assertEquals("Order Id 101", text(ready, R.id.orderid));
        assertEquals("Spice Hub", text(ready, R.id.rname));
        assertEquals("Neha Sen", text(ready, R.id.username));
        ready.findViewById(R.id.confirmbtn).performClick();
        until(ready::isFinishing);
        assertEquals(ActivityAfterConfirm.class, TestSupport.nextStarted(ready));
        assertEquals("2", serverValue("SELECT status FROM orders WHERE order_id = ?", "101"));
    }

    @Test
    public void confirmOfUnknownOrderLeavesTheScreen() throws Exception {
        ActivityTaskReady ready = pickTask("DRV1001", "44 Lake Road, Kolkata");
        ActivityTaskReady.orderid2 = "999";
        ready.findViewById(R.id.confirmbtn).performClick();
        Thread.sleep(1000);
        settle();
        assertFalse(ready.isFinishing());
        assertNull(shadowOf(ready).getNextStartedActivity());
    }

    private static AlertDialog rejectDialog(ActivityTaskReady ready) {
        ready.findViewById(R.id.reject).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rejectByPointsShowsTallyAndCostsPoints() {
        String points = serverValue("SELECT points FROM deliveryboy WHERE did = ?", "6");
        String rejects = serverValue("SELECT COUNT(*) FROM task WHERE did = 6 AND status = '0' AND rejected_on = CURRENT_DATE");
        ActivityTaskReady ready = pickTask("DRV1006", "8 New Town Block B, Kolkata");
        AlertDialog dialog = rejectDialog(ready);
        assertEquals("Today Reject " + rejects + "\ndeduct points 5", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(ready.isFinishing());

        dialog = rejectDialog(ready);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(ready.isFinishing());
        assertEquals(HomeActivity.class, TestSupport.nextStarted(ready));
        until(() -> "5 Point  Deduction From Your Points".equals(TestSupport.lastToast()));
        assertEquals(String.valueOf(Integer.parseInt(points) - 5), serverValue("SELECT points FROM deliveryboy WHERE did = ?", "6"));
        assertEquals("0", serverValue("SELECT COUNT(*) FROM task WHERE task_id = 5 AND status = '1'"));
    }

    @Test
    public void rejectByAmountShowsTheDebit() {
        serverValue("UPDATE reject_rule SET deduct = 'amount'");
        try {
            String amount = serverValue("SELECT amount FROM deliveryboy WHERE did = ?", "6");
            ActivityTaskReady ready = pickTask("DRV1006", "44 Lake Road, Kolkata");
            AlertDialog dialog = rejectDialog(ready);
            assertTrue(shadowOf(dialog).getMessage().toString().endsWith("\nDebit From Your Account 20"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            until(() -> "₹20 Rupees Deduction From Your Account".equals(TestSupport.lastToast()));
            assertEquals(String.valueOf(Integer.parseInt(amount) - 20), serverValue("SELECT amount FROM deliveryboy WHERE did = ?", "6"));
        } finally {
            serverValue("UPDATE reject_rule SET deduct = 'point'");
        }
    }

    @Test
    public void afterConfirmShowsRestaurantMarksMapAndArrives() throws Exception {
        pickTask("DRV1001", "44 Lake Road, Kolkata");
        ActivityAfterConfirm screen = Robolectric.buildActivity(ActivityAfterConfirm.class).setup().get();
        settle();
        assertEquals("Spice Hub", text(screen, R.id.rname));
        assertEquals("12 Park Street, Kolkata", text(screen, R.id.address));
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.mapssss)).getMapAsync(m -> map[0] = m);
        settle();
        assertEquals(1, map[0].getMarkers().size());
        Marker pin = map[0].getMarkers().get(0);
        assertEquals("Spice Hub", pin.getTitle());
        assertEquals(22.553, pin.getPosition().latitude, 0);
        assertEquals(88.352, pin.getPosition().longitude, 0);

        // no route before the first location fix
        screen.findViewById(R.id.mapgo).performClick();
        assertEquals("Your location is not known yet", TestSupport.lastToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        try (FileOutputStream out = screen.openFileOutput("locationfilename", 0)) {
            out.write("22.57~88.36".getBytes());
        }
        screen.findViewById(R.id.mapgo).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?saddr=22.57,88.36&daddr=22.553,88.352", route.getData().toString());

        screen.findViewById(R.id.arrivedrestaurant).performClick();
        until(screen::isFinishing);
        assertEquals(ActivityPickUp.class, TestSupport.nextStarted(screen));
        assertEquals("3", serverValue("SELECT status FROM orders WHERE order_id = ?", "101"));
    }

    private static ActivityPickUp pickUp(String customerAddress) {
        pickTask("DRV1001", customerAddress);
        ActivityPickUp pickUp = Robolectric.buildActivity(ActivityPickUp.class).setup().get();
        settle();
        return pickUp;
    }

    @Test
    public void pickUpListsThisOrdersItemsAndConfirms() {
        ActivityPickUp pickUp = pickUp("44 Lake Road, Kolkata");
        ListView items = pickUp.findViewById(R.id.listView);
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("Paneer Roll  120", items.getAdapter().getItem(0).toString());
        assertEquals("Veg Biryani  180", items.getAdapter().getItem(1).toString());
        assertEquals("300", text(pickUp, R.id.total_price_textview));
        assertEquals("2", text(pickUp, R.id.qty_text_view));

        assertEquals(View.GONE, pickUp.findViewById(R.id.rating_container).getVisibility());
        pickUp.findViewById(R.id.pickup).performClick();
        assertEquals(View.VISIBLE, pickUp.findViewById(R.id.rating_container).getVisibility());
        pickUp.findViewById(R.id.confirm_btn).performClick();
        until(pickUp::isFinishing);
        assertEquals(ActivityDeliveryComplete.class, TestSupport.nextStarted(pickUp));
        assertEquals("5", serverValue("SELECT status FROM orders WHERE order_id = ?", "101"));
    }

    @Test
    public void orderWithoutItemRowsKeepsNoEarlierTotalOrCash() {
        pickUp("44 Lake Road, Kolkata");
        session().edit().putString("order_id", "999").commit();
        ActivityPickUp other = Robolectric.buildActivity(ActivityPickUp.class).setup().get();
        settle();
        assertEquals("0", text(other, R.id.total_price_textview));
        ActivityDeliveryComplete done = Robolectric.buildActivity(ActivityDeliveryComplete.class).setup().get();
        assertEquals(View.GONE, done.findViewById(R.id.inputcod).getVisibility());
        assertTrue(done.findViewById(R.id.delevert).isEnabled());
    }

    @Test
    public void unreadableStatusRepliesAreReported() throws Exception {
        ActivityTaskReady ready = pickTask("DRV1001", "44 Lake Road, Kolkata");
        ready.ApiMethod2("");
        assertEquals("Order not confirmed, please try again", TestSupport.lastToast());
        Robolectric.buildActivity(ActivityAfterConfirm.class).setup().get().ApiMethod2("");
        assertEquals("Arrival not saved, please try again", TestSupport.lastToast());
        Robolectric.buildActivity(ActivityPickUp.class).setup().get().ApiMethod2("");
        assertEquals("Pick up not saved, please try again", TestSupport.lastToast());
        Robolectric.buildActivity(ActivityDeliveryComplete.class).setup().get().ApiMethod2("");
        assertEquals("Delivery not saved, please try again", TestSupport.lastToast());
    }

    @Test
    public void cashOrderIsDeliveredOnceCashIsEnteredAndCountsAsHardCash() {
        String cash = serverValue("SELECT COALESCE(SUM(i.product_price), 0) FROM task t JOIN orders o ON o.order_id = t.order_id"
                + " JOIN order_item i ON i.order_id = o.order_id WHERE t.did = 1 AND o.status = '7' AND o.payment_type = 'cod'");
        pickUp("44 Lake Road, Kolkata");
        ActivityDeliveryComplete done = Robolectric.buildActivity(ActivityDeliveryComplete.class).setup().get();
        Button deliver = done.findViewById(R.id.delevert);
        assertEquals(View.VISIBLE, done.findViewById(R.id.inputcod).getVisibility());
        assertFalse(deliver.isEnabled());
        done.findViewById(R.id.codsubmit).performClick();
        assertFalse(deliver.isEnabled());
        assertEquals("Cash collected must be 300", TestSupport.lastToast());
        ((EditText) done.findViewById(R.id.inputcod)).setText("250");
        done.findViewById(R.id.codsubmit).performClick();
        assertFalse(deliver.isEnabled());
        ((EditText) done.findViewById(R.id.inputcod)).setText("300.00");
        done.findViewById(R.id.codsubmit).performClick();
        assertTrue(deliver.isEnabled());
        deliver.performClick();
        until(done::isFinishing);
        assertEquals(HomeActivity.class, TestSupport.nextStarted(done));
        assertEquals("7", serverValue("SELECT status FROM orders WHERE order_id = ?", "101"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String expected = String.valueOf(Integer.parseInt(cash) + 300);
        until(() -> expected.equals(text(home, R.id.hard_cash)));
    }

    @Test
    public void otherOrderDeliversAtOnceAndPhoneCallsTheCustomer() {
        pickUp("8 New Town Block B, Kolkata");
        ActivityDeliveryComplete done = Robolectric.buildActivity(ActivityDeliveryComplete.class).setup().get();
        assertEquals(View.GONE, done.findViewById(R.id.inputcod).getVisibility());
        assertTrue(done.findViewById(R.id.delevert).isEnabled());

        done.findViewById(R.id.phone_call).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(done).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        done.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent call = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9830000002", call.getData().toString());
    }
}
