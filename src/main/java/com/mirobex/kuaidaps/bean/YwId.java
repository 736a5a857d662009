/*
 * One shared holder of screen width and height in pixels, created eagerly at class load, so
 * getYwId never returns null; both values are 0 until set.
 */
package com.mirobex.kuaidaps.bean;

public class YwId {
	private static YwId ywId = new YwId();
	private int width, height;// 屏幕宽高

	public static YwId getYwId() {
		return ywId;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
