/*
 * Drives the home tab of FirstFinancialMainActivity and the plan screens it leads to: the banner
 * carousel, the plan list, plan detail, invest and the detail tabs. Each test opens screens
 * through the AppTestBase helpers and checks what they show against StandInServer.store. Tests
 * that change the store, or the JVM default time zone, put it back in a finally block, because
 * later tests in the same run read the same store. The private helpers at the end find a list card
 * by its plan name, read intent extras or pushed JSON, record what a view draws through a Canvas
 * subclass, and replay a finger drag as touch events. The 2000dp height lets every list row lay
 * out, so child indexes and card lookups reach all plans.
 */
package com.lantaren.firstfinancial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantaren.firstfinancial.activity.HelpActivity;
import com.lantaren.firstfinancial.activity.InvestActivity;
import com.lantaren.firstfinancial.activity.InvestDetailActivity;
import com.lantaren.firstfinancial.activity.LoginActivity;
import com.lantaren.firstfinancial.activity.MainActivity;
import com.lantaren.firstfinancial.activity.MyLiCaiActivity;
import com.lantaren.firstfinancial.activity.RealNameActivity;
import com.lantaren.firstfinancial.activity.TouziWebView;
import com.lantaren.firstfinancial.activity.WebViewActivity;
import com.lantaren.firstfinancial.jsbridge.WebViewExt;
import com.lantaren.firstfinancial.model.AppDetailPlBidPlan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import stub.server.StandInServer;

/** Banners, plan list, plan detail, invest, detail tabs. A tall screen shows the whole list. */
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest extends AppTestBase {

	@Test
	public void bannersShowTheStandInPicturesWithDotsAndOpenTheirPage() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		Gallery gallery = (Gallery) main.findViewById(R.id.galleryad);
		// The dot row holds one image per picture banner; the notice-only banner gets neither a
		// gallery item nor a dot.
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.adiconlinear);
		// data.json: two banners with a picture, one with only a desc
		assertEquals(2, gallery.getCount());
		assertEquals(2, dots.getChildCount());
		// dots() reports the resource each dot drawable was built from; the focused dot follows
		// the selected gallery item.
		assertEquals(Arrays.asList(R.drawable.dot_focused, R.drawable.dot_normal), dots(dots));
		assertEquals("640x240", picture(gallery));
		assertTrue(main.findViewById(R.id.relative_info).isShown());
		assertEquals("平台公告：元旦期间充值、提现正常办理。", text(main, R.id.tv_info));

		// Running the main clock on by 6 seconds lets the carousel advance by one, which moves
		// both the selection and the focused dot.
		wait(6);
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(Arrays.asList(R.drawable.dot_normal, R.drawable.dot_focused), dots(dots));
		assertEquals("640x240", picture(gallery));
		// A tap on gallery position 1 must start WebViewActivity with that banner's url and title
		// extras.
		gallery.performItemClick(gallery.getSelectedView(), 1, 1);
		assertEquals(Arrays.asList("https://www.lending-app.example/activity/invite.html", "邀请好友"),
				extras(is(WebViewActivity.class, started(main)), "url", "title"));
	}

	@Test
	public void aNoticeBeforeThePicturesStillOpensTheTappedPicturesPage() {
		// Moving the notice-only banner from index 2 to the front puts it before the pictures, so
		// gallery position 0 must still map to the first picture's page and not to the notice.
		StandInServer.store.banners.add(0, StandInServer.store.banners.remove(2));
		try {
			FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
			Gallery gallery = (Gallery) main.findViewById(R.id.galleryad);
			gallery.performItemClick(gallery.getSelectedView(), 0, 0);
			assertEquals(Arrays.asList("https://www.lending-app.example/activity/newbie.html", "新手专享"),
					extras(is(WebViewActivity.class, started(main)), "url", "title"));
		} finally {
			// Moving the front entry back to the end restores the seeded order, because the notice
			// was the last of the list before the test moved it.
			StandInServer.store.banners.add(StandInServer.store.banners.remove(0));
		}
	}

	@Test
	public void plansShowTwoCardsARowPageOnAndReloadByPullOrRefresh() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		wait(5); // past the reload that the tab may make 5 s after its first resume (FFMainFragment.onResume)
		ListView lv = list(main);
		// rows() counts the adapter inside the header and footer wrapper; 4 rows of two cards each
		// hold the 8 seeded plans.
		assertEquals(4, rows(lv));
		// Child 2 is the first row's view; its texts come left card first, then right card: name,
		// term line, then button label or sale time.
		assertEquals(Arrays.asList("稳盈宝A1601", "期限6个月  |  100元起投", "立即投资", "新手专享B0301", "期限3个月  |  100元起投",
				"06月18日10:00开售"), texts(lv.getChildAt(2)));
		// Name and expected button label alternate, so the loop steps by 2 and uses the name as
		// the failure message.
		String[] states = { "月月盈C1203", "未开始", "车贷宝D0902", "已满标", "房贷通E0801", "还款中", "经营贷F0805", "还款中", "稳盈宝G0601", "完成还款",
				"消费贷H1101", "已流标" };
		for (int i = 0; i < states.length; i += 2) {
			assertEquals(states[i], states[i + 1], button(card(lv, states[i])).getText().toString());
		}
		JSONObject p = StandInServer.store.plan("101");
		double bid = p.getDoubleValue("bidMoney"), after = p.getDoubleValue("afterMoney");
		// The expected sweep is the sold share cut to a whole percent, times 3.6. For example,
		// bidMoney 500000 and afterMoney 200000 give (300000*100/500000) = 60, so the sweep is
		// 216.0. The remainder is shown in units of 10000 with two decimals, here "20.00".
		assertEquals(Arrays.asList("arc " + 360f * (int) ((bid - after) * 100 / bid) / 100, "12.0%", "年利率",
				"剩余" + new DecimalFormat("0.00").format(after / 10000) + "万"), drawn(card(lv, "稳盈宝A1601").getChildAt(2)));

		// the end of the list asks for page 2: the stand-in has 8 plans, so it is empty
		ShadowToast.reset();
		// Dragging 300 px upward from the sixth child reaches the list's end, which asks for page
		// 2.
		drag(lv, lv.getChildAt(5), -300);
		assertEquals("没有更多的项目了", toast());
		// Page 2 is empty, so nothing is appended.
		assertEquals(4, rows(lv));

		// a pull from the top; the whole list is on screen, so the drag's end asks for the next page too
		drag(lv, lv.getChildAt(2), 600);
		// Clearing after the drag drops the toast from the page request that the drag made, so the
		// null below covers only the reload.
		ShadowToast.reset();
		wait(5);
		assertNull(toast());
		assertEquals(4, rows(lv));

		// The list's parent holds the home title bar with its left and right buttons.
		View home = (View) lv.getParent();
		// The right button reloads page 1; the list must keep 4 rows and show no toast.
		click(home.findViewById(R.id.btn_right));
		assertNull(toast());
		assertEquals(4, rows(lv));

		click(home.findViewById(R.id.btn_left));
		is(HelpActivity.class, started(main));
	}

	@Test
	public void cardOpensThePlanPageWhoseInvestGoesByLoginState() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		click(card(list(main), "稳盈宝A1601"));
		// is() checks the intent's target class and returns the intent, so its extras can be read
		// next.
		Intent intent = is(MainActivity.class, started(main));
		assertEquals(Arrays.asList("101", "稳盈宝A1601"), extras(intent, "p_id", "title"));

		MainActivity detail = open(intent);
		// The detail screen loads a local asset page; the plan data reaches it only through the
		// bridge push that pageLoaded triggers.
		assertEquals("file:///android_asset/touzidetail.html", shadowOf((WebViewExt) detail.findViewById(R.id.wv)).getLastLoadedUrl());
		JSONObject plan = pageLoaded(detail, "testJavascriptHandler");
		// touzi is the flag the page uses to enable investing; plan 101 is on sale, so it is
		// "true".
		assertEquals(Arrays.asList("101", "稳盈宝A1601", "12.0%", "50.0万", "6月", "true"),
				extras(plan, "bidId", "bidProName", "yearInterestRate", "bidMoney", "loanLife", "touzi"));
		assertEquals("13****40001", plan.getJSONArray("appPlbidInfoList").getJSONObject(0).getString("userName"));

		// Sending the plan back under testObjcCallback acts as the page's invest tap. While logged
		// out it starts LoginActivity with fromflag "detail" and the plan's id and title.
		pageCalls(detail, "testObjcCallback", plan.toJSONString());
		assertEquals(Arrays.asList("detail", "101", "稳盈宝A1601"), extras(is(LoginActivity.class, started(detail)), "fromflag", "p_id", "title"));
		pageCalls(detail, "share", "{}"); // a handler that this screen does not register is passed over
		assertNull(started(detail));

		// User B is signed in but not verified, so the same tap leads to RealNameActivity; user A
		// reaches InvestActivity.
		loginAs(USER_B);
		pageCalls(detail, "testObjcCallback", plan.toJSONString());
		is(RealNameActivity.class, started(detail));

		loginAs(USER_A);
		pageCalls(detail, "testObjcCallback", plan.toJSONString());
		Intent invest = is(InvestActivity.class, started(detail));
		// InvestActivity gets the plan as a Serializable extra rather than as the two string
		// extras.
		assertEquals(101L, ((AppDetailPlBidPlan) invest.getSerializableExtra("appDetailPlBidPlan")).getBidId().longValue());
	}

	@Test
	public void bidderNamesAreMaskedFromTheirThirdToSixthCharacter() {
		// This changes the shared store's bidder list for plan 101, which the finally block
		// undoes.
		JSONArray bidders = StandInServer.store.plan("101").getJSONArray("appPlbidInfoList");
		bidders.add(JSON.parseObject("{\"userName\":\"13812381238\",\"yearInterestRate\":\"12.0\",\"userMoney\":\"100\"}"));
		bidders.add(JSON.parseObject("{\"userName\":\"li\",\"yearInterestRate\":\"12.0\",\"userMoney\":\"100\"}"));
		try {
			JSONArray shown = pageLoaded(open(detail()), "testJavascriptHandler").getJSONArray("appPlbidInfoList");
			// The two bidders are appended after the three seeded ones, so they come back at
			// indexes 3 and 4. "13812381238" keeps "13", loses its next four characters to "****",
			// and keeps "81238".
			assertEquals("13****81238", shown.getJSONObject(3).getString("userName"));
			// A two-character name still gets the four asterisks appended, even though there is
			// nothing left to cover.
			assertEquals("li****", shown.getJSONObject(4).getString("userName"));
		} finally {
			// Index 4 is removed before index 3, so the second removal still points at the right
			// element.
			bidders.remove(4);
			bidders.remove(3);
		}
	}

	@Test
	public void aPlanOnSaleSinceTheMorningCanBeInvestedDuringTheNoonHour() {
		TimeZone zone = TimeZone.getDefault();
		JSONObject plan = StandInServer.store.plan("101");
		String presale = plan.getString("preSaleTimeStr");
		// a zone whose clock shows the noon hour now
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - OffsetDateTime.now(ZoneOffset.UTC).getHour())));
		try {
			// LocalDate.now() reads the new default zone, so the plan went on sale at 06:00 on the
			// local date that is now in its noon hour.
			plan.put("preSaleTimeStr", LocalDate.now() + " 06:00:00");
			assertEquals(true, pageLoaded(open(detail()), "testJavascriptHandler").getBoolean("touzi"));
		} finally {
			// The default zone is JVM-wide, so it must be restored before other tests run.
			TimeZone.setDefault(zone);
			plan.put("preSaleTimeStr", presale);
		}
	}

	@Test
	public void cardInvestGoesByLoginStateThenTheAmountIsCheckedBeforeTheInvestPage() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		// This taps the card's own invest button, not the card, so no detail screen comes in
		// between.
		click(button(card(list(main), "稳盈宝A1601")));
		assertEquals("main", is(LoginActivity.class, started(main)).getStringExtra("fromflag"));
		loginAs(USER_B);
		// The sign-in leaves the main screen on the account tab, so tab 0 brings the plan list
		// back before the next tap.
		tab(main, 0); // a sign-in shows the account tab
		click(button(card(list(main), "稳盈宝A1601")));
		is(RealNameActivity.class, started(main));
		loginAs(USER_A);
		tab(main, 0);
		click(button(card(list(main), "稳盈宝A1601")));
		InvestActivity invest = next(main);
		JSONObject plan = StandInServer.store.plan("101"), user = StandInServer.store.userByPhone(USER_A);
		double balance = user.getDoubleValue("availableInvestMoney");
		// The invest screen shows the plan name, the minimum amount, the amount still open, the
		// term, the repayment way and user A's balance, each with its unit.
		assertEquals(Arrays.asList("稳盈宝A1601", "100元", plan.getString("afterMoney") + "元", "6个月", "按月付息，到期还本", balance + "元"),
				Arrays.asList(text(invest, R.id.tv_bidProName), text(invest, R.id.tv_startMoney), text(invest, R.id.tv_ketou_m),
						text(invest, R.id.tv_loanLife), text(invest, R.id.tv_theWayBack), text(invest, R.id.tv_keyong)));

		// The amounts are refused for different reasons: empty, not a multiple of 100, and over
		// the balance. The last one is the balance cut down to hundreds plus 100; for a balance of
		// 2345.67 that gives 2400, which is a multiple of 100 and only fails the balance check.
		String[][] refused = { { "", "请输入投资金额" }, { "50", "投资金额需要是100元的整数倍" }, { "150", "投资金额需要是100元的整数倍" },
				{ String.valueOf((long) (balance / 100) * 100 + 100), "您的可用余额不足，请充值后再投资" } };
		for (String[] r : refused) {
			ShadowToast.reset();
			type(invest, R.id.ed_money, r[0]);
			click(invest, R.id.btn_next);
			assertEquals(r[0], r[1], toast());
			// Each refusal must keep the user on the invest screen.
			assertNull(started(invest));
		}

		type(invest, R.id.ed_money, "100");
		click(invest, R.id.btn_next);
		TouziWebView page = next(invest);
		assertEquals("file:///android_asset/touzi.html", shadowOf((WebViewExt) page.findViewById(R.id.wv)).getLastLoadedUrl());
		// The payment page gets the user id, the plan id and the typed amount in its
		// "touziwebview" push.
		assertEquals(Arrays.asList(user.getString("id"), "101", "100"), extras(pageLoaded(page, "touziwebview"), "userid", "bidid", "userMoney"));

		click(page, R.id.btn_right);
		assertEquals("licaiflag", is(MyLiCaiActivity.class, started(page)).getStringExtra("licaiflag"));
	}

	@Test
	public void investChecksAnAmountWithoutAKnownBalanceOrAStartMoney() {
		AppDetailPlBidPlan plan = new AppDetailPlBidPlan();
		plan.setBidId(101L);
		plan.setStartMoney("100");
		InvestActivity invest = open(new Intent(RuntimeEnvironment.getApplication(), InvestActivity.class).putExtra("appDetailPlBidPlan", plan));
		type(invest, R.id.ed_money, "100"); // logged out, so no balance was fetched
		click(invest, R.id.btn_next);
		// With no balance fetched, any amount fails the balance check.
		assertEquals("您的可用余额不足，请充值后再投资", toast());
		assertNull(started(invest));

		loginAs(USER_A);
		// A plan without a start money still accepts 100 once the balance of user A is known.
		plan.setStartMoney(null);
		invest = open(new Intent(RuntimeEnvironment.getApplication(), InvestActivity.class).putExtra("appDetailPlBidPlan", plan));
		type(invest, R.id.ed_money, "100");
		click(invest, R.id.btn_next);
		is(TouziWebView.class, started(invest));
	}

	@Test
	public void investDetailTabsTakeTheSelectedColour() {
		InvestDetailActivity detail = open(InvestDetailActivity.class);
		int[] tabs = { R.id.relative_des, R.id.relative_rec, R.id.relative_fx, R.id.relative_xg };
		int[] labels = { R.id.tv_desc, R.id.tv_rec, R.id.tv_fx, R.id.tv_xg };
		// The order 2, 1, 3, 0 means each tab is clicked after a different one, and every label is
		// checked after every click.
		for (int i : new int[] { 2, 1, 3, 0 }) {
			click(detail, tabs[i]);
			for (int j = 0; j < labels.length; j++) {
				assertEquals(Color.parseColor(i == j ? "#227AFF" : "#575757"), ((TextView) detail.findViewById(labels[j])).getCurrentTextColor());
			}
		}
	}

	@Test
	public void notYetOpenPlansCannotBeInvestedFromTheCardOrThePage() {
		loginAs(USER_A);
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		ListView lv = list(main);
		// None of these three plans is open, so the card button starts nothing even when signed
		// in.
		for (String name : new String[] { "新手专享B0301", "月月盈C1203", "车贷宝D0902" }) {
			click(button(card(lv, name)));
			assertNull(name, started(main));
		}
		// The two plans whose detail is opened get touzi false in the page's data.
		for (String name : new String[] { "新手专享B0301", "车贷宝D0902" }) {
			click(card(lv, name));
			MainActivity detail = next(main);
			assertEquals(name, false, pageLoaded(detail, "testJavascriptHandler").getBoolean("touzi"));
		}
	}

	/** The intent of a card of plan 101. */
	private static Intent detail() {
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("p_id", "101").putExtra("title", "稳盈宝A1601");
	}

	private static ListView list(FirstFinancialMainActivity main) {
		return (ListView) main.findViewById(R.id.lv_view);
	}

	/**
	 * Fails the test if the intent targets another class; a null intent fails with a
	 * NullPointerException instead.
	 */
	private static Intent is(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The given string extras of an intent, or fields of a pushed JSON object. */
	private static List<String> extras(Object from, String... keys) {
		List<String> out = new ArrayList<String>();
		for (String k : keys) {
			// Anything that is not an Intent is cast to JSONObject, so callers may pass only these
			// two types.
			out.add(from instanceof Intent ? ((Intent) from).getStringExtra(k) : ((JSONObject) from).getString(k));
		}
		return out;
	}

	private static int rows(ListView lv) {
		// The list wraps its adapter to add a header and a footer; the wrapped count covers data
		// rows only.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	private static ViewGroup card(ListView lv, String name) {
		// find() matches only shown views, and the name's parent is the card, so the card's other
		// views can be reached by index.
		return (ViewGroup) find(lv, name).getParent();
	}

	private static TextView button(ViewGroup card) {
		// The button is the card's fourth child, so a layout change to the card changes which view
		// this returns.
		return (TextView) card.getChildAt(3);
	}

	private static List<Integer> dots(ViewGroup dots) {
		List<Integer> out = new ArrayList<Integer>();
		for (int i = 0; i < dots.getChildCount(); i++) {
			out.add(shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
		return out;
	}

	/** Size of the picture that the carousel shows, once its download from the stand-in is in. */
	private static String picture(Gallery gallery) {
		// The loop polls up to 500 times, about 5 seconds, and returns null if no bitmap arrived,
		// which then fails the equality check.
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			// The download finishes on another thread, so idling the main looper first delivers
			// the picture to the ImageView.
			Bitmap b = ((BitmapDrawable) ((ImageView) gallery.getSelectedView()).getDrawable()).getBitmap();
			if (b != null) {
				return b.getWidth() + "x" + b.getHeight();
			}
			SystemClock.sleep(10);
		}
		return null;
	}

	/** What a view draws: the sweep of its arcs and its texts. */
	private static List<String> drawn(View v) {
		final List<String> out = new ArrayList<String>();
		// The Canvas subclass records arc sweeps and texts in call order; every other draw call
		// still goes to the real bitmap.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
				out.add("arc " + sweep);
			}

			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				out.add(text);
			}
		});
		return out;
	}

	/** A finger put on a row of the list, dragged slowly by dy, held still, then lifted. */
	private static void drag(ListView lv, View row, int dy) {
		// All events share this down time, as one gesture must.
		long t = SystemClock.uptimeMillis();
		float x = lv.getWidth() / 2f;
		int fromY = (row.getTop() + row.getBottom()) / 2;
		for (int i = 0; i <= 12; i++) {
			// Step 0 presses, steps 1 to 11 move, and step 12 lifts.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 12 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			// The first ten steps are 50 ms apart and each moves dy/10; steps 11 and 12 come at
			// 1000 ms at the full dy. The finger therefore rests about half a second before
			// lifting, so the list sees no fling. For dy = -300, y falls by 30 px a step.
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + (i <= 10 ? 50 * i : 1000), action, x, fromY + dy * Math.min(i, 10) / 10f, 0));
		}
		settle();
	}
}
