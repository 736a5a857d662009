/*
 * Account tab page that registers itself as MainActivity's tab callback, then copies Urlset.indent
 * into index each time getIndex is called. MainActivity.mainActivity must be set before
 * construction.
 */
package com.mirobex.kuaidaps.fragment;

import android.support.v4.app.Fragment;

import com.mirobex.kuaidaps.MainActivity;
import com.mirobex.kuaidaps.Urlset.Urlset;

public class AccountFragment extends Fragment implements MainActivity.onBtnMine {
	public int index;

	public AccountFragment() {
		// 创建时注册, 第一次显示也会回调
		MainActivity.mainActivity.setBtnIndex(this);
	}

	@Override
	public void getIndex() {
		index = Urlset.indent;
	}
}
