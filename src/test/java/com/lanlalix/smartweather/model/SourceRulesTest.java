/*
 * Robolectric tests pin down how SourceUtils.getSource maps each {type, category, element} triple
 * to a provider, or to null. They also check the URL shape and label spacing of each provider's
 * 20-image series, the forecast hour in file names, and DateHelper's date rounding and label text.
 * Series come through instants(), which also checks their size, and assertSeries checks them using
 * label times parsed by time(). The IPMA test starts the local HTTPS ProviderServer before
 * building its series, so the provider pages are answered from this JVM.
 */
package com.lanlalix.smartweather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.lanlalix.android.smartweather.R;
import com.lanlalix.smartweather.Instant;
import com.lanlalix.smartweather.utils.DateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import providers.ProviderServer;

/** The rules the image series rests on: which provider serves what, and the URLs and dates each builds. */
@RunWith(RobolectricTestRunner.class)
public class SourceRulesTest {

  /**
   * Resources of Robolectric's application, passed to every getSource call so strings and tables
   * resolve as in the app.
   */
  private final Resources mResources = RuntimeEnvironment.getApplication().getResources();

  private List<Instant> instants(int type, int category, int element) {
    // getSource returns null for unknown triples, so a triple here must be known or this line
    // throws before the size check.
    List<Instant> instants = SourceUtils.getSource(type, category, element, mResources).getInstants();
    assertEquals(20, instants.size());
    return instants;
  }

  private static long time(Instant instant) throws Exception {
    // Parses labels in dd/MM/yyyy HH:mm form in the default time zone; IPMA labels use yyyy-MM-dd
    // and are checked with a regex instead.
    return new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(instant.getDate()).getTime();
  }

  /** Checks every URL against the pattern and the step, in minutes, from each label to the next. */
  private static void assertSeries(List<Instant> instants, String pattern, int stepMinutes) throws Exception {
    for (int i = 0; i < instants.size(); i++) {
      // String.matches needs the whole URL to match; the URL is the failure message so the bad one
      // is shown.
      assertTrue(instants.get(i).getUrl(), instants.get(i).getUrl().matches(pattern));
      if (i > 0) {
        // A negative step means the series runs back in time: with -30, each label is 1,800,000 ms
        // earlier than the one before it.
        assertEquals(stepMinutes * 60000L, time(instants.get(i)) - time(instants.get(i - 1)));
      }
    }
  }

  /** The hours the providers' file names are behind the label: 2 in Madrid's summer time, else 1. */
  private static int shiftHours() {
    // getOffset includes daylight saving, so 7,200,000 ms in summer gives 2 by integer division.
    return TimeZone.getTimeZone("Europe/Madrid").getOffset(System.currentTimeMillis()) / 3600000;
  }

  @Test
  public void getSourcePicksTheProviderOfEachElement() {
    // Triples are {type, category, element}; providers[i] is the expected name for elements[i], so
    // both arrays must keep the same length and order.
    int[][] elements = {{0, 0, 0}, {0, 1, 7}, {0, 1, 8}, {0, 2, 2}, {1, 0, 0}, {1, 0, 1}, {1, 1, 3},
        {1, 1, 6}, {1, 1, 8}, {1, 2, 0}, {1, 3, 0}, {1, 4, 11}, {1, 5, 0}, {1, 6, 2}, {2, 0, 0},
        {3, 7, 5}, {4, 2, 0}};
    String[] providers = {"AEMET", "AEMET", "MeteoGalicia", "IPMA", "AEMET", "IPMA", "MeteoGalicia",
        "IPMA", "AEMET", "IPMA", "IPMA", "NOAA", "NOAA", "NOAA", "AEMET", "MeteoGalicia", "MeteoGalicia"};
    for (int i = 0; i < elements.length; i++) {
      int[] e = elements[i];
      assertEquals(Arrays.toString(e), providers[i], SourceUtils.getSource(e[0], e[1], e[2], mResources).getSourceName());
    }
    assertTrue(SourceUtils.getSource(2, 0, 0, mResources).isObservation());
    assertFalse(SourceUtils.getSource(4, 2, 0, mResources).isObservation());
    // An out-of-range type, element or category, or an unused combination, must yield null rather
    // than a fallback source.
    for (int[] unknown : new int[][] {{5, 0, 0}, {0, 0, 3}, {0, 3, 0}, {1, 1, 9}, {1, 7, 0}}) {
      assertNull(Arrays.toString(unknown), SourceUtils.getSource(unknown[0], unknown[1], unknown[2], mResources));
    }
  }

  @Test
  public void aemetBuildsZoneProductAndExtensionIntoItsUrls() throws Exception {
    String base = "https://www\\.aemet\\.es/imagenes_d/eltiempo/observacion/";
    List<Instant> spain = instants(0, 0, 0);
    assertSeries(spain, base + "radar/\\d{12}_r8pb\\.gif", -30);
    assertSeries(instants(0, 1, 7), base + "radar/\\d{12}_r8cc\\.gif", -10);
    assertSeries(instants(0, 1, 9), base + "radar/\\d{12}_r8co\\.gif", -10);
    assertSeries(instants(1, 0, 0), base + "satelite/\\d{12}_s99g\\.gif", -180);
    assertSeries(instants(1, 1, 0), base + "satelite/\\d{12}_s92g\\.jpg", -180);
    assertSeries(instants(1, 1, 4), base + "satelite/\\d{12}_s93g\\.gif", -180);
    assertSeries(instants(1, 1, 8), base + "satelite/\\d{12}_s91g\\.jpg", -180);
    assertSeries(instants(2, 0, 0), base + "rayos/\\d{12}_r79g\\.gif", -60);

    // Takes the first 12-digit stamp followed by an underscore in the newest URL.
    Matcher stamp = Pattern.compile("(\\d{12})_").matcher(spain.get(0).getUrl());
    assertTrue(stamp.find());
    long fileTime = new SimpleDateFormat("yyyyMMddHHmm").parse(stamp.group(1)).getTime();
    // Label minus file stamp gives the shift; for example, a stamp of 10:00 with a 12:00 summer
    // label differs by 7,200,000 ms.
    assertEquals(shiftHours() * 3600000L, time(spain.get(0)) - fileTime);
  }

  @Test
  public void meteoGaliciaObservationsGoBackAndForecastsForwardByForecastHour() throws Exception {
    assertTrue(SourceUtils.getSource(0, 1, 8, mResources).isBackward());
    // [0-5]5 makes the file minute end in 5, for example 1025, although labels still step by 10
    // minutes.
    assertSeries(instants(0, 1, 8), "https://www\\.meteogalicia\\.es/datosred/radar/\\d{4}/\\d\\d/\\d\\d/PPI/"
        + "\\d{8}_\\d\\d[0-5]5_PPI\\.png", -10);
    assertSeries(instants(1, 1, 3), "https://www\\.meteogalicia\\.es/datosred/satelite/ULTIMOS_30_DIAS/"
        + "IMAGENES/Monthly/Day%20\\d\\d/webexterna_ColorHRV_\\[\\d\\d-(00|15|30|45)\\]\\.jpg", -60);

    assertFalse(SourceUtils.getSource(3, 2, 0, mResources).isBackward());
    List<Instant> forecast = instants(3, 2, 0);
    // A positive step of 180 minutes moves forward in time and matches the 3-hour forecast step
    // checked next.
    assertSeries(forecast, "https://www\\.meteogalicia\\.es/datosred/modelos/wrf_arw_det/r0/00/"
        + "mh_wrf_arw_det_d02_temp_sfc_f\\d{3}\\.png", 180);
    assertForecastHours(forecast, 3);
    List<Instant> europe = instants(3, 0, 2);
    // 720 minutes equals the 12-hour forecast step.
    assertSeries(europe, ".*/gfs/r0/00/mh_gfs_d101_prec_12h_sfc_f\\d{3}\\.png", 720);
    assertForecastHours(europe, 12);
    List<Instant> waves = instants(4, 1, 0);
    assertSeries(waves, ".*/ww3/r0/00/mh_ww3_d51_hsdir_sfc_f\\d{3}\\.png", 360);
    assertForecastHours(waves, 6);
    List<Instant> temperature = instants(4, 0, 0);
    assertSeries(temperature, ".*/roms/r0/00/mh_roms_d91_temp_0_f\\d{3}\\.png", 60);
    assertForecastHours(temperature, 1);
  }

  /** The forecast hour in each file name starts on a multiple of the step and grows by it. */
  private static void assertForecastHours(List<Instant> instants, int step) {
    int first = forecastHour(instants.get(0));
    // The first forecast hour must be a multiple of the step, for example 0, 12 or 24 when the
    // step is 12.
    assertEquals(0, first % step);
    for (int i = 0; i < instants.size(); i++) {
      assertEquals(first + i * step, forecastHour(instants.get(i)));
    }
  }

  private static int forecastHour(Instant instant) {
    String url = instant.getUrl();
    // Reads the three digits before a four-character extension: "..._f012.png" gives "012", so 12.
    return Integer.parseInt(url.substring(url.length() - 7, url.length() - 4));
  }

  @Test
  public void noaaBuildsAreaAndChannelIntoItsUrls() throws Exception {
    String base = "https://www\\.ssd\\.noaa\\.gov/goes/";
    // Each area sets which minute pair appears, 15/45 or 00/30, while all three series step back
    // 30 minutes.
    assertSeries(instants(1, 4, 0), base + "east/eaus/img/\\d{7}_\\d\\d(15|45)ir2\\.jpg", -30);
    assertSeries(instants(1, 4, 10), base + "west/hi/img/\\d{7}_\\d\\d(00|30)vis\\.jpg", -30);
    assertSeries(instants(1, 6, 2), base + "east/gmex/img/\\d{7}_\\d\\d(15|45)wv\\.jpg", -30);
  }

  @Test
  public void ipmaScrapesTheNewestTwentyImagesOfItsPages() throws Exception {
    // start() returns early if a server exists or the port is already bound, so repeated calls are
    // harmless.
    ProviderServer.start();
    String base = "https://www\\.ipma\\.pt/resources\\.www/data/observacao/";
    List<Instant> radar = instants(0, 2, 1);
    List<Instant> satellite = instants(1, 3, 0);
    for (int i = 0; i < 20; i++) {
      assertTrue(radar.get(i).getUrl().matches(base + "radar/imagens/radar_\\d{12}\\.png"));
      assertTrue(satellite.get(i).getUrl().matches(base + "satelite/imagens/satelite_\\d{12}\\.png"));
      assertTrue(radar.get(i).getDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }
    // yyyy-MM-dd HH:mm strings sort chronologically, so the comparison shows the newest image
    // comes first.
    assertTrue(radar.get(0).getDate().compareTo(radar.get(19).getDate()) > 0);
  }

  @Test
  public void formatDateTakesTheFirstListedMinutePassedOrFallsBackToThePreviousHour() {
    Calendar date = Calendar.getInstance();
    // Calendar months are zero-based constants; seconds and milliseconds keep their current
    // values, which the printed result ignores.
    date.set(2026, Calendar.DECEMBER, 17, 10, 52);
    // From 10:52 the expected result is 10:15, not 10:45, per the listed minutes.
    DateHelper.formatDate(date, Arrays.asList(45, 15), 25, 15);
    assertEquals("17/12/2026 10:15", DateHelper.printDateDDMMYYYY(date) + " " + DateHelper.printHour(date));
    date.set(2026, Calendar.DECEMBER, 17, 10, 20);
    // From 10:20 no listed minute qualifies, so the result falls back to 09:30 of the previous
    // hour.
    DateHelper.formatDate(date, Arrays.asList(30, 0), 25, 30);
    assertEquals("17/12/2026 09:30", DateHelper.printDateDDMMYYYY(date) + " " + DateHelper.printHour(date));
    date.set(2026, Calendar.JANUARY, 1, 0, 5);
    // At 00:05 on 1 January the fallback crosses into 31 December of the year before.
    DateHelper.formatDate(date, Arrays.asList(30, 0), 10, 30);
    assertEquals("31/12/2025 23:30", DateHelper.printDateDDMMYYYY(date) + " " + DateHelper.printHour(date));
  }

  @Test
  public void getDateOnTextReadsBothDateForms() {
    // The expected English text means the default-locale strings are used; the weekday is derived
    // from the date itself.
    assertEquals("Taken on Sun 17 May at 10:00",
        DateHelper.getDateOnText(R.string.image_taken, "17/05/2026", "10:00", mResources));
    assertEquals("Forecast for Thu 17 Dec at 23:30",
        DateHelper.getDateOnText(R.string.image_forecast, "2026-12-17", "23:30", mResources));
  }
}
