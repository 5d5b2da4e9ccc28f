/*
 * Runs like a launcher through the test runner. It waits with SystemPart until the default series
 * shows, applies an optional pick, then reads the state from the views and the action bar and
 * prints it. Native graphics mode and the w411dp-h731dp-xhdpi qualifiers make the final draw of
 * the decor view produce real pixels at a phone's size. The saved PNG therefore shows the screen
 * the printed lines describe.
 */
package com.lanlalix.smartweather;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlalix.android.smartweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import providers.ProviderServer;

/**
 * The start, not a test: runs MainActivity under Robolectric as a phone would, with the providers'
 * stand-in up, and prints what the screen shows. -Dpick=type,group,child picks that element in the
 * dropdown and the drawer first. A screenshot goes to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    ProviderServer.start();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    SystemPart.runUntilShown(activity);

    // An absent or empty property skips the pick. Otherwise it must hold three comma-separated
    // integers, such as 1,4,0 for Satellite, United States, first child. Fewer parts throw
    // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
    String pick = System.getProperty("pick", "");
    if (!pick.isEmpty()) {
      String[] levels = pick.split(",");
      SystemPart.pick(activity, Integer.parseInt(levels[0]), Integer.parseInt(levels[1]),
          Integer.parseInt(levels[2]));
      SystemPart.runUntilShown(activity);
    }

    ActionBar bar = activity.getSupportActionBar();
    // The name is looked up in source_types by the dropdown's selected index; the dropdown lists
    // the same names in the same order.
    System.out.println("Source type: "
        + activity.getResources().getStringArray(R.array.source_types)[bar.getSelectedNavigationIndex()]);
    ExpandableListView drawer = activity.findViewById(R.id.left_drawer);
    ExpandableListAdapter groups = drawer.getExpandableListAdapter();
    StringBuilder names = new StringBuilder();
    // Joins the group names with ", ". Each name comes from a fresh group view built by the
    // adapter, not from a row on screen.
    for (int i = 0; i < groups.getGroupCount(); i++) {
      names.append(i == 0 ? "" : ", ").append(((TextView) groups.getGroupView(i, false, null, drawer)
          .findViewById(R.id.text1)).getText());
    }
    System.out.println("Drawer: " + names);
    System.out.println("Area: " + text(activity, R.id.text_area));
    System.out.println("Variable: " + text(activity, R.id.text_variable));
    System.out.println("Label: " + text(activity, R.id.text_hours));
    ImageView image = activity.findViewById(R.id.radar_image);
    SeekBar seekBar = activity.findViewById(R.id.seekBar);
    // An image counts as shown when its view is visible and holds a drawable. The seek bar prints
    // as progress of max, for example 19 of 19 for a fresh observation series.
    System.out.println("Image shown: " + (image.getVisibility() == View.VISIBLE && image.getDrawable() != null)
        + ", seek bar " + seekBar.getProgress() + " of " + seekBar.getMax());
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    // The fragment tagged "dialog" is printed only while its dialog exists and is showing.
    if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
      System.out.println("Dialog: " + shadowOf(dialog.getDialog()).getTitle());
    }

    // A second of frames lets the drawer's slide and any pending layout settle before the
    // screenshot.
    SystemPart.showFrames(activity, 1000);
    View decor = activity.getWindow().getDecorView();
    // The decor view is drawn into an ARGB_8888 bitmap of its own size. The screenshot.dir
    // property overrides the output folder.
    Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(screen));
    File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(dir, "start.png"))) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + new File(dir, "start.png"));
  }

  private static CharSequence text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText();
  }
}
