/*
 * Callback that DialogUtil runs when the confirm dialog's right button is pressed.
 */
package com.tt.travel_spelling.util;

public interface DialogConfirmCallback {
    void onConfirm();
}
