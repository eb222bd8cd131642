/*
 * Lets the user pick a year and month, and optionally a unit, then returns them to the caller as
 * the extras "dc" (yyyyMM) and "aab001". The incoming "date" (year-month with a zero-based month)
 * sets the initial wheel positions, "code" decides whether a unit must be chosen first, and "type"
 * picks result code 1 or 2. Two month wheels share one slot: month1 limits choices to months up to
 * now in the reference year, while month offers all twelve. The year wheel's scroll listener swaps
 * them and sets code, so the confirm handler reads the visible one. A unit pick arrives through
 * onActivityResult and replaces the "@" default.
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
import android.widget.TextView;
import android.widget.Toast;

import gxcsi.gxwx.date.ArrayWheelAdapter;
import gxcsi.gxwx.date.NumericWheelAdapter;
import gxcsi.gxwx.date.OnWheelChangedListener;
import gxcsi.gxwx.date.OnWheelScrollListener;
import gxcsi.gxwx.date.WheelView;

import java.util.Calendar;

public class jbyltime_gxcs extends Activity {
    WheelView month,month1;
    WheelView year;
    WheelView day;
    /**
     * 1 while month1 is the visible month wheel, 0 while month is; it starts at 1 to match the
     * initial layout.
     */
    int code=1;
    Button gou,cha;
    String type;    //决定返回的结果码
    /**
     * "@" is returned as is unless a unit comes back from the unit query.
     */
    String aab001="@";
    TextView cx_dw;
    int eventCode;
    /**
     * 1 blocks the confirm button until a unit is returned from the unit query.
     */
    int sd=0;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jbly_date);
        gou=(Button)findViewById(R.id.gou);
        cha=(Button)findViewById(R.id.cha);
        cx_dw=(TextView)findViewById(R.id.cx_dw);
   	 	    //获取传过来的时间数据（格式：年-月）
   	 	    Intent i = getIntent();
		    String date = i.getStringExtra("date"); 	
		    String codeExtra = i.getStringExtra("code");
		    type = i.getStringExtra("type"); 
		    // A code of "1" requires a unit first: the label becomes a prompt and sd blocks
		    // confirm; jbyl_gxcs passes "0".
		    if(codeExtra.equals("1")){
		    	cx_dw.setText("   (点击查询)");
		    	sd=1;
	        }
		    // Expects "year-month" with the caller's zero-based month, e.g. "2024-04" for May; a
		    // string without a dash makes sjmin[1] throw.
		    String[] sjmin=date.split("-");
		    String yearmin=sjmin[0];
		    String monthmin=sjmin[1];
		    int yy= Integer.parseInt(yearmin);
		    int mm= Integer.parseInt(monthmin);  
         	//获取当前时间
      	    Calendar calendar = Calendar.getInstance();	
          	//显示截止到当前月的滚轮
            month = (WheelView) findViewById(R.id.month);
            month1 = (WheelView) findViewById(R.id.month1);
            // month1 starts visible because the initial year is the reference year.
            month1.setVisibility(View.VISIBLE);
           //隐藏全年月份的滚轮
            month.setVisibility(View.GONE);
            //年滚轮，日滚轮隐藏
            year = (WheelView) findViewById(R.id.year);
            day = (WheelView) findViewById(R.id.day);
            day.setVisibility(View.GONE);
            
   	        // 滚轮变化时更新日期
            OnWheelChangedListener listener = new OnWheelChangedListener() {
                // A change to year, month or month1 recomputes the day wheel.
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    updateDays(year,month,day);  
                }
            };
         	// 点击查询单位按钮
    	    cx_dw.setOnClickListener(new View.OnClickListener() {
	    	    public void onClick(View v) {
	    	    	// Opens the unit query with request code 100; its answer comes back through
	    	    	// onActivityResult below.
	    	    	Intent i = new Intent(jbyltime_gxcs.this, dwcx_gxcs.class);
	    		    startActivityForResult(i, 100);
	    	    }
            });
      	// 今年可选的月份（截止到当前月）
      	    int curMonth1 = calendar.get(Calendar.MONTH);  
      	    // 一月：参考年是上一年，十二个月都可选
      	    if (curMonth1 == 0) {
      	    	// Index 11 makes the chain below build all twelve labels.
      	    	curMonth1 = 11;
      	    }
      	    // The chain builds curMonth1 + 1 labels, from "01" up to the current month; e.g.
      	    // curMonth1 4 (May) gives "01" through "05".
      	    String[] mon1 = null;
      	   if(curMonth1==0){
      		   mon1 = new String[1];
      		mon1[0] = "01";
      	   }
      	   else if(curMonth1 == 1){
      		   mon1 = new String[2];
          		mon1[0] = "01";
          		mon1[1] = "02";
      	   }
      	   else if(curMonth1 == 2){
      		 mon1 = new String[3];
        		mon1[0] = "01";
        		mon1[1] = "02";
        		mon1[2] = "03";
    	   }
      	   else if(curMonth1 == 3){
      		 mon1 = new String[4];
        		mon1[0] = "01";
        		mon1[1] = "02";
        		mon1[2] = "03";
        		mon1[3] = "04";
    	   }
      	   else if(curMonth1 == 4){
      		  mon1 = new String[5];
        		mon1[0] = "01";
        		mon1[1] = "02";
        		mon1[2] = "03";
        		mon1[3] = "04";
        		mon1[4] = "05";
    	   }
      	   else if(curMonth1 == 5){
      		   mon1 = new String[6];
        		mon1[0] = "01";
        		mon1[1] = "02";
        		mon1[2] = "03";
        		mon1[3] = "04";
        		mon1[4] = "05";
        		mon1[5] = "06";
    	   }
      	   else if(curMonth1 == 6){
      		   mon1 = new String[7];
        		mon1[0] = "01";
        		mon1[1] = "02";
        		mon1[2] = "03";
        		mon1[3] = "04";
        		mon1[4] = "05";
        		mon1[5] = "06";
        		mon1[6] = "07";
    	   }
      	   else if(curMonth1 == 7){
      		   mon1 = new String[8];
        		mon1[0] = "01";
        		mon1[1] = "02";
        		mon1[2] = "03";
        		mon1[3] = "04";
        		mon1[4] = "05";
        		mon1[5] = "06";
        		mon1[6] = "07";      	
        		mon1[7] = "08";
    	   }
       	   else if(curMonth1 == 8){
       		  mon1 = new String[9]; 
        		mon1[0] = "01";
        		mon1[1] = "02";
        		mon1[2] = "03";
        		mon1[3] = "04";
        		mon1[4] = "05";
        		mon1[5] = "06";
        		mon1[6] = "07";      	
        		mon1[7] = "08";
        		mon1[8] = "09";
    	   }
       	   else if(curMonth1 == 9){
       		 mon1 = new String[10];
        		mon1[0] = "01";
        		mon1[1] = "02";
        		mon1[2] = "03";
        		mon1[3] = "04";
        		mon1[4] = "05";
        		mon1[5] = "06";
        		mon1[6] = "07";      	
        		mon1[7] = "08";
        		mon1[8] = "09";
        		mon1[9] = "10";
    	   }
       	   else if(curMonth1 == 10){
       		  mon1 = new String[11];
        		mon1[0] = "01";
        		mon1[1] = "02";
        		mon1[2] = "03";
        		mon1[3] = "04";
        		mon1[4] = "05";
        		mon1[5] = "06";
        		mon1[6] = "07";      	
        		mon1[7] = "08";
        		mon1[8] = "09";
        		mon1[9] = "10";
        		mon1[10] = "11";
    	   }
       	   else if(curMonth1 == 11){
       		  mon1 = new String[12];
        		mon1[0] = "01";
        		mon1[1] = "02";
        		mon1[2] = "03";
        		mon1[3] = "04";
        		mon1[4] = "05";
        		mon1[5] = "06";
        		mon1[6] = "07";      	
        		mon1[7] = "08";
        		mon1[8] = "09";
        		mon1[9] = "10";
        		mon1[10] = "11";
        		mon1[11] = "12";
    	   }
      	    // The third argument is stored in the adapter as currentValue.
      	    month1.setViewAdapter(new DateArrayAdapter(this, mon1, curMonth1));
      	    // A caller month of 0 means January, so December (index 11) of the previous year is
      	    // selected. Otherwise the zero-based month is the index of the current month's label;
      	    // e.g. mm 4 selects "05".
      	    if(mm==0){
      	    	month1.setCurrentItem(11);
      	    }
      	    else{
      	    	month1.setCurrentItem(mm);
      	    }            
            month1.addChangingListener(listener);    
      	// 全年月份
      	    int curMonth= calendar.get(Calendar.MONTH);
        	String[] monthss = new String[12];
            monthss[0] = "01";
            monthss[1] = "02";
            monthss[2] = "03";
            monthss[3] = "04";
            monthss[4] = "05";
            monthss[5] = "06";
            monthss[6] = "07";      	
            monthss[7] = "08";
            monthss[8] = "09";
            monthss[9] = "10";
            monthss[10] = "11";
            monthss[11] = "12";
      	    // The full-year wheel starts at the current month and stays hidden until another year
      	    // is chosen.
      	    month.setViewAdapter(new DateArrayAdapter(this, monthss, curMonth));
      	    month.setCurrentItem(curMonth);            
            month.addChangingListener(listener);     
            // year
      	    int curYear = calendar.get(Calendar.YEAR);
      	    if(mm==0){
      	    	// In January the pre-decrement ends the range at last year, and the initial item
      	    	// is the passed year minus one; e.g. "2024-00" selects 2023 (index 123).
      	    	year.setViewAdapter(new DateNumericAdapter(this, 1900, --curYear, 0));
      	    	year.setCurrentItem(yy - 1 - 1900);
      	    }
      	    else{
      	    	year.setViewAdapter(new DateNumericAdapter(this, 1900, curYear, 0));
      	    	year.setCurrentItem(yy - 1900);
      	    }  
      	    year.addChangingListener(listener);
            // Sizes the day wheel once before any change event.
            updateDays(year,month,day);
            // 年份滚动结束后，决定显示哪个月份滚轮
            OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
              	    year.getCurrentItem();
                }
                public void onScrollingFinished(WheelView wheel) {
                	// Compares the settled year with the reference year, computed the same way as
                	// at start: the current year, less one when the caller's month was 0.
                	int lm=year.getCurrentItem();
                	String yyy=String.valueOf(lm+1900);  //所选年份
                	//获取当前时间
              	    Time t = new Time("GMT+8"); 
                    t.setToNow(); 
                    String yy= String.valueOf(t.year);
                    if(mm==0){
              	    	yy=String.valueOf(Integer.parseInt(yy)-1);
              	    }
              	    if(yyy.equals(yy)){
              	    	month1.setVisibility(View.VISIBLE);
              	        month.setVisibility(View.GONE);
              	        // code tells the confirm handler which month wheel to read.
              	        code=1;
              	    }
              	    else{
              	    	month.setVisibility(View.VISIBLE);
              	        month1.setVisibility(View.GONE);
              	        code=0;
              	    } 
                }
            };
            year.addScrollingListener(scrolledListener);
     // 点击确定按钮
	    gou.setOnClickListener(new View.OnClickListener() {
	    	@SuppressLint("DefaultLocale")
	    	public void onClick(View v) {
	    		 
	    		// Confirm only shows a prompt while a required unit is still missing.
	    		if(sd==1){
	            	Toast.makeText(jbyltime_gxcs.this,"请选择单位",Toast.LENGTH_SHORT).show();
	            }
	    		else{
	    	    String startdata;
	    	    // Builds dc as a four-digit year plus a two-digit month: year index 124 and month
	    	    // index 4 give 2024 and 5, so "202405".
	    	    int ytl=year.getCurrentItem()+1900;
	    	    int nt;
	    	    if(code==0){
	    	        nt = month.getCurrentItem()+1;
	    	    }
	    	    else{
	    	    	nt = month1.getCurrentItem()+1;
	    	    }
	    	    int rt = day.getCurrentItem()+1;
	    	    
	    	    String data_t=String.valueOf(ytl);
	    	    String data_v = String.format("%02d",nt);
	    	    String.valueOf(rt);
            	startdata=data_t+data_v;
        	    Intent data = new Intent();
	    	    data.putExtra("dc",startdata);
	    	    data.putExtra("aab001",aab001);
	    	    // The result code follows type: "1" returns 1 and anything else returns 2;
	    	    // jbyl_gxcs asks for type "2".
	    	    if(type.equals("1")){
	        	    setResult(1,data);
			    }
			    else{
	    	        setResult(2,data);
			    }
	    	    finish();
	    		}
			 }
        });          
     // 点击关闭按钮   
	    cha.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
        	    // Finishing without setResult hands RESULT_CANCELED to the caller.
        	    finish();
	    		 
		    }
       });
    }
    
    /**
     * Adapter for numeric wheels.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        /**
         * Stores the value given at construction; getItem records the index it last rendered in
         * currentItem.
         */
        int currentValue;
        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(20);
        }
        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // currentItem is overwritten on each render, so it holds the index last drawn, not
            // necessarily the selected one.
            currentItem = index;
            return super.getItem(index, convertView, parent);
        }
    }
    /**
     * Adapter for string based wheel.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        /**
         * Same index tracking as DateNumericAdapter, but over string items.
         */
        int currentValue;
        /**
         * Constructor
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(20);
        }       
        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, convertView, parent);
        }
    }
    
    /**
     * Resets the day wheel's range to the day count of the year wheel's year and the month wheel's
     * month, then clamps the chosen day: day 31 (index 30) with maxDays 30 moves to index 29.
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1900 + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The starting value passed is the calendar's day of month minus one, stored in the
        // adapter as currentValue.
        day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1));
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	  // Only result code 2, sent by the unit query, changes state here; RESULT_OK and code 1
    	  // are ignored.
    	  if (resultCode == RESULT_OK) 
          {
          }
          else
          {
              switch (resultCode) {
              case 1:
                break;
              case 2:
            	// 选择单位后返回
          	    aab001 = data.getStringExtra("dc"); 
          		cx_dw.setText(data.getStringExtra("dw"));
          		sd=0;
          		break;
         }
       }
   }  
}
