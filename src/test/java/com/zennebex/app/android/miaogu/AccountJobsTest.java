/*
 * Drives the account screens under Robolectric by clicking views, typing into fields and advancing
 * the main looper, then checks the resulting dialogs, screens, stored preferences and server
 * answers. Async responses are awaited with waitUntil; delayed closes and countdowns are advanced
 * with pass, which moves the looper's clock. SMS and reset codes are read from each activity's
 * private code field by reflection, and next checks each started screen and builds it from the
 * recorded intent.
 */
package com.zennebex.app.android.miaogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zennebex.app.android.miaogu.activity.AboutActivity;
import com.zennebex.app.android.miaogu.activity.LoginActivity;
import com.zennebex.app.android.miaogu.activity.MySettingsActivity;
import com.zennebex.app.android.miaogu.activity.NameActivity;
import com.zennebex.app.android.miaogu.activity.NewsDetailActivity;
import com.zennebex.app.android.miaogu.activity.ResetPasswordActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Register, login, nickname, password reset, settings and logout, through the account screens and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTestBase {

    /**
     * A new mobile registers. Requesting the code starts a 60-second countdown, and on success the
     * screen returns to the login tab with the mobile filled in; that mobile then logs in and is
     * stored in userInfo.
     */
    @Test
    public void registerWithSmsCodeReturnsToLoginTabWithMobile() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        click(a, R.id.buttonTabRegister);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutRegister).getVisibility());
        type(a, R.id.editTextPhoneReg, "13612345678");
        click(a, R.id.buttonGetCode);
        assertEquals("60秒", text(a, R.id.buttonGetCode));
        String code = smsCode(a, null);
        type(a, R.id.editTextCode, code);
        type(a, R.id.editTextPasswordReg, "abc123");
        click(a, R.id.buttonRegister);
        waitUntil(() -> a.findViewById(R.id.layoutLogin).getVisibility() == View.VISIBLE);
        assertEquals("13612345678", text(a, R.id.editTextPhone));

        type(a, R.id.editTextPassword, "abc123");
        click(a, R.id.buttonLogin);
        waitUntil(() -> app().isLogin());
        assertEquals("13612345678", new JSONObject(prefs().getString("userInfo", "")).getJSONObject("memberInfo").getString("mobile"));
    }

    @Test
    public void loginWithoutNicknameOpensNameAndKeepsLogin() throws Exception {
        LoginActivity a = login(Robolectric.setupActivity(LoginActivity.class), "13900000000", "123456");
        waitUntil(() -> app().isLogin());
        // The login screen is given two seconds of looper time before it must be finishing.
        pass(2000);
        assertTrue(a.isFinishing());
        NameActivity n = next(a, NameActivity.class).get();
        type(n, R.id.editTextName, "小红");
        click(n, R.id.topSave);
        waitUntil(() -> "小红".equals(app().getNikeName()));
        pass(2000);
        assertTrue(n.isFinishing());

        // what a restarted app reads: the "shared" preferences, and the server's record of the member
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("isLogin", false));
        JSONObject info = new JSONObject(p.getString("userInfo", "")).getJSONObject("memberInfo");
        assertEquals("2", info.getString("memberId"));
        assertEquals(app().getToken(), info.getString("token"));
        // Logging in again returns the member record, which must carry the nickname just saved.
        assertTrue(post("/member/auth/login", "mobile=13900000000&passwd=123456").contains("\"nikeName\":\"小红\""));
    }

    @Test
    public void forgotPasswordResetsItWithPictureAndSmsCode() throws Exception {
        LoginActivity l = Robolectric.setupActivity(LoginActivity.class);
        click(l, R.id.mForgetPassword);
        ResetPasswordActivity r = next(l, ResetPasswordActivity.class).get();
        toResetTab(r, "13800000000");
        type(r, R.id.editTextCode, (String) field(r, "code"));
        type(r, R.id.editTextPasswordReg, "newpw1");
        type(r, R.id.editTextPasswordRegCheck, "newpw1");
        click(r, R.id.register);
        // Each poll advances the looper by 100 ms, so the delayed close can run while the test
        // waits.
        waitUntil(() -> {
            pass(100);
            return r.isFinishing();
        });

        LoginActivity b = login(Robolectric.setupActivity(LoginActivity.class), "13800000000", "123456");
        // The old password is now refused with an alert and no login.
        waitUntil(() -> "手机号或密码错误".equals(alert()));
        assertFalse(app().isLogin());
        login(b, "13800000000", "newpw1");
        waitUntil(() -> app().isLogin());
    }

    @Test
    public void settingsShowAboutChangePasswordAndLogout() throws Exception {
        ContainerActivity c = Robolectric.setupActivity(ContainerActivity.class);
        click(c, R.id.buttonSettings);
        ActivityController<MySettingsActivity> sc = next(c, MySettingsActivity.class);
        MySettingsActivity s = sc.get();
        // While logged out, the logout row is invisible, and change password leads to the login
        // screen instead of the reset screen.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.layoutLogout).getVisibility());
        click(s, R.id.layoutAbout);
        assertEquals("喵股 V1.0", text(next(s, AboutActivity.class).get(), R.id.textViewVersion));

        click(s, R.id.layoutChangePassword);
        // The settings screen is paused during login and resumed afterwards, and only then is the
        // logout row expected to be visible.
        sc.pause();
        LoginActivity l = login(next(s, LoginActivity.class).get(), "13800000000", "123456");
        waitUntil(() -> app().isLogin());
        pass(2000);
        assertTrue(l.isFinishing());
        sc.resume();
        assertEquals(View.VISIBLE, s.findViewById(R.id.layoutLogout).getVisibility());
        click(s, R.id.layoutChangePassword);
        next(s, ResetPasswordActivity.class);

        // Built before logout so the old token can be tried afterwards; the server must answer it
        // with state 1100.
        String memberId = app().getMemberId(), token = app().getToken();
        String nick = "memberId=" + memberId + "&token=" + token + "&nikeName=x";
        click(s, R.id.layoutLogout);
        assertEquals("确定退出登录", alert());
        button(ShadowAlertDialog.getLatestAlertDialog(), "确定").performClick();
        waitUntil(() -> !app().isLogin());
        assertEquals("", app().getToken());
        pass(2000);
        next(s, LoginActivity.class);
        assertTrue(post("/member/modify/nickname", nick).contains("\"state\":\"1100\""));
    }

    @Test
    public void termsLinkOpensAgreement() throws Exception {
        LoginActivity l = Robolectric.setupActivity(LoginActivity.class);
        click(l, R.id.buttonTabRegister);
        click(l, R.id.mServiceTerm);
        NewsDetailActivity n = next(l, NewsDetailActivity.class).get();
        assertEquals("用户服务协议", text(n, R.id.topTitle));
        assertEquals("http://m.app.example/app/register/agreement", ((WebView) n.findViewById(R.id.webView)).getUrl());
    }

    @Test
    public void mobileAndPasswordRules() {
        // Both screens must accept and reject the same strings. 11-digit numbers such as 138…,
        // 147…, 150… and 180… pass, while 10 or 12 digits, 128…, 154… or a letter fail. Passwords
        // of 6 to 16 characters with letters, digits and the listed symbols pass; 5 or 17
        // characters, Chinese characters or a space fail.
        for (String ok : new String[] {"13812345678", "14712345678", "15012345678", "18012345678"}) {
            assertTrue(ok, LoginActivity.isMobileNum(ok) && ResetPasswordActivity.isMobileNum(ok));
        }
        for (String bad : new String[] {"1381234567", "138123456789", "12812345678", "15412345678", "1381234567a"}) {
            assertFalse(bad, LoginActivity.isMobileNum(bad) || ResetPasswordActivity.isMobileNum(bad));
        }
        for (String ok : new String[] {"123456", "abcDEF12!@#$%^&*", "a.b-c_d"}) {
            assertTrue(ok, LoginActivity.isPasswordOk(ok) && ResetPasswordActivity.isPasswordOk(ok));
        }
        for (String bad : new String[] {"12345", "abcDEF12!@#$%^&*x", "密码123456", "abc 123"}) {
            assertFalse(bad, LoginActivity.isPasswordOk(bad) || ResetPasswordActivity.isPasswordOk(bad));
        }
    }

    @Test
    public void getCodeNeedsValidMobileAndWaitsForCountdownEnd() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        click(a, R.id.buttonTabRegister);
        // A 10-digit number is refused with an alert, and the button keeps its original label.
        type(a, R.id.editTextPhoneReg, "1361234567");
        click(a, R.id.buttonGetCode);
        assertEquals("验证码获取失败", alert());
        assertEquals("获取验证码", text(a, R.id.buttonGetCode));

        type(a, R.id.editTextPhoneReg, "13612345678");
        click(a, R.id.buttonGetCode);
        String first = smsCode(a, null);
        // Ten seconds of looper time take the label from 60秒 to 49秒. Taps during the countdown,
        // even with another number, leave it unchanged.
        pass(10000);
        assertEquals("49秒", text(a, R.id.buttonGetCode));
        click(a, R.id.buttonGetCode);
        assertEquals("49秒", text(a, R.id.buttonGetCode));
        type(a, R.id.editTextPhoneReg, "13612345679");
        click(a, R.id.buttonGetCode);
        assertEquals("49秒", text(a, R.id.buttonGetCode));
        // A further 49.9 seconds reach 0秒, and 100 ms later the button offers a new request. The
        // code from that request must differ from the first.
        pass(49900);
        assertEquals("0秒", text(a, R.id.buttonGetCode));
        pass(100);
        assertEquals("重新获取", text(a, R.id.buttonGetCode));
        click(a, R.id.buttonGetCode);
        assertEquals("60秒", text(a, R.id.buttonGetCode));
        smsCode(a, first);
    }

    @Test
    public void registerRefusalsShowTheirAlerts() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        click(a, R.id.buttonTabRegister);
        type(a, R.id.editTextPhoneReg, "13800000000");
        // This mobile is already registered, so the last server check refuses it even with the
        // right code.
        click(a, R.id.buttonGetCode);
        String code = smsCode(a, null);
        type(a, R.id.editTextPasswordReg, "abc123");
        // A two-character code and a five-character password are refused without waiting. The
        // wrong four-character code and the registered mobile are awaited with waitUntil.
        type(a, R.id.editTextCode, "12");
        click(a, R.id.buttonRegister);
        assertEquals("输入验证码", alert());
        type(a, R.id.editTextCode, "abcd");
        click(a, R.id.buttonRegister);
        waitUntil(() -> "验证码错误".equals(alert()));
        type(a, R.id.editTextCode, code);
        click(a, R.id.buttonRegister);
        waitUntil(() -> "该手机号已注册".equals(alert()));
        type(a, R.id.editTextPasswordReg, "12345");
        click(a, R.id.buttonRegister);
        assertEquals("密码6-16字符", alert());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutRegister).getVisibility());
    }

    @Test
    public void resetRefusalsShowTheirAlerts() throws Exception {
        ResetPasswordActivity r = Robolectric.setupActivity(ResetPasswordActivity.class);
        // The second tab stays closed until the identity step has passed.
        click(r, R.id.buttonTabRegister);
        assertEquals("请先填写身份信息", alert());
        type(r, R.id.editTextPhone, "13800000000");
        type(r, R.id.editTextPassword, Code.getInstance().getCode() + "x");
        click(r, R.id.login);
        assertEquals("请输入正确验证码", alert());
        toResetTab(r, "13800000000");
        click(r, R.id.login);
        // One second after sending again, the countdown reads 56秒.
        pass(1000);
        assertEquals("56秒", text(r, R.id.buttonGetCode));
        type(r, R.id.editTextCode, "123");
        type(r, R.id.editTextPasswordReg, "newpw1");
        type(r, R.id.editTextPasswordRegCheck, "newpw2");
        click(r, R.id.register);
        assertEquals("输入验证码", alert());
        type(r, R.id.editTextCode, (String) field(r, "code"));
        click(r, R.id.register);
        assertEquals("再次输入密码与之前输入不同", alert());
        // Mismatched passwords keep the screen open, and the server still accepts the old password
        // with state 0000.
        assertFalse(r.isFinishing());
        assertTrue(post("/member/auth/login", "mobile=13800000000&passwd=123456").contains("\"state\":\"0000\""));
    }

    // First tab of the reset screen: mobile and picture code send the SMS, then the second tab opens.
    private static void toResetTab(ResetPasswordActivity r, String mobile) throws Exception {
        type(r, R.id.editTextPhone, mobile);
        type(r, R.id.editTextPassword, Code.getInstance().getCode());
        click(r, R.id.login);
        waitUntil(() -> text(r, R.id.textViewTips).contains("已发送验证码到" + mobile));
        pass(2000);
        assertEquals(View.VISIBLE, r.findViewById(R.id.layoutRegister).getVisibility());
    }

    private static LoginActivity login(LoginActivity a, String mobile, String password) {
        type(a, R.id.editTextPhone, mobile);
        type(a, R.id.editTextPassword, password);
        click(a, R.id.buttonLogin);
        return a;
    }

    // The SMS code that the register tab received, once it differs from the one before.
    private static String smsCode(LoginActivity a, String before) throws Exception {
        waitUntil(() -> field(a, "code") != null && !field(a, "code").equals(before));
        return (String) field(a, "code");
    }

    /**
     * Takes the intent the last screen started, checks its target class, and builds that activity
     * from it through the full setup lifecycle.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, the same file the application uses.
        return app().getSharedPreferences("shared", 0);
    }

    private static void pass(long millis) {
        // Runs every main-looper task that falls due within the given span of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Message of the most recent dialog, or null if none has been shown; an older dialog's message
     * can still be returned.
     */
    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static View button(AlertDialog dialog, String label) {
        // Searches the dialog's shadow view children for a TextView whose text equals the label; a
        // missing label fails the test.
        ViewGroup buttons = (ViewGroup) shadowOf(dialog).getView();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (label.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static Object field(Object target, String name) throws Exception {
        // Only fields declared on the object's own class are found, not inherited ones.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
