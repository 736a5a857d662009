/*
 * Mutable statics shared app-wide: the selected tab index and the socket address.
 */
package com.mirobex.kuaidaps.Urlset;

public class Urlset {
	public static int indent = 0;// 当前的tab
	// 在线服务器
	public static String host = "localhost";
	public static int port = 8686;
}
