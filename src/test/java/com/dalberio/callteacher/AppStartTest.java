/*
 * Robolectric tests of MainActivity's start-up behaviour. It opens on the home tab, and its bottom
 * tabs swap the fragment shown. The second tab, or a "tab" extra of 1, starts
 * PrivateOptionActivity instead, the back key asks for a second press, and the study centre's
 * no_useing area answers with a notice toast. Each test clicks views by id and calls waitFor,
 * which runs the main looper until the fragment singletons report themselves visible.
 */
package com.dalberio.callteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.dalberio.callteacher.activte.MainActivity;
import com.dalberio.callteacher.activte.PrivateOptionActivity;
import com.dalberio.callteacher.fragment.HomeFragment;
import com.dalberio.callteacher.fragment.MineFragment;
import com.dalberio.callteacher.fragment.StudyPlanFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends AppTestBase {

    @Test
    public void startsOnHomeTabAndSwitchesTabs() {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> HomeFragment.getInstance().isVisible());
        assertTrue(main.findViewById(R.id.tvBottomTabTab0).isSelected());

        main.findViewById(R.id.llBottomTabTab2).performClick();
        waitFor(() -> StudyPlanFragment.getInstance().isVisible());
        assertTrue(!HomeFragment.getInstance().isVisible());
        main.findViewById(R.id.llBottomTabTab3).performClick();
        waitFor(() -> MineFragment.getInstance().isVisible());

        // Tab1 has no page of its own; the assertion that follows finds that it started
        // PrivateOptionActivity.
        main.findViewById(R.id.llBottomTabTab1).performClick();
        assertEquals(PrivateOptionActivity.class.getName(), started(main));

        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabExtraOpensPrivateOptionOnce() {
        // Built directly rather than through start(), so closeActivities does not own this
        // controller and the test must destroy it itself at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("tab", 1)).setup();
        assertEquals(PrivateOptionActivity.class.getName(), started(controller.get()));
        // back from the private-option screen: the main screen stays
        controller.pause().resume();
        // Nothing is started again after the resume, which shows the extra is acted on once and
        // not on every resume.
        assertNull(nextStarted(controller.get()));
        controller.pause().stop().destroy();
    }

    @Test
    public void studyCenterAreasShowNotice() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.llBottomTabTab2).performClick();
        waitFor(() -> StudyPlanFragment.getInstance().isVisible());
        main.findViewById(R.id.no_useing).performClick();
        assertEquals(main.getString(R.string.study_cherk), ShadowToast.getTextOfLatestToast());
    }
}
