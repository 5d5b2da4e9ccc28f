/*
 * Drives MainActivity under Robolectric along a user's paths, then checks the screen, the started
 * intents, the dialogs and the default shared preferences. setUp starts ProviderServer before each
 * test. Most tests launch through launch(), which waits with SystemPart until the first series or
 * the error animation is shown. Source-type changes go through the action bar's navigation index,
 * and picks go through SystemPart.pick. showFrames draws enough frames for the dropdown's callback
 * and the drawer's slide to finish. The stored selection sits under SOURCE_LEVEL_1 to
 * SOURCE_LEVEL_3, and the last started version under "VERSION".
 */
package com.lanlalix.smartweather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lanlalix.android.smartweather.R;
import com.lanlalix.smartweather.utils.GlobalHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import providers.ProviderServer;

/**
 * The start, the dropdown, the error animation, the menu, the news dialog and the kept selection,
 * each run through MainActivity as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private Context mApp;
  /**
   * Default shared preferences. Tests seed them before a launch or read them after a stop.
   */
  private SharedPreferences mPreferences;

  @Before
  public void setUp() throws Exception {
    ProviderServer.start();
    mApp = RuntimeEnvironment.getApplication();
    mPreferences = PreferenceManager.getDefaultSharedPreferences(mApp);
  }

  /** Starts the app and waits, as a user does, until the first series is shown. */
  private ActivityController<MainActivity> launch() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    SystemPart.runUntilShown(controller.get());
    return controller;
  }

  private static SeekBar seekBar(AppCompatActivity activity) {
    return activity.findViewById(R.id.seekBar);
  }

  private static String text(AppCompatActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static Bitmap image(AppCompatActivity activity) {
    return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.radar_image)).getDrawable()).getBitmap();
  }

  /**
   * Searches the view tree depth-first and returns the first Spinner it meets. From the decor view
   * this is taken to be the action bar's source-type dropdown. Returns null when the tree holds no
   * Spinner.
   */
  private static Spinner dropdown(View view) {
    if (view instanceof Spinner) {
      return (Spinner) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        Spinner found = dropdown(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Asks the drawer's adapter for a fresh collapsed view of each group, with a null convertView,
   * and reads its text1. The names therefore come from the adapter, not from the rows the list has
   * laid out.
   */
  private static String[] groups(MainActivity activity) {
    ExpandableListView drawer = activity.findViewById(R.id.left_drawer);
    ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
    String[] names = new String[adapter.getGroupCount()];
    for (int i = 0; i < names.length; i++) {
      names[i] = ((TextView) adapter.getGroupView(i, false, null, drawer).findViewById(R.id.text1))
          .getText().toString();
    }
    return names;
  }

  @Test
  public void startShowsTheSourceTypesTheDrawerAndTheStoredSelection() throws Exception {
    // Seeds the selection type 1, group 4, child 0 before launch. The asserts below show that it
    // is restored: dropdown index 1, and United States with its first child.
    mPreferences.edit().putInt(MainActivity.SOURCE_LEVEL_1, 1).putInt(MainActivity.SOURCE_LEVEL_2, 4)
        .putInt(MainActivity.SOURCE_LEVEL_3, 0).commit();
    MainActivity activity = launch().get();

    // The adapter's items, in index order, are the names the stored SOURCE_LEVEL_1 values refer
    // to.
    SpinnerAdapter types = dropdown(activity.getWindow().getDecorView()).getAdapter();
    String[] names = new String[types.getCount()];
    for (int i = 0; i < names.length; i++) {
      names[i] = (String) types.getItem(i);
    }
    assertArrayEquals(new String[] {"Rain radar", "Satellite", "Lightning", "Atmospheric forecast",
        "Oceanographic forecast"}, names);
    assertEquals(1, activity.getSupportActionBar().getSelectedNavigationIndex());
    assertArrayEquals(new String[] {"Globe", "Western Europe and North Africa", "Iberian Peninsula",
        "Portugal", "United States", "Caribbean", "Gulf of Mexico"}, groups(activity));
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
        instanceof RadarFragment);
    assertEquals("United States", text(activity, R.id.text_area));
    assertEquals("EASTERN US, INFRARED", text(activity, R.id.text_variable));
    // A restored selection leaves the drawer closed; choosing a source type by hand opens it, as
    // the next test shows.
    assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(
        activity.findViewById(R.id.left_drawer)));
  }

  @Test
  public void pickingASourceTypeRefillsAndOpensTheDrawerAndStoresNothing() throws Exception {
    ActivityController<MainActivity> controller = launch();
    MainActivity activity = controller.get();

    // Selects Oceanographic forecast by index. The dropdown's listener runs at a later layout, as
    // on a device with AbsSpinnerOnDevice, so 600 ms of frames pass before the drawer is read.
    activity.getSupportActionBar().setSelectedNavigationItem(4);
    SystemPart.showFrames(activity, 600);

    assertArrayEquals(new String[] {"Eastern Atlantic", "Iberian Peninsula coast", "Galician coast"},
        groups(activity));
    assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(
        activity.findViewById(R.id.left_drawer)));
    // After pause and stop the key is still absent: changing the source type without picking a
    // child stores nothing.
    controller.pause().stop();
    assertFalse(mPreferences.contains(MainActivity.SOURCE_LEVEL_1));
  }

  @Test
  public void withoutNetworkTheErrorAnimationCyclesOnTheSeekBar() {
    // With no active network GlobalHelper.isInternetAvailable returns false, so no service is
    // expected and only the main looper is idled.
    shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Ouch!", text(activity, R.id.text_area));
    assertEquals("No internet connection available", text(activity, R.id.text_variable));
    SeekBar seekBar = seekBar(activity);
    assertEquals(View.VISIBLE, seekBar.getVisibility());
    // The error animation uses 15 seek-bar positions, 0 to 14.
    assertEquals(14, seekBar.getMax());
    assertTrue(shadowOf(image(activity)).getDescription().contains("animation1"));
    // Each right press adds one to progress, and the frame shown is progress / 3 + 1. Positions
    // 0–2 show animation1, 3–5 animation2, up to 12–14 animation5. For example, progress 7 gives 7
    // / 3 + 1 = 3.
    for (int progress = 1; progress <= 14; progress++) {
      seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
      assertTrue(shadowOf(image(activity)).getDescription().contains("animation" + (progress / 3 + 1)));
    }
  }

  @Test
  public void refreshReplacesTheFragmentForTheSameSelection() throws Exception {
    MainActivity activity = launch().get();
    Fragment before = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

    // Refreshing the unchanged selection must put a new fragment in content_frame; runUntilShown
    // runs any service the refresh starts.
    shadowOf(activity).clickMenuItem(R.id.menu_refresh);
    SystemPart.runUntilShown(activity);

    Fragment after = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    assertNotSame(before, after);
    // Every int argument of the old fragment must be equal in the new one, so both show the same
    // selection. Keys present only in the new fragment are not checked.
    Bundle was = before.getArguments();
    Bundle is = after.getArguments();
    for (String key : was.keySet()) {
      assertEquals(key, was.getInt(key), is.getInt(key));
    }
    // With empty preferences the launched selection's area is Iberian Peninsula.
    assertEquals("Iberian Peninsula", text(activity, R.id.text_area));
  }

  @Test
  public void refreshAfterARecreationShowsTheSameSelection() throws Exception {
    ActivityController<MainActivity> controller = launch();
    // Picks Satellite, United States, first child, then recreates the activity as a configuration
    // change would. The refresh after it must still use this pick, not the default one.
    SystemPart.pick(controller.get(), 1, 4, 0);
    SystemPart.runUntilShown(controller.get());
    MainActivity activity = controller.recreate().get();
    SystemPart.runUntilShown(activity);

    shadowOf(activity).clickMenuItem(R.id.menu_refresh);
    SystemPart.runUntilShown(activity);

    assertEquals(1, activity.getSupportActionBar().getSelectedNavigationIndex());
    assertEquals("United States", text(activity, R.id.text_area));
    assertEquals("EASTERN US, INFRARED", text(activity, R.id.text_variable));
  }

  @Test
  public void refreshAfterASourceTypeChangeLeavesTheShownFragment() throws Exception {
    MainActivity activity = launch().get();
    Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

    // Only the source type changes, to index 2, and no child is picked. The refresh then keeps the
    // fragment that was shown: the same instance, with an unchanged area.
    activity.getSupportActionBar().setSelectedNavigationItem(2);
    SystemPart.showFrames(activity, 600);
    shadowOf(activity).clickMenuItem(R.id.menu_refresh);
    shadowOf(Looper.getMainLooper()).idle();

    assertSame(shown, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    assertEquals("Iberian Peninsula", text(activity, R.id.text_area));
  }

  @Test
  public void menuOpensInformationSourcesAndAbout() throws Exception {
    MainActivity activity = launch().get();
    int[] items = {R.id.menu_information_sources, R.id.menu_about};
    Class<?>[] screens = {InformationSourcesActivity.class, AboutActivity.class};
    String[] titles = {"Information sources", "About"};
    int[] texts = {R.string.information_sources_text, R.string.about_text};
    // Items, screen classes, titles and texts are paired by index. The started intent must name
    // the screen's class. That screen, built from the intent, must show the title and, as the
    // first child of android.R.id.content, the text resource.
    for (int i = 0; i < items.length; i++) {
      shadowOf(activity).clickMenuItem(items[i]);
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(screens[i].getName(), intent.getComponent().getClassName());
      AppCompatActivity screen = (AppCompatActivity) Robolectric
          .buildActivity(screens[i].asSubclass(AppCompatActivity.class), intent).setup().get();
      assertEquals(titles[i], screen.getSupportActionBar().getTitle());
      TextView body = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
      assertEquals(mApp.getString(texts[i]), body.getText().toString());
    }
  }

  @Test
  public void shareMapSavesTheImageAndOffersIt() throws Exception {
    MainActivity activity = launch().get();
    // Captured before sharing; Instant.toString, the last segment of its URL, is the file name
    // expected under BASE_FILE_PATH.
    Instant shown = ReflectionHelpers.getField(activity, "mCurrentInstant");

    shadowOf(activity).clickMenuItem(R.id.menu_share_map);
    // The progress dialog is already showing right after the click, before any background work has
    // run.
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress instanceof ProgressDialog && progress.isShowing());
    // Runs services and the main looper until an activity start appears, for at most 20 s.
    SystemPart.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000);

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps an ACTION_SEND intent carrying a file: URI of the saved image and the
    // powered-by text.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/gif", send.getType());
    File file = new File(GlobalHelper.BASE_FILE_PATH + shown.toString());
    assertEquals(Uri.parse("file://" + file.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    assertEquals(mApp.getString(R.string.share_image_powered_by), send.getStringExtra(Intent.EXTRA_TEXT));
    // The saved file must be non-empty, and the progress dialog must be dismissed once the chooser
    // has started.
    assertTrue(file.length() > 0);
    assertFalse(progress.isShowing());
  }

  @Test
  public void shareMapOfAnImageThatCannotBeDownloadedShowsTheError() throws Exception {
    MainActivity activity = launch().get();
    // Replaces the shown instant with one whose image address does not exist. Sharing it must end
    // in the error_image_not_found toast and start no activity.
    activity.onGetInstants(new Instant("https://www.aemet.es/missing", "17/12/2026 10:00"));

    shadowOf(activity).clickMenuItem(R.id.menu_share_map);
    SystemPart.runUntil(() -> ShadowToast.getLatestToast() != null, 20000);

    assertEquals(mApp.getString(R.string.error_image_not_found), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void newsDialogShowsOnFirstStartAndAfterAnUpgradeOnly() throws Exception {
    // A first start, with no VERSION stored, shows the news dialog. A stored VERSION of 4 shows it
    // again. Storing the package's own version code suppresses it.
    assertTrue(newsShown());
    mPreferences.edit().putInt("VERSION", 4).commit();
    assertTrue(newsShown());
    mPreferences.edit().putInt("VERSION", GlobalHelper.getPackageVersion(mApp)).commit();
    assertFalse(newsShown());
  }

  private boolean newsShown() {
    // Clears Robolectric's dialog record so getLatestDialog sees only this launch. Checking the
    // news_title title tells the news dialog apart from any other dialog.
    ShadowDialog.reset();
    Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing()
        && mApp.getString(R.string.news_title).equals(shadowOf(dialog).getTitle().toString());
  }

  @Test
  public void newsDialogOpensTheStoreOrItsWebPageAndCancelCloses() throws Exception {
    // startActivity now fails when no registered activity resolves the intent, so only the two
    // handlers added below can receive it.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    Intent market = new Intent(Intent.ACTION_VIEW,
        Uri.parse("market://details?id=com.example.android.covers"));
    Intent web = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/apps/details?id=com.example.android.covers"));
    shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(market, handler("store"));
    shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(web, handler("browser"));

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // While the store handler is registered, the positive button opens the market: URI.
    assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());

    // Once the store handler is removed, a new launch's positive button must fall back to the web
    // page.
    shadowOf(mApp.getPackageManager()).removeResolveInfosForIntent(market, "store");
    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(web.getData(), shadowOf(again).getNextStartedActivity().getData());

    // The negative button must close the latest news dialog.
    Dialog news = ShadowDialog.getLatestDialog();
    ((AlertDialog) news).getButton(Dialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(news.isShowing());
  }

  /**
   * Builds the smallest ResolveInfo the package manager shadow needs to resolve an intent: an
   * activity with a package and a class named after it, for example store.Main.
   */
  private static ResolveInfo handler(String packageName) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = packageName;
    info.activityInfo.name = packageName + ".Main";
    return info;
  }

  @Test
  public void aPickedSelectionSurvivesARestartAndTheVersionIsStored() throws Exception {
    ActivityController<MainActivity> controller = launch();
    // Picks Rain radar, group 1, child 8, then destroys the activity. Afterwards the stored levels
    // must read 0, 1 and 8, and VERSION must read 5. A relaunch must show the same area and
    // variable and an image.
    SystemPart.pick(controller.get(), 0, 1, 8);
    SystemPart.runUntilShown(controller.get());
    controller.pause().stop().destroy();

    assertEquals(0, mPreferences.getInt(MainActivity.SOURCE_LEVEL_1, -1));
    assertEquals(1, mPreferences.getInt(MainActivity.SOURCE_LEVEL_2, -1));
    assertEquals(8, mPreferences.getInt(MainActivity.SOURCE_LEVEL_3, -1));
    assertEquals(5, mPreferences.getInt("VERSION", -1));
    MainActivity restarted = launch().get();
    assertEquals("Spain", text(restarted, R.id.text_area));
    assertEquals("GALICIA", text(restarted, R.id.text_variable));
    assertNotNull(image(restarted));
  }
}
