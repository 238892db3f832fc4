/*
 * Robolectric tests that drive the account screens end to end against Backend, whose codes, users
 * and feedback collections they inspect. Each test types into fields, clicks, and waits for the
 * screen's toast, then checks both what Backend holds and what landed in SaveParam's login store.
 * Countdown labels on the code buttons are read before and after a wait, including once the screen
 * is destroyed. Helpers such as start, logIn, waitFor, waitForToast, text and started are
 * inherited from AppTestBase.
 */
package com.dalberio.callteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dalberio.callteacher.activte.ChangeName;
import com.dalberio.callteacher.activte.ChangePwd;
import com.dalberio.callteacher.activte.FeedCackActivity;
import com.dalberio.callteacher.activte.ForgotPassword;
import com.dalberio.callteacher.activte.LoginActivity;
import com.dalberio.callteacher.activte.MainActivity;
import com.dalberio.callteacher.activte.MyProfileActivity;
import com.dalberio.callteacher.activte.RegisterActivity;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class AccountTest extends AppTestBase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String login(String key) {
        return SaveParam.getInstance().getLoginParam(key);
    }

    /** Waits a while with the main looper running, then tells the seconds the code button shows. */
    private static int secondsAfter(long millis, Activity activity, int button) {
        // Waits through waitFor so the main looper keeps running timers. A label such as "57 s"
        // parses to 57, and any other shape throws NumberFormatException.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
        return Integer.parseInt(text(activity.getWindow().getDecorView(), button).replace(" s", ""));
    }

    @Test
    public void registerWithIssuedCodeLogsIn() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        type(register, R.id.tel_et, "13912345678");
        register.findViewById(R.id.getcode_bt).performClick();
        waitForToast("验证码发送成功");
        waitFor(() -> "60 s".equals(text(register.getWindow().getDecorView(), R.id.getcode_bt)));

        // Uses the code Backend issued for this number, so no fixed code is needed.
        type(register, R.id.authcode_et, Backend.codes.get("13912345678"));
        type(register, R.id.passwod_et, "abc12345");
        register.findViewById(R.id.checkbox_agree).performClick();
        register.findViewById(R.id.registered).performClick();
        waitForToast("注册成功！");
        assertEquals(MyProfileActivity.class.getName(), started(register));
        assertEquals("true", login("login"));
        assertEquals("2", login("userId"));
        // the countdown stops with the screen
        controller.pause().stop().destroy();
        int left = secondsAfter(100, register, R.id.getcode_bt);
        assertEquals(left, secondsAfter(1500, register, R.id.getcode_bt));
    }

    @Test
    public void registerRefusesBadInput() {
        RegisterActivity register = start(RegisterActivity.class);
        // 13800000000 already has an account, so the code request is refused.
        type(register, R.id.tel_et, "13800000000");
        register.findViewById(R.id.getcode_bt).performClick();
        waitForToast(register.getString(R.string.is_register_anth_code));

        // Each row gives phone, password, agreement ticked, and expected string name: a short
        // phone, a 6-character password, a letters-only password and an unticked agreement. Each
        // is checked right after the click without waiting, so each refusal happens before any
        // request.
        String[][] cases = {{"1380000", "abc12345", "true", "phone_teme"}, {"13912345678", "abc123", "true", "pwd_no6"},
                {"13912345678", "abcdefgh", "true", "pwd_teme"}, {"13912345678", "abc12345", "false", "register_pro"}};
        for (String[] c : cases) {
            type(register, R.id.tel_et, c[0]);
            type(register, R.id.authcode_et, "123456");
            type(register, R.id.passwod_et, c[1]);
            ((android.widget.CheckBox) register.findViewById(R.id.checkbox_agree)).setChecked(Boolean.parseBoolean(c[2]));
            register.findViewById(R.id.registered).performClick();
            assertEquals(register.getString(register.getResources().getIdentifier(c[3], "string", register.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
        // None of the rows created an account; only the one already present remains.
        assertEquals(1, Backend.users.size());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        ActivityController<ForgotPassword> controller = Robolectric.buildActivity(ForgotPassword.class).setup();
        ForgotPassword forgot = controller.get();
        type(forgot, R.id.forot_pwd_phone, "13912345678");
        forgot.findViewById(R.id.forot_pwd_getanthcode).performClick();
        // 13912345678 has no account, so no reset code is sent.
        waitForToast(forgot.getString(R.string.is_register_no_anth_code));

        type(forgot, R.id.forot_pwd_phone, "13800000000");
        forgot.findViewById(R.id.forot_pwd_getanthcode).performClick();
        waitForToast("验证码发送成功");
        // a second code within the minute is refused
        forgot.findViewById(R.id.forot_pwd_getanthcode).performClick();
        waitForToast("验证码发送失败，请检查网络");
        // the new countdown replaces the old one: a second a tick
        assertTrue(secondsAfter(2500, forgot, R.id.forot_pwd_getanthcode) >= 58);

        type(forgot, R.id.forot_pwd_pwd, "xyz98765");
        type(forgot, R.id.forot_pwd_pwd2, "xyz98765");
        forgot.findViewById(R.id.forot_pwd_sub).performClick();
        // Without the code the submit is refused at once with empter_succeed.
        assertEquals(forgot.getString(R.string.empter_succeed), ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.forot_pwd_anthcode, Backend.codes.get("13800000000"));
        forgot.findViewById(R.id.forot_pwd_sub).performClick();
        waitForToast("密码修改成功");
        controller.pause().stop().destroy();
        int left = secondsAfter(100, forgot, R.id.forot_pwd_getanthcode);
        assertEquals(left, secondsAfter(1500, forgot, R.id.forot_pwd_getanthcode));

        // Logging in with the new password shows the change reached the server.
        LoginActivity loginActivity = start(LoginActivity.class);
        type(loginActivity, R.id.login_phone, "13800000000");
        type(loginActivity, R.id.login_password, "xyz98765");
        loginActivity.findViewById(R.id.login_btn).performClick();
        waitForToast("登录成功");
        assertEquals("true", login("login"));
    }

    @Test
    public void nicknameChangesAndShowsInMineHeader() {
        logIn();
        ChangeName change = start(ChangeName.class);
        change.findViewById(R.id.sub_changename).performClick();
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.lastname, "新昵称");
        change.findViewById(R.id.sub_changename).performClick();
        waitForToast("昵称修改成功");
        assertEquals("新昵称", Backend.users.get("13800000000").optString("lastName"));

        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.llBottomTabTab3).performClick();
        // The Mine tab shows asynchronously, so wait until its fragment is visible before reading
        // the header.
        waitFor(() -> MineFragment.getInstance().isVisible());
        assertEquals("新昵称", text(main.getWindow().getDecorView(), R.id.name));
    }

    @Test
    public void passwordChangeChecksOldOne() {
        logIn();
        ChangePwd change = start(ChangePwd.class);
        type(change, R.id.old_pwd, "wrong1234");
        type(change, R.id.new_password, "newpass123");
        type(change, R.id.new_password1, "newpass123");
        change.findViewById(R.id.sub_change_pwd).performClick();
        // The wrong old password is refused right after the click, without waiting for a request.
        assertEquals(change.getString(R.string.pwdON_diff), ShadowToast.getTextOfLatestToast());

        type(change, R.id.old_pwd, "abc12345");
        change.findViewById(R.id.sub_change_pwd).performClick();
        waitForToast("密码修改成功");
        assertEquals("newpass123", Backend.users.get("13800000000").optString("password"));
        // Both the server account and the local login store hold the new password.
        assertEquals("newpass123", login("password"));
    }

    @Test
    public void feedbackReachesServerWithName() {
        logIn();
        FeedCackActivity feedback = start(FeedCackActivity.class);
        feedback.findViewById(R.id.sub_feedcack).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feed_dail, "希望增加地理老师");
        feedback.findViewById(R.id.sub_feedcack).performClick();
        waitForToast("反馈成功");
        assertEquals("13800000000", Backend.feedback.get(0).optString("username"));
        assertEquals("希望增加地理老师", Backend.feedback.get(0).optString("content"));
        // The empty submission sent nothing, so exactly one entry exists.
        assertEquals(1, Backend.feedback.size());
    }
}
