package com.example.gxcs_app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @类的描述：
 * 文字跑马灯
 * 
 */

public class textview_marquee extends TextView {  

    public textview_marquee(Context context) {  
        super(context);  
    }  

    /**
     * Layout XML inflates this view through the two-argument constructor.
     */
    public textview_marquee(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  

    public textview_marquee(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  

    /**
     * Always returns true, whatever the view's real focus state, so the marquee scrolls.
     */
    @Override
    public boolean isFocused() {  
        return true;  
    }  

}
