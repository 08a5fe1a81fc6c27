/*
 * Checks that the sign-in screen, run through its full Robolectric lifecycle, shows the id entry
 * field and a button labelled Submit.
 */
package com.syvirex.getweydriverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsIdFieldAndButton() {
        // setup() runs create, start and resume, so the layout is inflated before the views are
        // looked up.
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        assertNotNull((EditText) activity.findViewById(R.id.dit_edittext));
        assertEquals("Submit", ((Button) activity.findViewById(R.id.submit)).getText().toString());
    }
}
