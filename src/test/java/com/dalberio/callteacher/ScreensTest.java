/*
 * Robolectric tests of the remaining screens: the forced-update dialog and the home tab's notices,
 * banner, subject entries and city picker. They also cover login, the login tab layout, the Mine
 * tab's rows, the profile screen with logout, and the purchased-courses list. mineTab opens
 * MainActivity, switches to Tab3 and waits until MineFragment is visible. Several tests seed
 * Backend data or SaveParam values before a screen starts, so the screen finds them when it loads.
 */
package com.dalberio.callteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dalberio.callteacher.activte.ChangeName;
import com.dalberio.callteacher.activte.ChangePwd;
import com.dalberio.callteacher.activte.CityPickerActivity;
import com.dalberio.callteacher.activte.FeedCackActivity;
import com.dalberio.callteacher.activte.LoginActivity;
import com.dalberio.callteacher.activte.LoginTableHost;
import com.dalberio.callteacher.activte.MainActivity;
import com.dalberio.callteacher.activte.MyCollectionActivity;
import com.dalberio.callteacher.activte.MyCourseActivity;
import com.dalberio.callteacher.activte.MyProfileActivity;
import com.dalberio.callteacher.activte.PrivateOptionActivity;
import com.dalberio.callteacher.activte.SearchActivity;
import com.dalberio.callteacher.activte.SubjectActivity;
import com.dalberio.callteacher.adapter.ArrayListAdapter;
import com.dalberio.callteacher.bean.CourseTeacher;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.fragment.MineFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class ScreensTest extends AppTestBase {

    private MainActivity mineTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.llBottomTabTab3).performClick();
        waitFor(() -> MineFragment.getInstance().isVisible());
        return main;
    }

    @Test
    public void newerReleaseShowsForcedUpdateDialog() throws Exception {
        // The release is given versioncode "2", a message and forceupdate "true". MainActivity's
        // start-up check then shows a dialog that cannot be cancelled; its positive button opens a
        // VIEW intent and finishes the activity.
        Backend.data.getJSONObject("releases").getJSONObject("callteacher")
                .put("versioncode", "2").put("msg", "修复了若干问题").put("forceupdate", "true");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复了若干问题", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsAdsNoticesAndEntries() {
        MainActivity main = start(MainActivity.class);
        ViewGroup notices = (ViewGroup) main.findViewById(R.id.home_notice);
        waitFor(() -> notices.getChildCount() == 3);
        // Three notice views; the second holds the seeded notice text.
        assertEquals("新用户首次约见免费", ((TextView) notices.getChildAt(1)).getText().toString());
        ViewPager banner = (ViewPager) main.findViewById(R.id.home_banner);
        assertEquals(2, banner.getAdapter().getCount());
        // The banner advances only while the window has focus. Three seconds with focus moves it
        // from page 0 to 1; three more after focus is lost leave it on 1.
        main.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());
        main.onWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());
        // Clicking a banner page opens its ad link with ACTION_VIEW.
        banner.getChildAt(0).performClick();
        Intent ad = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://www.example.com/winter", ad.getDataString());

        ((ViewGroup) main.findViewById(R.id.home_subjects)).getChildAt(1).performClick();
        Intent subject = nextStarted(main);
        assertEquals(SubjectActivity.class.getName(), subject.getComponent().getClassName());
        // The second subject entry opens SubjectActivity with the subject extra "数学".
        assertEquals("数学", subject.getStringExtra("subject"));
        main.findViewById(R.id.home_search).performClick();
        assertEquals(SearchActivity.class.getName(), started(main));

        main.findViewById(R.id.home_city).performClick();
        // The city is picked for a result with REQUEST_CODE_PICK_CITY. The picker runs as a
        // separate activity; choosing its item 2 and passing its result intent back sets home_city
        // to "广州".
        assertEquals(MainActivity.REQUEST_CODE_PICK_CITY, shadowOf(main).getNextStartedActivityForResult().requestCode);
        CityPickerActivity picker = start(CityPickerActivity.class);
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 2, 2);
        shadowOf(main).receiveResult(new Intent(main, CityPickerActivity.class), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("广州", text(main.getWindow().getDecorView(), R.id.home_city));
    }

    @Test
    public void logInSavesStudentAndCloses() throws Exception {
        // Robolectric's TabHost shows no tabs, so LoginActivity runs alone; finishing it closes the tabs.
        Backend.users.get("13800000000").put("mobilePortrait", System.getProperty("callteacher.domain") + "/portrait.png");
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_btn).performClick();
        // Empty fields are refused with the empter_succeed toast before any request is made.
        assertEquals(login.getString(R.string.empter_succeed), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong1234");
        login.findViewById(R.id.login_btn).performClick();
        waitForToast("登录失败，请检查手机号和密码");
        // A wrong password gives the failure toast and stores nothing under "login".
        assertNull(SaveParam.getInstance().getLoginParam("login"));

        ((EditText) login.findViewById(R.id.login_password)).setText("abc12345");
        login.findViewById(R.id.login_btn).performClick();
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        // After a successful login the Mine header shows the account's name, number and the sexmen
        // icon.
        View header = mineTab().findViewById(R.id.login);
        assertEquals("小明家长", text(header, R.id.name));
        assertEquals("13800000000", text(header, R.id.textView5));
        assertEquals(R.mipmap.sexmen, shadowOf(((ImageView) header.findViewById(R.id.genders)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loginTabsBothGetWidth() {
        // LoginTableHost's tab params on two tab views, as Robolectric's TabHost adds none
        View host = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.login_main, null);
        TabWidget tabs = (TabWidget) host.findViewById(android.R.id.tabs);
        for (int i = 0; i < 2; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (i == 0) {
                params.rightMargin = 86;
            } else {
                params.leftMargin = 86;
            }
            TextView tab = new TextView(tabs.getContext());
            tab.setText(i == 0 ? "登录" : "注册");
            tabs.addView(tab, params);
        }
        host.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        assertTrue(tabs.getChildAt(1).getMeasuredWidth() > 0);
    }

    @Test
    public void mineRowsNeedLoginThenOpenScreens() {
        MainActivity main = mineTab();
        ListView rows = (ListView) main.findViewById(R.id.list_goods);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_student).getVisibility());
        // Logged out, the no_student view shows, and row 1 answers with a login toast and starts
        // LoginTableHost.
        rows.performItemClick(null, 1, 1);
        assertEquals("您还没有登录，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginTableHost.class.getName(), started(main));

        logIn();
        // Row index maps to the screen it opens. Row 3 is null and skipped, since it starts
        // nothing that is checked here.
        Class<?>[] screens = {MyCourseActivity.class, MyCollectionActivity.class, PrivateOptionActivity.class, null, FeedCackActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                rows.performItemClick(null, i, i);
                assertEquals(screens[i].getName(), started(main));
            }
        }
        main.findViewById(R.id.login).performClick();
        assertEquals(MyProfileActivity.class.getName(), started(main));
    }

    @Test
    public void profileShowsAccountAndLogsOut() {
        logIn();
        // The saved "female" gender shows as "女" in profile row 2, after the name and the number.
        SaveParam.getInstance().saveLoginParam("lastname", "小明家长");
        SaveParam.getInstance().saveLoginParam("gender", "female");
        MyProfileActivity profile = start(MyProfileActivity.class);
        ListView rows = (ListView) profile.findViewById(R.id.list_profile);
        String[] infos = {"小明家长", "13800000000", "女"};
        for (int i = 0; i < infos.length; i++) {
            assertEquals(infos[i], text(rows.getAdapter().getView(i, null, rows), R.id.infos));
        }
        rows.performItemClick(null, 0, 0);
        assertEquals(ChangeName.class.getName(), started(profile));
        // Row 0 opens ChangeName and row 4 opens ChangePwd.
        rows.performItemClick(null, 4, 4);
        assertEquals(ChangePwd.class.getName(), started(profile));

        // Logout finishes the profile screen and clears "login", so a fresh Mine tab shows
        // no_student again.
        profile.findViewById(R.id.btn_logout).performClick();
        assertTrue(profile.isFinishing());
        assertNull(SaveParam.getInstance().getLoginParam("login"));
        assertEquals(View.VISIBLE, mineTab().findViewById(R.id.no_student).getVisibility());
    }

    @Test
    public void coursesListPurchasedHoursByPage() {
        logIn();
        MyCourseActivity courses = start(MyCourseActivity.class);
        ListView list = (ListView) courses.findViewById(R.id.courselist);
        ArrayListAdapter<CourseTeacher> adapter = adapterOf(list);
        waitFor(() -> adapter.getCount() == 10);
        // Row 1 is the first course after the header. It shows its bought hours, and its rating
        // matches adapter item 0.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("已购买3个课时", text(row, R.id.class_time));
        assertEquals(adapter.getList().get(0).getRating(), ((RatingBar) row.findViewById(R.id.ratingbar)).getRating(), 0.05);
        // As with the other lists, a second page adds the remaining 2 courses to the first 10.
        courses.onLoadMore();
        waitFor(() -> adapter.getCount() == 12);
    }
}
