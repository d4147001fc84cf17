/*
 * Tests the version check run when the main screen opens and from the More tab's update row, the
 * optional and forced forms of the update dialog, and the toasts a login request shows with no
 * network, with the server stopped and with the server's own error. The tests change the store's
 * version values and stop the server. The fields keep the old values and the @After method puts
 * them back and restarts the server.
 */
package com.lantaren.firstfinancial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.lantaren.firstfinancial.activity.LoginActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.jsonUtil.ErrorMsg;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.StandInServer;

/** Version check, errors of every request. */
public class NetworkTest extends AppTestBase {
	/**
	 * Field initialisers run when each test instance is built, so they keep the values from before
	 * the test changes them.
	 */
	private final String lowest = StandInServer.store.version.getString("lowest");
	private final String latest = StandInServer.store.version.getString("latest");

	@After
	public void restore() {
		StandInServer.store.version.put("lowest", lowest);
		StandInServer.store.version.put("latest", latest);
		// Restarts the server, which the error test stops and starts again.
		StandInServer.startOnce();
	}

	@Test
	public void currentVersionStartsQuietlyAndCheckUpdateSaysSo() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		// When the store's versions match the app, opening the screen creates no update dialog.
		assertNull(main.updateDialog);
		tab(main, 2);
		click(main, R.id.relative_update);
		assertEquals("当前版本1.4.5已经是最新版本", toast());
	}

	@Test
	public void olderVersionsOfferTheUpdateAndBelowLowestForceIt() {
		// Raising only latest gives the optional dialog, which has a cancel button.
		StandInServer.store.version.put("latest", "010004");
		AlertDialog offered = open(FirstFinancialMainActivity.class).updateDialog;
		assertTrue(offered.isShowing());
		assertEquals("取消", offered.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Download enqueues a DownloadManager request. The request is found through the id saved
		// by SPHelper, and its URI must be the store's official download URL.
		click(offered.getButton(AlertDialog.BUTTON_POSITIVE));
		DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(StandInServer.store.version.getJSONObject("downloadurl").getString("official"),
				shadowOf(shadowOf(dm).getRequest(SPHelper.getDownApkId())).getUri().toString());

		// Once lowest is raised too, the update is forced: the dialog shows download and either
		// has no negative button or does not show it.
		StandInServer.store.version.put("lowest", "010004");
		AlertDialog forced = open(FirstFinancialMainActivity.class).updateDialog;
		assertTrue(forced.isShowing());
		assertEquals("下载", forced.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		Button cancel = forced.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(cancel == null || !cancel.isShown());
	}

	@Test
	public void requestsReportNoNetworkARefusedConnectionAndTheServersMessage() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_mobile, USER_A);
		type(login, R.id.et_pwd, "wrong123");

		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
		// With no active network the request stops at the TIMEOUT message. The saved network info
		// is set back before the next case.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(login, R.id.btn_login);
		assertEquals(ErrorMsg.TIMEOUT, toast());
		shadowOf(cm).setActiveNetworkInfo(connected);

		// With the server stopped the connection is refused and CONNECTERROR is shown; the server
		// is then restarted for the last case.
		StandInServer.stop();
		click(login, R.id.btn_login);
		assertEquals(ErrorMsg.CONNECTERROR, toast());
		StandInServer.startOnce();

		click(login, R.id.btn_login);
		// With the server reachable, the wrong password gets the server's own message shown as a
		// toast.
		assertEquals("用户名或密码错误", toast());
	}
}
