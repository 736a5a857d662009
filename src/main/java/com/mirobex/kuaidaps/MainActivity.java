/*
 * Hosts a bottom bar of three tabs that swap fragments inside one container, plus a search button
 * that appears only on the second tab. On startup it adds the first fragment, wires the click
 * listeners, stores the screen size in the YwId singleton and starts OnlineService with a RESET
 * command. A tab click maps the view to index 0–2, stores that index in Urlset.indent, and updates
 * the title, badge and search visibility. switchFragment then hides every fragment created so far
 * and shows or lazily adds the chosen one, inside the transaction that onClick just began.
 * Pressing back twice within 2000 ms stops the service and closes the activity.
 */
package com.mirobex.kuaidaps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirobex.kuaidaps.Urlset.Urlset;
import com.mirobex.kuaidaps.bean.YwId;
import com.mirobex.kuaidaps.fragment.AccountFragment;
import com.mirobex.kuaidaps.fragment.IndentFragment;
import com.mirobex.kuaidaps.fragment.RemindFragment;
import com.mirobex.kuaidaps.servicetcp.OnlineService;
import com.mirobex.kuaidaps.tool.Tools;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private LinearLayout ll_remind, ll_indent, ll_account;
	private FragmentTransaction transaction;
	private List<View> list;// 主目录button的集合
	private RemindFragment remindFragment;
	private IndentFragment indentFragment;
	private AccountFragment accountFragment;
	private onBtnMine obm;
	private ImageView ivSearch;// 搜索按钮
	/**
	 * Assigned to this in initComent so other classes can reach the running instance.
	 */
	public static MainActivity mainActivity;
	private TextView textview_title, textView_redpoint;
	private YwId yi;
	/**
	 * Index 0 holds the width and index 1 the height, as the two setters below read them.
	 */
	private List<Integer> screenSize;
	private long mExitTime = 0;// 上次按下返回键的系统时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);// 旧页面不恢复, 免得重叠
		setContentView(R.layout.activity_main);
		initComent();
		changeButton(0);// 初始化第一个按钮的状态
	}

	public void initComent() {
		mainActivity = this;
		// This first transaction is separate from the one onClick begins, because each transaction
		// can be committed only once.
		transaction = getSupportFragmentManager().beginTransaction();
		remindFragment = new RemindFragment();
		transaction.add(R.id.framelayout, remindFragment);
		transaction.commit();
		ll_account = findViewById(R.id.ll_account);
		ll_remind = findViewById(R.id.ll_remind);
		ll_indent = findViewById(R.id.ll_indent);
		textview_title = findViewById(R.id.textview_title);
		textView_redpoint = findViewById(R.id.textView_redpoint);
		ll_account.setOnClickListener(this);
		ll_indent.setOnClickListener(this);
		ll_remind.setOnClickListener(this);
		ivSearch = findViewById(R.id.iv_search);
		ivSearch.setOnClickListener(this);
		list = new ArrayList<View>();
		list.add(ll_remind);
		list.add(ll_indent);
		list.add(ll_account);
		yi = YwId.getYwId();
		screenSize = Tools.getRation(this);
		yi.setHeight(screenSize.get(1));
		yi.setWidth(screenSize.get(0));
		// 启动后台服务并发送RESET命令
		Intent startSrv = new Intent(getApplicationContext(), OnlineService.class);
		startSrv.putExtra("CMD", "RESET");
		this.startService(startSrv);
	}

	@Override
	public void onClick(View view) {
		int i = 4;// 初始化一个没找到的值,用于控制三个tab的切换
		String title = "订单";// 初始化
		// A fresh transaction is begun on every click; switchFragment and hideFragment queue their
		// changes on it and commit it only for the three tabs.
		transaction = getSupportFragmentManager().beginTransaction();
		switch (view.getId()) {
		case R.id.ll_remind:
			i = 0;
			title = "订单";
			break;
		case R.id.ll_indent:
			i = 1;
			title = "记录";
			break;
		case R.id.ll_account:
			i = 2;
			title = "我的";
			break;
		case R.id.iv_search:
			startActivity(new Intent(this, Search.class));
			// 当点击搜索按钮时，启动的搜索页面
			break;
		default:
			break;
		}
		if (i != 4) {// 如果在这三个按钮中
			Urlset.indent = i;
			textview_title.setText(title);
			stateInform(i);
			switchFragment(i);// transaction的切换 切换相对应的i
			changeButton(i);
		}
	}

	/**
	 * Requires the transaction field to hold an uncommitted transaction, which onClick provides.
	 * Fragments are created only on their first visit and are hidden rather than removed
	 * afterwards, so each keeps its state between switches.
	 */
	public void switchFragment(int i) {
		hideFragment();
		switch (i) {
		case 0:
			if (remindFragment == null) {
				remindFragment = new RemindFragment();
				transaction.add(R.id.framelayout, remindFragment);
			} else {
				transaction.show(remindFragment);
			}
			break;

		case 1:
			if (indentFragment == null) {
				indentFragment = new IndentFragment();
				transaction.add(R.id.framelayout, indentFragment);
			} else {
				transaction.show(indentFragment);
			}
			break;
		case 2:
			if (accountFragment == null) {
				accountFragment = new AccountFragment();
				transaction.add(R.id.framelayout, accountFragment);
			} else {
				transaction.show(accountFragment);
			}
			// The callback runs only on the account tab, after the show or add is queued but
			// before the commit.
			if (obm != null) {
				obm.getIndex();
			}
			break;
		default:
			break;
		}
		transaction.commit();
	}

	public void hideFragment() {
		if (remindFragment != null) {
			transaction.hide(remindFragment);
		}
		if (indentFragment != null) {
			transaction.hide(indentFragment);
		}
		if (accountFragment != null) {
			transaction.hide(accountFragment);
		}
	}

	/**
	 * The list order (remind, indent, account) must match the indices 0–2. Each LinearLayout needs
	 * at least two children. The chosen tab and its children are disabled so they draw as selected
	 * and ignore further taps.
	 */
	public void changeButton(int i) {// 控制下方三个可点击按钮哪个获得焦点,成为不可点的按钮
		for (int kk = 0; kk < list.size(); kk++) {
			LinearLayout ll = (LinearLayout) list.get(kk);
			ll.setEnabled(true);
			for (int j = 0; j < 2; j++) {
				ll.getChildAt(j).setEnabled(true);
			}
		}
		LinearLayout ll = (LinearLayout) list.get(i);
		ll.setEnabled(false);
		for (int j = 0; j < 2; j++) {
			ll.getChildAt(j).setEnabled(false);
		}
	}

	/**
	 * The red point is visible only on tab 0 and just hides, keeping its space. The search icon
	 * shows only on tab 1 and otherwise uses GONE.
	 */
	public void stateInform(int i) {// 用于控制某些按钮的显示
		if (i == 0) {
			textView_redpoint.setVisibility(View.VISIBLE);
		} else {
			textView_redpoint.setVisibility(View.INVISIBLE);
		}
		if (i == 1) {
			ivSearch.setVisibility(View.VISIBLE);
		} else {
			ivSearch.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean changeCheck = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: with mExitTime 0, the first press shows the toast and records the time. A
			// second press 1500 ms later takes the exit branch, while one 2500 ms later shows the
			// toast again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				mExitTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次返回键退出！", Toast.LENGTH_LONG).show();
				changeCheck = true;
			} else {
				stopService(new Intent(this, OnlineService.class));// 退出时停止服务
				finish();
				changeCheck = true;
			}
		} else {
			changeCheck = super.onKeyDown(keyCode, event);
		}
		return changeCheck;
	}

	/**
	 * 设置切换到账户页面时调用的回调
	 */
	public void setBtnIndex(onBtnMine obm) {
		// A later call replaces the earlier callback. Passing null stops the account-tab
		// notification.
		this.obm = obm;
	}

	public interface onBtnMine {
		void getIndex();
	}
}
