/*
 * Tests swipe-to-finish through a small SwipeFinishActivity subclass whose two-page ViewPager is
 * registered with interceptViewPager. The swipe helper sends a down, then moves every 20 px, then
 * an up, all at y 200 on the decor view. The test checks that a swipe finishes the activity only
 * when it starts at the left edge, runs far enough and the pager is on its first page.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.quadatia.swipefinish.core.SwipeFinishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** An activity extending SwipeFinishActivity closes on a right swipe from its left edge. */
public class SwipeFinishTest extends AppTestCase {

    /**
     * The pager is never added to the layout; it is only handed to interceptViewPager. The field
     * is package-visible so the test can set its current item.
     */
    public static class AboutActivity extends SwipeFinishActivity {
        ViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.about_mcmore);
            pager = new ViewPager(this);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // Two pages, so setCurrentItem(1) is a valid page past the first.
                    return 2;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
            interceptViewPager(pager);
        }
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        View window = activity.getWindow().getDecorView();
        // Every event carries the same timestamp t for both down time and event time.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        // x goes from fromX up to toX in steps of 20, so the last move can stop short of toX. For
        // 5 to width-5 it stops at the last value of 5 + 20k not above width-5. The up event then
        // lands exactly at toX.
        for (float x = fromX; x <= toX; x += 20) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void rightSwipeFromTheEdgeFinishesUnlessTheViewPagerIsPastItsFirstPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        int width = about.getWindow().getDecorView().getWidth();
        // Starts at mid-screen, not at the edge, so the activity stays open.
        swipe(about, width / 2, width - 5);
        assertFalse(about.isFinishing());
        // Starts at the edge but reaches only a fifth of the width, which is expected not to be
        // enough.
        swipe(about, 5, width / 5);
        assertFalse(about.isFinishing());
        // With the pager past its first page, even a full edge swipe must not finish the activity.
        about.pager.setCurrentItem(1);
        swipe(about, 5, width - 5);
        assertFalse(about.isFinishing());
        about.pager.setCurrentItem(0);
        // Same swipe as before with the pager back on page 0; only now is the activity finishing.
        swipe(about, 5, width - 5);
        assertTrue(about.isFinishing());
    }
}
