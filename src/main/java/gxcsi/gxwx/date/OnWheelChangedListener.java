/*
 * Callback that WheelView calls after its current item changes, with the old and new index.
 */
package gxcsi.gxwx.date;

/**
 * 滚轮当前项改变时的监听
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
