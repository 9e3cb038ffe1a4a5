/*
 * Lets the user drag an activity's content to the right from the left edge, and finishes the
 * activity when the finger lifts past a third of the width. onInterceptTouchEvent records the down
 * point and takes over the gesture once isSwipe holds. onTouchEvent then scrolls the content by
 * the finger's offset. init must supply the activity before a release can finish it.
 */
package com.quadatia.swipefinish.core;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 右滑关闭：从左边缘开始的右滑跟随手指，松手时超过三分之一宽度即finish
 */
public class SwipeFinishLayout extends FrameLayout {

	private Activity mActivity;

	private ViewPager mViewPager;

	private int mTouchSlop;

	private float mDownX, mDownY;

	public SwipeFinishLayout(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void init(Activity activity) {
		mActivity = activity;
	}

	// 这个ViewPager不在第一页时，滑动归它自己
	public void interceptViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return isSwipe(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isSwipe(event)) {
				// A negative scroll moves the content right: a 120 px drag scrolls to -120.
				scrollTo(-(int) (event.getX() - mDownX), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isSwipe(event) && event.getX() - mDownX > getWidth() / 3) {
				mActivity.finish();
			} else {
				// A short drag snaps back, and so does a release that does not qualify as a swipe.
				scrollTo(0, 0);
			}
			break;
		default:
			scrollTo(0, 0);
			break;
		}
		return true;
	}

	// 从左边缘开始、横向为主的右滑
	private boolean isSwipe(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		// The down point must lie in the left quarter of the width. The rightward travel must
		// exceed both the touch slop and the vertical travel. A registered pager must be on page
		// 0.
		return mDownX < getWidth() / 4 && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)
				&& (mViewPager == null || mViewPager.getCurrentItem() == 0);
	}
}
