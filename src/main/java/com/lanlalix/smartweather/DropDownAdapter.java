/*
 * Renders the action bar's source-type spinner from a string array. getView and getDropDownView
 * set the shared mIsDropDownItem flag and then call createView, which reads it to pick the
 * styling. The closed spinner shows only a title-styled label, while open dropdown rows show a
 * subtitle-styled label with an icon chosen by position. Rows are recycled through a ViewHolder
 * stored in the view tag.
 */
package com.lanlalix.smartweather;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lanlalix.android.smartweather.R;

public class DropDownAdapter extends ArrayAdapter<String> implements SpinnerAdapter {

  /**
   * Layout inflated for both closed and dropdown rows; it must contain dropdown_item_text and
   * dropdown_item_image.
   */
  private int mResource;
  /**
   * Set just before each createView call and read only inside it.
   */
  private boolean mIsDropDownItem;

  public DropDownAdapter(Context context, int resource, String[] objects) {
    super(context, resource, R.layout.dropdown_item, objects);
    mResource = resource;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    mIsDropDownItem = false;
    return createView(position, convertView, parent);
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    mIsDropDownItem = true;
    return createView(position, convertView, parent);
  }

  private View createView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;
    // A recycled view already carries the ViewHolder set here, so the lookups by id happen once
    // per row.
    if (rowView == null) {
      LayoutInflater inflater = (LayoutInflater) getContext()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      rowView = inflater.inflate(mResource, parent, false);

      ViewHolder holder = new ViewHolder();
      holder.text = (TextView) rowView.findViewById(R.id.dropdown_item_text);
      holder.image = (ImageView) rowView.findViewById(R.id.dropdown_item_image);
      rowView.setTag(holder);
    }
    ViewHolder holder = (ViewHolder) rowView.getTag();
    String s = getItem(position);
    holder.text.setText(s);
    if (mIsDropDownItem) {
      holder.text.setTextAppearance(getContext(), R.style.Text_Black_SubTitle);
      holder.image.setVisibility(View.VISIBLE);
      // Icons follow the order of the source_types array; positions above 4 set no icon.
      switch (position) {
        case 0:
          holder.image.setImageResource(R.drawable.ic_menu_rain_radar);
          break;
        case 1:
          holder.image.setImageResource(R.drawable.ic_menu_satellite);
          break;
        case 2:
          holder.image.setImageResource(R.drawable.ic_menu_ray);
          break;
        case 3:
          holder.image.setImageResource(R.drawable.ic_menu_atmospheric_forecast);
          break;
        case 4:
          holder.image.setImageResource(R.drawable.ic_menu_oceanographic_forecast);
          break;
      }
    } else {
      holder.text.setTextAppearance(getContext(), R.style.Text_Black_Title);
      // Must come after setTextAppearance, which would otherwise overwrite this size with the
      // style's own.
      holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
      // GONE rather than INVISIBLE, so the hidden icon takes no width in the closed spinner.
      holder.image.setVisibility(View.GONE);
    }
    return rowView;
  }

  static class ViewHolder {
    public TextView text;
    public ImageView image;
  }

}
// end class
