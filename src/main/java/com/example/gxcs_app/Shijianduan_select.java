/*
 * Shows a year-month range picker and returns the chosen start and end to the calling activity as
 * "YYYY年MM月" strings. onCreate reads the allowed bounds and the initial selection from intent
 * extras given as yyyyMM strings. For type 2 or 3 it builds year and month wheels, and for type 1
 * it builds year wheels only. When the range spans several years, each side has three month wheels
 * (first year, inner years, last year), and a scroll listener on each year wheel shows the
 * matching one and carries the chosen month over. Confirm converts the wheel positions to a year
 * and month, sets a result code by type and finishes, while cancel only finishes.
 */
package com.example.gxcs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import gxcsi.gxwx.date.NumericWheelAdapter;
import gxcsi.gxwx.date.OnWheelScrollListener;
import gxcsi.gxwx.date.WheelView;

public class Shijianduan_select extends Activity
{
	/**
	 * Bounds of the selectable range, parsed from the s1 and e1 extras. Every year wheel index is
	 * measured from startYear, the first-year month wheels begin at startMonth, and the last-year
	 * month wheels end at endMonth.
	 */
	int startYear,startMonth,endYear,endMonth;
	/**
	 * Initial selection from the ss1 and ee1 extras, used only to position the wheels when the
	 * screen opens.
	 */
	int initStartYear,initStartMonth,initEndYear,initEndMonth;
	/**
	 * Filled on confirm: years are absolute and the Fen values are month numbers from 1 to 12, not
	 * wheel indexes.
	 */
	int selectedStartYear,selectedStartFen,selectedEndYear,selectedEndFen;
	String startYearText,endYearText,fenStart,fenEnd;
	/**
	 * Both year wheels span startYear..endYear, so index 0 is startYear and the last index is
	 * endYear minus startYear.
	 */
	WheelView startYearWheel,endYearWheel;
	// The "first" and "last" month wheels cover the partial first and last years of the range
	WheelView startMonthMiddleWheel,startMonthFirstWheel,startMonthLastWheel;
	/**
	 * End-side counterparts of the three start month wheels, with the same month ranges and the
	 * same rule of one visible at a time.
	 */
	WheelView endMonthMiddleWheel,endMonthLastWheel,endMonthFirstWheel;
	private Button confirmButton,cancelButton;
	/**
	 * The previous indexes hold the year wheel position captured when a scroll starts, so the
	 * finish handler can tell which month wheel was showing before the change.
	 */
	int startYearOffset,endYearOffset,startYearIndex,currentYearIndex,previousYearIndex;
	/**
	 * type selects the layout: 2 or 3 use month wheels and 1 shows years only. Any other value
	 * leaves the wheels unset and the buttons without listeners.
	 */
	int currentYears1Index,previousYears1Index,endYearIndex,type;
	int mmm;
	int fen_start1 = 1;
    private boolean timeChanged = false;
    private boolean scrolledOnce = false;
    private boolean timeScrolled = false;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A tap outside the window cannot dismiss the picker, so it closes through the two
		// buttons.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.shijianduan_select);

		confirmButton = (Button)findViewById(R.id.data_queding);
		cancelButton = (Button) findViewById(R.id.data_quxiao);
		
		Intent intent = getIntent();
		// A missing type extra reads as 0, which matches neither branch below.
		type = getIntent().getIntExtra("type", 0);
		String s1 = intent.getStringExtra("s1");
		String e1 = intent.getStringExtra("e1");
		String ss1 = intent.getStringExtra("ss1");
		String ee1 = intent.getStringExtra("ee1");

		// Each extra must be a yyyyMM string: the first four characters give the year and the rest
		// the month. For example, "201803" gives year 2018 and month text "03", which is parsed to
		// 3 below.
		final String s = s1.substring(0, 4);
		final String ss = s1.substring(4, s1.length());
		String e = e1.substring(0, 4);
		final String ee = e1.substring(4, e1.length());
		String s2 = ss1.substring(0, 4);
		String ss2 = ss1.substring(4, ss1.length());
		String e2 = ee1.substring(0, 4);
		String ee2 = ee1.substring(4, ee1.length());
		
		startYear = Integer.parseInt(s);
        startMonth = Integer.parseInt(ss);
        endYear = Integer.parseInt(e);
        endMonth = Integer.parseInt(ee);
        initStartYear = Integer.parseInt(s2);
        initStartMonth = Integer.parseInt(ss2);
        initEndYear = Integer.parseInt(e2);
        initEndMonth = Integer.parseInt(ee2);
        startYearOffset = initStartYear - startYear;
        endYearOffset = initEndYear - startYear;

        if(type == 2 || type == 3){

			startYearWheel = (WheelView)findViewById(R.id.year);
			endYearWheel = (WheelView)findViewById(R.id.year1);
			startMonthMiddleWheel = (WheelView)findViewById(R.id.month);
			startMonthFirstWheel = (WheelView)findViewById(R.id.month_a);
			endMonthMiddleWheel = (WheelView)findViewById(R.id.month1);
			endMonthLastWheel = (WheelView)findViewById(R.id.month1_a);
			startMonthLastWheel = (WheelView)findViewById(R.id.month_aa);
			endMonthFirstWheel = (WheelView)findViewById(R.id.month1_aa);

			// Multi-year range: the first year offers only startMonth..12, the last year only
			// 1..endMonth, and inner years all twelve months, each on its own wheel.
			if(startYear != endYear){

				startYearWheel.setViewAdapter(new NumericWheelAdapter(this, startYear,endYear,"%04d"));
				endYearWheel.setViewAdapter(new NumericWheelAdapter(this, startYear,endYear,"%04d"));
				endMonthMiddleWheel.setViewAdapter(new NumericWheelAdapter(this, 1,12,"%02d"));
				startMonthMiddleWheel.setViewAdapter(new NumericWheelAdapter(this, 1,12, "%02d"));
				endMonthLastWheel.setViewAdapter(new NumericWheelAdapter(this,1,endMonth,"%02d"));
				startMonthFirstWheel.setViewAdapter(new NumericWheelAdapter(this, startMonth,12,"%02d"));
				endMonthFirstWheel.setViewAdapter(new NumericWheelAdapter(this, startMonth,12,"%02d"));
				startMonthLastWheel.setViewAdapter(new NumericWheelAdapter(this, 1,endMonth,"%02d"));
	
				// Year positions are offsets from startYear. For example, bounds 2016 to 2019 with
				// an initial start of 2018 put the start wheel at index 2.
				startYearWheel.setCurrentItem(initStartYear - startYear);
				endYearWheel.setCurrentItem(initEndYear - startYear);
	
				// These indexes decide below which month wheel is shown first on each side.
				startYearIndex = startYearWheel.getCurrentItem();
				endYearIndex = endYearWheel.getCurrentItem();
				
	            // A month wheel wraps around only when it holds all twelve months: the middle
	            // wheels always, the first-year wheels when startMonth is 1, and the last-year
	            // wheels when endMonth is 12.
	            if (startMonth == 1 && endMonth == 12) {
	            	endMonthMiddleWheel.setCyclic(true);
	            	startMonthMiddleWheel.setCyclic(true);
	            	endMonthLastWheel.setCyclic(true);
	            	startMonthFirstWheel.setCyclic(true);
	            	endMonthFirstWheel.setCyclic(true);
	            	startMonthLastWheel.setCyclic(true);
	            }else if (startMonth == 1 && endMonth != 12){
	            	endMonthMiddleWheel.setCyclic(true);
	            	startMonthMiddleWheel.setCyclic(true);
	            	endMonthLastWheel.setCyclic(false);
	            	startMonthFirstWheel.setCyclic(true);
	            	endMonthFirstWheel.setCyclic(true);
	            	startMonthLastWheel.setCyclic(false);
	            } else if (startMonth != 1 && endMonth == 12){
	            	endMonthMiddleWheel.setCyclic(true);
	            	startMonthMiddleWheel.setCyclic(true);
	            	endMonthLastWheel.setCyclic(true);
	            	startMonthFirstWheel.setCyclic(false);
	            	endMonthFirstWheel.setCyclic(false);
	            	startMonthLastWheel.setCyclic(true);
	            } else if (startMonth != 1 && endMonth != 12){
	            	endMonthMiddleWheel.setCyclic(true);
	            	startMonthMiddleWheel.setCyclic(true);
	            	endMonthLastWheel.setCyclic(false);
	            	startMonthFirstWheel.setCyclic(false);
	            	endMonthFirstWheel.setCyclic(false);
	            	startMonthLastWheel.setCyclic(false);
	            }
				
				// Only the wheel for the start year is visible. On the first-year wheel, index 0
				// is startMonth, so startMonth 3 and initStartMonth 5 give index 2. The other two
				// wheels start at month 1, so their index is the month minus 1.
				if(startYearIndex == 0){
					startMonthFirstWheel.setVisibility(View.VISIBLE);
					startMonthMiddleWheel.setVisibility(View.GONE);
					startMonthLastWheel.setVisibility(View.GONE);
					startMonthFirstWheel.setCurrentItem(initStartMonth - startMonth);
				}else if(startYearIndex == endYear - startYear){
					startMonthFirstWheel.setVisibility(View.GONE);
					startMonthMiddleWheel.setVisibility(View.GONE);
					startMonthLastWheel.setVisibility(View.VISIBLE);
					startMonthLastWheel.setCurrentItem(initStartMonth - 1);
				}else{
					startMonthFirstWheel.setVisibility(View.GONE);
					startMonthMiddleWheel.setVisibility(View.VISIBLE);
					startMonthLastWheel.setVisibility(View.GONE);
					startMonthMiddleWheel.setCurrentItem(initStartMonth - 1);
				}
				
				// Same choice for the end side, driven by the end year index and initEndMonth.
				if(endYearIndex == 0){
					endMonthLastWheel.setVisibility(View.GONE);
					endMonthMiddleWheel.setVisibility(View.GONE);
					endMonthFirstWheel.setVisibility(View.VISIBLE);
					endMonthFirstWheel.setCurrentItem(initEndMonth - startMonth);
				}else if(endYearIndex == endYear - startYear){
					endMonthLastWheel.setVisibility(View.VISIBLE);
					endMonthMiddleWheel.setVisibility(View.GONE);
					endMonthFirstWheel.setVisibility(View.GONE);
					endMonthLastWheel.setCurrentItem(initEndMonth - 1);
				}else{
					endMonthLastWheel.setVisibility(View.GONE);
					endMonthMiddleWheel.setVisibility(View.VISIBLE);
					endMonthFirstWheel.setVisibility(View.GONE);
					endMonthMiddleWheel.setCurrentItem(initEndMonth - 1);
				}
			}else{

	            // Single-year range: one month wheel per side spanning startMonth..endMonth, so
	            // index 0 is startMonth, and both year wheels hold the single year.
	            startYearWheel.setViewAdapter(new NumericWheelAdapter(this, startYear,endYear,"%04d"));
	            endYearWheel.setViewAdapter(new NumericWheelAdapter(this, startYear,endYear,"%04d"));
	            endMonthMiddleWheel.setViewAdapter(new NumericWheelAdapter(this, startMonth,endMonth,"%02d"));
	            startMonthMiddleWheel.setViewAdapter(new NumericWheelAdapter(this, startMonth,endMonth,"%02d"));
	            startMonthMiddleWheel.setVisibility(View.VISIBLE);
	            endMonthMiddleWheel.setVisibility(View.VISIBLE);
	            startMonthMiddleWheel.setCurrentItem(initStartMonth - startMonth);
	            endMonthMiddleWheel.setCurrentItem(initEndMonth - startMonth);
				
				startYearWheel.setCurrentItem(initStartYear - startYear);
				endYearWheel.setCurrentItem(initEndYear - startYear);

	            // Wrapping is allowed only when the single year covers all twelve months.
	            if (startMonth == 1 && endMonth == 12) {
	            	startMonthMiddleWheel.setCyclic(true);
	            	endMonthMiddleWheel.setCyclic(true);
	            }
			}
            
            // Listeners are attached only when the year can change. With one year, the wheels stay
            // as configured above.
            if(startYear != endYear){

				OnWheelScrollListener scrollListener = new OnWheelScrollListener()
	            {
	                public void onScrollingStarted(WheelView wheel)
	                {
	                    timeScrolled = true;

						// The year index before the scroll tells the finish handler which month
						// wheel currently holds the chosen month.
						previousYearIndex = startYearWheel.getCurrentItem();
	                }

	                public void onScrollingFinished(WheelView wheel)
	                {

						int xx,cc,bb,nn,mm;
	                    timeScrolled = false;
	                    timeChanged = true;
	                    
	                    // Four cases by old and new year index: to the first year from elsewhere,
	                    // from the last year to the first, to the last year, or to an inner year.
	                    // Each case shows one wheel and converts the old wheel's index so the same
	                    // month stays selected.
	                    currentYearIndex = startYearWheel.getCurrentItem();
						if(currentYearIndex == 0 && previousYearIndex != (endYear - startYear)){
	                		cc = startMonthMiddleWheel.getCurrentItem();
	                		xx = startMonthFirstWheel.getCurrentItem();
	                		startMonthMiddleWheel.setVisibility(View.GONE);
	                		startMonthFirstWheel.setVisibility(View.VISIBLE);
	                		startMonthLastWheel.setVisibility(View.GONE);
	                		
	                		if(previousYearIndex != 0 ){
	                			// From the middle wheel, index cc means month cc+1, and a
	                			// first-year index is the month minus startMonth. For example, cc
	                			// 6 (July) with startMonth 3 gives index 4. If the year stayed at
	                			// 0, the first wheel keeps its own index xx.
	                			startMonthFirstWheel.setCurrentItem(cc - startMonth + 1);
	                		}else{
		                		startMonthFirstWheel.setCurrentItem(xx);
	                		}
		            	}else if(previousYearIndex == (endYear - startYear) && currentYearIndex == 0){
	                		bb = startMonthLastWheel.getCurrentItem();
	                		startMonthMiddleWheel.setVisibility(View.GONE);
	                		startMonthFirstWheel.setVisibility(View.VISIBLE);
	                		startMonthLastWheel.setVisibility(View.GONE);
	                		// Last-year index bb means month bb+1 and is converted to a first-year
	                		// index the same way.
	                		startMonthFirstWheel.setCurrentItem(bb - startMonth + 1);
		            	}else if(currentYearIndex == endYear - startYear){
		            		xx = startMonthFirstWheel.getCurrentItem();
	                		cc = startMonthMiddleWheel.getCurrentItem();
	                		bb = startMonthLastWheel.getCurrentItem();
	                		startMonthMiddleWheel.setVisibility(View.GONE);
	                		startMonthFirstWheel.setVisibility(View.GONE);
	                		startMonthLastWheel.setVisibility(View.VISIBLE);
	                		
	                		// Middle and last wheels both use month minus 1 as index, so cc or bb
	                		// carry over unchanged. From the first wheel, month startMonth+xx
	                		// becomes index startMonth+xx-1, so startMonth 3 and xx 4 give index 6
	                		// (July).
	                		if(previousYearIndex != 0 && previousYearIndex != (endYear - startYear)){
	                			startMonthLastWheel.setCurrentItem(cc);
	                		}else if(previousYearIndex == (endYear - startYear)){
	                			startMonthLastWheel.setCurrentItem(bb);
	                		}else if(previousYearIndex == 0){
	                			startMonthLastWheel.setCurrentItem(startMonth + xx - 1);
	                		}
		            	}else if(currentYearIndex != (endYear - startYear)){
		            		nn = startMonthFirstWheel.getCurrentItem();
		            		bb = startMonthLastWheel.getCurrentItem();
		            		mm = startMonthMiddleWheel.getCurrentItem();
	                		startMonthFirstWheel.setVisibility(View.GONE);
	                		startMonthMiddleWheel.setVisibility(View.VISIBLE);
	                		startMonthLastWheel.setVisibility(View.GONE);
	                		// This test holds only when previousYearIndex is 0, so nn comes from
	                		// the first-year wheel and is converted. Otherwise the last or middle
	                		// index already means month minus 1.
	                		if(currentYearIndex - previousYearIndex == currentYearIndex){
	                			startMonthMiddleWheel.setCurrentItem(startMonth + nn - 1);
	                		}else{
		                		if(previousYearIndex == endYear - startYear){
		                			startMonthMiddleWheel.setCurrentItem(bb);
		                		}else{
		                			startMonthMiddleWheel.setCurrentItem(mm);
		                		}
	                		}
		            	}

	                    timeChanged = false;
	                    scrolledOnce = true;
	                }
	            };
	            startYearWheel.addScrollingListener(scrollListener);

				OnWheelScrollListener scrollListener1 = new OnWheelScrollListener()
	            {
	                public void onScrollingStarted(WheelView wheel)
	                {
						// End-side listener: records the end year position before scrolling,
						// mirroring the start side.
						previousYears1Index = endYearWheel.getCurrentItem();
	                }

	                public void onScrollingFinished(WheelView wheel)
	                {
						int xx,cc,bb,nn,mm;

	                    // Mirrors the start listener case by case with the same index conversions,
	                    // but applies them to the end year and end month wheels and sets no flags.
	                    currentYears1Index = endYearWheel.getCurrentItem();
						if(currentYears1Index == 0 && previousYears1Index != (endYear - startYear)){
	                		cc = endMonthMiddleWheel.getCurrentItem();
	                		xx = endMonthFirstWheel.getCurrentItem();
	                		endMonthMiddleWheel.setVisibility(View.GONE);
	                		endMonthFirstWheel.setVisibility(View.VISIBLE);
	                		endMonthLastWheel.setVisibility(View.GONE);
	                		
	                		if(previousYears1Index != 0 ){
	                			endMonthFirstWheel.setCurrentItem(cc - startMonth + 1);
	                		}else{
	                			endMonthFirstWheel.setCurrentItem(xx);
	                		}
		            	}else if(previousYears1Index == (endYear - startYear) && currentYears1Index == 0){
	                		bb = endMonthLastWheel.getCurrentItem();
	                		endMonthMiddleWheel.setVisibility(View.GONE);
	                		endMonthFirstWheel.setVisibility(View.VISIBLE);
	                		endMonthLastWheel.setVisibility(View.GONE);
	                		endMonthFirstWheel.setCurrentItem(bb - startMonth + 1);
		            	}else if(currentYears1Index == endYear - startYear){
		            		xx = endMonthFirstWheel.getCurrentItem();
	                		cc = endMonthMiddleWheel.getCurrentItem();
	                		bb = endMonthLastWheel.getCurrentItem();
	                		endMonthMiddleWheel.setVisibility(View.GONE);
	                		endMonthFirstWheel.setVisibility(View.GONE);
	                		endMonthLastWheel.setVisibility(View.VISIBLE);
	                		if(previousYears1Index != 0 && previousYears1Index != (endYear - startYear)){
	                			endMonthLastWheel.setCurrentItem(cc);
	                		}else if(previousYears1Index == (endYear - startYear)){
	                			endMonthLastWheel.setCurrentItem(bb);
		                	}else if(previousYears1Index == 0){
	                			endMonthLastWheel.setCurrentItem(startMonth + xx - 1);
	                		}
		            	}else if(currentYears1Index != (endYear - startYear)){
	                		nn = endMonthFirstWheel.getCurrentItem();
	                		bb = endMonthLastWheel.getCurrentItem();
	                		mm = endMonthMiddleWheel.getCurrentItem();
	                		endMonthFirstWheel.setVisibility(View.GONE);
	                		endMonthMiddleWheel.setVisibility(View.VISIBLE);
	                		endMonthLastWheel.setVisibility(View.GONE);
	                		if(currentYears1Index - previousYears1Index == currentYears1Index){
	                			endMonthMiddleWheel.setCurrentItem(startMonth + nn - 1);
	                		}else{
	                			if(previousYears1Index == endYear - startYear){
	                				endMonthMiddleWheel.setCurrentItem(bb);
	                			}else{
	                				endMonthMiddleWheel.setCurrentItem(mm);
	                			}
		            		}
		            	}
	                }
	            };
	            endYearWheel.addScrollingListener(scrollListener1);
            }
            
            // Cancel finishes without calling setResult, so no startdata or enddata reach the
            // caller.
            cancelButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
            confirmButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					// Wheel positions become a year and a month: the year index plus startYear,
					// and the month from the wheel that matches that year index, which is the
					// visible one.
					if (startYear != endYear) {
						selectedStartYear = startYearWheel.getCurrentItem()
								+ startYear;
						selectedEndYear = endYearWheel.getCurrentItem()
								+ startYear;

						int en = startYearWheel.getCurrentItem();
						int en_e = endYearWheel.getCurrentItem();

						// The first-year wheel starts at startMonth, so its index is added to
						// startMonth. The last-year and middle wheels start at 1, so the month is
						// index plus 1. For example, startMonth 3 with first-wheel index 2 gives
						// month 5.
						if (en == 0) {
							selectedStartFen = startMonthFirstWheel.getCurrentItem()
									+ startMonth;
						} else {
							if (en == endYear - startYear) {
								selectedStartFen = startMonthLastWheel.getCurrentItem() + 1;
							} else {
								selectedStartFen = startMonthMiddleWheel.getCurrentItem() + 1;
							}
						}
						// The end month is chosen the same way, checking the last year first and
						// then the first year.
						if (en_e == (endYear - startYear)) {
							selectedEndFen = endMonthLastWheel.getCurrentItem() + 1;
						} else {
							int qq, ww;
							if (en_e == 0) {
								qq = endMonthFirstWheel.getCurrentItem();
								ww = startMonth + qq;
								selectedEndFen = ww;
							} else {
								selectedEndFen = endMonthMiddleWheel 
										.getCurrentItem() + 1;
							}
						}

						startYearText = String.valueOf(selectedStartYear);
						endYearText = String.valueOf(selectedEndYear);

						// Months are zero-padded, so 5 becomes "05" and the output reads like
						// "2018年05月".
						String qq = String.format("%02d", selectedStartFen);
						String ww = String.format("%02d", selectedEndFen);

						fenStart = String.valueOf(selectedStartFen);
						fenEnd = String.valueOf(selectedEndFen);

						String shijian1 = String.valueOf(startYearText) + qq;
						String shijian2 = String.valueOf(endYearText) + ww;

						Integer.parseInt(shijian1);
						Integer.parseInt(shijian2);
						
						String startdata = String.valueOf(startYearText)+"年"+qq+"月" ;
						String enddata = String.valueOf(endYearText)+"年"+ww+"月" ;
						

						Intent data = new Intent();
						data.putExtra("startdata",startdata);
						data.putExtra("enddata",enddata);

						// The result code tells the caller which request this answers. This branch
						// serves types 2 and 3, so it gives 30 for type 3 and 40 for type 2.
						if(type == 1){
							setResult(20,data);
						}else if(type == 3){
							setResult(30,data);
						}else{
							setResult(40,data);
						}

						finish();
					} else {
						selectedStartYear = startYearWheel.getCurrentItem()
								+ startYear;
						selectedEndYear = endYearWheel.getCurrentItem()
								+ startYear;
						String qq, ww;
						// In the single-year case both month wheels start at startMonth, so the
						// month is the index plus startMonth.
						selectedStartFen = startMonthMiddleWheel.getCurrentItem() + startMonth;
						selectedEndFen = endMonthMiddleWheel.getCurrentItem() + startMonth;

						startYearText = String.valueOf(selectedStartYear);
						endYearText = String.valueOf(selectedEndYear);

						qq = String.format("%02d", selectedStartFen);
						ww = String.format("%02d", selectedEndFen);

						fenStart = String.valueOf(selectedStartFen);
						fenEnd = String.valueOf(selectedEndFen);

						String shijian1 = String.valueOf(startYearText) + qq;
						String shijian2 = String.valueOf(endYearText) + ww;

						Integer.parseInt(shijian1);
						Integer.parseInt(shijian2);

						String startdata = String.valueOf(startYearText)+"年"+qq+"月" ;
						String enddata = String.valueOf(endYearText)+"年"+ww+"月" ;

						Intent data = new Intent();
						data.putExtra("startdata",startdata);
						data.putExtra("enddata",enddata);
						if(type == 1){
							setResult(20,data);
						}else if(type == 3){
							setResult(30,data);
						}else{
							setResult(40,data);
						}

						finish();
					}
				}
			});
        }else if(type == 1){

			// Years-only mode: no month wheels are configured, and the result months come from the
			// bounds.
			startYearWheel = (WheelView)findViewById(R.id.year);
			endYearWheel = (WheelView)findViewById(R.id.year1);
			startYearWheel.setViewAdapter(new NumericWheelAdapter(this, startYear,endYear,"%04d"));
			endYearWheel.setViewAdapter(new NumericWheelAdapter(this, startYear,endYear,"%04d"));
			startYearWheel.setCurrentItem(initStartYear - startYear);
			endYearWheel.setCurrentItem(initEndYear - startYear);

            cancelButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
            confirmButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					selectedStartYear = startYearWheel.getCurrentItem()
							+ startYear;
					selectedEndYear = endYearWheel.getCurrentItem()
							+ startYear;

					startYearText = String.valueOf(selectedStartYear);
					endYearText = String.valueOf(selectedEndYear);
							
					// ss and ee are the month texts of the s1 and e1 bounds and are used as given,
					// so the result keeps the caller's padding, such as "03".
					String startdata = String.valueOf(startYearText)+"年"+ss+"月" ;
					String enddata = String.valueOf(endYearText)+"年"+ee+"月" ;

					Intent data = new Intent();
					data.putExtra("startdata",startdata);
					data.putExtra("enddata",enddata);

					// This listener is only installed for type 1, so the result code here is 20.
					if(type == 1){
						setResult(20,data);
					}else if(type == 3){
						setResult(30,data);
					}else{
						setResult(40,data);
					}
					finish();
				}
			});
        }
	}
}
