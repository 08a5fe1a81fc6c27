/*
 * Tests the two-step sign-in under Robolectric. The id is sent from LogInActivity, and the server
 * reply stores the driver and a four-digit code in the session. The OTP screen then texts that
 * code to the driver's phone and accepts only the same code, after which the session is marked as
 * logged in and the home screen opens. Tests also cover an empty or unknown id, a wrong or missing
 * code, and a session that is already logged in.
 */
package com.syvirex.getweydriverapp;

import static com.syvirex.getweydriverapp.TestSupport.lastToast;
import static com.syvirex.getweydriverapp.TestSupport.session;
import static com.syvirex.getweydriverapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Types the id and taps Submit on a freshly built sign-in screen; the reply comes from the
     * server later.
     */
    private LogInActivity submit(String regId) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.dit_edittext)).setText(regId);
        login.findViewById(R.id.submit).performClick();
        return login;
    }

    @Test
    public void registeredIdGetsCodeBySmsAndRightCodeOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The OTP screen sends its SMS only when this permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        LogInActivity login = submit("DRV1001");
        // The code is written to the session only once the server has answered.
        until(() -> session().getString("otp", null) != null);
        // This intent is used again below to build the OTP screen with the same extras the sign-in
        // screen gave it.
        Intent otpIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals("1", session().getString("did", null));
        assertEquals("Ravi Kumar", session().getString("driver_name", null));
        // The session stays logged out until the code has been entered.
        assertFalse(session().getBoolean("islogin", true));
        String code = session().getString("otp", null);
        assertTrue(code.matches("\\d{4}"));

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        // ShadowSmsManager records the last text sent, so its number and body can be checked.
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("9876543210", sms.getDestinationAddress());
        assertTrue(sms.getText().contains(code));

        ((EditText) otp.findViewById(R.id.otp_edittext)).setText(code);
        otp.findViewById(R.id.verify).performClick();
        // Only the right code marks the session as logged in.
        assertTrue(session().getBoolean("islogin", false));
        assertEquals(HomeActivity.class, TestSupport.nextStarted(otp));
        assertTrue(otp.isFinishing());
    }

    @Test
    public void wrongOrEmptyCodeWarnsAndStays() {
        // Puts a known code and phone number in the session, so the screen can be opened without a
        // sign-in.
        session().edit().putString("otp", "4321").putString("contact_no", "9876543210").commit();
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class).setup().get();
        // Verifying with an empty field only warns.
        otp.findViewById(R.id.verify).performClick();
        assertEquals("Enter the code", lastToast());
        ((EditText) otp.findViewById(R.id.otp_edittext)).setText("1234");
        otp.findViewById(R.id.verify).performClick();
        // A code that differs from the stored one is refused and leaves the session logged out.
        assertEquals("Wrong code", lastToast());
        assertFalse(session().getBoolean("islogin", false));
        // without SEND_SMS the screen asks for it first, and opens nothing else
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(otp).getNextStartedActivity().getAction());
        // After the permission request there is nothing left in the queue of started activities.
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertFalse(otp.isFinishing());
    }

    @Test
    public void emptyIdWarnsAndUnknownIdStays() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // only the keyboard's Go action sends, as the button does
        ((EditText) login.findViewById(R.id.dit_edittext)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // The Next action neither sends the id nor warns.
        assertNull(lastToast());
        ((EditText) login.findViewById(R.id.dit_edittext)).onEditorAction(EditorInfo.IME_ACTION_GO);
        // The Go action with an empty field gives the same warning as tapping the button.
        assertEquals("Your Id", lastToast());
        login = submit("NO-SUCH-ID");
        // The server's answer for an unknown id arrives later, hence the wait for the toast.
        until(() -> "Id not found".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // No code is stored, so a later OTP screen has nothing to compare with.
        assertNull(session().getString("otp", null));
    }

    @Test
    public void signedInDriverGoesStraightHome() {
        // A driver id together with islogin true is enough for the sign-in screen to skip itself.
        session().edit().putString("did", "1").putBoolean("islogin", true).commit();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        assertEquals(HomeActivity.class, TestSupport.nextStarted(login));
        assertTrue(login.isFinishing());
    }
}
