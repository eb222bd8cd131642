/*
 * Draws five rows of adapter text around a highlighted middle row and moves the current item as
 * the user drags. onTouchEvent adds vertical movement to offset and turns each whole row height
 * into a step through setCurrentItem. setCurrentItem wraps or rejects the index and notifies
 * change listeners, and scroll listeners hear each drag's start and end. onDraw shifts the rows by
 * the leftover offset so they follow the finger.
 */
package gxcsi.gxwx.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下拖动选择一项，中间一行是当前项
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private WheelTextAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final int itemHeight;
	private float lastY;
	private float offset;
	private boolean scrolling;
	private final Paint centerPaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 40dp in pixels: at density 2, a row is 80 px tall.
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		centerPaint.setColor(Color.argb(60, 47, 111, 181));
	}

	public void setViewAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index, boolean animated) {
		setCurrentItem(index);
	}

	/** 超出范围的项：循环滚轮折回，否则不变 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With no adapter or no items, every call is ignored, so the adapter must be set first.
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// Wraps both ways: with 10 items, -1 becomes 9 and 12 becomes 2.
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		// Listeners run only on a real change, after currentItem already holds the new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			// 向上拖动一行高度，下一项到中间
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Truncates toward zero: with 80 px rows, an offset of -170 gives steps -2, keeps -10
			// as offset and targets currentItem + 2.
			int steps = (int) (offset / itemHeight);
			if (steps != 0) {
				offset -= steps * itemHeight;
				int count = adapter == null ? 0 : adapter.getItemsCount();
				int target = currentItem - steps;
				// A non-cyclic wheel clamps to its ends, so a long drag past either end stops
				// there.
				setCurrentItem(cyclic ? target : Math.max(0, Math.min(count - 1, target)));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing drops the partial offset, so the rows snap back onto the current item;
			// there is no fling.
			offset = 0;
			invalidate();
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		// Consuming every event, including the down, lets the move and up events reach this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int middle = getHeight() / 2 - itemHeight / 2;
		canvas.drawRect(0, middle, getWidth(), middle + itemHeight, centerPaint);
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// i runs from -2 to 2, with the middle row at i = 0.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// A fresh view is built on each pass and measured and laid out by hand, because it
			// never joins the view tree.
			View item = adapter.getItem(index, null, null);
			item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			canvas.translate(0, middle + i * itemHeight + offset);
			item.draw(canvas);
			canvas.restore();
		}
	}
}
