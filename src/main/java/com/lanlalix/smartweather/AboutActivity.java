/*
 * Shows the about screen: onCreate inflates the activity_about layout, whose first view holds the
 * about text, and titles the support action bar with about_title.
 */
package com.lanlalix.smartweather;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.lanlalix.android.smartweather.R;

public class AboutActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(R.string.about_title);
  }
}
// end class
