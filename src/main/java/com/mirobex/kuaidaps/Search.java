/*
 * Empty Activity; the test expects the tab-1 search icon to start it.
 */
package com.mirobex.kuaidaps;

import android.app.Activity;

public class Search extends Activity {
}
