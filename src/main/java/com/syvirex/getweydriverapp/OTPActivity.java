package com.syvirex.getweydriverapp;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

/**
 * Sends the code that LogInActivity kept under "otp" by SMS to the driver's contact_no; the right
 * code typed back sets "islogin" and opens HomeActivity.
 */
public class OTPActivity extends AppCompatActivity {
    private static final int SMS_REQUEST = 1;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    EditText otp_edittext;
    Button verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        otp_edittext = (EditText) findViewById(R.id.otp_edittext);
        verify = (Button) findViewById(R.id.verify);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            sendCode();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, SMS_REQUEST);
        }

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCode();
            }
        });
    }

    private void sendCode() {
        SmsManager.getDefault().sendTextMessage(pref.getString("contact_no", "no data"), null,
                "Your sign-in code is " + pref.getString("otp", "no data"), null, null);
    }

    private void checkCode() {
        String code = otp_edittext.getText().toString().trim();
        if (code.length() == 0) {
            Toasty.info(this, "Enter the code", Toast.LENGTH_LONG, true).show();
        } else if (code.equals(pref.getString("otp", "no data"))) {
            editor.putBoolean("islogin", true);
            editor.apply();
            startActivity(new Intent(this, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            Toasty.warning(this, "Wrong code", Toast.LENGTH_LONG, true).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == SMS_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendCode();
        }
    }
}
