/*
 * A ViewPager that keeps every ViewPager behaviour unchanged and only supplies the two standard
 * view constructors.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class BannerViewpager extends ViewPager {

    public BannerViewpager(Context context) {
        super(context);
    }

    public BannerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
