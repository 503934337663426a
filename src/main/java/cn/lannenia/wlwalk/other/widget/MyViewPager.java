/*
 * A ViewPager that ignores touch paging until setScrollable(true) is called; scrollable starts
 * false.
 */
package cn.lannenia.wlwalk.other.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    public boolean scrollable = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false while locked lets child views keep every touch, and onTouchEvent below
     * declines whatever reaches the pager, so drags never turn pages; setCurrentItem still works
     * because it does not go through touch handling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    //设置是否能左右滑动
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
