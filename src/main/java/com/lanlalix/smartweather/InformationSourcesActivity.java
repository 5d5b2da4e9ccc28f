/*
 * Shows the information sources layout under its own action bar title.
 */
package com.lanlalix.smartweather;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.lanlalix.android.smartweather.R;

public class InformationSourcesActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_information_sources);

    ActionBar actionBar = getSupportActionBar();
    // getSupportActionBar is null when the theme has no action bar, so this screen relies on a
    // theme that provides one.
    actionBar.setTitle(R.string.information_sources_title);
  }
}
// end class
