/*
 * Pages through an array of swatch adapters, one grid page per adapter. Each page's root layout is
 * itself the key object returned by instantiateItem, so isViewFromObject compares by identity and
 * destroyItem removes that same view. The listener argument is not kept.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.resources.LayoutIds2;
import app.resources.StringIds;
import app.resources.ViewIds;

public class PalettePagerAdapter extends PagerAdapter {
  private final SwatchAdapter[] adapters;
  private final Context context;

  public PalettePagerAdapter(Context context, SwatchAdapter[] adapters, ItemSelectListener listener) {
    this.context = context;
    this.adapters = adapters;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override public int getCount() {
    return adapters.length;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater inflater = LayoutInflater.from(context);
    ViewGroup layout = (ViewGroup) inflater.inflate(LayoutIds2.palettePage, container, false);
    RecyclerView list = layout.findViewById(ViewIds.swatchGrid);
    // The column count comes from an integer resource, read each time a page is created.
    list.setLayoutManager(new GridLayoutManager(context, context.getResources().getInteger(StringIds.paletteColumns)));
    // The same adapter object is reused whenever the page is recreated, so selection held in it
    // survives paging.
    list.setAdapter(adapters[position]);
    container.addView(layout);
    return layout;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
