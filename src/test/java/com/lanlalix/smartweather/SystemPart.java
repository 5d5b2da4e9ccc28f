package com.lanlalix.smartweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.lanlalix.android.smartweather.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part for what the app starts: each started DownloadService is created and
 * handed its intent on its own worker looper, and the main looper is idled so the Messenger
 * replies and the app's background tasks reach the UI.
 */
final class SystemPart {

  private SystemPart() {
  }

  /** Runs started services and idles the main looper until done holds or timeoutMillis pass. */
  static void runUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
    Application app = RuntimeEnvironment.getApplication();
    long end = System.currentTimeMillis() + timeoutMillis;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent intent = shadowOf(app).getNextStartedService();
      if (intent != null) {
        runDownloadService(intent);
      } else if (done.getAsBoolean() || System.currentTimeMillis() > end) {
        return;
      } else {
        Thread.sleep(10);
      }
    }
  }

  /** Runs the system until the shown RadarFragment's seek bar is up (its series or the error animation). */
  static void runUntilShown(MainActivity activity) throws InterruptedException {
    runUntil(() -> {
      View seekBar = activity.findViewById(R.id.seekBar);
      return seekBar != null && seekBar.getVisibility() == View.VISIBLE;
    }, 20000);
  }

  /**
   * Lets millis of time pass in frames of 16 ms and draws each one, as a phone's screen does (Robolectric
   * draws none itself), so that animations driven from drawing, such as the drawer's slide, run.
   */
  static void showFrames(Activity activity, long millis) {
    View decor = activity.getWindow().getDecorView();
    Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
    for (long t = 0; t < millis; t += 16) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      decor.draw(canvas);
    }
  }

  /** Does what a user does to pick an element: its source type in the dropdown, then its group and child in the drawer. */
  static void pick(MainActivity activity, int type, int group, int child) {
    activity.getSupportActionBar().setSelectedNavigationItem(type);
    showFrames(activity, 600);
    ExpandableListView drawer = activity.findViewById(R.id.left_drawer);
    drawer.expandGroup(group);
    drawer.performItemClick(null,
        drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
  }

  private static void runDownloadService(Intent intent) {
    ServiceController<DownloadService> controller =
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    // As Android does, a foreground service's notification without a small icon is refused.
    if (shadowOf(controller.get()).getLastForegroundNotification().getSmallIcon() == null) {
      throw new IllegalArgumentException("Invalid notification (no valid small icon)");
    }
    Looper worker = ReflectionHelpers.getField(controller.get(), "mServiceLooper");
    shadowOf(worker).idle();
    controller.destroy();
  }
}
