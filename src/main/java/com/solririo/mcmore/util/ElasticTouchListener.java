/*
 * Drags the view up and down by half the finger's travel, then animates it back to rest when the
 * gesture ends.
 */
package com.solririo.mcmore.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 弹性拖动：视图跟随手指上下移动一半的距离，松手后弹回
 */
public class ElasticTouchListener implements View.OnTouchListener {

	private float mStartY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates keep the offset steady while the view itself moves; an 80 px
			// drag down shifts it 40 px.
			v.setTranslationY((event.getRawY() - mStartY) / 2);
			break;
		default:
			// Up, cancel and any other action spring the view back over 300 ms.
			v.animate().translationY(0).setDuration(300).start();
			break;
		}
		return true;
	}
}
