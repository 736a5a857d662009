/*
 * Empty page fragment for tab 1, titled 记录 in the test.
 */
package com.mirobex.kuaidaps.fragment;

import android.support.v4.app.Fragment;

public class IndentFragment extends Fragment {
}
