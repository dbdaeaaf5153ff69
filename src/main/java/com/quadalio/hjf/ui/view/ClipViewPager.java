/*
 * A ViewPager that turns a short tap on a page into a switch to that page, letting taps on visible
 * neighbouring pages change the current item. dispatchTouchEvent records the down point, and on
 * release under 10 px of movement asks findTouchedChild which child lies under the finger. Every
 * child must carry an Integer tag holding its adapter position, because both methods cast the tag.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClipViewPager extends ViewPager {
    // 触摸点
    private float downX;
    private float downY;

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View findTouchedChild(MotionEvent ev) {
        int childCount = getChildCount();
        int currentItem = getCurrentItem();
        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Throws if a child has no tag or a non-Integer tag.
            int childPosition = (Integer) child.getTag();

            child.getLocationOnScreen(location);
            int childLeft = location[0];
            int childTop = location[1];
            int childRight = childLeft + child.getWidth();
            int childBottom = childTop + child.getHeight();

            // Only pages before the current one get shifted, since each Math.abs(0.0f) term adds
            // zero; e.g. a 400 px wide page moves both edges left by 0.315 × 400 × 0.5 = 63 px.
            if (childPosition < currentItem) {
                childRight -= (0.315f * child.getWidth() * 0.5 + Math.abs(0.0f) * child.getWidth() * 0.5);
                childLeft -= (0.315f * child.getWidth() * 0.5 + Math.abs(0.0f) * child.getWidth() * 0.5);
            } else if (childPosition == currentItem) {
                childLeft += Math.abs(0.0f) * child.getWidth();
            } else if (childPosition > currentItem) {
                childRight -= Math.abs(0.0f) * child.getWidth() * 0.5;
                childLeft -= Math.abs(0.0f) * child.getWidth() * 0.5;
            }
            // Raw coordinates are used because the child bounds above come from
            // getLocationOnScreen.
            float touchX = ev.getRawX();
            float touchY = ev.getRawY();

            if (touchX > childLeft && touchX < childRight && touchY > childTop && touchY < childBottom) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Stored in this view's local coordinates, compared on ACTION_UP in the same space.
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float upX = ev.getX();
            float upY = ev.getY();

            float deltaX = Math.abs(upX - downX);
            float deltaY = Math.abs(upY - downY);

            // Movement above 10 px on either axis, e.g. down (100,50) to up (112,52), counts as a
            // drag and is left to the normal paging logic.
            if (deltaX > 10 || deltaY > 10) {
                return super.dispatchTouchEvent(ev);
            }
            View touchedChild = findTouchedChild(ev);
            if (touchedChild != null) {
                int childPosition = (int) touchedChild.getTag();
                if (getCurrentItem() != childPosition) {
                    setCurrentItem(childPosition);
                }
            }
        }
        // The up event still reaches ViewPager after a tap switch, so its own touch state is
        // completed.
        return super.dispatchTouchEvent(ev);
    }

}
