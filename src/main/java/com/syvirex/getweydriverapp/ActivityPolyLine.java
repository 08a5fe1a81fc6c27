/*
 * Shows the activity_poly_line layout on creation; it has no fields, listeners or other behavior.
 */
package com.syvirex.getweydriverapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ActivityPolyLine extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_poly_line);
  }

}
