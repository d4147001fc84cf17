/*
 * Tests the launch path from splash to guide to main screen, the tab bar with its login redirect,
 * recreating the main screen and the exit dialog. The guide flag that SPHelper keeps lasts from
 * one launch to the next, so the first test's second launch skips the guide.
 */
package com.lantaren.firstfinancial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lantaren.firstfinancial.activity.HelpActivity;
import com.lantaren.firstfinancial.activity.LoginActivity;
import com.lantaren.firstfinancial.db.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Start, tabs, exit. */
public class StartTest extends AppTestBase {

	@Test
	public void firstStartShowsTheGuideThenTheMainScreenAndLaterStartsSkipIt() {
		// Nothing is started after the first wait, so the splash waits longer than that before
		// starting the guide and finishing itself.
		Activity splash = launch();
		wait(1);
		assertNull(started(splash));
		wait(1);
		GuideActivity guide = next(splash);
		assertTrue(splash.isFinishing());
		((ViewPager) guide.findViewById(R.id.ViewPager)).setCurrentItem(3);
		click(guide.findViewById(R.id.btn_submit));
		FirstFinancialMainActivity main = next(guide);
		// Finishing the guide clears the flag, so the later launch starts the main screen
		// directly.
		assertFalse(SPHelper.getGuideid());
		assertTrue(main.findViewById(R.id.lv_view).isShown());

		Activity again = launch();
		wait(1);
		assertEquals(FirstFinancialMainActivity.class.getName(), started(again).getComponent().getClassName());
	}

	@Test
	public void tabsSwitchAndTheAccountTabAsksForLoginThenShowsTheAccount() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		tab(main, 2);
		assertTrue(main.findViewById(R.id.relative_update).isShown());
		assertFalse(main.findViewById(R.id.lv_view).isShown());

		tab(main, 1);
		// Opening tab 1 while signed out starts the login screen with fromflag "main".
		Intent login = started(main);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("main", login.getStringExtra("fromflag"));

		loginAs(USER_A);
		assertTrue(main.findViewById(R.id.tv_user).isShown());
		// The account tab shows the phone number with its middle four digits masked.
		assertEquals("138****5678", text(main, R.id.tv_user));
	}

	@Test
	public void aRecreatedMainScreenKeepsOneCopyOfEachTab() {
		// The controller is kept so that recreate can be called on the same screen.
		ActivityController<FirstFinancialMainActivity> screen = Robolectric.buildActivity(FirstFinancialMainActivity.class).setup();
		settle();
		tab(screen.get(), 2);
		screen.recreate();
		settle();
		FirstFinancialMainActivity main = screen.get();
		// After recreation the container still holds two children, not a second copy of each tab.
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.container)).getChildCount());
		// logged out, the resume goes back to the home tab
		assertTrue(main.findViewById(R.id.lv_view).isShown());
		assertFalse(main.findViewById(R.id.relative_update).isShown());
	}

	@Test
	public void backAsksAndConfirmClosesEveryScreen() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		HelpActivity help = open(HelpActivity.class);
		// Back on the main screen shows the confirm dialog. Confirming finishes both the main
		// screen and the help screen opened after it.
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(find(dialog.getWindow().getDecorView(), "确定要退出吗？"));
		click(find(dialog.getWindow().getDecorView(), "确定"));
		assertTrue(main.isFinishing());
		assertTrue(help.isFinishing());
	}
}
