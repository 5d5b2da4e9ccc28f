/*
 * Checks, under Robolectric, how a picked element's image series is shown and stepped through.
 * Most tests start MainActivity, pick a source type, a drawer group and a child with SystemPart,
 * and let it run the started DownloadService until the seek bar is visible. They then compare the
 * seek bar, the hours label and the shown bitmap. The shown Instant comes from MainActivity's
 * private mCurrentInstant field, and the expected label is rebuilt from its date with DateHelper.
 * Two tests hold back background work or a first download, to see what a user gets on leaving or
 * picking again too early.
 */
package com.lanlalix.smartweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlalix.android.smartweather.R;
import com.lanlalix.smartweather.utils.DateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import providers.ProviderServer;

/**
 * An element picked in the drawer shows its image series, downloaded by DownloadService from
 * the providers' stand-in, and the seek bar steps through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSeriesTest {

  @Before
  public void setUp() throws Exception {
    ProviderServer.start();
  }

  /**
   * Waits twice: first for the default series after launch, then for the picked one. The returned
   * activity therefore already shows the pick's first image.
   */
  private static MainActivity pickAndWait(int type, int group, int child) throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    SystemPart.runUntilShown(activity);
    SystemPart.pick(activity, type, group, child);
    SystemPart.runUntilShown(activity);
    return activity;
  }

  private static SeekBar seekBar(MainActivity activity) {
    return activity.findViewById(R.id.seekBar);
  }

  private static Instant current(MainActivity activity) {
    return ReflectionHelpers.getField(activity, "mCurrentInstant");
  }

  /**
   * Rebuilds the label the activity should show. The instant's date is split at its single space
   * into a date part and an hour part, and both go to DateHelper with the taken or forecast format
   * resource.
   */
  private static String label(MainActivity activity, int format) {
    String[] date = current(activity).getDate().split(" ");
    return DateHelper.getDateOnText(format, date[0], date[1], activity.getResources());
  }

  private static Bitmap image(MainActivity activity) {
    return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.radar_image)).getDrawable()).getBitmap();
  }

  /**
   * Sends a key-down straight to the seek bar, as a d-pad would; a left or right key moves
   * progress by one.
   */
  private static void press(SeekBar seekBar, int keyCode) {
    seekBar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
  }

  /**
   * Turns the instant's date into epoch milliseconds, so the time between two images can be
   * compared as a number.
   */
  private static long time(Instant instant) throws Exception {
    return new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(instant.getDate()).getTime();
  }

  @Test
  public void anObservationShowsEveryImageNewestFirstOnAReversedSeekBar() throws Exception {
    // Type 1 is Satellite in the dropdown, group 4 is United States and child 0 is its first
    // element.
    MainActivity activity = pickAndWait(1, 4, 0);
    SeekBar seekBar = seekBar(activity);
    TextView label = activity.findViewById(R.id.text_hours);

    // This series has 20 images, positions 0 to 19, and opens at the right end, progress 19, on
    // the newest one.
    assertEquals(19, seekBar.getMax());
    assertEquals(19, seekBar.getProgress());
    assertTrue(current(activity).getUrl().startsWith("https://www.ssd.noaa.gov/goes/east/eaus/img/"));
    assertTrue(label.getText().toString().startsWith("Taken on "));
    assertEquals(label(activity, R.string.image_taken), label.getText().toString());
    Set<Bitmap> images = new HashSet<>();
    images.add(image(activity));
    // Nineteen left presses walk progress from 19 down to 0. Each step must land on an image taken
    // 30 minutes (1,800,000 ms) earlier with a matching label. The set must end with 20 distinct
    // bitmaps.
    for (int step = 1; step < 20; step++) {
      long newer = time(current(activity));
      press(seekBar, KeyEvent.KEYCODE_DPAD_LEFT);
      assertEquals(newer - 30 * 60000, time(current(activity)));
      assertEquals(label(activity, R.string.image_taken), label.getText().toString());
      images.add(image(activity));
    }
    assertEquals(0, seekBar.getProgress());
    assertEquals(20, images.size());
  }

  @Test
  public void aForecastRunsForwardWithForecastLabels() throws Exception {
    // Type 3 is Atmospheric forecast; its series opens at progress 0 on the earliest forecast.
    MainActivity activity = pickAndWait(3, 2, 0);
    SeekBar seekBar = seekBar(activity);
    TextView label = activity.findViewById(R.id.text_hours);

    assertEquals(0, seekBar.getProgress());
    assertTrue(label.getText().toString().startsWith("Forecast for "));
    assertEquals(label(activity, R.string.image_forecast), label.getText().toString());
    long first = time(current(activity));
    Bitmap firstImage = image(activity);
    press(seekBar, KeyEvent.KEYCODE_DPAD_RIGHT);
    // One right press moves 3 hours ahead, first + 10,800,000 ms, and must show a different
    // bitmap.
    assertEquals(first + 3 * 3600000, time(current(activity)));
    assertEquals(label(activity, R.string.image_forecast), label.getText().toString());
    assertTrue(image(activity) != firstImage);
  }

  @Test
  public void leavingBeforeTheInstantsAreLoadedStartsNoDownload() {
    List<Runnable> tasks = new ArrayList<>();
    // AsyncTask work is only collected here, not run, so the activity can be destroyed before it
    // has loaded any instants. Running the collected tasks afterwards must not start
    // DownloadService.
    ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();

    for (Runnable task : tasks) {
      task.run();
    }
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
  }

  @Test
  public void aSecondPickBeforeTheFirstSeriesArrivesShowsTheSecondSeries() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    SystemPart.runUntilShown(activity);
    // This first pick is followed by one main-looper idle and no service runs, so its
    // DownloadService start stays queued.
    SystemPart.pick(activity, 1, 4, 0);
    shadowOf(Looper.getMainLooper()).idle();
    SeekBar first = seekBar(activity);
    // Waits in real time, up to 2000 sleeps of 10 ms, for the first series' instants to set the
    // seek bar's max to 19.
    for (int wait = 0; first.getMax() != 19 && wait < 2000; wait++) {
      Thread.sleep(10);
    }

    // The second pick, Rain radar group 1 child 8, comes while the first download is still queued.
    // Once runUntilShown has run both, the screen must show the second pick's area, variable,
    // label and image.
    SystemPart.pick(activity, 0, 1, 8);
    SystemPart.runUntilShown(activity);

    assertEquals("Spain", ((TextView) activity.findViewById(R.id.text_area)).getText().toString());
    assertEquals("GALICIA", ((TextView) activity.findViewById(R.id.text_variable)).getText().toString());
    assertTrue(current(activity).getUrl().startsWith("https://www.meteogalicia.es/"));
    assertEquals(label(activity, R.string.image_taken),
        ((TextView) activity.findViewById(R.id.text_hours)).getText().toString());
    assertTrue(image(activity) != null);
  }
}
