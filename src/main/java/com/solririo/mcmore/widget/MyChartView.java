/*
 * Draws a line chart. A vertical scale runs from 0 to totalvalue in steps of pjvalue, then each
 * DrawData gets a red point at the center of an equal-width column, with its dateKey below.
 * Consecutive points are joined by lines. Data and scale come from SetTuView or the setters, and
 * none of them call invalidate.
 */
package com.solririo.mcmore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solririo.mcmore.pojo.DrawData;

import java.util.ArrayList;

/**
 * 折线图：纵轴从0到totalvalue、每格pjvalue，每个点下方写日期
 */
public class MyChartView extends View {

	public enum Mstyle {
		Line
	}

	private Mstyle mstyle = Mstyle.Line;
	private ArrayList<DrawData> list = new ArrayList<DrawData>();
	private int totalvalue = 8;
	private int pjvalue = 1;
	private String xstr = "", ystr = "";
	private boolean isylineshow;
	// 上下留白
	private int margint = 20, marginb = 50;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
	}

	public void SetTuView(ArrayList<DrawData> list, int totalvalue, int pjvalue, String xstr, String ystr,
			boolean isylineshow) {
		this.list = list;
		this.totalvalue = totalvalue;
		this.pjvalue = pjvalue;
		this.xstr = xstr;
		this.ystr = ystr;
		this.isylineshow = isylineshow;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The left margin is the width of the totalvalue label plus 16 px, so the scale text fits.
		float left = paint.measureText(String.valueOf(totalvalue)) + 16;
		float bottom = getHeight() - marginb;
		float height = bottom - margint;
		// Columns share the width to the right of the margin; taking the max with 1 avoids
		// dividing by zero on an empty list.
		float step = (getWidth() - left) / Math.max(list.size(), 1);

		// 纵轴刻度
		paint.setColor(Color.GRAY);
		for (int v = 0; v <= totalvalue; v += pjvalue) {
			// Maps a value to pixels. For a 470 px view with margins 20 and 50: bottom is 420 and
			// height is 400, so v = 2 with totalvalue 8 lands at 420 - 400*2/8 = 320.
			float y = bottom - height * v / totalvalue;
			// Shifting the label down by a third of the text size roughly centers it on its grid
			// line.
			canvas.drawText(String.valueOf(v), 4, y + paint.getTextSize() / 3, paint);
			if (isylineshow) {
				canvas.drawLine(left, y, getWidth(), y, paint);
			}
		}
		canvas.drawText(ystr, 4, margint, paint);
		canvas.drawText(xstr, getWidth() - paint.measureText(xstr), getHeight() - 4, paint);

		// 日期与折线
		float lastX = 0, lastY = 0;
		for (int i = 0; i < list.size(); i++) {
			DrawData d = list.get(i);
			// Each point sits mid-column: with left 30 and step 50, point 1 is at 30 + 50 + 25 =
			// 105.
			float x = left + step * i + step / 2;
			float y = (float) (bottom - height * d.numValue / totalvalue);
			paint.setColor(Color.GRAY);
			// Each date is centered under its point, halfway into the bottom margin.
			canvas.drawText(d.dateKey, x - paint.measureText(d.dateKey) / 2, bottom + marginb / 2, paint);
			paint.setColor(Color.RED);
			canvas.drawCircle(x, y, 4, paint);
			// Each segment runs from the previous point, so the first point gets no line.
			if (i > 0 && mstyle == Mstyle.Line) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			lastX = x;
			lastY = y;
		}
	}

	public void setTotalvalue(int totalvalue) {
		this.totalvalue = totalvalue;
	}

	public void setPjvalue(int pjvalue) {
		this.pjvalue = pjvalue;
	}

	public void setList(ArrayList<DrawData> list) {
		this.list = list;
	}

	public void setMargint(int margint) {
		this.margint = margint;
	}

	public void setMarginb(int marginb) {
		this.marginb = marginb;
	}

	public void setMstyle(Mstyle mstyle) {
		this.mstyle = mstyle;
	}

	public void setIsylineshow(boolean isylineshow) {
		this.isylineshow = isylineshow;
	}
}
