/*
 * Hosts the weather map screen and tracks the user's choice as three indices. Level 1 is the
 * source type picked in the action bar dropdown, level 2 a category group in the drawer's
 * expandable list, and level 3 an element inside that group. The dropdown callback reloads the
 * drawer's categories for the chosen type, and a child click sets levels 2 and 3. selectItem then
 * replaces the content with a RadarFragment that gets all three indices plus their name resources.
 * Levels survive recreation through the saved instance state and app restarts through shared
 * preferences written in onStop. RadarFragment reports back the instant it shows, which the share
 * menu downloads and sends.
 */
package com.lanlalix.smartweather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanlalix.android.smartweather.R;
import com.lanlalix.smartweather.dialogs.NewsDialogFragment;
import com.lanlalix.smartweather.model.Category;
import com.lanlalix.smartweather.model.SourceUtils;
import com.lanlalix.smartweather.utils.DownloadAsyncTask;
import com.lanlalix.smartweather.utils.GlobalHelper;

import java.util.List;

public class MainActivity extends AppCompatActivity
    implements RadarFragment.OnGetInstantsListener {

  public static final String TAG = "MainActivity";

  /**
   * Keys shared by the preferences, the instance state and the RadarFragment arguments.
   */
  public static final String SOURCE_LEVEL_1 = "source_level_1";
  public static final String SOURCE_LEVEL_2 = "source_level_2";
  public static final String SOURCE_LEVEL_3 = "source_level_3";

  /**
   * Argument keys for the string resource ids that name the chosen category and element.
   */
  public static final String NAME_SOURCE_LEVEL_2 = "name_source_level_2";
  public static final String NAME_SOURCE_LEVEL_3 = "name_source_level_3";

  /**
   * Preference key for the package version last recorded, compared in onCreate to decide whether
   * to show the news dialog.
   */
  private static final String VERSION = "VERSION";

  /**
   * True until the first dropdown callback. That callback comes from setting up the action bar,
   * not from the user, so it must keep the restored levels and must not open the drawer.
   */
  private boolean mFirstTime = true;
  /**
   * Cleared when the source type changes and set again on a child click, so onStop persists only a
   * selection whose levels 2 and 3 belong to level 1.
   */
  private boolean mIsSafeSaveSources = true;

  /**
   * Last instant reported by RadarFragment; while it is null the share menu does nothing.
   */
  private Instant mCurrentInstant;

  private List<Category> mNavigationDrawerItems;
  private DrawerLayout mDrawerLayout;
  private ActionBarDrawerToggle mDrawerToggle;
  private ExpandableListView mDrawerList;
  private NavigationDrawerArrayAdapter mAdapter;

  private SharedPreferences mPreferences;

  private View mFooterView;

  /**
   * Levels 2 and 3 are -1 after a new source type is chosen and before an element is picked.
   */
  private int mSourceLevel1;
  private int mSourceLevel2;
  private int mSourceLevel3;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);

    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);

    mFooterView = getLayoutInflater().inflate(R.layout.drawer_list_footer, null);
    mDrawerList.addFooterView(mFooterView);

    mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
          int childPosition, long id) {
        // Group and child positions are used directly as indices into mNavigationDrawerItems and
        // its getRadars lists.
        mSourceLevel2 = groupPosition;
        mSourceLevel3 = childPosition;
        selectItem();
        mIsSafeSaveSources = true;
        return true;
      }
    });
    mDrawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      @Override
      public void onGroupExpand(int i) {
      }
    });

    // ActionBarDrawerToggle tie together the the proper interactions
    // between the navigation drawer and the action bar app icon.
    mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
        R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
        R.string.drawer_open, /* "open drawer" description for accessibility */
        R.string.drawer_close  /* "close drawer" description for accessibility */
    ) {
      @Override
      public void onDrawerOpened(View drawerView) {
        // The group must be expanded first, because getRealIndex gives a flat position that exists
        // only for children of expanded groups.
        if (mSourceLevel2 != -1 && mSourceLevel3 != -1) {
          mDrawerList.expandGroup(mSourceLevel2);
          mDrawerList.smoothScrollToPosition(getRealIndex());
          mDrawerList.setItemChecked(getRealIndex(), true);
        }
      }
    };
    mDrawerLayout.setDrawerListener(mDrawerToggle);

    DropDownAdapter adapter = new DropDownAdapter(
        actionBar.getThemedContext(),
        R.layout.dropdown_item,
        getResources().getStringArray(R.array.source_types));
    // Set up the dropdown list navigation in the action bar.
    actionBar.setListNavigationCallbacks(
        // Specify a SpinnerAdapter to populate the dropdown list.
        adapter,
        // Provide a listener to be called when an item is selected.
        new ActionBar.OnNavigationListener() {

          @Override
          public boolean onNavigationItemSelected(int position, long itemId) {
            // A later change of type clears levels 2 and 3 and opens the drawer, so the user picks
            // an element from the new categories; the old indices could point past the new lists.
            mSourceLevel1 = position;
            mIsSafeSaveSources = false;
            if (!mFirstTime) {
              mSourceLevel2 = -1;
              mSourceLevel3 = -1;
            }
            mNavigationDrawerItems = getNavigationItems(position);
            mAdapter = new NavigationDrawerArrayAdapter(MainActivity.this, mNavigationDrawerItems);
            mDrawerList.setAdapter(mAdapter);
            if (!mFirstTime) {
              mDrawerLayout.openDrawer(Gravity.LEFT);
            } else {
              mFirstTime = false;
            }
            return true;
          }
        });

    // Preferences are read only on a fresh start. On recreation the fragment manager restores the
    // shown fragment and the levels come from the saved state.
    if (savedInstanceState == null) {
      // Defaults of 0 select the first type, category and element on a first launch.
      final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
      mSourceLevel1 = p.getInt(SOURCE_LEVEL_1, 0);
      mSourceLevel2 = p.getInt(SOURCE_LEVEL_2, 0);
      mSourceLevel3 = p.getInt(SOURCE_LEVEL_3, 0);

      // This may fire the navigation callback; mFirstTime keeps that callback from clearing the
      // levels loaded above.
      actionBar.setSelectedNavigationItem(mSourceLevel1);
      // Built here too, so selectItem below can read the name resources from the list right away.
      mNavigationDrawerItems = getNavigationItems(mSourceLevel1);
      mAdapter = new NavigationDrawerArrayAdapter(this, mNavigationDrawerItems);
      mDrawerList.setAdapter(mAdapter);

      selectItem();
    } else {
      mSourceLevel1 = savedInstanceState.getInt(SOURCE_LEVEL_1);
      mSourceLevel2 = savedInstanceState.getInt(SOURCE_LEVEL_2);
      mSourceLevel3 = savedInstanceState.getInt(SOURCE_LEVEL_3);
      actionBar.setSelectedNavigationItem(mSourceLevel1);
    }

    mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    // Nothing stored gives -1, so a fresh install also shows the news dialog whenever the package
    // version is 0 or more.
    int runningVersion = mPreferences.getInt(VERSION, -1);

    if (runningVersion < GlobalHelper.getPackageVersion(this)) {
      NewsDialogFragment.newInstance().show(getSupportFragmentManager(), "dialog");
    }

    AdView adView = (AdView) findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(SOURCE_LEVEL_1, mSourceLevel1);
    outState.putInt(SOURCE_LEVEL_2, mSourceLevel2);
    outState.putInt(SOURCE_LEVEL_3, mSourceLevel3);
  }

  @Override
  public void onStop() {
    super.onStop();
    // commit writes synchronously, so the values are stored before the stopped activity can be
    // killed.
    if (mIsSafeSaveSources) {
      final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
      SharedPreferences.Editor editor = p.edit();
      editor.putInt(SOURCE_LEVEL_1, mSourceLevel1);
      editor.putInt(SOURCE_LEVEL_2, mSourceLevel2);
      editor.putInt(SOURCE_LEVEL_3, mSourceLevel3);
      editor.commit();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Recording the running version here means the dialog in onCreate is shown again until this
    // runs after an update.
    SharedPreferences.Editor editor = mPreferences.edit();
    editor.putInt(VERSION, GlobalHelper.getPackageVersion(this));
    editor.commit();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle consumes the home button tap that opens or closes the drawer.
    if (mDrawerToggle.onOptionsItemSelected(item)) {
      return true;
    }
    switch (item.getItemId()) {
      case R.id.menu_refresh:
        // Refresh rebuilds the fragment for the current selection and is skipped while no element
        // is chosen.
        if (mSourceLevel2 != -1 && mSourceLevel3 != -1) {
          selectItem();
        }
        return true;
      case R.id.menu_information_sources:
        startActivity(new Intent(this, InformationSourcesActivity.class));
        return true;
      case R.id.menu_about:
        startActivity(new Intent(this, AboutActivity.class));
        return true;
      case R.id.menu_share_map:
        if (mCurrentInstant != null) {
          new DownloadAsyncTask(this, mCurrentInstant.getUrl()) {

            @Override
            protected void doOnPostProcess() {
              if (mBitmap != null) {
                // The instant's text form is used as the file name, and its extension gives the
                // MIME type: a name ending in ".png" yields "image/png".
                String fileName = mCurrentInstant.toString();
                String mimeType =
                    "image/" + fileName.substring(fileName.lastIndexOf(".") + 1);
                // Stops without sharing when saving fails; the share intent points at the saved
                // file, not at the bitmap in memory.
                if (!GlobalHelper.saveImage(fileName, mBitmap, MainActivity.this, null)) {
                  return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(mimeType);
                // Built from GlobalHelper.BASE_FILE_PATH and the same file name that was passed to
                // saveImage.
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("file://" + GlobalHelper.BASE_FILE_PATH
                        + fileName));
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getResources()
                        .getString(R.string.share_image_powered_by));
                startActivity(Intent.createChooser(shareIntent,
                    getResources()
                        .getString(R.string.menu_share_map)));
              } else {
                Toast.makeText(MainActivity.this,
                    R.string.error_image_not_found,
                    Toast.LENGTH_LONG).show();
              }
            }

          }.execute();
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Requires mSourceLevel2 and mSourceLevel3 to be valid indices into mNavigationDrawerItems,
   * since the name resources are looked up before the transaction. Each call builds a new
   * RadarFragment, so both refresh and re-selecting the same element reload the map.
   */
  private void selectItem() {
    RadarFragment fragment = new RadarFragment();
    Bundle args = new Bundle();
    args.putInt(SOURCE_LEVEL_1, mSourceLevel1);
    args.putInt(SOURCE_LEVEL_2, mSourceLevel2);
    args.putInt(SOURCE_LEVEL_3, mSourceLevel3);
    args.putInt(NAME_SOURCE_LEVEL_2, mNavigationDrawerItems.get(mSourceLevel2).getResourceName());
    args.putInt(NAME_SOURCE_LEVEL_3, mNavigationDrawerItems.get(mSourceLevel2)
        .getRadars().get(mSourceLevel3).getResourceName());
    fragment.setArguments(args);

    FragmentManager fragmentManager = getSupportFragmentManager();
    // replace drops the previous fragment from content_frame, and no back stack entry is added, so
    // Back leaves the activity instead of returning to the prior map.
    fragmentManager.beginTransaction()
        .replace(R.id.content_frame, fragment)
        .commit();

    if (mSourceLevel2 != -1 && mSourceLevel3 != -1) {
      mDrawerList.setItemChecked(getRealIndex(), true);
    }
    mDrawerLayout.closeDrawer(mDrawerList);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Sync the toggle state after onRestoreInstanceState has occurred.
    mDrawerToggle.syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Pass any configuration change to the drawer toggls
    mDrawerToggle.onConfigurationChanged(newConfig);
  }

  /**
   * Positions follow the order of the source_types array and of the DropDownAdapter icons; any
   * other value gives null.
   */
  private List<Category> getNavigationItems(int sourceLevel1) {
    switch (sourceLevel1) {
      case 0:
        return SourceUtils.getRainRadarCategories();
      case 1:
        return SourceUtils.getSatelliteCategories();
      case 2:
        return SourceUtils.getRaysCategories();
      case 3:
        return SourceUtils.getAtmosphericForecastCategories();
      case 4:
        return SourceUtils.getOceanographicForecastCategories();
    }

    return null;
  }

  /**
   * Converts the group and child pair into a row of the visible list, which counts group headers
   * and expanded children. With group 0 collapsed and group 1 expanded, group 0 sits at 0, group 1
   * at 1 and its children at 2 to 4, so child 2 of group 1 gives 4.
   */
  private int getRealIndex() {
    return mDrawerList.getFlatListPosition(
        ExpandableListView.getPackedPositionForChild(mSourceLevel2, mSourceLevel3));
  }

  @Override
  public void onGetInstants(Instant instant) {
    mCurrentInstant = instant;
  }

}
// end class
