/*
 * Callbacks that WheelView fires once as a drag starts and once when it ends.
 */
package gxcsi.gxwx.date;

/**
 * 滚轮开始、结束拖动时的监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
