/*
 * Feeds the drawer's ExpandableListView from a list of categories. Each category is a group, and
 * the elements in its getRadars list are that group's children. Group rows show the category's
 * name resource, while child rows show the element's name, entity and image. Both row types are
 * recycled through holders kept in the view tag, and positions serve as ids.
 */
package com.lanlalix.smartweather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalix.android.smartweather.R;
import com.lanlalix.smartweather.model.Category;
import com.lanlalix.smartweather.model.Element;

import java.util.List;

public class NavigationDrawerArrayAdapter extends BaseExpandableListAdapter {

  private Context mContext;
  /**
   * Held by reference; MainActivity builds a whole new adapter when the source type changes
   * instead of changing this list.
   */
  private List<Category> mCategories;

  public NavigationDrawerArrayAdapter(Context context, List<Category> categories) {
    this.mContext = context;
    this.mCategories = categories;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return mCategories.get(groupPosition).getRadars().get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Positions double as ids, and they stay stable only while this list is not changed in place.
    return childPosition;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return mCategories.get(groupPosition).getRadars().size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return mCategories.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return mCategories.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    View rowView = convertView;
    if (rowView == null) {
      LayoutInflater inflater = (LayoutInflater) mContext
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated without a parent, so the root layout parameters of drawer_list_category are not
      // applied.
      rowView = inflater.inflate(R.layout.drawer_list_category, null);

      GroupViewHolder holder = new GroupViewHolder();
      // The category layout must contain a view with R.id.text1.
      holder.text = (TextView) rowView.findViewById(R.id.text1);
      rowView.setTag(holder);
    }

    Category c = (Category) getGroup(groupPosition);
    GroupViewHolder holder = (GroupViewHolder) rowView.getTag();
    // getResourceName gives a string resource id, which is resolved to text here.
    holder.text.setText(mContext.getString(c.getResourceName()));
    return rowView;
  }

  @Override
  public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    View rowView = convertView;
    if (rowView == null) {
      LayoutInflater inflater = (LayoutInflater) mContext
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated without a parent, the same as the group rows.
      rowView = inflater.inflate(R.layout.drawer_list_item, null);

      ChildViewHolder holder = new ChildViewHolder();
      holder.text = (TextView) rowView.findViewById(R.id.item_child_text);
      holder.subtext = (TextView) rowView.findViewById(R.id.item_child_subtext);
      holder.image = (ImageView) rowView.findViewById(R.id.item_child_image);
      rowView.setTag(holder);
    }

    Element e = (Element) getChild(groupPosition, childPosition);
    ChildViewHolder holder = (ChildViewHolder) rowView.getTag();
    // An int passed to setText is treated as a string resource id.
    holder.text.setText(e.getResourceName());
    holder.subtext.setText(e.getEntityName());
    // Decoding a large drawable can run out of memory. The error is logged and the row is still
    // returned with its new text but without a new image.
    try {
      holder.image.setImageResource(e.getImageId());
    } catch (OutOfMemoryError ex) {
      ex.printStackTrace();
    }

    return rowView;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  /**
   * Every child is selectable, which MainActivity needs for setItemChecked on the chosen element.
   */
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  static class GroupViewHolder {
    protected TextView text;
  }

  static class ChildViewHolder {
    protected TextView text;
    protected TextView subtext;
    protected ImageView image;
  }

}
// end class
