/*
 * Checks the guide's enter button: it stores is_first_in as false, opens the login screen and
 * finishes the guide. The flag is read with a default of true, so a false result proves it was
 * written.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tt.travel_spelling.activity.GuideActivity;
import com.tt.travel_spelling.activity.LoginActivity;
import com.tt.travel_spelling.util.PrefUtils;

import org.junit.Test;

public class GuideTest extends AppTestBase {

    @Test
    public void enterMarksGuideSeenAndOpensLogin() {
        GuideActivity guide = launch(GuideActivity.class);
        click(guide, R.id.btn_guide_enter);
        assertFalse(PrefUtils.getBoolean(guide, "is_first_in", true));
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
