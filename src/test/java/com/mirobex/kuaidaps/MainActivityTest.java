/*
 * Robolectric tests of MainActivity's three-tab screen, its back-key exit and OnlineService's
 * reconnects. Each test builds a fresh activity. The helpers tap a tab, then check which tab is
 * disabled, the title, the red point and the search icon, and return the fragment now in the
 * frame. Urlset.indent and Urlset.port are static, so values set in one test persist into later
 * ones.
 */
package com.mirobex.kuaidaps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirobex.kuaidaps.Urlset.Urlset;
import com.mirobex.kuaidaps.bean.YwId;
import com.mirobex.kuaidaps.fragment.*;
import com.mirobex.kuaidaps.servicetcp.OnlineService;

import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * setup drives create, start and resume, so the views and the first page exist before any test
	 * runs.
	 */
	private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private MainActivity activity = controller.get();
	/**
	 * Tab containers in tab order; position k matches the value k expected in Urlset.indent.
	 */
	private int[] ids = { R.id.ll_remind, R.id.ll_indent, R.id.ll_account };

	// 只有第i个tab不可点; 返回最后加入的页面
	private Fragment check(int i, String title) {
		for (int k = 0; k < 3; k++) {
			LinearLayout ll = activity.findViewById(ids[k]);
			// The container and its first two children must all share the same enabled state.
			for (View v : new View[] { ll, ll.getChildAt(0), ll.getChildAt(1) }) {
				assertEquals(k != i, v.isEnabled());
			}
		}
		assertEquals(title, ((TextView) activity.findViewById(R.id.textview_title)).getText().toString());
		// Off tab 0 the red point is INVISIBLE, keeping its layout space; off tab 1 the search
		// icon is GONE.
		assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, activity.findViewById(R.id.textView_redpoint).getVisibility());
		assertEquals(i == 1 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.iv_search).getVisibility());
		return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
	}

	private Fragment tap(int i, String title) {
		activity.findViewById(ids[i]).performClick();
		// Runs the queued fragment transaction now, so findFragmentById sees the new page.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertEquals(i, Urlset.indent);
		return check(i, title);
	}

	private void assertClass(Class<?> c, Intent intent) {
		assertEquals(c.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void start() {
		assertTrue(check(0, "订单") instanceof RemindFragment);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, YwId.getYwId().getWidth());
		assertEquals(dm.heightPixels, YwId.getYwId().getHeight());
		// The first queued service start must be the RESET command to OnlineService.
		Intent srv = shadowOf(activity).getNextStartedService();
		assertClass(OnlineService.class, srv);
		assertEquals("RESET", srv.getStringExtra("CMD"));
	}

	@Test
	public void tabs() {
		Fragment remind = check(0, "订单");
		Fragment indent = tap(1, "记录");
		assertTrue(indent instanceof IndentFragment && remind.isHidden());
		Fragment account = tap(2, "我的");
		assertTrue(account instanceof AccountFragment && indent.isHidden());
		tap(0, "订单");
		assertTrue(!remind.isHidden() && account.isHidden());
		tap(1, "记录");
		assertTrue(!indent.isHidden() && remind.isHidden());// 同一个页面
		StringWriter w = new StringWriter();// 重建后
		// recreate rebuilds the activity; its fragment manager dump must not mention the Indent
		// page.
		controller.recreate().get().getSupportFragmentManager().dump("", null, new PrintWriter(w), null);
		assertFalse(w.toString().contains("Indent"));
	}

	@Test
	public void accountCallbackEachTime() {
		AccountFragment account = (AccountFragment) tap(2, "我的");
		assertEquals(2, account.index);
		tap(0, "订单");
		// Set to -1 so the next check proves the callback ran again on the second visit.
		account.index = -1;
		tap(2, "我的");
		assertEquals(2, account.index);
	}

	@Test
	public void search() {
		tap(1, "记录");
		activity.findViewById(R.id.iv_search).performClick();
		assertClass(Search.class, shadowOf(activity).getNextStartedActivity());
		check(1, "记录");
	}

	@Test
	public void back() throws Exception {
		KeyEvent ev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only shows the toast and still returns true.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, ev));
		assertEquals("再按一次返回键退出！", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2001);// 超过2秒, 重新提示
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, ev));
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		// A press within 2 seconds of the previous one finishes the activity and stops
		// OnlineService.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, ev));
		assertTrue(activity.isFinishing());
		assertClass(OnlineService.class, shadowOf(activity).getNextStoppedService());
	}

	@Test
	public void online() throws Exception {
		// Port 0 picks a free port; the timeouts make a missing connect or close fail instead of
		// hang.
		try (ServerSocket server = new ServerSocket(0)) {
			server.setSoTimeout(5000);
			Urlset.port = server.getLocalPort();
			ServiceController<OnlineService> srv = Robolectric.buildService(OnlineService.class,
					new Intent().putExtra("CMD", "RESET")).create().startCommand(0, 1);
			Socket first = server.accept();
			first.setSoTimeout(5000);
			// A second RESET must close the first socket before opening another, so the first read
			// returns -1 at end of stream.
			srv.startCommand(0, 2);
			Socket second = server.accept();
			second.setSoTimeout(5000);
			assertEquals(-1, first.getInputStream().read());
			// Destroy closes the live socket, so the second read also sees end of stream.
			srv.destroy();
			assertEquals(-1, second.getInputStream().read());
		}
	}
}
