/*
 * A DialogFragment whose content is the view given to setContent, or a bare ProgressBar when that
 * view is null. setContent must be called before the fragment is shown, because onCreateView reads
 * the stored view and flag.
 */
package com.tt.travel_spelling.util;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

//承载自定义布局的对话框；没有布局时显示加载圈
public class DialogFragmentCustom extends DialogFragment {
    private View view;
    private boolean ifClickBg;

    public interface InflateViewCallBack {
        void onInflateView(View view);
    }

    public DialogFragmentCustom setContent(View view, boolean ifClickBg) {
        this.view = view;
        this.ifClickBg = ifClickBg;
        // With false, neither the back key nor a tap outside closes the dialog; onCreateView
        // repeats the outside-tap rule on the Dialog itself.
        setCancelable(ifClickBg);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(ifClickBg);
        return view != null ? view : new ProgressBar(getActivity());
    }
}
