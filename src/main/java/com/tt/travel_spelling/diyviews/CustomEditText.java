/*
 * An EditText that takes the application's fromAsset typeface when it is set at construction time;
 * when it is null the platform default font stays.
 */
package com.tt.travel_spelling.diyviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tt.travel_spelling.base.BaseApplication;

//使用应用字体的EditText
public class CustomEditText extends EditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (BaseApplication.getApp().fromAsset != null) {
            setTypeface(BaseApplication.getApp().fromAsset);
        }
    }
}
