package com.lantaren.firstfinancial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StandInServer;

/** H1 banners, H2 plan list, H3 plan detail, H4 invest, H5 detail tabs. A tall screen shows the whole list. */
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest extends AppTestBase {

	@Test
	public void h1BannersShowTheStandInPicturesWithDotsAndOpenTheirPage() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		Gallery gallery = (Gallery) main.findViewById(R.id.galleryad);
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.adiconlinear);
		// data.json: two banners with a picture, one with only a desc
		assertEquals(2, gallery.getCount());
		assertEquals(2, dots.getChildCount());
		assertEquals(Arrays.asList(R.drawable.dot_focused, R.drawable.dot_normal), dots(dots));
		assertEquals("640x240", picture(gallery));
		assertTrue(main.findViewById(R.id.relative_info).isShown());
		assertEquals("平台公告：元旦期间充值、提现正常办理。", text(main, R.id.tv_info));

		wait(6);
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(Arrays.asList(R.drawable.dot_normal, R.drawable.dot_focused), dots(dots));
		assertEquals("640x240", picture(gallery));
		gallery.performItemClick(gallery.getSelectedView(), 1, 1);
		Intent web = started(main);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://www.lending-app.example/activity/invite.html", web.getStringExtra("url"));
		assertEquals("邀请好友", web.getStringExtra("title"));
	}

	@Test
	public void h2PlansShowTwoCardsARowPageOnAndReloadByPullOrRefresh() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		ListView lv = (ListView) main.findViewById(R.id.lv_view);
		assertEquals(4, rows(lv));
		assertEquals(Arrays.asList("稳盈宝A1601", "期限6个月  |  100元起投", "立即投资", "新手专享B0301", "期限3个月  |  100元起投",
				"06月18日10:00开售"), texts(lv.getChildAt(2)));
		String[] names = { "月月盈C1203", "车贷宝D0902", "房贷通E0801", "经营贷F0805", "稳盈宝G0601", "消费贷H1101" };
		String[] states = { "未开始", "已满标", "还款中", "还款中", "完成还款", "已流标" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], states[i], button(card(lv, names[i])).getText().toString());
		}
		JSONObject p = StandInServer.store.plan("101");
		double bid = p.getDoubleValue("bidMoney"), after = p.getDoubleValue("afterMoney");
		assertEquals(Arrays.asList("arc " + 360f * (int) ((bid - after) * 100 / bid) / 100, "12.0%", "年利率",
				"剩余" + new DecimalFormat("0.00").format(after / 10000) + "万"), drawn(card(lv, "稳盈宝A1601").getChildAt(2)));
		assertEquals(Arrays.asList("arc 360.0", "12.0%", "年利率", "剩余0.00万"), drawn(card(lv, "稳盈宝G0601").getChildAt(2)));

		// the end of the list asks for page 2: the stand-in has 8 plans, so it is empty
		ShadowToast.reset();
		drag(lv, lv.getChildAt(5), -300);
		assertEquals("没有更多的项目了", toast());
		assertEquals(4, rows(lv));

		ShadowToast.reset();
		drag(lv, lv.getChildAt(2), 600);
		wait(5);
		assertNull(toast());
		assertEquals(4, rows(lv));
		assertEquals("稳盈宝A1601", ((TextView) lv.getChildAt(2).findViewById(R.id.tv_left_title)).getText().toString());

		View home = (View) lv.getParent();
		click(home.findViewById(R.id.btn_right));
		assertNull(toast());
		assertEquals(4, rows(lv));

		click(home.findViewById(R.id.btn_left));
		assertEquals(HelpActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void h3CardOpensThePlanPageWhoseInvestGoesByLoginState() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		click(card((ListView) main.findViewById(R.id.lv_view), "稳盈宝A1601"));
		Intent intent = started(main);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("101", intent.getStringExtra("p_id"));
		assertEquals("稳盈宝A1601", intent.getStringExtra("title"));

		MainActivity detail = open(intent);
		WebViewExt wv = (WebViewExt) detail.findViewById(R.id.wv);
		assertEquals("file:///android_asset/touzidetail.html", shadowOf(wv).getLastLoadedUrl());
		JSONObject plan = pageLoaded(wv, "testJavascriptHandler");
		assertEquals(101, plan.getIntValue("bidId"));
		assertEquals("稳盈宝A1601", plan.getString("bidProName"));
		assertEquals("12.0%", plan.getString("yearInterestRate"));
		assertEquals("50.0万", plan.getString("bidMoney"));
		assertEquals("6月", plan.getString("loanLife"));
		assertEquals("13****40001", plan.getJSONArray("appPlbidInfoList").getJSONObject(0).getString("userName"));
		assertEquals("http://www.lender.example/upload/plan/101/1.jpg", plan.getJSONArray("imageList").getJSONObject(0).getString("imageUrl"));
		assertTrue(plan.getBoolean("touzi"));

		pageCalls(wv, "testObjcCallback", plan);
		Intent login = started(detail);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("detail", login.getStringExtra("fromflag"));
		assertEquals("101", login.getStringExtra("p_id"));
		assertEquals("稳盈宝A1601", login.getStringExtra("title"));

		loginAs(USER_B);
		pageCalls(wv, "testObjcCallback", plan);
		assertEquals(RealNameActivity.class.getName(), started(detail).getComponent().getClassName());

		loginAs(USER_A);
		pageCalls(wv, "testObjcCallback", plan);
		Intent invest = started(detail);
		assertEquals(InvestActivity.class.getName(), invest.getComponent().getClassName());
		assertEquals(101L, ((AppDetailPlBidPlan) invest.getSerializableExtra("appDetailPlBidPlan")).getBidId().longValue());
	}

	@Test
	public void h4InvestChecksTheAmountThenOpensTheInvestPage() {
		loginAs(USER_A);
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		click(button(card((ListView) main.findViewById(R.id.lv_view), "稳盈宝A1601")));
		InvestActivity invest = next(main);
		JSONObject plan = StandInServer.store.plan("101"), user = StandInServer.store.userByPhone(USER_A);
		double balance = user.getDoubleValue("availableInvestMoney");
		assertEquals(Arrays.asList("稳盈宝A1601", "100元", plan.getString("afterMoney") + "元", "6个月", "按月付息，到期还本", balance + "元"),
				Arrays.asList(text(invest, R.id.tv_bidProName), text(invest, R.id.tv_startMoney), text(invest, R.id.tv_ketou_m),
						text(invest, R.id.tv_loanLife), text(invest, R.id.tv_theWayBack), text(invest, R.id.tv_keyong)));

		String[][] refused = { { "", "请输入投资金额" }, { "50", "投资金额需要是100元的整数倍" }, { "150", "投资金额需要是100元的整数倍" },
				{ String.valueOf((long) (balance / 100) * 100 + 100), "您的可用余额不足，请充值后再投资" } };
		for (String[] r : refused) {
			ShadowToast.reset();
			type(invest, R.id.ed_money, r[0]);
			click(invest, R.id.btn_next);
			assertEquals(r[0], r[1], toast());
			assertNull(started(invest));
		}

		type(invest, R.id.ed_money, "100");
		click(invest, R.id.btn_next);
		TouziWebView page = next(invest);
		WebViewExt wv = (WebViewExt) page.findViewById(R.id.wv);
		assertEquals("file:///android_asset/touzi.html", shadowOf(wv).getLastLoadedUrl());
		JSONObject bid = pageLoaded(wv, "touziwebview");
		assertEquals(user.getString("id"), bid.getString("userid"));
		assertEquals("101", bid.getString("bidid"));
		assertEquals("100", bid.getString("userMoney"));

		click(page, R.id.btn_right);
		Intent licai = started(page);
		assertEquals(MyLiCaiActivity.class.getName(), licai.getComponent().getClassName());
		assertEquals("licaiflag", licai.getStringExtra("licaiflag"));
	}

	@Test
	public void h4CardInvestButtonAsksForLoginOrVerificationFirst() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		ListView lv = (ListView) main.findViewById(R.id.lv_view);
		click(button(card(lv, "稳盈宝A1601")));
		Intent login = started(main);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("main", login.getStringExtra("fromflag"));

		loginAs(USER_B);
		tab(main, 0);
		click(button(card(lv, "稳盈宝A1601")));
		assertEquals(RealNameActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void h5InvestDetailTabsTakeTheSelectedColour() {
		InvestDetailActivity detail = open(InvestDetailActivity.class);
		int[] tabs = { R.id.relative_des, R.id.relative_rec, R.id.relative_fx, R.id.relative_xg };
		int[] labels = { R.id.tv_desc, R.id.tv_rec, R.id.tv_fx, R.id.tv_xg };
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
		ListView lv = (ListView) main.findViewById(R.id.lv_view);
		for (String name : new String[] { "新手专享B0301", "月月盈C1203", "车贷宝D0902" }) {
			click(button(card(lv, name)));
			assertNull(name, started(main));
		}
		for (String name : new String[] { "新手专享B0301", "车贷宝D0902" }) {
			click(card(lv, name));
			MainActivity detail = next(main);
			assertEquals(name, false, pageLoaded((WebViewExt) detail.findViewById(R.id.wv), "testJavascriptHandler").getBoolean("touzi"));
		}
	}

	/** Rows of two plans that the list holds. */
	private static int rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The card (relative_left or relative_right) that shows a plan's name. */
	private static ViewGroup card(ListView lv, String name) {
		return (ViewGroup) find(lv, name).getParent();
	}

	private static TextView button(ViewGroup card) {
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
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			ImageView shown = (ImageView) gallery.getSelectedView();
			if (shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap() != null) {
				Bitmap b = ((BitmapDrawable) shown.getDrawable()).getBitmap();
				return b.getWidth() + "x" + b.getHeight();
			}
			SystemClock.sleep(10);
		}
		return null;
	}

	/** What a view draws: the sweep of its arcs and its texts. */
	private static List<String> drawn(View v) {
		final List<String> out = new ArrayList<String>();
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
		long t = SystemClock.uptimeMillis();
		float x = lv.getWidth() / 2f;
		int fromY = (row.getTop() + row.getBottom()) / 2, toY = fromY + dy;
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10f, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, toY, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
		settle();
	}

	/** The page finished loading (Robolectric loads none): the bridge hands it what Java sent; returns the last push. */
	private static JSONObject pageLoaded(WebViewExt wv, String handler) {
		shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
		String url = shadowOf(wv).getLastLoadedUrl(), call = "javascript:WebViewJavascriptBridge._handleMessageFromObjC('";
		assertTrue(url, url.startsWith(call));
		JSONObject message = JSON.parseObject(url.substring(call.length(), url.length() - 2).replace("\\'", "'").replace("\\\\", "\\"));
		assertEquals(handler, message.getString("handlerName"));
		return message.getJSONObject("data");
	}

	/** The page calls a Java handler as the bridge script does: it signals its queue, Java fetches it. */
	@SuppressWarnings("deprecation")
	private static void pageCalls(WebViewExt wv, String handler, JSONObject data) {
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
		String key = shadowOf(wv).getLastLoadedUrl().replaceAll(".*getMessageQueueString\\((\\d+),WebViewJavascriptBridge._fetchQueue\\(\\)\\)$", "$1");
		JSONObject message = new JSONObject(true);
		message.put("handlerName", handler);
		message.put("data", data);
		message.put("frameId", 1);
		wv.getMessageQueueString(key, "[" + message.toJSONString() + "]");
		settle();
	}
}
