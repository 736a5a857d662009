/*
 * Reads the pixel size of the display from the context's resources.
 */
package com.mirobex.kuaidaps.tool;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.List;

public class Tools {
	// 屏幕宽高(像素)
	public static List<Integer> getRation(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Fixed-size list of two values: index 0 is the width, index 1 the height.
		return Arrays.asList(dm.widthPixels, dm.heightPixels);
	}
}
