/*
 * Shows a gender picker popup with man, woman and cancel entries. All three entries send clicks to
 * the one listener the caller passes, which must tell them apart by view id. The popup does not
 * dismiss itself on a click. It spans the full screen width, is 120dp tall, and takes focus.
 */
package com.tt.travel_spelling.diyviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.net.DensityUtil;
import com.tt.travel_spelling.util.ScreenUtils;

public class ShowPicSex extends PopupWindow {

    private View mMenuView;
    private TextView tv_man,tv_woman;
    private final TextView tv_cancel;

    @SuppressLint("InflateParams") 
    public ShowPicSex(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the root's layout params are ignored, which is what the lint
        // suppression above covers; size comes from setWidth and setHeight instead.
        mMenuView = inflater.inflate(R.layout.dialog_gender_activity, null);
        
        
        //设置菜单View
        this.setContentView(mMenuView);
        tv_man = (TextView) mMenuView.findViewById(R.id.tv_man);
        tv_woman = (TextView) mMenuView.findViewById(R.id.tv_woman);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        //设置按钮监听
        tv_man.setOnClickListener(itemsOnClick);
        tv_woman.setOnClickListener(itemsOnClick);
        tv_cancel.setOnClickListener(itemsOnClick);
        //设置弹出窗口的宽高
        int width = ScreenUtils.getScreenWidth(context);
        this.setWidth(width);
        // The 120dp height is converted to pixels for the device density so it looks the same
        // across screens.
        this.setHeight(DensityUtil.dip2px(context, 120f));
        // Focusable lets the popup receive key events such as back.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DialogStyle);
        // In ARGB form this is black at half opacity, a translucent backdrop behind the entries.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw);
        
    }
	
}
