/*
 * Shows a year-and-month wheel picker seeded from the "yyyy-mm" string in the "date" extra, and
 * returns the chosen month to the caller as a yyyyMM string. Two month wheels compete for one
 * slot: a short one listing months up to the previous calendar month (all twelve in January), and
 * a full twelve-month one. The code field records which wheel is showing, and a scroll listener
 * flips it whenever the year wheel settles. Year wheel index i means year 1900 + i. The OK button
 * reads the active wheel, picks a result code from the "type" extra and finishes; cancel just
 * finishes.
 */
package com.example.gxcs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gxcsi.gxwx.date.ArrayWheelAdapter;
import gxcsi.gxwx.date.NumericWheelAdapter;
import gxcsi.gxwx.date.OnWheelChangedListener;
import gxcsi.gxwx.date.OnWheelScrollListener;
import gxcsi.gxwx.date.WheelView;

import java.util.Calendar;

public class jbtime_gxcs extends Activity {

	WheelView year;
	WheelView month;
	WheelView day;
	Button gou;
	Button cha;
	int startValue;
	int endValue;
	/**
	 * code is 1 while month1 is the active wheel and 0 while the full month wheel is; the OK
	 * handler reads whichever wheel this names, so it must stay in step with every visibility
	 * switch.
	 */
	int code = 1;	//判断日期控件显示200801-200812，还是200801-200806.
	/**
	 * Raw "type" extra; in the OK handler it decides both the result code and the format of the
	 * "dc" extra.
	 */
	String type;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb_date);

		//定义控件
		gou = (Button) findViewById(R.id.gou);
		cha = (Button) findViewById(R.id.cha);
		
		Intent intent = getIntent();
		String date = intent.getStringExtra("date");
		type = intent.getStringExtra("type");
		// The date extra needs a "-" with numeric parts on both sides, e.g. "2024-03" gives yy =
		// 2024 and mm = 3; a month part of 0 is set up below as December of the year before.
		String[] ym = date.split("-");
		String y = ym[0];
		String m = ym[1];
		int yy = Integer.parseInt(y);
		int mm = Integer.parseInt(m);

		// 设置日期控件
		Calendar calendar = Calendar.getInstance();
		// The two month wheels share a layout slot. month1 starts visible, with code = 1, only
		// when the year shown is the reference year used by the scroll listener below.
		final WheelView month = (WheelView) findViewById(R.id.month);
		final WheelView month1 = (WheelView) findViewById(R.id.month1);
		// Only the year part drives the initial wheel choice here, while the scroll listener's
		// later test also shifts the reference year back by one when mm == 0.
		Time now = new Time("GMT+8");
		now.setToNow();
		if (yy == now.year) {
			month1.setVisibility(View.VISIBLE);
			month.setVisibility(View.GONE);
		} else {
			month.setVisibility(View.VISIBLE);
			month1.setVisibility(View.GONE);
			code = 0;
		}
		final WheelView year = (WheelView) findViewById(R.id.year);
		final WheelView day = (WheelView) findViewById(R.id.day);
		// The day wheel is hidden; updateDays still refills it so its range follows the month, but
		// its value never reaches the result string.
		day.setVisibility(View.GONE);

		// Any wheel change rebuilds the day range; this listener is attached to both month wheels
		// but always passes the full month wheel, so a change on month1 recomputes days from the
		// other wheel's selection.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day);
			}
		};

		// month
		int curMonth1 = calendar.get(Calendar.MONTH);
		// 一月：参考年是上一年，十二个月都可选
		if (curMonth1 == 0) {
			curMonth1 = 12;
		}
		// The ladder below fills months1 with curMonth1 two-digit labels from "01" upward;
		// curMonth1 is 1 to 12 at this point, so exactly one branch matches.
		String months1[] = null;
		if (curMonth1 == 1) {
			months1 = new String[1];
			months1[0] = "01";
		} else if (curMonth1 == 2) {
			months1 = new String[2];
			months1[0] = "01";
			months1[1] = "02";
		} else if (curMonth1 == 3) {
			months1 = new String[3];
			months1[0] = "01";
			months1[1] = "02";
			months1[2] = "03";
		} else if (curMonth1 == 4) {
			months1 = new String[4];
			months1[0] = "01";
			months1[1] = "02";
			months1[2] = "03";
			months1[3] = "04";
		} else if (curMonth1 == 5) {
			months1 = new String[5];
			months1[0] = "01";
			months1[1] = "02";
			months1[2] = "03";
			months1[3] = "04";
			months1[4] = "05";
		} else if (curMonth1 == 6) {
			months1 = new String[6];
			months1[0] = "01";
			months1[1] = "02";
			months1[2] = "03";
			months1[3] = "04";
			months1[4] = "05";
			months1[5] = "06";
		} else if (curMonth1 == 7) {
			months1 = new String[7];
			months1[0] = "01";
			months1[1] = "02";
			months1[2] = "03";
			months1[3] = "04";
			months1[4] = "05";
			months1[5] = "06";
			months1[6] = "07";
		} else if (curMonth1 == 8) {
			months1 = new String[8];
			months1[0] = "01";
			months1[1] = "02";
			months1[2] = "03";
			months1[3] = "04";
			months1[4] = "05";
			months1[5] = "06";
			months1[6] = "07";
			months1[7] = "08";
		} else if (curMonth1 == 9) {
			months1 = new String[9];
			months1[0] = "01";
			months1[1] = "02";
			months1[2] = "03";
			months1[3] = "04";
			months1[4] = "05";
			months1[5] = "06";
			months1[6] = "07";
			months1[7] = "08";
			months1[8] = "09";
		} else if (curMonth1 == 10) {
			months1 = new String[10];
			months1[0] = "01";
			months1[1] = "02";
			months1[2] = "03";
			months1[3] = "04";
			months1[4] = "05";
			months1[5] = "06";
			months1[6] = "07";
			months1[7] = "08";
			months1[8] = "09";
			months1[9] = "10";
		} else if (curMonth1 == 11) {
			months1 = new String[11];
			months1[0] = "01";
			months1[1] = "02";
			months1[2] = "03";
			months1[3] = "04";
			months1[4] = "05";
			months1[5] = "06";
			months1[6] = "07";
			months1[7] = "08";
			months1[8] = "09";
			months1[9] = "10";
			months1[10] = "11";
		} else if (curMonth1 == 12) {
			months1 = new String[12];
			months1[0] = "01";
			months1[1] = "02";
			months1[2] = "03";
			months1[3] = "04";
			months1[4] = "05";
			months1[5] = "06";
			months1[6] = "07";
			months1[7] = "08";
			months1[8] = "09";
			months1[9] = "10";
			months1[10] = "11";
			months1[11] = "12";
		}

		// curMonth1 is only stored as the adapter's highlight value; the visible items are the
		// months1 labels.
		DateArrayAdapter adapter1 = new DateArrayAdapter(this, months1,
				curMonth1);
		month1.setViewAdapter(adapter1);
		// Index mm - 1 selects month mm, e.g. "2024-03" selects item 2, "03"; mm == 0 selects item
		// 11.
		if (mm == 0) {
			month1.setCurrentItem(11);
		} else {
			month1.setCurrentItem(mm - 1);
		}
		month1.addChangingListener(listener);

		// month
		int curMonth = calendar.get(Calendar.MONTH);
		String months[] = new String[] { "01", "02", "03", "04", "05", "06",
				"07", "08", "09", "10", "11", "12" };
		DateArrayAdapter adapter = new DateArrayAdapter(this, months, curMonth);
		month.setViewAdapter(adapter);
		// When the full wheel starts visible it shows the requested month; when it starts hidden
		// it is pre-set to item curMonth - 1, the previous month's label (in May, item 3 = "04").
		if (code == 0) {
			month.setCurrentItem(mm == 0 ? 11 : mm - 1);
		} else {
			month.setCurrentItem(curMonth - 1);
		}
		month.addChangingListener(listener);

		// year
		int curYear = calendar.get(Calendar.YEAR);
		// With mm == 0 the year range ends one year earlier and the index drops by one more, so
		// "2024-00" lands on 2023; otherwise "2024-03" lands on index 124.
		if (mm == 0) {
			DateNumericAdapter yearAdapter = new DateNumericAdapter(this, 1900, --curYear, 0);
			year.setViewAdapter(yearAdapter);
			year.setCurrentItem(yy - 1 - 1900);
		} else {
			DateNumericAdapter yearAdapter = new DateNumericAdapter(this, 1900, curYear, 0);
			year.setViewAdapter(yearAdapter);
			year.setCurrentItem(yy - 1900);
		}
		year.addChangingListener(listener);

		// day
		updateDays(year, month, day);

		// 监听滚动条并定义
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				int hg = year.getCurrentItem();
			}

			// After the year wheel stops, its value is compared with the current year, or the year
			// before when the incoming month was 0. A match shows the short month wheel with code
			// = 1, otherwise the full wheel with code = 0; e.g. in 2024 with mm = 3, settling on
			// 2023 switches to the full wheel.
			public void onScrollingFinished(WheelView wheel) {
				int hg = year.getCurrentItem();
				String yyy = String.valueOf(hg + 1900);

				Time time = new Time("GMT+8");
				time.setToNow();
				String i = String.valueOf(time.year);
				if (mm == 0) {
					int yippp = Integer.parseInt(i);
					i = String.valueOf(yippp - 1);
				}

				if (yyy.equals(i)) {
					month1.setVisibility(View.VISIBLE);
					month.setVisibility(View.GONE);
					code = 1;
				} else {
					month.setVisibility(View.VISIBLE);
					month1.setVisibility(View.GONE);
					code = 0;
				}
			}
		};
		year.addScrollingListener(scrollListener);

		gou.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			public void onClick(View v) {
				// The month comes from the wheel named by code, plus one because items start at
				// "01"; %02d pads it, so year 2024 with item 2 gives startdata "202403".
				int ylist = year.getCurrentItem() + 1900;
				
				int mlist;
				if(code == 0)
				{
					mlist = month.getCurrentItem() + 1;
				}
				else{
					mlist = month1.getCurrentItem() + 1;
				}
				
				int dlist = day.getCurrentItem() + 1;
				String data_t = String.valueOf(ylist);
				String data_v = String.format("%02d", mlist);
				String data_r = String.valueOf(dlist);
				String startdata = data_t + data_v;
				
				Intent data = new Intent();
				
				// type "1" returns "202403" under result code 1, "ld" returns "2024~03" under code
				// 40, and any other value returns "202403" under code 2.
				if(type.equals("1")){
					data.putExtra("dc", startdata);
					setResult(1, data);
				}
				else if(type.equals("ld"))
				{
					data.putExtra("dc", data_t + "~" + data_v);
					setResult(40, data);
				}
				else
				{
					data.putExtra("dc", startdata);
					setResult(2, data);
				}
				finish();
			}
		});
		
		//点击时间界面的取消按钮
		cha.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 根据年设置天
	 * @param year 年控制
	 * @param month 月控制
	 * @param day 天控制
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		// Takes the year as the current calendar year plus the year wheel's index, and the month
		// as the month wheel's index; it then reads that month's length as maxDays.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The day adapter spans 1 to maxDays, and the highlight value passed is the calendar's day
		// of month minus one.
		DateNumericAdapter dayAdapter = new DateNumericAdapter(this, 1, maxDays,
				calendar.get(Calendar.DAY_OF_MONTH) - 1);
		day.setViewAdapter(dayAdapter);
		// Clamps the old selection into the new month: item 30 (day 31) moving to a 30-day month
		// gives min(30, 31) = 30, so item 29 is selected with animation.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	/**
	 * Adapter for string based wheel.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item 索引当前项
		int currentItem;
		// Index of item to be highlighted 索引项要强调
		int currentValue;

		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			// currentValue is kept on the adapter, while item rendering is left to
			// ArrayWheelAdapter at text size 20.
			this.currentValue = current;
			setTextSize(20);
		}

		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index of the last item rendered before delegating to the base adapter.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Adapter for numeric wheels. 适配器数字轮。
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item 索引当前项
		int currentItem;
		// Index of item to be highlighted 索引项要强调
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(20);
		}

		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Same bookkeeping as the string adapter: remembers the last rendered index, then lets
			// NumericWheelAdapter build the view.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
}
