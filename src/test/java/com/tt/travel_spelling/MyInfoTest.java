/*
 * Drives the personal-info screen. Nickname and sex are seeded in preferences before launch, the
 * nickname is edited through a dialog, and the sex is picked in a popup. Each accepted change is
 * checked both in the stored preference and on screen.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tt.travel_spelling.activity.MyInfoActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyInfoTest extends AppTestBase {

    private static String text(MyInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void confirmName(Dialog d, String name) {
        ((EditText) d.findViewById(R.id.et_nickname)).setText(name);
        d.findViewById(R.id.btn_confirm).performClick();
    }

    private static void pickSex(int id) {
        // The sex choices live in a PopupWindow, so the row is found through the latest popup
        // Robolectric recorded for the application, not in the activity's views. The assertion
        // after the click requires every choice, cancel included, to close the popup.
        PopupWindow popup = shadowOf(BaseApplication.getApp()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void editNicknameAndGender() {
        String phone = newPhone();
        login(phone);
        // Written before launch so the screen reads these values when it is created.
        PrefUtils.putString(BaseApplication.getApp(), "userNickName", "小明");
        PrefUtils.putString(BaseApplication.getApp(), "userSex", "女");
        MyInfoActivity info = launch(MyInfoActivity.class);
        assertEquals("小明", text(info, R.id.tv_my_info_nickname));
        assertEquals(phone, text(info, R.id.tv_my_info_phone));
        assertEquals("女", text(info, R.id.tv_my_info_sex));

        click(info, R.id.rl_my_info_nickname);
        Dialog d = ShadowDialog.getLatestDialog();
        // A single space counts as an empty nickname and the dialog stays open, so the same
        // instance takes the next two names.
        confirmName(d, " ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        confirmName(d, "小明");
        // Resubmitting the current name is refused with its own toast instead of being saved.
        assertEquals("未作出修改", ShadowToast.getTextOfLatestToast());
        confirmName(d, "大明");
        assertFalse(d.isShowing());
        assertEquals("大明", PrefUtils.getString(info, "userNickName", ""));
        assertEquals("大明", text(info, R.id.tv_my_info_nickname));

        click(info, R.id.rl_my_info_sex);
        pickSex(R.id.tv_man);
        assertEquals("男", PrefUtils.getString(info, "userSex", ""));
        assertEquals("男", text(info, R.id.tv_my_info_sex));
        click(info, R.id.rl_my_info_sex);
        pickSex(R.id.tv_cancel);
        assertEquals("男", text(info, R.id.tv_my_info_sex));
    }
}
