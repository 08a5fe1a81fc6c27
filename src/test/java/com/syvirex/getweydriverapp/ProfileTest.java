/*
 * Drives the driver profile screens under Robolectric against the server that the app's API url
 * points to. Each test first signs a driver in through TestSupport.signIn, which leaves the
 * session marked as logged in. It then opens the view or edit screen and waits with until for the
 * server replies that fill them. Server rows are read and set with serverValue before and after
 * the screens act. Some tests put rows back afterwards, because later tests expect the same
 * starting data. Checks cover what is shown, what is saved, how each form field is validated and
 * how blank or failed replies are reported.
 */
package com.syvirex.getweydriverapp;

import static com.syvirex.getweydriverapp.TestSupport.lastToast;
import static com.syvirex.getweydriverapp.TestSupport.serverValue;
import static com.syvirex.getweydriverapp.TestSupport.session;
import static com.syvirex.getweydriverapp.TestSupport.settle;
import static com.syvirex.getweydriverapp.TestSupport.signIn;
import static com.syvirex.getweydriverapp.TestSupport.text;
import static com.syvirex.getweydriverapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.syvirex.getweydriverapp.profile.ActivityEditProfile;
import com.syvirex.getweydriverapp.profile.ActivityProfileView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsTheDriverAndBankDetailsOnTap() {
        // The profile screens read the driver from the session, so a sign-in must come before they
        // are built.
        signIn("DRV1001");
        ActivityProfileView view = Robolectric.buildActivity(ActivityProfileView.class).setup().get();
        // The profile arrives from the server after the screen is built, so the test runs the
        // looper in 50 ms steps until the id line is filled, failing after 15 s.
        until(() -> text(view, R.id.did).equals("User Id : 1"));
        assertEquals("Ravi Kumar", text(view, R.id.driver_namet));
        assertEquals("1990-05-14", text(view, R.id.date_of_birtht));
        assertEquals("9876543210", text(view, R.id.contact_not));
        assertEquals("ABCDE1234F", text(view, R.id.pancardt));
        assertEquals("123456789012", text(view, R.id.adharcardt));
        // The bank section starts hidden and is only shown by the checkbox tap below.
        assertEquals(View.GONE, view.findViewById(R.id.bank_container).getVisibility());
        view.findViewById(R.id.bank_details_chk).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.bank_container).getVisibility());
        assertEquals("City Bank", text(view, R.id.bank_namet));
        assertEquals("CITY0001234", text(view, R.id.bank_ifsct));

        view.findViewById(R.id.backbtn).performClick();
        // nextStarted reads the next intent this screen started and turns its component name into
        // a class.
        assertEquals(HomeActivity.class, TestSupport.nextStarted(view));
        // the profile reply, Aadhaar and bank account included, stays out of the log
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sdewwwww")) {
            // ShadowLog keeps every log call made during the test, so this scans each message the
            // screen wrote under that tag.
            assertFalse(item.msg.contains("123456789012"));
        }
    }

    @Test
    public void failedRepliesAreReportedAndKeepTheScreensUsable() throws Exception {
        signIn("DRV1001");
        // an unknown id gets {"status":"false"}: the profile cached at sign-in is shown
        session().edit().putString("reg_id", "NO-SUCH-ID").commit();
        ActivityProfileView view = Robolectric.buildActivity(ActivityProfileView.class).setup().get();
        // The profile is asked for with the unknown id from the session, and the warning toast
        // comes once the server has replied.
        until(() -> "Profile not updated".equals(lastToast()));
        // The name still shows the value that was cached in the session at sign-in, even though
        // the server reply failed.
        assertEquals("Ravi Kumar", text(view, R.id.driver_namet));

        // The real id is put back so that the edit screen can load its bank list before its
        // failure handlers are driven by hand.
        session().edit().putString("reg_id", "DRV1001").commit();
        ActivityEditProfile edit = openEdit();
        // A blank reply passed straight to the bank list handler must report the failure and leave
        // the spinner with no entries.
        edit.ApiMethod2("");
        assertEquals("Bank list not loaded", lastToast());
        assertEquals(0, ((Spinner) edit.findViewById(R.id.spinner)).getCount());
        edit.findViewById(R.id.submit).performClick();
        // With no bank left to pick, submitting stops at the bank name check.
        until(() -> "Bank Name".equals(lastToast()));
        // A blank reply to the bank details handler must be reported as not saved.
        edit.ApiMethod1("");
        assertEquals("Bank details not updated", lastToast());
    }

    /**
     * Builds the edit screen and waits until the bank spinner holds both banks, so a test only
     * touches the form once it is filled.
     */
    private static ActivityEditProfile openEdit() {
        ActivityEditProfile edit = Robolectric.buildActivity(ActivityEditProfile.class).setup().get();
        Spinner banks = edit.findViewById(R.id.spinner);
        until(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
        return edit;
    }

    private static void type(ActivityEditProfile edit, int id, String value) {
        ((EditText) edit.findViewById(id)).setText(value);
    }

    /**
     * Puts one bad value into one field, submits, waits for the expected warning and then restores
     * the field's earlier text. Restoring it means the next check fails on its own field only, not
     * on one left bad by the check before.
     */
    private static void submitWarns(ActivityEditProfile edit, int id, String value, String warning) {
        String before = ((EditText) edit.findViewById(id)).getText().toString();
        type(edit, id, value);
        edit.findViewById(R.id.submit).performClick();
        until(() -> warning.equals(lastToast()));
        type(edit, id, before);
    }

    @Test
    public void editedProfileAndBankDetailsAreSavedAndShown() {
        // Gives driver 1 a known email on the server, so the check below shows the value the edit
        // saved and not one left over from an earlier run.
        serverValue("UPDATE deliveryboy SET email_id = 'ravi@example.com' WHERE did = ?", "1");
        signIn("DRV1001");
        ActivityEditProfile edit = openEdit();
        // The spinner opens on the bank already saved for the driver.
        assertEquals("City Bank", ((Spinner) edit.findViewById(R.id.spinner)).getSelectedItem());
        type(edit, R.id.email_idt, "ravi.kumar@example.com");
        ((Spinner) edit.findViewById(R.id.spinner)).setSelection(0);
        edit.findViewById(R.id.submit).performClick();
        // The test waits for the bank section to be shown and then for the profile view to be
        // started; both depend on server replies.
        until(() -> edit.findViewById(R.id.bank_container).getVisibility() == View.VISIBLE);
        until(() -> ActivityProfileView.class.equals(TestSupport.nextStarted(edit)));
        assertEquals("ravi.kumar@example.com", serverValue("SELECT email_id FROM deliveryboy WHERE did = ?", "1"));
        // Spinner index 0 was chosen, and it is stored as bank_id 1, which the view then shows as
        // State Bank.
        assertEquals("1", serverValue("SELECT bank_id FROM bank_details WHERE driver_id = ?", "1"));

        ActivityProfileView view = Robolectric.buildActivity(ActivityProfileView.class).setup().get();
        until(() -> text(view, R.id.email_idt).equals("ravi.kumar@example.com"));
        assertEquals("State Bank", text(view, R.id.bank_namet));
        // Puts bank_id 2 back, so later runs again find City Bank preselected as the check above
        // expects.
        serverValue("UPDATE bank_details SET bank_id = 2 WHERE driver_id = ?", "1");
    }

    @Test
    public void eachFieldOfBothFormsIsChecked() {
        signIn("DRV1001");
        ActivityEditProfile edit = openEdit();
        submitWarns(edit, R.id.driver_namet, "", "Full Name");
        // A digit in the name fails the name pattern, while the empty value above gives the
        // plainer Full Name warning.
        submitWarns(edit, R.id.driver_namet, "Ravi 2", "Valid Name");
        // The all-zero date counts as no date of birth.
        submitWarns(edit, R.id.date_of_birtht, "0000-00-00", "Date of Birth");
        submitWarns(edit, R.id.contact_not, "98765", "Valid Mobile No");
        submitWarns(edit, R.id.email_idt, "ravi.example.com", "Valid Email Id");
        // One letter short of the valid form ABCDE1234F shown on the profile screen.
        submitWarns(edit, R.id.pancardt, "ABCD1234F", "Valid Pancard");
        // Five digits where the valid number has twelve.
        submitWarns(edit, R.id.adharcardt, "12345", "Valid Adhar Number");

        submitWarns(edit, R.id.acnt_holder_namet, "R4vi", "Valid Name");
        // This driver has bank details, so the bank fields are shown and checked as well.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.bank_container).getVisibility());
        // Six characters where the valid code CITY0001234 has eleven.
        submitWarns(edit, R.id.bank_ifsct, "CITY12", "IFS Code");
        // The warning text, with its double space, must match the app's message exactly.
        submitWarns(edit, R.id.bank_brancht, "", "Branch  Name");
        submitWarns(edit, R.id.account_not, "", "Valid Bank account number");
    }

    @Test
    public void newDriverWithoutBankDetailsRegistersAndSeesProfile() {
        // Makes driver 2 unregistered and clears its birth date and pancard, so the edit screen is
        // used for a first registration.
        serverValue("UPDATE deliveryboy SET is_reg = '0', date_of_birth = '0000-00-00', pancard = '' WHERE did = ?", "2");
        signIn("DRV1002");
        ActivityEditProfile edit = openEdit();
        // An unregistered driver gets no bank checkbox, so no bank fields are checked on submit.
        assertEquals(View.GONE, edit.findViewById(R.id.bank_details_chk).getVisibility());
        // A single-digit month is accepted and saved just as typed, as the server check below
        // shows.
        type(edit, R.id.date_of_birtht, "1994-6-20");
        type(edit, R.id.pancardt, "HJKLM1234N");
        type(edit, R.id.adharcardt, "823456789012");
        edit.findViewById(R.id.submit).performClick();
        // The screen finishes only after a successful save.
        until(edit::isFinishing);
        assertFalse("IFS Code".equals(lastToast()));
        assertEquals(ActivityProfileView.class, TestSupport.nextStarted(edit));
        assertEquals("1", serverValue("SELECT is_reg FROM deliveryboy WHERE did = ?", "2"));
        assertEquals("1994-6-20", serverValue("SELECT date_of_birth FROM deliveryboy WHERE did = ?", "2"));
        // Lets the screen's delayed posts run before the test ends.
        settle();
    }
}
