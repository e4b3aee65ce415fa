/*
 * Pages through a fixed array of layout resource ids, one page per id. Each page is inflated into
 * the container when the pager asks for it and removed when the pager discards it.
 */
package com.elrodex.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HelpViewPagerAdapter extends PagerAdapter {
    private final int[] slides;

    public HelpViewPagerAdapter(int[] slides) {
        this.slides = slides;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating without attaching returns the page root itself. That root is added by hand and
        // returned as the page key, which isViewFromObject compares by identity.
        View view = LayoutInflater.from(container.getContext()).inflate(this.slides[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return slides.length;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
