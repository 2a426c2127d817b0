/*
 * Adds the TouTiao tag to each message and passes it to the core LogUtil at info or error level.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

public class LogUtil {

	private static final String TAG = "TouTiao";

	public static void i(String log) {
		com.lanvelor.fnsdk.core.LogUtil.i(TAG + "->" + log);
	}

	public static void e(String log) {
		com.lanvelor.fnsdk.core.LogUtil.e(TAG + "->" + log);
	}
}
