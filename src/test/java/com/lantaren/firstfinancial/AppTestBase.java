package com.lantaren.firstfinancial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantaren.firstfinancial.activity.LoginActivity;
import com.lantaren.firstfinancial.jsbridge.WebViewExt;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

import stub.server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, which starts once per test run before the
 * app's classes read JsonConfig.ROOT. The helpers drive screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The seeded users of stubs/server/data.json. */
	protected static final String USER_A = "13812345678";
	protected static final String USER_B = "13900000001";
	protected static final String PASSWORD = "abc12345";

	static {
		// The server starts in the static initializer, so it is up before any test class touches
		// an app class.
		StandInServer.startOnce();
	}

	/** Waits for the request threads of InterfaceDataTask and runs what they posted to the main thread. */
	protected static void settle() {
		// Counts consecutive passes with no request thread inside run() and an idle main looper.
		// Two passes in a row are required. Up to 1000 passes 20 ms apart, about 20 s, then the
		// test fails.
		int quiet = 0;
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper();
			// twice in a row, so that a request thread that was just started has entered its run()
			quiet = !requestRunning() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			if (quiet == 2) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early and asserts nothing.
				return;
			}
		}
		throw new AssertionError("requests still running");
	}

	private static boolean requestRunning() {
		// A request thread is recognised by a run frame of a class whose name ends in
		// InterfaceDataTask. A thread that was started but has not yet reached run() is not seen
		// here.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().endsWith("InterfaceDataTask") && e.getMethodName().equals("run")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Lets the paused main clock run on, then settles. */
	protected static void wait(int seconds) {
		// Advances the paused main clock, so posts delayed by up to that many seconds fire.
		// Settling then waits for the requests they start.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		settle();
	}

	/** Builds the activity that an intent names, as Android would start it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) {
		try {
			// The intent must name its component. An implicit intent fails here with a
			// NullPointerException.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() drives the activity through create, start, resume and visible. Settling then
			// finishes the requests those callbacks began.
			T activity = Robolectric.buildActivity(cls, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
	}

	/** Starts the app from its launcher entry, as Android does. */
	protected static Activity launch() {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Fails with a NullPointerException if the package has no launcher activity.
		intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return open(intent);
	}

	/** Taps a tab of the main screen's bottom bar. */
	protected static void tab(Activity main, int index) {
		// The index is the child position inside R.id.tabs.
		click(((android.view.ViewGroup) main.findViewById(R.id.tabs)).getChildAt(index));
	}

	/** The shown view whose text is the given one, searched from a root (a screen's or a dialog's). */
	protected static TextView find(View root, String text) {
		// Matches the whole text exactly, and only on shown views. The first match in depth-first
		// order wins, and the result is null when nothing matches.
		if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView found = find(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The next activity that the given one started, or null. */
	protected static Intent started(Activity from) {
		// The shadow hands out each started intent once. A second call returns the next one, or
		// null.
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the next activity that the given one started. */
	protected static <T extends Activity> T next(Activity from) {
		Intent intent = started(from);
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		return open(intent);
	}

	protected static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	protected static void click(View v) {
		v.performClick();
		settle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Signs in through the login screen, as the account tab sends a user there. */
	protected static void loginAs(String phone) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class);
		intent.putExtra("fromflag", "main");
		LoginActivity login = open(intent);
		type(login, R.id.et_mobile, phone);
		type(login, R.id.et_pwd, PASSWORD);
		// The click settles, so the login request has answered when this returns.
		click(login, R.id.btn_login);
	}

	/** Every text that the view tree shows, in order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// An invisible or gone view hides its whole subtree. Only the view's own visibility is
		// checked, not its ancestors'.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** A screen's page has loaded (under Robolectric none does), so the bridge hands it what Java queued: the data of Java's last push, which goes to the given handler. */
	protected static JSONObject pageLoaded(Activity a, String handler) {
		WebViewExt wv = (WebViewExt) a.findViewById(R.id.wv);
		// Robolectric loads no page, so the page-finished callback is fired by hand with the last
		// loaded url.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
		settle();
		JSONObject push = lastPush(wv);
		// If nothing was pushed, lastPush returns null and this line throws.
		assertEquals(handler, push.getString("handlerName"));
		return push.getJSONObject("data");
	}

	/** The page calls a Java handler as the bridge script does: it signals its queue and Java fetches it; returns Java's push in answer, if any. */
	@SuppressWarnings("deprecation")
	protected static JSONObject pageCalls(Activity a, String handler, String data) {
		WebViewExt wv = (WebViewExt) a.findViewById(R.id.wv);
		// Signals a queued message through the bridge's url scheme. Java answers by loading a
		// javascript url whose text between the first '(' and the first ',' is the key it expects
		// back.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
		String fetch = shadowOf(wv).getLastLoadedUrl();
		String key = fetch.substring(fetch.indexOf('(') + 1, fetch.indexOf(','));
		// The handler and data are spliced in unescaped, so data must already be JSON text, such
		// as "\"0\"" or "{}".
		wv.getMessageQueueString(key, "[{\"handlerName\":\"" + handler + "\",\"data\":" + data + "}]");
		settle();
		return lastPush(wv);
	}

	private static JSONObject lastPush(WebViewExt wv) {
		String url = shadowOf(wv).getLastLoadedUrl(), call = "javascript:WebViewJavascriptBridge._handleMessageFromObjC('";
		// Drops the call prefix and the last two characters, then unescapes quotes and
		// backslashes. A loaded url that is not such a call gives null.
		return !url.startsWith(call) ? null : JSON.parseObject(url.substring(call.length(), url.length() - 2).replace("\\'", "'").replace("\\\\", "\\"));
	}
}
