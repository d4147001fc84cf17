/*
 * Robolectric tests for the More tab's invite, feedback, contact and help rows, and for the
 * message list reached from tab 1. Each test clicks views, then checks the intents started, the
 * toasts shown and the records in StandInServer.store. That store is shared by every test, so the
 * message test resets what it changes in a finally block. The row and rowText helpers shift
 * positions by one to skip the list's pull head, and scrollToEnd replays finger drags until the
 * list reacts.
 */
package com.lantaren.firstfinancial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lantaren.firstfinancial.activity.ContactUsActivity;
import com.lantaren.firstfinancial.activity.FeedbackActivity;
import com.lantaren.firstfinancial.activity.GetMessageActivity;
import com.lantaren.firstfinancial.activity.HelpActivity;
import com.lantaren.firstfinancial.activity.InsuranceActivity;
import com.lantaren.firstfinancial.activity.MessageActivity;
import com.lantaren.firstfinancial.activity.TESTWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StandInServer;

/** O1 invite friends, O2 feedback, O3 contact us, O4 help centre, O5 messages. */
public class MoreTest extends AppTestBase {

	/**
	 * The chooser text ends with this URL; the SMS text adds "?pr=" and the signed-in user's id to
	 * it.
	 */
	private static final String INVITE = "https://www.app.example/user/prBpCustMember.do";

	/** The main screen on the More tab. */
	private static FirstFinancialMainActivity more() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		tab(main, 2);
		return main;
	}

	/**
	 * Clicking a share button closes the dialog, so each check first calls this again to get a new
	 * dialog that is showing.
	 */
	private static Dialog inviteDialog(Activity main) {
		click(main, R.id.relative_yaoqing);
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		return dlg;
	}

	@Test
	public void inviteSharesTheUrlThroughTheChooserOrBySmsAndCancelCloses() {
		FirstFinancialMainActivity main = more();
		Dialog dlg = inviteDialog(main);
		// The other-share button closes the dialog and starts a chooser whose EXTRA_INTENT is the
		// ACTION_SEND share checked below.
		click(dlg.findViewById(R.id.other_share));
		assertFalse(dlg.isShowing());
		Intent chooser = started(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("第一理财邀您体验≥14.5%收益的快感", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// With no user signed in, the text is the site name, a space and the bare URL, with no
		// "?pr=" part.
		assertEquals("www.invest-platform.example " + INVITE, share.getStringExtra(Intent.EXTRA_TEXT));

		// signed in, the link carries the user's id (?pr=), not the password that the login returns
		loginAs(USER_A);
		dlg = inviteDialog(main);
		click(dlg.findViewById(R.id.message_share));
		assertFalse(dlg.isShowing());
		Intent sms = started(main);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").startsWith("您的好友邀请您体验"));
		// Expected ending: the address label, then INVITE, "?pr=" and the id the store holds for
		// USER_A's phone number.
		assertTrue(sms.getStringExtra("sms_body").endsWith("地址链接：" + INVITE + "?pr=" + StandInServer.store.userByPhone(USER_A).getString("id")));

		dlg = inviteDialog(main);
		click(dlg.findViewById(R.id.btn_publish_cancel));
		assertFalse(dlg.isShowing());
		// Cancel closes the dialog and starts no activity, so started returns null here.
		assertEquals(null, started(main));
	}

	@Test
	public void feedbackNeedsATextThenIsSavedAndCloses() {
		loginAs(USER_A);
		FirstFinancialMainActivity main = more();
		click(main, R.id.relative_yijian);
		FeedbackActivity feedback = next(main);
		// The count is read before submitting, so it is also the index of the new suggestion.
		int saved = StandInServer.store.suggestions.size();
		click(feedback, R.id.btn_submit);
		assertEquals("请输入您的反馈意见", toast());
		// An empty field only shows the prompt toast; the screen stays open.
		assertFalse(feedback.isFinishing());

		type(feedback, R.id.edfeedback, "希望增加短期项目");
		click(feedback, R.id.btn_submit);
		assertEquals("反馈成功！感谢您的反馈", toast());
		assertTrue(feedback.isFinishing());
		// One submit adds exactly one entry, at index saved, with the typed text and the id 1001
		// as its userid.
		assertEquals(saved + 1, StandInServer.store.suggestions.size());
		JSONObject s = StandInServer.store.suggestions.getJSONObject(saved);
		assertEquals("希望增加短期项目", s.getString("sug"));
		assertEquals("1001", s.getString("userid"));
	}

	@Test
	public void contactUsOpens() {
		FirstFinancialMainActivity main = more();
		click(main, R.id.relative_lianxi);
		ContactUsActivity contact = next(main);
		assertNotNull(find(contact.getWindow().getDecorView(), "联系我们"));
	}

	@Test
	public void helpCentreOpensTheSafetySectionsAndEachArticle() {
		FirstFinancialMainActivity main = more();
		click(main, R.id.relative_help);
		HelpActivity help = next(main);

		click(help, R.id.relative_anquan);
		InsuranceActivity insurance = next(help);
		// Each row holds the header to click, the text block it toggles and the image whose
		// background works as the arrow.
		int[][] sections = { { R.id.relative_team_one, R.id.relative_textone, R.id.image_one },
				{ R.id.relative_team_two, R.id.relative_texttwo, R.id.image_two },
				{ R.id.relative_team_three, R.id.relative_textthree, R.id.image_three },
				{ R.id.relative_team_four, R.id.relative_textfour, R.id.image_four },
				{ R.id.relative_team_five, R.id.relative_textfive, R.id.image_five },
				{ R.id.relative_team_six, R.id.relative_textsix, R.id.image_six } };
		for (int[] s : sections) {
			View text = insurance.findViewById(s[1]);
			// Each section starts collapsed. The first click shows the text with the more_insure
			// arrow; the second click hides it again with more_insureed.
			assertFalse(text.isShown());
			click(insurance, s[0]);
			assertTrue(text.isShown());
			assertEquals(R.drawable.more_insure, arrow(insurance, s[2]));
			click(insurance, s[0]);
			assertFalse(text.isShown());
			assertEquals(R.drawable.more_insureed, arrow(insurance, s[2]));
		}

		String article = "http://www.app-host.example/article/helpcontentArticle.do?lid=";
		// Each row holds the button id, the title the page must show and the URL its WebView must
		// load; the five process articles use lid 35 to 39.
		Object[][] rows = { { R.id.relative_changjian, "常见问题", "http://www.app-host.example/lantarenAppMobile/getAppMobileHelpHomeAction.do" },
				{ R.id.relative_zhuce, "注册流程", article + 35 }, { R.id.relative_login, "登录流程", article + 36 },
				{ R.id.relative_chongzhi, "充值流程", article + 37 }, { R.id.relative_tixian, "提现流程", article + 38 },
				{ R.id.relative_touzi, "投资流程", article + 39 } };
		for (Object[] r : rows) {
			click(help, (Integer) r[0]);
			// The help screen stays open under each page, so the loop can click its next row.
			TESTWebViewActivity page = next(help);
			assertNotNull(find(page.getWindow().getDecorView(), (String) r[1]));
			assertEquals(r[2], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		}
	}

	private static int arrow(Activity a, int id) {
		// Reads, through the Robolectric shadow, the drawable resource id that the view's
		// background was created from.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void messagesListPagesMarksUnreadAndOpenOneMarksItRead() {
		loginAs(USER_A);
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		// For the signed-in user, tab 1 holds the entry labelled with the messages text.
		tab(main, 1);
		click(find(main.getWindow().getDecorView(), "消息"));
		GetMessageActivity list = next(main);
		ListView lv = (ListView) list.findViewById(R.id.lv_view);
		// The adapter also counts the pull head and the footer, so 22 items mean a first page of
		// 20 messages.
		assertEquals(20, lv.getAdapter().getCount() - 2); // without the pull head and the footer
		assertEquals("系统公告（22）", rowText(lv, 0, R.id.tv_title));
		assertEquals("2026-11-15", rowText(lv, 0, R.id.tv_sendtime));
		assertEquals("平台将于周日凌晨 2...", rowText(lv, 0, R.id.tv_content));
		// Rows 0 to 4 show the unread mark; row 5 is already read.
		for (int i = 0; i < 6; i++) {
			assertEquals(i < 5 ? View.VISIBLE : View.GONE, row(lv, i).findViewById(R.id.img_noread).getVisibility());
		}

		// One drag loads the remaining 2 messages, giving 22. A second drag finds no more: it
		// shows the toast and the count stays the same.
		scrollToEnd(lv);
		assertEquals(22, lv.getAdapter().getCount() - 2);
		assertEquals("回款通知（1）", rowText(lv, 21, R.id.tv_title));
		scrollToEnd(lv);
		assertEquals("没有更多数据了", toast());
		assertEquals(22, lv.getAdapter().getCount() - 2);

		// Declared outside the try so the finally can reset the opened message. If a failure comes
		// before id is set, id stays null and no message matches.
		String id = null;
		try {
			click(row(lv, 0).findViewById(R.id.tv_do));
			Intent open = started(list);
			id = open.getStringExtra("msgid");
			MessageActivity message = open(open);
			assertEquals("系统公告（22）", text(message, R.id.tv_te));
			assertEquals("平台将于周日凌晨 2:00-4:00 进行系统维护。", text(message, R.id.tv_content));
			assertEquals("2026-11-15", text(message, R.id.tv_sendtime));

			// The list is opened again from main to check that reading the message cleared its
			// mark while row 1 stays unread.
			click(find(main.getWindow().getDecorView(), "消息"));
			ListView again = (ListView) ((GetMessageActivity) next(main)).findViewById(R.id.lv_view);
			assertEquals(View.GONE, row(again, 0).findViewById(R.id.img_noread).getVisibility());
			assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.img_noread).getVisibility());
		} finally { // the message goes back to unread for the other tests
			// Status 0 marks the message unread again, so later tests see the same list.
			for (Object m : StandInServer.store.userByPhone(USER_A).getJSONArray("messages"))
				if (((JSONObject) m).getString("id").equals(id)) ((JSONObject) m).put("status", 0);
		}
	}

	/** The i-th message row (position 0 is the list's pull head). */
	private static View row(ListView lv, int i) {
		// The adapter position is i + 1 because of the pull head; a null convertView makes the
		// adapter build a new row view.
		return lv.getAdapter().getView(i + 1, null, lv);
	}

	private static String rowText(ListView lv, int i, int id) {
		return ((android.widget.TextView) row(lv, i).findViewById(id)).getText().toString();
	}

	/** Drags the list up, as a finger does, until reaching its end loads rows or says there are no more. */
	private static void scrollToEnd(ListView lv) {
		int rows = lv.getAdapter().getCount(), toasts = ShadowToast.shownToastCount();
		// Stops at the first drag that changes the item count or shows a toast, and gives up after
		// 20 drags.
		for (int i = 0; i < 20 && rows == lv.getAdapter().getCount() && toasts == ShadowToast.shownToastCount(); i++) {
			long t = SystemClock.uptimeMillis();
			// For a list 800 px high, y starts at 790 and each of the 10 moves rises (790 - 10) /
			// 10 = 78 px, so move 10 and the up event both land at y = 10.
			int x = lv.getWidth() / 2, y = lv.getHeight() - 10;
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int k = 1; k <= 10; k++) {
				lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * k, MotionEvent.ACTION_MOVE, x, y - k * (y - 10) / 10, 0));
			}
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 10, 0));
			// Called after each drag, before the loop condition compares the count and toast total
			// again.
			wait(2);
		}
	}
}
