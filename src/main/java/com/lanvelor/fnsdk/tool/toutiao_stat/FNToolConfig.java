/*
 * Static, mutable settings read by FNToolAdapter: plugin identity, the analytics app name and aid,
 * and flags that choose automatic or explicit reporting. They also set test mode with its host and
 * the two purchase-report limits.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

public class FNToolConfig {
	public static String fn_pluginId = "84";
	public static String fn_pluginTag = "toutiao_stat"; // 插件拼音标签

	public static String gameTag = "xuanmendaozun_android";
	public static int aid = 0; // 头条应用 aid 占位

	public static boolean isLogRegAuto = true; // 自动上报注册事件
	public static boolean isLogLoginAuto = false; // 自动上报登录事件
	public static boolean isLogPayAuto = false; // 自动上报支付事件
	public static boolean useCreateRoleReplaceRegister = false; // 用创建角色替换注册事件

	public static boolean isTest = false; // 测试数据
	public static String testHost = "10.1.102.23:10304";

	
	public static boolean isLogPayJustFirstDay = false; // 是否只做一天回传
	public static boolean isLogPayJustOenCount = false; // 只回传一次

	public static String upRegByLevel = "";
	public static String upLevelChangeYD = "";
}
