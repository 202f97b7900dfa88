/*
 * Exercises the Bmob-backed account screens: sign-up with an SMS code, login, password reset, and
 * the BaseActivity screen that registers, logs in, updates and fetches a user. Helpers type into
 * fields by id, click and then run the main looper. Others read the latest SMS code from the
 * BmobSMS log tag and read the user that the screens cache in FileCache under USER_BEAN. register
 * and login chain these helpers in the order a person would use each screen, so later tests can
 * set up an account in one call.
 */
package com.caltatro.bmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.caltatro.R;
import com.caltatro.dao.User;
import com.caltatro.data.FileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Jobs 13 to 17: login, register, reset password, the account test screen and the layout test
 * screen, through the Bmob stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** ButterKnife takes the next click only once the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field(Activity activity, int id) {
        // findViewById is generic here, so the result comes back as an EditText without a cast.
        return activity.findViewById(id);
    }

    /** The code the stand-in "sent" last, read from the log as a person would. */
    private static String smsCode() {
        // Needs at least one BmobSMS log entry, meaning a code request before this call. With
        // none, get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BmobSMS");
        String msg = logs.get(logs.size() - 1).msg;
        // Takes the last six characters of the latest message as the code.
        return msg.substring(msg.length() - 6);
    }

    private static User cachedUser() {
        // Returns null when nothing is cached, which the failure tests assert.
        return (User) FileCache.getInstance(RuntimeEnvironment.getApplication()).get("USER_BEAN");
    }

    private static RegisterActivity register(String phone, String password) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        field(activity, R.id.phoneNumberEt).setText(phone);
        // The code must be requested before smsCode is read, because smsCode reads the log line
        // that this request writes.
        click(activity, R.id.mVerifyCodeBtn);
        field(activity, R.id.verifyCodeEt).setText(smsCode());
        field(activity, R.id.passwordEt).setText(password);
        click(activity, R.id.registerBtn);
        return activity;
    }

    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        field(activity, R.id.phoneNumberEt).setText(phone);
        field(activity, R.id.passwordEt).setText(password);
        click(activity, R.id.loginBtn);
        return activity;
    }

    @Test
    public void registerWithTheSmsCodeSignsUpAndCachesTheUser() {
        RegisterActivity activity = register("13800000001", "secret1");
        // After a successful sign-up the phone field stays disabled. A failure re-enables it, as
        // the next test shows.
        assertFalse(field(activity, R.id.phoneNumberEt).isEnabled());
        assertEquals("注册登录成功：", ShadowToast.getTextOfLatestToast());
        // Sign-up sets the nickname from the phone number.
        assertEquals("13800000001", cachedUser().getNickname());
        assertNotNull(cachedUser().getObjectId());

        click(activity, R.id.loginTv);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.backIv);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerWithAWrongCodeFailsAndReenablesTheFields() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        field(activity, R.id.phoneNumberEt).setText("13800000002");
        click(activity, R.id.mVerifyCodeBtn);
        // A code that cannot match the logged one makes sign-up fail.
        field(activity, R.id.verifyCodeEt).setText("wrong");
        field(activity, R.id.passwordEt).setText("secret2");
        click(activity, R.id.registerBtn);
        assertEquals("注册登录失败：", ShadowToast.getTextOfLatestToast());
        assertTrue(field(activity, R.id.phoneNumberEt).isEnabled());
        assertTrue(field(activity, R.id.verifyCodeEt).isEnabled());
        assertNull(cachedUser());
    }

    @Test
    public void loginCachesTheUserAndAWrongPasswordClearsIt() {
        register("13800000003", "secret3");
        String id = cachedUser().getObjectId();
        // Clearing the cache here proves that the login itself writes the user back, with the same
        // objectId as at sign-up.
        FileCache.getInstance(RuntimeEnvironment.getApplication()).remove("USER_BEAN");

        login("13800000003", "secret3");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, cachedUser().getObjectId());

        // A failed login removes the previously cached user, so cachedUser returns null.
        LoginActivity activity = login("13800000003", "nope");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // showedToast scans every toast shown, so it finds the detailed message even though that
        // message is not the latest toast.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.login_failure) + "cn.bmob.v3.exception.BmobException: username or password incorrect"));
        assertNull(cachedUser());

        click(activity, R.id.registerTv);
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.forgetTv);
        assertEquals(ForgetPassworActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.backIv);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetPasswordBySmsCodeThenTheNewPasswordLogsIn() {
        register("13800000004", "old-secret");
        ForgetPassworActivity activity = Robolectric.buildActivity(ForgetPassworActivity.class).setup().get();
        field(activity, R.id.phoneNumberEt).setText("13800000004");
        click(activity, R.id.mVerifyCodeBtn);
        // The same form is submitted twice. The first time uses a wrong code, which fails and
        // re-enables the fields; the second uses the logged code.
        field(activity, R.id.newPasswordEt).setText("new-secret");

        field(activity, R.id.verifyCodeEt).setText("wrong");
        click(activity, R.id.submitBtn);
        assertEquals(activity.getString(R.string.reset_password_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(field(activity, R.id.phoneNumberEt).isEnabled());
        assertTrue(field(activity, R.id.verifyCodeEt).isEnabled());

        field(activity, R.id.verifyCodeEt).setText(smsCode());
        click(activity, R.id.submitBtn);
        assertEquals(activity.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());
        // A successful reset starts LoginActivity, and the login below shows that the new password
        // replaced the old one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        login("13800000004", "new-secret");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountTestScreenRegistersLogsInUpdatesAndFetchesTheUser() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        field(activity, R.id.phone).setText("13800000005");
        click(activity, R.id.getSms);
        assertEquals("短信发送成功：", ShadowToast.getTextOfLatestToast());
        field(activity, R.id.verifyCode).setText(smsCode());
        field(activity, R.id.password).setText("secret5");
        click(activity, R.id.commit);
        // Right after sign-up, the cached user has a VIP countdown of 0.
        assertEquals(0, cachedUser().getVipCountDown());

        field(activity, R.id.phoneNo).setText("13800000005");
        field(activity, R.id.inputPwd).setText("secret5");
        click(activity, R.id.login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.updateUser);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("更新成功:"));
        // updateUser leaves the cached countdown at 0. getUser then replaces the cached user with
        // the fetched record, whose countdown is 100000.
        assertEquals(0, cachedUser().getVipCountDown());
        click(activity, R.id.getUser);
        assertEquals(100000, cachedUser().getVipCountDown());
    }

    @Test
    public void smsRequestWithoutAPhoneFailsAndUpdateOrFetchWithoutAUserAsksToLogIn() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // With the phone field empty, the SMS request fails. The short failure toast is the latest
        // one, and the sms_send_failure text is also among the toasts shown.
        click(activity, R.id.getSms);
        assertEquals("短信发送失败：", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.sms_send_failure)));

        click(activity, R.id.updateUser);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // reset clears the record of toasts, so the next assertion passes only if getUser shows
        // its own prompt.
        ShadowToast.reset();
        click(activity, R.id.getUser);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void layoutTestScreenOpensWithItsLayout() {
        RegistTestActivity activity = Robolectric.buildActivity(RegistTestActivity.class).setup().get();
        // The test only checks that group_tab exists, which confirms that the layout holding it
        // was inflated.
        assertNotNull(activity.findViewById(R.id.group_tab));
    }
}
