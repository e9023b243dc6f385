/*
 * Base adapter whose getView uses the recycled view when one is given, otherwise asks the subclass
 * to create one, and then always has the subclass bind the item at that position.
 */
package com.raltalor.purple.android.commons.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewFactoryAdapter extends BaseAdapter {

  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = createView(position, parent);
    }
    bindView(position, view);
    return view;
  }

  protected abstract View createView(int position, ViewGroup parent);

  protected abstract void bindView(int position, View view);
}
