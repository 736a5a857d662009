/*
 * Empty page fragment for tab 0, the page shown on launch.
 */
package com.mirobex.kuaidaps.fragment;

import android.support.v4.app.Fragment;

public class RemindFragment extends Fragment {
}
