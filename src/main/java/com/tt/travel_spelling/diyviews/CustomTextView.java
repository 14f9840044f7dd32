/*
 * A TextView that takes the application's fromAsset typeface when it is set at construction time;
 * when it is null the platform default font stays.
 */
package com.tt.travel_spelling.diyviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tt.travel_spelling.base.BaseApplication;

//使用应用字体的TextView
public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (BaseApplication.getApp().fromAsset != null) {
            setTypeface(BaseApplication.getApp().fromAsset);
        }
    }
}
