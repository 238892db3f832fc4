/*
 * Robolectric tests of the private-tutoring request. PrivateOptionActivity's seven-page wizard
 * builds one request and submits it, and its back arrow sends MainActivity back to the home tab.
 * PrivateListActivity shows a saved request as a summary and resubmits edits made on its pages.
 * The helpers page, next and check find the fragment a NoScrollViewPager shows, confirm that Next
 * refuses an empty page with a toast, and tick boxes before pressing Next. After each submit, the
 * test reads what Backend.customize holds for user "1", the id logIn saves.
 */
package com.dalberio.callteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalberio.callteacher.activte.LoginTableHost;
import com.dalberio.callteacher.activte.MainActivity;
import com.dalberio.callteacher.activte.PrivateListActivity;
import com.dalberio.callteacher.activte.PrivateOptionActivity;
import com.dalberio.callteacher.commonview.NoScrollViewPager;
import com.dalberio.callteacher.fragment.PrivateFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class PrivateTest extends AppTestBase {

    /** The page the pager shows, once it is there; the saved request's pages belong to its PrivateFragment. */
    private static View page(FragmentActivity activity, int position) {
        // In PrivateListActivity the pager's pages are children of PrivateFragment, so they are
        // found in its child manager; in the wizard they belong to the activity's own manager.
        FragmentManager fm = activity instanceof PrivateListActivity
                ? PrivateFragment.getInstance().getChildFragmentManager() : activity.getSupportFragmentManager();
        waitFor(() -> {
            NoScrollViewPager pager = (NoScrollViewPager) activity.findViewById(R.id.viewpager);
            // This is the tag FragmentPagerAdapter gives its pages. Waiting on all three
            // conditions keeps the returned view from being null or from being a page the pager
            // has not moved to yet.
            Fragment f = fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
            return pager != null && pager.getCurrentItem() == position && f != null && f.getView() != null;
        });
        return fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    /** Next with nothing chosen: the page refuses and stays. */
    private static void next(View page, String refusal) {
        // Cleared first so a refusal toast left by an earlier page with the same text cannot pass
        // the assertion.
        ShadowToast.reset();
        page.findViewById(R.id.btn_nextstep).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    private static void check(View page, int... ids) {
        for (int id : ids) {
            ((CompoundButton) page.findViewById(id)).setChecked(true);
        }
        page.findViewById(R.id.btn_nextstep).performClick();
    }

    @Test
    public void wizardSendsOneRequestWithEveryAnswer() throws Exception {
        PrivateOptionActivity loggedOut = start(PrivateOptionActivity.class);
        // Logged out, the wizard hands off to login and finishes without showing a page.
        assertEquals(LoginTableHost.class.getName(), started(loggedOut));
        assertTrue(loggedOut.isFinishing());

        logIn();
        PrivateOptionActivity wizard = start(PrivateOptionActivity.class);
        View subjects = page(wizard, 0);
        next(subjects, "请选择教学科目");
        subjects.findViewById(R.id.tv_mathematics).performClick();
        subjects.findViewById(R.id.tv_english).performClick();
        subjects.findViewById(R.id.btn_nextstep).performClick();
        View directions = page(wizard, 1);
        next(directions, "请选择提高方向");
        check(directions, R.id.cbx_2, R.id.cbx_7);
        View place = page(wizard, 2);
        next(place, "请选择上课地点");
        check(place, R.id.radio_yi_san);
        // The day page gets no refusal check. Monday box 1 and Wednesday box 3 come out as day
        // entries 0 and 2 with morning and night set, among 7 entries.
        check(page(wizard, 3), R.id.Mon_cbx_1, R.id.wed_cbx_3);
        View teacher = page(wizard, 4);
        next(teacher, "请选择老师要求");
        ((EditText) teacher.findViewById(R.id.other_requst)).setText("周末有空");
        // sex_2 is sent as teacherGender 2, and feature_3 as the single feature "耐心"; the
        // other_requst text is sent as otherRequirements.
        check(teacher, R.id.sex_2, R.id.feature_3);
        View info = page(wizard, 5);
        // This page refuses until all four of the child's name, school, grade and address are
        // filled in.
        next(info, "请填写孩子的姓名、学校、年级和地址");
        String[] answers = {"小明", "实验小学", "五年级", "海淀区"};
        int[] fields = {R.id.child_name, R.id.child_school, R.id.child_grade, R.id.child_address};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) info.findViewById(fields[i])).setText(answers[i]);
        }
        info.findViewById(R.id.btn_nextstep).performClick();
        View rank = page(wizard, 6);
        ((Spinner) rank.findViewById(R.id.spinner1)).setSelection(1);
        // settle runs the looper for about 300 ms, so the work from the spinner selection lands
        // before Next is pressed; the choice at index 1 is then sent as childRanking "中上水平".
        settle();
        rank.findViewById(R.id.btn_nextstep).performClick();
        // Next on the last page submits. The success toast comes back, and the wizard finishes
        // with RESULT_OK.
        waitForToast("提交成功");
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());

        JSONObject sent = Backend.customize.get("1");
        // The summary test below shows subject 2 as maths and 3 as English; the two clicks here
        // arrive as [3,2].
        assertEquals("[3,2]", sent.get("subject").toString());
        assertEquals("[2,7]", sent.get("objective").toString());
        assertEquals(2, sent.getInt("courseLocation"));
        assertEquals(7, sent.getJSONArray("courseTime").length());
        assertTrue(sent.getJSONArray("courseTime").getJSONObject(0).getBoolean("morning"));
        assertTrue(sent.getJSONArray("courseTime").getJSONObject(2).getBoolean("night"));
        assertEquals(2, sent.getInt("teacherGender"));
        assertEquals("[\"耐心\"]", sent.get("teachFeature").toString());
        assertEquals("周末有空", sent.getString("otherRequirements"));
        assertEquals("小明", sent.getString("childName"));
        assertEquals("海淀区", sent.getString("childLocation"));
        assertEquals("中上水平", sent.getString("childRanking"));
    }

    @Test
    public void wizardBackArrowReturnsToHome() {
        logIn();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.llBottomTabTab1).performClick();
        // MainActivity starts the wizard for a result; the intent is kept so the result can be fed
        // back to it at 471.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        PrivateOptionActivity wizard = start(PrivateOptionActivity.class);
        page(wizard, 0).findViewById(R.id.img_back).performClick();
        assertTrue(wizard.isFinishing());
        // Handing the wizard's result back to MainActivity by hand, as the system would on return,
        // selects the home tab.
        shadowOf(main).receiveResult(open, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        assertTrue(main.findViewById(R.id.tvBottomTabTab0).isSelected());
    }

    @Test
    public void savedRequestIsShownAndChangedInPlace() throws Exception {
        logIn();
        Backend.customize.put("1", new JSONObject("{userId:'1',subject:[2,3],objective:[3],courseLocation:3,"
                + "courseTime:[{dayofweek:1,morning:true,afternoon:false,night:false},{dayofweek:2,morning:false,afternoon:false,night:false}],"
                + "teacherGender:1,teachFeature:['严格'],otherRequirements:'无',childName:'小红',childSchool:'一中',"
                + "childGrade:'初二',childLocation:'朝阳区',childRanking:'成绩一般'}"));
        // With a request already saved, PrivateOptionActivity forwards to PrivateListActivity and
        // finishes.
        PrivateOptionActivity option = start(PrivateOptionActivity.class);
        waitFor(() -> option.isFinishing());
        assertEquals(PrivateListActivity.class.getName(), started(option));

        // Built by hand so recreate() can stand for the screen turning.
        ActivityController<PrivateListActivity> controller = Robolectric.buildActivity(PrivateListActivity.class).setup();
        View summary = page(controller.get(), 0);
        // Each subject and objective is followed by a comma, so [2,3] reads "数学,英语," and [3] reads
        // "高考,". Only Monday has a true slot, so the days read "周一,".
        assertEquals("数学,英语,", text(summary, R.id.teachOB));
        assertEquals("高考,", text(summary, R.id.improve));
        assertEquals("孩子上门", text(summary, R.id.teacer_place));
        assertEquals("周一,", text(summary, R.id.child_time));
        // Gender 1 reads as male, joined with the features and other requirements.
        assertEquals("男,严格,无", text(summary, R.id.ruquest_teach1));
        assertEquals("小红,初二,一中,朝阳区", text(summary, R.id.child_info));

        // after the screen turns, one summary and its pages still show
        PrivateListActivity list = controller.recreate().get();
        // private1 opens the pages for editing at position 1. There Next reads 提交 and img_skip is
        // gone, so one press submits.
        page(list, 0).findViewById(R.id.private1).performClick();
        View subjects = page(list, 1);
        assertEquals("提交", text(subjects, R.id.btn_nextstep));
        assertEquals(View.GONE, subjects.findViewById(R.id.img_skip).getVisibility());
        subjects.findViewById(R.id.tv_chinese).performClick();
        subjects.findViewById(R.id.btn_nextstep).performClick();
        waitForToast("提交成功");
        // Adding Chinese to the saved [2,3] sends [1,3,2], and the untouched childRanking is sent
        // back unchanged.
        assertEquals("[1,3,2]", Backend.customize.get("1").get("subject").toString());
        assertEquals("成绩一般", Backend.customize.get("1").getString("childRanking"));

        // a submit still under way when the screen closes
        ShadowToast.reset();
        subjects.findViewById(R.id.btn_nextstep).performClick();
        // The activity is destroyed before the submit answers, yet the success toast still
        // arrives.
        controller.pause().stop().destroy();
        waitForToast("提交成功");
        // opened again, it shows the summary, not the page it was left on
        page(start(PrivateListActivity.class), 0);
    }

    @Test
    public void requestWithSkippedPagesStillOpens() throws Exception {
        logIn();
        // what the wizard sends when every page but the last is skipped
        Backend.customize.put("1", new JSONObject("{userId:'1',subject:[],objective:[],courseLocation:0,courseTime:[],"
                + "teacherGender:0,teachFeature:[],childRanking:'名列前茅'}"));
        PrivateOptionActivity option = start(PrivateOptionActivity.class);
        waitFor(() -> option.isFinishing());
        assertEquals(PrivateListActivity.class.getName(), started(option));
        View summary = page(start(PrivateListActivity.class), 0);
        assertEquals("名列前茅", text(summary, R.id.child_ranking));
        // Absent name, grade, school and address each show as empty, leaving just the three
        // separating commas.
        assertEquals(",,,", text(summary, R.id.child_info));
    }
}
