// Stand-in for the kankan wheel widget's WheelView: a plain single-choice list used as a picker;
// a tap, or a scroll coming to rest on the centre row, picks an item.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends ListView {
    // Tint drawn behind the current item.
    private static final int HIGHLIGHT_COLOR = 0x22000000;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint highlight = new Paint();
    private int currentItem;
    private int visibleItems;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        highlight.setColor(HIGHLIGHT_COLOR);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    pickCentre();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
    }

    // The current index stays, clamped to the new items; listeners are not called.
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        setAdapter(adapter);
        currentItem = clamp(currentItem);
        showCurrent();
    }

    // How many rows tall the wheel is.
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    // Clamped to the items; a change is told to every changing listener, in the order added.
    public void setCurrentItem(int index) {
        int old = currentItem;
        currentItem = clamp(index);
        showCurrent();
        if (currentItem != old) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    // A tap makes the item current.
    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean handled = super.performItemClick(view, position, id);
        setCurrentItem(position);
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (visibleItems <= 0 || getCount() == 0) {
            return;
        }
        // Tall enough for visibleItems rows, each as tall as the first.
        View row = getAdapter().getView(0, null, this);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        row.measure(MeasureSpec.makeMeasureSpec(width,
                        width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = getPaddingTop() + getPaddingBottom()
                + visibleItems * row.getMeasuredHeight() + (visibleItems - 1) * getDividerHeight();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    // Draws the highlight behind the current item's row.
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (getFirstVisiblePosition() + indexOfChild(child) == currentItem) {
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
                    highlight);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, getCount() - 1));
    }

    // Checks the current item and scrolls to it when it is out of view.
    private void showCurrent() {
        if (getCount() == 0) {
            return;
        }
        setItemChecked(currentItem, true);
        int first = getFirstVisiblePosition();
        if (currentItem < first || currentItem >= first + getChildCount()) {
            setSelection(currentItem);
        }
        invalidate();
    }

    // Makes current the item whose row (with its divider) covers the vertical centre, if any.
    private void pickCentre() {
        int centre = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (centre >= child.getTop() && centre < child.getBottom() + getDividerHeight()) {
                setCurrentItem(getFirstVisiblePosition() + i);
                return;
            }
        }
    }
}
