/*
 * Shows the activity_login_history_new layout and does nothing more; it loads no data and sets no
 * listeners.
 */
package com.syvirex.getweydriverapp.loginhistory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvirex.getweydriverapp.R;

public class ActivityLoginHistoryNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_history_new);
    }
}
