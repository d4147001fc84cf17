/*
 * Signs a seeded user in through the account tab, then opens each money screen from its row and
 * checks it against the server's store. Amounts are compared to the user view that
 * StandInServer.store builds, formatted as the app shows them. Tests that change a stored user,
 * stop the server, or add records restore the shared state in a finally block. The web screens are
 * driven through the pageLoaded and pageCalls bridge helpers from AppTestBase. The list screens
 * are read through their wrapped adapters, and their next page is requested by scrolling to the
 * footer.
 */
package com.lantaren.firstfinancial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantaren.firstfinancial.activity.*;
import com.lantaren.firstfinancial.jsbridge.WebViewExt;
import com.lantaren.firstfinancial.response.ResponseDetailFinance;
import com.lantaren.firstfinancial.response.ResponseHongBao;
import com.lantaren.firstfinancial.view.MyFMListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stub.server.StandInServer;

/** The account tab and its money screens, for a user signed in on the stand-in. */
public class MoneyTest extends AppTestBase {
	/** User A's seeded purchases: finished, failed, and two still repaying. */
	private static final String DONE = "TZ20250602100500001", FAILED = "TZ20260510103000002",
			REPAYING = "TZ20260801101000003", REPAYING2 = "TZ20260805154000004";

	@Test
	public void accountHeaderShowsTheUserAndEachRowOpensItsScreen() {
		// account() opens the main screen, confirms the account tab sends a signed-out user to
		// login, and signs in.
		FirstFinancialMainActivity main = account(USER_A);
		// The phone number keeps its first three and last four digits, with four asterisks in
		// between.
		assertEquals("138****5678", text(main, R.id.tv_user));
		// Header icons are compared by the drawable resource each was built from, which depends on
		// the user's flags.
		assertEquals(R.drawable.myaccount_person, icon(main, R.id.img_person));
		assertEquals(R.drawable.myaccount_edit, icon(main, R.id.img_edit));
		assertEquals(R.drawable.myaccount_share, icon(main, R.id.img_share));
		JSONObject u = user(USER_A);
		// The total interest shown is allInterest plus accrual with two decimals; for example,
		// 120.5 and 3.25 show "123.75".
		assertEquals(String.format("%.2f", u.getDoubleValue("allInterest") + u.getDoubleValue("accrual")),
				text(main, R.id.tv_allInterest));

		// Rows and screens are paired by index, so both arrays must keep the same order.
		int[] rows = { R.id.relative_personinfo, R.id.relative_licai, R.id.relative_yue, R.id.relative_jiaoyi,
				R.id.relative_toubiao, R.id.relative_hongbao, R.id.relative_chongzhi, R.id.relative_tixian };
		Class<?>[] screens = { AccountInfoActivity.class, MyLiCaiActivity.class, MyBalanceActivity.class,
				TransactionRecordActivity.class, ZDToubiaoActivity.class, HongBaoActivity.class, RechargeActivity.class,
				TiXianActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			Intent intent = started(main);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The || limits the extra check to the auto-bid row, which must also pass the current
			// user.
			assertTrue(rows[i] != R.id.relative_toubiao || intent.hasExtra("curUser"));
		}
	}

	@Test
	public void refreshingTheHeaderKeepsEachIconOnItsFlagAndDoesNothingAfterSigningOut() {
		JSONObject stored = StandInServer.store.userByPhone(USER_A);
		// With isCheckThirdPay empty, the edit icon takes its normal variant.
		stored.put("isCheckThirdPay", "");
		try {
			FirstFinancialMainActivity main = account(USER_A);
			List<Integer> icons = Arrays.asList(R.drawable.myaccount_person, R.drawable.myaccount_edit_normal, R.drawable.myaccount_share);
			assertEquals(icons, Arrays.asList(icon(main, R.id.img_person), icon(main, R.id.img_edit), icon(main, R.id.img_share)));
			StandInServer.stop(); // the header keeps what the stored flags say
			// The refresh button is found by its shown text anywhere in the window.
			click(find(main.getWindow().getDecorView(), "刷新"));
			assertEquals(icons, Arrays.asList(icon(main, R.id.img_person), icon(main, R.id.img_edit), icon(main, R.id.img_share)));
			// The server is back before signing out, since the account info screen is opened
			// through a row tap.
			StandInServer.startOnce();

			// This opens the account info screen and taps its exit button, which signs the user
			// out.
			click(row(main, R.id.relative_personinfo), R.id.btn_exit);
			click(find(main.getWindow().getDecorView(), "刷新"));
			// Refreshing after signing out must leave the header as it was.
			assertTrue(main.findViewById(R.id.tv_user).isShown());
		} finally {
			StandInServer.startOnce();
			// The finally block restarts the server and sets the flag back to "1" even when an
			// assertion fails halfway.
			stored.put("isCheckThirdPay", "1");
		}
	}

	@Test
	public void balanceShowsTotalFrozenAndAvailableAndRefreshReloads() {
		MyBalanceActivity balance = row(account(USER_A), R.id.relative_yue);
		JSONObject u = user(USER_A);
		double free = u.getDoubleValue("availableInvestMoney"), frozen = u.getDoubleValue("freezeMoney");
		// The total is frozen plus available, shown with two decimals.
		assertEquals(String.format("%.2f", frozen + free), text(balance, R.id.tv_money));
		assertEquals(String.format("%.2f", frozen), text(balance, R.id.tv_dongmoney));
		assertEquals(String.format("%.2f", free), text(balance, R.id.tv_kemoney));

		JSONObject stored = StandInServer.store.userByPhone(USER_A);
		// Raising the stored balance by 100 checks that refresh fetches again instead of reusing
		// the first load.
		stored.put("availableInvestMoney", free + 100);
		try {
			click(find(balance.getWindow().getDecorView(), "刷新"));
			assertEquals(String.format("%.2f", free + 100), text(balance, R.id.tv_kemoney));
			assertEquals(String.format("%.2f", frozen + free + 100), text(balance, R.id.tv_money));

			stored.put("freezeMoney", 0.1);
			stored.put("availableInvestMoney", 12345678.2);
			click(find(balance.getWindow().getDecorView(), "刷新"));
			// 0.1 frozen plus 12345678.2 available shows as "12345678.30", so the total is
			// formatted with two decimals after adding.
			assertEquals(Arrays.asList("12345678.30", "0.10", "12345678.20"), Arrays.asList(text(balance, R.id.tv_money),
					text(balance, R.id.tv_dongmoney), text(balance, R.id.tv_kemoney)));
		} finally {
			stored.put("availableInvestMoney", free);
			stored.put("freezeMoney", frozen);
		}
	}

	@Test
	public void rechargeAsksUnverifiedUsersToVerifyAndSendsTheAmountToThePayPage() {
		FirstFinancialMainActivity main = account(USER_B);
		// User B is not verified, so the screen shows the verify panel in place of the recharge
		// form.
		RechargeActivity unverified = row(main, R.id.relative_chongzhi);
		assertTrue(unverified.findViewById(R.id.relative_noident).isShown());
		assertFalse(unverified.findViewById(R.id.relative_recharge).isShown());
		click(unverified, R.id.btn_ident);
		assertEquals(RealNameActivity.class.getName(), started(unverified).getComponent().getClassName());

		loginAs(USER_A);
		RechargeActivity recharge = row(main, R.id.relative_chongzhi);
		assertTrue(recharge.findViewById(R.id.relative_recharge).isShown());
		// The recharge form shows user A's available balance with two decimals.
		assertEquals(String.format("%.2f", available()), text(recharge, R.id.tv_yuenum));
		click(recharge, R.id.btn_submit);
		// An empty amount is refused with a toast and starts nothing.
		assertEquals("请输入充值金额", toast());
		assertNull(started(recharge));

		type(recharge, R.id.et_recharge, "100");
		click(recharge, R.id.btn_submit);
		// sendsUserAndAmount checks the recharge page's html and its push of user A's id and the
		// amount 100.
		sendsUserAndAmount(next(recharge), "recharge");
	}

	@Test
	public void withdrawRefusesBadAmountsAndSendsAGoodOneToTheWithdrawPage() {
		TiXianActivity tixian = row(account(USER_A), R.id.relative_tixian);
		double free = available();
		assertEquals(String.format("%.2f", free), text(tixian, R.id.tv_yuenum));
		// The refused amounts are empty, a bare point, at most 1, and one that leaves less than 2
		// below the available amount. For example, with 1000 available, "999.0" is refused.
		String[][] refused = { { "", "请输入提现金额" }, { ".", "请输入提现金额" }, { "0.5", "提现金额必须大于1" },
				{ Double.toString(free - 1), "提现金额需比可提现金额低2元,用于支付提现费用。" } };
		for (String[] r : refused) {
			type(tixian, R.id.et_tixain, r[0]);
			click(tixian, R.id.btn_submit);
			assertEquals(r[1], toast());
			assertNull(started(tixian));
		}

		type(tixian, R.id.et_tixain, "100");
		click(tixian, R.id.btn_submit);
		sendsUserAndAmount(next(tixian), "tixian");
	}

	@Test
	public void withdrawWithoutTheBalanceRefusesTheAmount() {
		FirstFinancialMainActivity main = account(USER_A);
		// Stopping the server before the screen opens makes its balance request fail.
		StandInServer.stop();
		try {
			TiXianActivity tixian = row(main, R.id.relative_tixian);
			type(tixian, R.id.et_tixain, "100");
			click(tixian, R.id.btn_submit);
			// Without a fetched balance, any amount is refused with its own toast.
			assertEquals("未获取到可提现金额，请稍后重试", toast());
			assertNull(started(tixian));
		} finally {
			StandInServer.startOnce();
		}
	}

	@Test
	public void recordsComeTwentyAPageAndTheNextOnScrollingToTheEnd() {
		FirstFinancialMainActivity main = account(USER_A);
		TransactionRecordActivity records = row(main, R.id.relative_jiaoyi);
		int total = StandInServer.store.userByPhone(USER_A).getJSONArray("records").size();
		// The first page holds 20 records and hides the empty-list text.
		assertEquals(20, rows(records).getCount());
		assertFalse(records.findViewById(R.id.tv_info).isShown());
		scrollToEnd(records);
		// Scrolling to the end loads the second page, so the count reaches 40, or the user's total
		// if that is smaller.
		assertEquals(Math.min(total, 40), rows(records).getCount());

		loginAs(USER_B);
		TransactionRecordActivity none = row(main, R.id.relative_jiaoyi);
		// User B has no records, so the list stays empty, the empty-list text shows, and a toast
		// reports no more data.
		assertEquals(0, rows(none).getCount());
		assertTrue(none.findViewById(R.id.tv_info).isShown());
		assertEquals("没有更多数据了", toast());
	}

	@Test
	public void recordRowsShowEachRecordsOwnAmountWhenRecycled() {
		List<JSONObject> added = Arrays.asList(
				JSON.parseObject("{\"createDate\":\"2026-01-03 09:00:00\",\"transferTypeName\":\"投标\",\"incomMoney\":20,\"payMoney\":100,\"msg\":\"交易成功\"}"),
				JSON.parseObject("{\"createDate\":\"2026-01-02 09:00:00\",\"transferTypeName\":\"充值\",\"payMoney\":0,\"msg\":\"交易成功\"}"),
				JSON.parseObject("{\"createDate\":\"2026-01-01 09:00:00\",\"transferTypeName\":\"取现\",\"msg\":\"交易失败\"}"));
		// User B seeds no records, so the three added ones are the only rows, at indexes 0 to 2.
		List<Object> records = StandInServer.store.userByPhone(USER_B).getJSONArray("records");
		records.addAll(added);
		try {
			ListAdapter list = rows(row(account(USER_B), R.id.relative_jiaoyi));
			// The row for index 2 is built fresh and then passed back as the recycled view for
			// indexes 1 and 0. This checks that each bind replaces the amount and the status
			// rather than keeping the old ones.
			android.view.View row = list.getView(2, null, null);
			// A record without incomMoney shows "0.0元" with no plus sign; records that carry
			// incomMoney or payMoney show a plus.
			assertEquals(Arrays.asList("取现", "2026-01-01 09:00:00", "0.0元", "失败"), texts(row));
			assertEquals(Arrays.asList("充值", "2026-01-02 09:00:00", "+0.0元", "成功"), texts(list.getView(1, row, null)));
			assertEquals(Arrays.asList("投标", "2026-01-03 09:00:00", "+20.0元", "成功"), texts(list.getView(0, row, null)));
		} finally {
			// removeAll takes out exactly the added objects, leaving user B's list as it was.
			records.removeAll(added);
		}
	}

	@Test
	public void anEmptyOrNullListOfRecordsOrRedPacketsParsesAsNoRows() throws Exception {
		ResponseDetailFinance records = new ResponseDetailFinance();
		// An empty string where the list belongs must parse as zero records rather than fail.
		records.parseJson(new org.json.JSONObject("{\"code\":\"0\",\"object\":{\"list\":\"\"}}"));
		assertEquals(0, records.getRecords().size());
		// Red packets are checked with both an empty string and a JSON null for the list.
		for (String list : new String[] { "\"\"", "null" }) {
			ResponseHongBao packets = new ResponseHongBao();
			packets.parseJson(new org.json.JSONObject("{\"code\":\"0\",\"object\":{\"list\":" + list + "}}"));
			assertEquals(0, packets.getRecords().size());
		}
	}

	@Test
	public void redPacketsListTheUsersPacketsAndToastAtTheEnd() {
		HongBaoActivity hongbao = row(account(USER_A), R.id.relative_hongbao);
		ListAdapter list = rows(hongbao);
		List<String> shown = new ArrayList<String>();
		// The texts of each row are joined in row order: type, date, then amount.
		for (int i = 0; i < list.getCount(); i++) {
			shown.addAll(texts(list.getView(i, null, null)));
		}
		assertEquals(Arrays.asList("活动红包", "2026-06-11", "20.0元", "投资红包", "2026-03-15", "100.0元", "注册红包",
				"2025-05-21", "50.0元"), shown);
		// Scrolling past the last packet shows the end-of-list toast.
		scrollToEnd(hongbao);
		assertEquals("没有更多红包了", toast());
	}

	@Test
	public void autoBidShowsTheSavedSettingsAndSavingKeepsThem() {
		JSONObject autoBid = StandInServer.store.userByPhone(USER_A).getJSONObject("autoBid");
		// The copy is put back with putAll in the finally block, so later tests see the seeded
		// settings.
		JSONObject saved = (JSONObject) autoBid.clone();
		try {
			FirstFinancialMainActivity main = account(USER_A);
			ZDToubiaoActivity zd = row(main, R.id.relative_toubiao);
			assertEquals("开启", text(zd, R.id.tv_open));
			assertTrue(zd.findViewById(R.id.relative_set).isShown());
			assertEquals(available() + "元", text(zd, R.id.tv_yuenum));
			// settings() returns the bid amount, the amount to keep, and the start and end terms,
			// in that order.
			assertEquals(Arrays.asList("5000", "1000", "1个月", "3个月"), settings(zd));

			type(zd, R.id.et_bidmoney, "6000");
			type(zd, R.id.et_keepmoney, "2000");
			((Spinner) zd.findViewById(R.id.sp_startdate)).setSelection(2);
			((Spinner) zd.findViewById(R.id.sp_enddate)).setSelection(12);
			click(zd, R.id.btn_save);
			assertEquals("保存成功", toast());
			// A successful save closes the screen.
			assertTrue(zd.isFinishing());

			ZDToubiaoActivity again = row(main, R.id.relative_toubiao);
			// Opening the screen again loads the settings back from the server, which shows they
			// were stored.
			assertEquals(Arrays.asList("6000", "2000", "2个月", "12个月"), settings(again));
		} finally {
			autoBid.putAll(saved);
		}
	}

	@Test
	public void myWealthPushesEachTabAndOpensRepaymentsReinvestAndContract() {
		MyLiCaiActivity licai = row(account(USER_A), R.id.relative_licai);
		assertEquals("file:///android_asset/mylicai.html", web(licai).getLastLoadedUrl());
		// My wealth receives its first push under the "Mylicai" handler, listing every purchase.
		JSONObject data = pageLoaded(licai, "Mylicai");
		// The amount still to collect must equal principal plus accrual, within 0.001 for double
		// rounding.
		assertEquals(data.getDoubleValue("principal") + data.getDoubleValue("accrual"), data.getDoubleValue("daishou"), 0.001);
		assertTrue(orders(data).containsAll(Arrays.asList(DONE, FAILED, REPAYING, REPAYING2)));

		// Tab "0" is answered under "toubaio" with only the purchases still repaying.
		JSONObject success = pageCalls(licai, "tab", "\"0\"");
		assertEquals("toubaio", success.getString("handlerName"));
		List<String> repaying = orders(success.getJSONObject("data"));
		assertTrue(repaying.containsAll(Arrays.asList(REPAYING, REPAYING2)));
		assertFalse(repaying.contains(DONE) || repaying.contains(FAILED));
		// Tab "1" is answered under "finish" with the finished purchase only, and tab "2" under
		// "fila" with the failed one only.
		JSONObject finish = pageCalls(licai, "tab", "\"1\"");
		assertEquals("finish", finish.getString("handlerName"));
		assertEquals(Arrays.asList(DONE), orders(finish.getJSONObject("data")));
		JSONObject fila = pageCalls(licai, "tab", "\"2\"");
		assertEquals("fila", fila.getString("handlerName"));
		assertEquals(Arrays.asList(FAILED), orders(fila.getJSONObject("data")));

		// huikuan with a plan id and an order number opens the repayment schedule of that
		// purchase.
		pageCalls(licai, "huikuan", "{\"bidId\":\"105\",\"orderNo\":\"" + REPAYING + "\"}");
		HuikuanActivity huikuan = next(licai);
		ListAdapter plan = rows(huikuan);
		assertEquals(13, plan.getCount()); // 12 months of interest, then the principal
		assertEquals(Arrays.asList("2026-09-01", "利息", "200元"), texts(plan.getView(0, null, null)));
		assertEquals(Arrays.asList("2027-08-01", "本金", "20000元"), texts(plan.getView(12, null, null)));

		// touzi opens the plan detail with the plan id and name as extras, and that detail pushes
		// the same plan.
		pageCalls(licai, "touzi", "{\"bidId\":\"105\",\"bidProName\":\"房贷通E0801\"}");
		Intent detail = started(licai);
		assertEquals(MainActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("105", detail.getStringExtra("p_id"));
		assertEquals("房贷通E0801", detail.getStringExtra("title"));
		assertEquals(105, pageLoaded(open(detail), "testJavascriptHandler").getIntValue("bidId"));

		// The contract url is read from the listPlan entry at the index where REPAYING appears,
		// since orders() keeps the list's order.
		String url = data.getJSONArray("listPlan").getJSONObject(orders(data).indexOf(REPAYING)).getString("url");
		pageCalls(licai, "hetong", new JSONObject().fluentPut("url", url).fluentPut("title", "房贷通E0801").toJSONString());
		PDFViewActivity pdf = next(licai);
		assertEquals("房贷通E0801", text(pdf, R.id.title));
		// The PDF screen shows the passed title and loads the contract named by the order number.
		assertEquals("https://www.lending-app.example/contract/" + REPAYING + ".pdf",
				shadowOf((android.webkit.WebView) pdf.findViewById(R.id.pdfView)).getLastLoadedUrl());
	}

	/** Opens the account tab from the main screen and signs in as the given user. */
	private static FirstFinancialMainActivity account(String phone) {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		tab(main, 1);
		// The tab tap must start login, which shows the user was signed out first.
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		loginAs(phone);
		// After sign-in the header shows the user.
		assertTrue(main.findViewById(R.id.tv_user).isShown());
		return main;
	}

	/** Taps a row of the account tab and opens the screen it starts. */
	private static <T extends Activity> T row(FirstFinancialMainActivity main, int id) {
		// Tapping a row and opening its started screen mirrors a user's tap under Robolectric.
		click(main, id);
		return next(main);
	}

	private static int icon(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static double available() {
		// The balance is read from the store's user view, the same source the screens fetch from.
		return user(USER_A).getDoubleValue("availableInvestMoney");
	}

	private static JSONObject user(String phone) {
		// userView builds the object the server returns for a stored user, so derived fields such
		// as interest totals match what the app receives.
		return StandInServer.store.userView(StandInServer.store.userByPhone(phone));
	}

	private static ListAdapter rows(Activity a) {
		// This unwraps the header and footer adapter, so counts and getView cover data rows only.
		return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.lv_view)).getAdapter()).getWrappedAdapter();
	}

	/** Scrolls the list to its footer and lets it come to rest there. */
	private static void scrollToEnd(Activity a) {
		MyFMListView lv = (MyFMListView) a.findViewById(R.id.lv_view);
		// Selecting the last position brings the footer on screen.
		lv.setSelection(lv.getCount() - 1);
		settle();
		// Calling the idle scroll callback directly is what asks for the next page once the footer
		// is on screen.
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	private static List<String> settings(Activity zd) {
		return Arrays.asList(text(zd, R.id.et_bidmoney), text(zd, R.id.et_keepmoney),
				((Spinner) zd.findViewById(R.id.sp_startdate)).getSelectedItem().toString(),
				((Spinner) zd.findViewById(R.id.sp_enddate)).getSelectedItem().toString());
	}

	private static List<String> orders(JSONObject finance) {
		// Order numbers are returned in listPlan's order, so an index into this list is also an
		// index into listPlan.
		return finance.getJSONArray("listPlan").stream().map(o -> ((JSONObject) o).getString("investOrderNo"))
				.collect(Collectors.toList());
	}

	private static ShadowWebView web(Activity a) {
		return shadowOf((WebViewExt) a.findViewById(R.id.wv));
	}

	/** A money page loads its html and gets user A's {userid, amount} of 100 under its handler. */
	private static void sendsUserAndAmount(Activity page, String name) {
		assertEquals("file:///android_asset/" + name + ".html", web(page).getLastLoadedUrl());
		// The push must equal user A's id with the amount 100 as strings, under the page name plus
		// "webview".
		assertEquals(JSON.parseObject("{\"userid\":\"1001\",\"amount\":\"100\"}"), pageLoaded(page, name + "webview"));
	}
}
