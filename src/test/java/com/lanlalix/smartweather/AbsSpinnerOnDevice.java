package com.lanlalix.smartweather;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Host fidelity: Robolectric's own AbsSpinner shadow calls the item-selected listener at once
 * from setSelection, while Android calls it once, at the next layout. This empty shadow replaces
 * it (robolectric.properties), so the action bar's list navigation calls back as on a phone.
 */
@Implements(AbsSpinner.class)
public class AbsSpinnerOnDevice extends ShadowAdapterView<SpinnerAdapter> {
}
