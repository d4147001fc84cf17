/*
 * Robolectric tests that drive the account screens through inherited helpers (open, next, type,
 * click, toast) against StandInServer, then check toasts, started Intents, broadcasts and the
 * values SPHelper stores. The sign-up flows fetch the SMS code from the server's smsCode endpoint,
 * the way a user would read the message. Each new user gets a random 137-prefixed phone number, so
 * repeated sign-ups are unlikely to reuse one. Local helpers open the login screen, check a
 * started Intent's class, turn the stored user into one string and find dialog text.
 */
package com.lantaren.firstfinancial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantaren.firstfinancial.activity.AccountInfoActivity;
import com.lantaren.firstfinancial.activity.ChangePwdActivity;
import com.lantaren.firstfinancial.activity.FindPwoneActivity;
import com.lantaren.firstfinancial.activity.FindPwtwoActivity;
import com.lantaren.firstfinancial.activity.LoginActivity;
import com.lantaren.firstfinancial.activity.MainActivity;
import com.lantaren.firstfinancial.activity.RealNameActivity;
import com.lantaren.firstfinancial.activity.RegisterActivity;
import com.lantaren.firstfinancial.activity.RegistertwoActivity;
import com.lantaren.firstfinancial.activity.RenzhengWebView;
import com.lantaren.firstfinancial.db.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Random;
import java.util.Scanner;

import stub.server.StandInServer;

/** Login, register, find password, change password, real name, account info. */
public class AccountTest extends AppTestBase {

	@Test
	public void loginFromTheAccountTabSavesTheUserAndTellsTheMainScreen() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		// Tab 1 on the main screen leads to LoginActivity, which next(main) returns as the
		// Activity started from main.
		tab(main, 1);
		LoginActivity login = next(main);
		type(login, R.id.et_mobile, USER_A);
		type(login, R.id.et_pwd, PASSWORD);
		click(login, R.id.btn_login);
		assertEquals("登录成功！", toast());
		// After login the stored user reads id 1001, the typed phone, isCheckCard 1 and the true
		// name.
		assertEquals("1001 " + USER_A + " 1 张三", user());
		// The plain password is stored as an empty string, not as the password that was typed.
		assertEquals("", SPHelper.getPlainpassword());
		// Index 0 means this test expects the login broadcast to be the first one sent.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("refreshEventList loginok", sent.getAction() + " " + sent.getStringExtra("loginok"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginChecksAWrongPasswordAndTheReturnToAPlan() {
		// the Intent MainActivity builds when a signed-out user taps invest
		LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("fromflag", "detail").putExtra("p_id", "1").putExtra("title", "plan"));
		// Each click shows the toast for the first check that fails: an empty phone, then a
		// ten-digit number starting with 2 that fails the phone rule, then "abc", which is too
		// short, then the server's refusal.
		assertToast(login, R.id.btn_login, "请输入手机号");
		type(login, R.id.et_mobile, "2381234567");
		assertToast(login, R.id.btn_login, "手机号不符合规范");
		type(login, R.id.et_mobile, USER_B);
		type(login, R.id.et_pwd, "abc");
		assertToast(login, R.id.btn_login, "密码不符合规范");
		type(login, R.id.et_pwd, "wrong1234");
		assertToast(login, R.id.btn_login, "用户名或密码错误");
		// A refused password must not start any Activity.
		assertNull(started(login));
		type(login, R.id.et_pwd, PASSWORD);
		click(login, R.id.btn_login);
		// When login was opened from the "detail" entry, success opens MainActivity with the
		// plan's p_id and title.
		Intent plan = started(login, MainActivity.class);
		assertEquals("1 plan", plan.getStringExtra("p_id") + " " + plan.getStringExtra("title"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerSendsACodeCountsDownSignsUpAndAsksForRealName() {
		LoginActivity login = loginScreen();
		click(login, R.id.tv_register);
		RegisterActivity reg = next(login);
		String phone = newPhone();
		type(reg, R.id.et_mobile, phone);
		// A successful send disables the button and starts a 60-second countdown shown in its
		// text.
		click(reg, R.id.btn_getcode);
		assertEquals("验证码已发送，请注意接收", toast());
		TextView button = reg.findViewById(R.id.btn_getcode);
		assertFalse(button.isEnabled());
		assertEquals("60秒后重发", button.getText().toString());
		type(reg, R.id.et_code, smsCode(phone));
		click(reg, R.id.btn_register);
		RegistertwoActivity two = next(reg);
		// The second screen receives the phone and the code as Intent extras; joining them checks
		// both in one assertion.
		assertEquals(phone + smsCode(phone), two.getIntent().getStringExtra("telphone") + two.getIntent().getStringExtra("verifycode"));
		// After wait(60) the countdown has run out, so the button is enabled again and back to its
		// first label.
		wait(60);
		assertTrue(button.isEnabled());
		assertEquals("获取验证码", button.getText().toString());

		// The format is checked before equality: two well-formed but different passwords give the
		// mismatch toast, while a hyphen in the first field gives the format toast even though the
		// two fields still differ.
		type(two, R.id.et_password, "pass1234");
		type(two, R.id.et_password2, "pass4321");
		assertToast(two, R.id.btn_register, "两次密码不一样");
		type(two, R.id.et_password, "pass-1234");
		assertToast(two, R.id.btn_register, "密码只能由6-16位字母和数字组成");
		type(two, R.id.et_password2, "pass-1234");
		assertToast(two, R.id.btn_register, "密码只能由6-16位字母和数字组成");
		// Nothing is stored until registration succeeds; -1 is the stored user id when signed out.
		assertEquals(-1L, (long) SPHelper.getUserid());
		type(two, R.id.et_password, "pass1234");
		type(two, R.id.et_password2, "pass1234");
		click(two, R.id.btn_register);
		// A new user has a numeric id, the typed phone, isCheckCard 0 and an empty name, which
		// leaves the trailing space.
		assertTrue(user().matches("\\d+ " + phone + " 0 "));
		inDialog("需要实名验证吗?");
		// Choosing 认证 opens RealNameActivity without finishing the register screen, and the dialog
		// is still showing, so 确定 can be clicked next, which opens login with fromflag main.
		click(inDialog("认证"));
		started(two, RealNameActivity.class);
		assertFalse(two.isFinishing());
		click(inDialog("确定"));
		assertEquals("main", started(two, LoginActivity.class).getStringExtra("fromflag"));
	}

	@Test
	public void registerChecksAWrongCodeAndTheNoCodeHelp() {
		RegisterActivity reg = open(RegisterActivity.class);
		assertToast(reg, R.id.btn_getcode, "请输入手机号");
		type(reg, R.id.et_mobile, "1381234");
		assertToast(reg, R.id.btn_getcode, "手机号不符合规范");
		// A rejected phone leaves the code button enabled, unlike a successful send.
		assertTrue(reg.findViewById(R.id.btn_getcode).isEnabled());
		String phone = newPhone();
		type(reg, R.id.et_mobile, phone);
		click(reg, R.id.btn_getcode);
		// Picks a code that must differ from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		type(reg, R.id.et_code, smsCode(phone).equals("000000") ? "111111" : "000000");
		assertToast(reg, R.id.btn_register, "验证码错误");
		// A wrong code does not move on to the second screen.
		assertNull(started(reg));

		// The no-code help opens a dialog whose service-number entry starts an ACTION_CALL Intent
		// with that number.
		click(reg, R.id.tv_nocode);
		click(inDialog(reg.getString(R.string.sevice_phone)));
		Intent call = started(reg);
		assertEquals(Intent.ACTION_CALL + " tel:400-000-0000", call.getAction() + " " + call.getDataString());
	}

	@Test
	public void findPasswordChecksBothStepsThenResetsAndSignsIn() {
		String phone = signUp("old12345");
		LoginActivity login = loginScreen();
		click(login, R.id.tv_forget);
		FindPwoneActivity one = next(login);
		// Step one checks in this order: empty phone, empty code, phone format, then the code;
		// "1381234" with "12ab" reports the phone format first.
		assertToast(one, R.id.btn_next, "请输入手机号");
		type(one, R.id.et_mobile, "1381234");
		assertToast(one, R.id.btn_next, "请输入验证码");
		type(one, R.id.et_code, "12ab");
		assertToast(one, R.id.btn_next, "手机号不符合规范");
		type(one, R.id.et_mobile, phone);
		assertToast(one, R.id.btn_next, "验证码有误");
		assertNull(started(one));
		// The code button on this screen shows the same sent toast as the one on the register
		// screen.
		assertToast(one, R.id.btn_getcode, "验证码已发送，请注意接收");
		String code = smsCode(phone);
		type(one, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		click(one, R.id.btn_next); // step 1 does not ask the server...
		// The step-one screen stays open, so the test later retypes the real code there and
		// presses next again.
		FindPwtwoActivity two = next(one);
		type(two, R.id.et_newpwd, "new12345");
		type(two, R.id.et_donewpwd, "new12345");
		assertToast(two, R.id.btn_submit, "验证码错误"); // ...the reset is refused

		type(one, R.id.et_code, code);
		click(one, R.id.btn_next);
		two = next(one);
		// Step two checks for an empty new password, an empty confirmation, then the format, then
		// equality; "new-12345" in both fields fails the format, and fixing only the first field
		// leaves the two different.
		assertToast(two, R.id.btn_submit, "请输入新密码");
		type(two, R.id.et_newpwd, "new12345");
		assertToast(two, R.id.btn_submit, "请确认新密码");
		type(two, R.id.et_newpwd, "new-12345");
		type(two, R.id.et_donewpwd, "new-12345");
		assertToast(two, R.id.btn_submit, "密码只能由6-16位字母和数字组成");
		type(two, R.id.et_newpwd, "new12345");
		assertToast(two, R.id.btn_submit, "两次输入的密码不一致");
		type(two, R.id.et_donewpwd, "new12345");
		assertToast(two, R.id.btn_submit, "重置密码成功");
		// Reads the account straight from StandInServer.store to confirm the new password reached
		// the server's record.
		JSONObject user = StandInServer.store.userByPhone(phone);
		assertEquals("new12345", user.getString("password"));
		// After the reset the phone is stored and the plain password is empty, the same as after a
		// normal login.
		assertEquals(phone + " ", SPHelper.getMobile() + " " + SPHelper.getPlainpassword());
		// A successful reset opens the main screen with extra loginok and finishes step two.
		assertEquals("loginok", started(two, FirstFinancialMainActivity.class).getStringExtra("loginok"));
		assertTrue(two.isFinishing());
	}

	@Test
	public void changePasswordFromAccountInfo() {
		String phone = signUp("old12345");
		AccountInfoActivity info = open(AccountInfoActivity.class);
		click(info, R.id.relative_loginpwd);
		ChangePwdActivity change = next(info);
		// The checks come in this order: old password, new password, confirmation, format,
		// equality, then the server's check of the old password; "new_1234" fails the
		// letters-and-digits rule because of the underscore.
		assertToast(change, R.id.btn_submit, "请输入原密码");
		type(change, R.id.et_oldpwd, "old12345");
		assertToast(change, R.id.btn_submit, "请输入新密码");
		type(change, R.id.et_newpwd, "new_1234");
		assertToast(change, R.id.btn_submit, "请确认新密码");
		type(change, R.id.et_do_newpwd, "new_1234");
		assertToast(change, R.id.btn_submit, "密码只能由6-16位字母和数字组成");
		type(change, R.id.et_newpwd, "new12345");
		assertToast(change, R.id.btn_submit, "两次输入的密码不一致");
		type(change, R.id.et_do_newpwd, "new12345");
		type(change, R.id.et_oldpwd, "bad12345");
		assertToast(change, R.id.btn_submit, "原密码错误"); // refused by the stand-in
		// A refused change keeps the screen open.
		assertFalse(change.isFinishing());
		type(change, R.id.et_oldpwd, "old12345");
		assertToast(change, R.id.btn_submit, "登录密码修改成功！");
		assertTrue(change.isFinishing());

		// Logging out from account info opens login, where the new password now signs in.
		click(info, R.id.btn_exit);
		LoginActivity login = next(info);
		type(login, R.id.et_mobile, phone);
		type(login, R.id.et_pwd, "new12345");
		assertToast(login, R.id.btn_login, "登录成功！");
	}

	@Test
	public void realNameChecksThenPushesNameAndCardToThePage() {
		loginAs(USER_B);
		AccountInfoActivity info = open(AccountInfoActivity.class);
		// For USER_B the block shown after real-name verification is hidden, and tapping the other
		// block opens RealNameActivity.
		assertFalse(info.findViewById(R.id.relative_yesrealname).isShown());
		click(info, R.id.relative_norealname);
		RealNameActivity real = next(info);
		// Each bad pair must show exactly one new toast and start nothing. The test expects
		// 身份证不符合规则 only for the 10-digit card and an empty string from toast() for the rest; the
		// last pair is well formed but its final digit does not match the weighted-sum check.
		String[][] bad = { { "", "" }, { "李四", "" }, { "Li", "11010519491231002X" }, { "李四", "1101051949" },
				{ "李四", "110105194912310021" } };
		for (String[] in : bad) {
			type(real, R.id.ed_username, in[0]);
			type(real, R.id.ed_cardcode, in[1]);
			// Counting toasts separates a new toast with empty text from an older one.
			int toasts = ShadowToast.shownToastCount();
			click(real, R.id.btn_submit);
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals(in[1].length() == 10 ? "身份证不符合规则" : "", toast());
			assertNull(started(real));
		}
		type(real, R.id.ed_username, "李四");
		type(real, R.id.ed_cardcode, "11010519491231002X");
		click(real, R.id.btn_submit);
		RenzhengWebView web = next(real);
		WebView wv = web.findViewById(R.id.wv);
		// The real-name page is a local asset loaded into the WebView.
		String page = shadowOf(wv).getLastLoadedUrl();
		assertEquals("file:///android_asset/renzheng.html", page);
		// the page finishes loading: the bridge is injected and the queued message sent
		shadowOf(wv).getWebViewClient().onPageFinished(wv, page);
		// The bridge message holds the card number, the name and the signed-in user's id under
		// handlerName renzhengwebview with callback id objc_cb_1, JSON-escaped inside a
		// javascript: URL.
		assertEquals("javascript:WebViewJavascriptBridge._handleMessageFromObjC('{\"callbackId\":\"objc_cb_1\",\"data\":{\"cardcode\":\"11010519491231002X\","
				+ "\"truename\":\"李四\",\"userid\":\"1002\"},\"handlerName\":\"renzhengwebview\"}')", shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void accountInfoShowsTheMaskedUserAndLogOutReturnsHome() {
		// Built through a controller so the main screen can be stopped and restarted later, as
		// when another screen covers it and then closes.
		ActivityController<FirstFinancialMainActivity> controller = Robolectric.buildActivity(FirstFinancialMainActivity.class).setup();
		FirstFinancialMainActivity main = controller.get();
		settle();
		loginAs(USER_A);
		// Once a user is logged in, the main screen hides lv_view.
		assertFalse(main.findViewById(R.id.lv_view).isShown());
		click(main, R.id.relative_personinfo);
		AccountInfoActivity info = next(main);
		// Pausing and stopping main puts it in the background behind account info.
		controller.pause().stop();
		// Masking keeps the first 3 and last 4 phone digits with four asterisks between them, only
		// the last character of the name, and the first 4 and last 4 card characters with four
		// asterisks between them.
		assertEquals("138****5678", text(info, R.id.tv_usertel));
		assertFalse(info.findViewById(R.id.relative_norealname).isShown());
		assertEquals("*三", text(info, R.id.tv_username));
		assertEquals("3301****123X", text(info, R.id.tv_cardnode));

		click(info, R.id.btn_exit);
		// Logging out resets the stored user to id -1, an empty phone, isCheckCard 0 and an empty
		// name.
		assertEquals("-1  0 ", user());
		assertEquals("main", started(info, LoginActivity.class).getStringExtra("fromflag"));
		assertTrue(info.isFinishing());
		// Restarting and resuming main must refresh it from the cleared store: lv_view shows again
		// and tv_user is hidden.
		controller.restart().resume();
		settle();
		assertTrue(main.findViewById(R.id.lv_view).isShown());
		assertFalse(main.findViewById(R.id.tv_user).isShown());
	}

	/**
	 * Checks that the started Intent targets cls; if nothing was started, the comparison fails
	 * against a null class name instead of throwing.
	 */
	private static Intent started(Activity from, Class<?> cls) {
		Intent i = started(from);
		assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
		return i;
	}

	/** id mobile isCheckCard truename */
	private static String user() {
		// The stored values are joined with single spaces, so empty fields leave gaps: the
		// signed-out state reads "-1  0 ".
		return SPHelper.getUserid() + " " + SPHelper.getMobile() + " " + SPHelper.getIsCheckCard() + " " + SPHelper.getTrueName();
	}

	private static LoginActivity loginScreen() {
		// Opens login with fromflag main, the same extra that the register and log-out flows are
		// expected to pass on.
		return open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("fromflag", "main"));
	}

	private static void assertToast(Activity a, int button, String text) {
		click(a, button);
		assertEquals(text, toast());
	}

	/** Signs a new user up through the two register screens (which also sign them in). */
	private static String signUp(String password) {
		String phone = newPhone();
		RegisterActivity reg = open(RegisterActivity.class);
		type(reg, R.id.et_mobile, phone);
		click(reg, R.id.btn_getcode);
		type(reg, R.id.et_code, smsCode(phone));
		click(reg, R.id.btn_register);
		RegistertwoActivity two = next(reg);
		// Both fields get the same password, which must be 6 to 16 letters or digits for screen
		// two to accept it.
		type(two, R.id.et_password, password);
		type(two, R.id.et_password2, password);
		click(two, R.id.btn_register);
		return phone;
	}

	private static String newPhone() {
		// Zero-pads to eight digits after 137, so nextInt returning 42 gives 13700000042; the
		// result is always 11 digits.
		return "137" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** The code the stand-in's SMS gateway sent to a number (the user reading the SMS). */
	private static String smsCode(String phone) {
		// Opens a new connection for each call; the \A delimiter makes next() return the whole
		// response body, from which object.checkCode is read.
		try (Scanner in = new Scanner(new URL(StandInServer.startOnce() + "/standin/smsCode.do?telphone=" + phone).openStream(), "UTF-8")) {
			return JSON.parseObject(in.useDelimiter("\\A").next()).getJSONObject("object").getString("checkCode");
		} catch (java.io.IOException e) {
			// A network failure turns into an AssertionError, so the test fails without throws
			// clauses.
			throw new AssertionError(e);
		}
	}

	private static TextView inDialog(String text) {
		// Searches the dialogs shown so far, skips any that have since been dismissed, and returns
		// the first TextView with that text found by the inherited find helper.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no dialog shows " + text);
	}
}
