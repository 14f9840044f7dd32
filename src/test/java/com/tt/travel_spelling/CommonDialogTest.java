/*
 * Checks CommonDialog's confirm, custom-layout and loading dialogs on a GuideActivity. Each shown
 * dialog is read back through Robolectric's shadows, and the main looper is idled after each close
 * so the dismissal takes effect.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tt.travel_spelling.activity.GuideActivity;
import com.tt.travel_spelling.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CommonDialogTest extends AppTestBase {

    @Test
    public void confirmDialogRightConfirmsLeftCloses() {
        GuideActivity activity = launch(GuideActivity.class);
        int[] confirms = {0};
        // Shows the same dialog twice, pressing right and then left. The counter stays at 1 after
        // the second pass, so only the right button confirms, while both close the dialog.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            CommonDialog.showConfirmDialog(activity, false, () -> confirms[0]++,
                    android.R.string.cancel, android.R.string.ok, R.string.set, R.string.no_net);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(1, confirms[0]);
        }
    }

    @Test
    public void customDialogHandsOverItsView() {
        GuideActivity activity = launch(GuideActivity.class);
        View[] handed = {null};
        // The returned view must be the one handed to the callback, must carry the layout's
        // btn_confirm, and must sit in the shown dialog's window.
        View view = CommonDialog.showCustomConfirmDialog(activity, false, R.layout.dialog_exit_activity, v -> handed[0] = v);
        assertSame(view, handed[0]);
        assertNotNull(view.findViewById(R.id.btn_confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(view.getRootView(), dialog.getWindow().getDecorView());
        CommonDialog.cancelConfirmDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsAndCloses() {
        GuideActivity activity = launch(GuideActivity.class);
        // Cancels first, so no loading dialog from an earlier call is still up when this one is
        // shown.
        CommonDialog.cancelLoadingDialog();
        CommonDialog.showLoadingDialog(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A loading dialog has no layout, so its content is a bare ProgressBar.
        assertTrue(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        CommonDialog.cancelLoadingDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
