// Stand-in for the AndroidPicker library's OptionPicker: a single-choice dialog over the given items.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

public class OptionPicker {
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Activity activity;
    private final List<String> items;
    private boolean canceledOnTouchOutside = true;
    private int selectedIndex;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    // Wheel styling: a plain list has no divider, shadow, line spacing, cycling or text size of its own to set.
    public void setDividerRatio(float ratio) {
    }

    public void setShadowColor(int color, int alpha) {
    }

    public void setLineSpaceMultiplier(float multiplier) {
    }

    public void setCycleDisable(boolean disable) {
    }

    public void setTextSize(int size) {
    }

    /**
     * Shows a system single-choice list dialog with fixed Chinese confirm and cancel labels, where
     * the library's picker draws a scrolling wheel.
     */
    public void show() {
        final int[] checked = {selectedIndex};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, (d, which) -> checked[0] = which)
                .setPositiveButton("确定", (d, which) -> {
                    selectedIndex = checked[0];
                    if (listener != null) {
                        listener.onOptionPicked(selectedIndex, items.get(selectedIndex));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
