/*
 * Reports game analytics through the TeaAgent and EventUtils libraries. init subscribes to the
 * host SDK's reg, login and pay events and starts TeaAgent on the UI thread. The event callback,
 * invoke and the log* hooks then use FNToolConfig flags to decide whether each registration,
 * login, level, checkout and purchase event is sent automatically or only on explicit call. A
 * private SharedPreferences file stores the first-login time and the count of reported purchases,
 * and these limit purchase reports to the first login day and to a maximum count. mActivity and
 * mUid are shared state set by init, login and logLoginFinish, so those calls must come before the
 * events that read them.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;
import com.ss.android.common.util.EventsSender;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class FNToolAdapter extends SsjjFNAdapter {
	/**
	 * Function names handled by invoke; invoke compares them ignoring case.
	 */
	private static final String FUNC_logRegFinish = "func_logRegFinish";
	private static final String FUNC_logPayFinish = "func_logPayFinish";

	/**
	 * Event names for addFNEventListener, joined with | into one filter string, reg|login|pay.
	 */
	private static final String FN_EVENT_REG = "reg";
	private static final String FN_EVENT_LOGIN = "login";
	private static final String FN_EVENT_PAY = "pay";

	/**
	 * Keys read from invoke params: the uid for a registration and the product for a finished
	 * payment.
	 */
	private static final String PARAM_uid = "param_uid";
	private static final String PARAM_productInfo = "param_pay_productinfo";

	/**
	 * SharedPreferences key for the number of purchases reported; addPostTime raises it only after
	 * EventUtils.setPurchase returns without throwing.
	 */
	private static final String TOUTIAO_PURCHASE_COUNT = "fn_tt_cnt";
	private static final String SP_FILE_NAME = "fntt";

	/**
	 * Key for the first-login time in millis; reads default to -1 when nothing is stored.
	 */
	private static final String SP_KEY_FIRST_LOGIN = "flogin";

	/**
	 * Uid from the last logLoginFinish, "0" until then; used as the fallback login uid and as the
	 * uid for create-role registration and level logs.
	 */
	private String mUid = "0";
	/**
	 * Set by init, by its UI-thread runnable and by login; used as the context for preferences and
	 * event logs, so it is null before init.
	 */
	private Activity mActivity;

	/**
	 * Result text written to the custom log event when setPurchase succeeds; a failure writes
	 * "err:" plus the message instead.
	 */
	private static final String TOUTIAO_PURCHASE_SUC = "succ";
	/**
	 * With isLogPayJustOenCount set, a manual payment report is dropped once the stored count
	 * reaches 1.
	 */
	private static final int TOUTIAO_PURCHASE_MAX_COUNT = 1;

	private static final String YD_PURCHASE_EVENT = "tthc";
	private static final String YD_PURCHASE_EVENT_NAME = "cz";

	@Override
	public boolean isSurportFunc(String func) {
		return isIn(func, FUNC_logRegFinish, FUNC_logPayFinish);
	}

	@Override
	public boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
		// Stays true for both known names even when a flag turns the call into a no-op; false
		// comes only from an unknown name or from missing product info.
		boolean isContains = true;
		if (FUNC_logRegFinish.equalsIgnoreCase(func)) {
			// With automatic registration on, a manual call does nothing and the event callback
			// reports the registration instead.
			if (!FNToolConfig.isLogRegAuto) {
				String uid = params.get(PARAM_uid);
				postRegEvent(uid);
			}
		} else if (FUNC_logPayFinish.equalsIgnoreCase(func)) {
			LogUtil.i(params.toJson());

			if (!FNToolConfig.isLogPayAuto) {
				// The product is first read as an object, then as a string under the same key.
				Object objToParse = params.getObj(PARAM_productInfo);

				if (objToParse == null)
					objToParse = params.get(PARAM_productInfo);

				LogUtil.i(PARAM_productInfo + ": " + objToParse);

				if (objToParse == null) {
					LogUtil.e("Not found " + PARAM_productInfo + ", params=" + params);
					return false;
				}
				SsjjFNProduct productToLog = null;

				// Four shapes are accepted: an SsjjFNProduct used as is, SsjjFNParams or FNParam
				// converted through their JSON, or a JSON string. Any other type, or a string that
				// is not valid JSON, leaves productToLog null.
				if (objToParse instanceof SsjjFNProduct) {
					productToLog = (SsjjFNProduct) objToParse;
				} else if (objToParse instanceof SsjjFNParams) {
					productToLog = new SsjjFNProduct();
					productToLog.fromJson(((SsjjFNParams) objToParse).toJson());
				} else if (objToParse instanceof FNParam) {
					productToLog = new SsjjFNProduct();
					productToLog.fromJson(((FNParam) objToParse).toJson());
				} else if (objToParse instanceof String) {
					JSONObject json;
					try {
						json = new JSONObject((String) objToParse);
						productToLog = new SsjjFNProduct();
						productToLog.fromJson(json);
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

				if (productToLog == null) {
					LogUtil.e("Product is null. Not found " + PARAM_productInfo + ", params=" + params);
					return false;
				}

				// 是否需要进行支付回传
				if (isNeedPostPurchase(mActivity)) {
					// With the count limit on and a maximum of 1, a stored count of 0 posts the
					// payment, and a count of 1 or more only logs an error.
					if (!isPostExcTime(mActivity, TOUTIAO_PURCHASE_MAX_COUNT)) {
						postPayEvent(productToLog.productId, productToLog.productName, productToLog.productCount,
								productToLog.price);
					} else {
						LogUtil.e("TouTiao 不在回传次数范围内..." + getPostPayTime(mActivity));
					}
				} else {
					LogUtil.e("TouTiao 不在回传天数范围内...");
				}
			}
		} else {
			isContains = false;
		}

		return isContains;
	}

	/**
	 * Each callback acts only when eventState is "1" and the matching auto flag is on; any other
	 * event is only logged.
	 */
	private void registerSdkEventListener(final Activity activity) {
		String eventNames = FN_EVENT_REG + "|" + FN_EVENT_LOGIN + "|" + FN_EVENT_PAY;

		SsjjFNParams paramsWants = new SsjjFNParams();
		paramsWants.put("eventName", eventNames);

		SsjjFNSDK.getInstance().invoke(activity, "addFNEventListener", paramsWants, new SsjjFNListener() {

			@Override
			public void onCallback(int code, String desc, SsjjFNParams params) {
				String eventName = params.get("eventName");
				String eventState = params.get("eventState");
				String eventData = params.get("eventData"); // json string

				LogUtil.i("TouTiao receive event=" + eventName + ", state=" + eventState + ", data=" + eventData);

				if (FNToolConfig.isLogRegAuto && FN_EVENT_REG.equalsIgnoreCase(eventName)
						&& "1".equalsIgnoreCase(eventState)) {
					// When create-role replaces registration, logCreateRole posts the reg event
					// instead, with the uid from logLoginFinish.
					if (!FNToolConfig.useCreateRoleReplaceRegister) {
						String uid = params.get("uid");
						postRegEvent(uid);
					}
				} else if (FNToolConfig.isLogLoginAuto && FN_EVENT_LOGIN.equalsIgnoreCase(eventName)
						&& "1".equalsIgnoreCase(eventState)) {
					String uid = params.get("uid");

					// Uid fallback order: the callback param, then the uid field of the eventData
					// JSON, then mUid. Empty or "0" counts as missing at each step, and invalid
					// JSON falls through to mUid.
					if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
						try {
							JSONObject json = new JSONObject(eventData);
							uid = json.optString("uid");
						} catch (JSONException e) {

						}

						if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid))
							uid = mUid;
					}

					postLoginEvent(activity, uid);

				} else if (FNToolConfig.isLogPayAuto && FN_EVENT_PAY.equalsIgnoreCase(eventName)
						&& "1".equalsIgnoreCase(eventState)) {
					// 是否需要进行支付回传

					try {
						// optString gives "" for absent keys, which postPayEvent parses as count 1
						// and money 0. This path checks the day rule before posting.
						JSONObject json = new JSONObject(eventData);
						String productName = json.optString("productName");
						String productId = json.optString("productId");
						String productCount = json.optString("productCount");
						String price = json.optString("price");

						if (isNeedPostPurchase(activity)) {
							postPayEvent(productId, productName, productCount, price);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});

	}

	/**
	 * Marks the uid as registered and posts at once only when EventLogCenter asks for it;
	 * otherwise logRoleLevel writes the registration log later.
	 */
	private void postRegEvent(String uid) {
		LogUtil.i("post reg event:" + uid);
		EventLogCenter.setHasReg(mActivity, uid, true);
		if (EventLogCenter.isNeedPostRegNow()) {
			EventLogCenter.postRegNow(mActivity, uid);
		}
	}

	/**
	 * Stores the first login time if none is stored yet, binds the uid to TeaAgent, then sends the
	 * account login event.
	 */
	private void postLoginEvent(Context activity, String uid) {
		// 存储登录时间
		// 是否需要记录首次登录时间
		saveFirstLoginTime(activity);

		TeaAgent.setUserUniqueID(uid);

		LogUtil.i("post login event");

		EventUtils.setLogin("account", true);

	}

	/**
	 * Returns true unless isLogPayJustFirstDay is set; then it is true only on the calendar day of
	 * the stored first login. With no stored time the value is -1, which falls on a day long past,
	 * so the result is false.
	 */
	private boolean isNeedPostPurchase(Context context) {
		boolean isNeed = true;

		if (FNToolConfig.isLogPayJustFirstDay) {
			long firstTime = getFirstLoginTime(context);
			LogUtil.i("首次登录时间：" + firstTime);
			isNeed = isFirstLoginDay(new Date(firstTime));
			LogUtil.i("是否是第一次登陆的日子:" + isNeed);
		}

		return isNeed;
	}

	/**
	 * True only when isLogPayJustOenCount is set and the stored count has reached maxTimes; for
	 * example, a maximum of 1 with a count of 1 gives true and blocks the report.
	 */
	private boolean isPostExcTime(Context context, int maxTimes) {
		boolean isPostExc = false;

		if (FNToolConfig.isLogPayJustOenCount) {
			int curTime = getPostPayTime(context);
			if (curTime >= maxTimes) {
				isPostExc = true;
			}
		}

		return isPostExc;
	}

	/**
	 * 是否是第一次登录的时间
	 */
	private boolean isFirstLoginDay(Date firstLoginDate) {
		Date now = new Date(System.currentTimeMillis());

		LogUtil.i("day:" + System.currentTimeMillis());

		// Compares days in the device's time zone through yyyyMMdd strings, so a first login at
		// 23:50 and a purchase at 00:10 the next day give false.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");

		String nowDay = sf.format(now);
		String day = sf.format(firstLoginDate);

		LogUtil.i("day:" + day + ",nowDay:" + nowDay);

		return day.equals(nowDay);
	}

	private void saveFirstLoginTime(Context context) {

		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);

			if (sp != null) {
				long firstTime = sp.getLong(SP_KEY_FIRST_LOGIN, -1);
				// Written only once: a positive stored time is never replaced, so later logins
				// keep the first one.
				if (firstTime <= 0) {
					long curTime = System.currentTimeMillis();

					sp.edit().putLong(SP_KEY_FIRST_LOGIN, curTime).apply();

					LogUtil.i("first login save time:" + curTime);
				}
			}
		}
	}

	private long getFirstLoginTime(Context context) {
		// Returns the stored millis or -1 when none is stored; a null context gives -2.
		long firstTime = -1;

		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);

			if (sp != null) {
				return sp.getLong(SP_KEY_FIRST_LOGIN, -1);
			}
			firstTime = -3;
		} else {
			firstTime = -2;
		}

		return firstTime;
	}

	private void postPayEvent(String productId, String productName, String productCount, String amount) {
		LogUtil.i("post pay event");

		// Fallbacks when parsing fails are count 1 and money 0. Amount must be a whole-number
		// string, so "6.00" fails parseInt and reports 0.
		int count = 1;

		try {
			count = Integer.parseInt(productCount);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int money = 0;

		try {
			money = Integer.parseInt(amount);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The custom log event is written whatever the outcome and carries succ or the error text.
		String purchaseResult = "";

		try {
			// The product name is passed as both the type and the name. The counter rises only if
			// this call and the debug toast both finish without throwing.
			EventUtils.setPurchase(productName, productName, productId, count, "", "CNY", true, money);
			DebugUtils.toastPurchaseDebugInfo(mActivity, money, productName, productId);
			purchaseResult = TOUTIAO_PURCHASE_SUC;

			addPostTime(mActivity);

		} catch (Exception e) {
			e.printStackTrace();
			purchaseResult = "err:" + e.getMessage();

		}

		// 记录一条日志
		logYdPurchase(mActivity, money, productName, purchaseResult);
	}

	/**
	 * Reads the counter, with 0 as the default, and stores it plus one, so 0 becomes 1.
	 */
	private void addPostTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
		int curPostPayTime = sp.getInt(TOUTIAO_PURCHASE_COUNT, 0);

		LogUtil.i("cur post pay time：" + curPostPayTime);

		curPostPayTime++;
		sp.edit().putInt(TOUTIAO_PURCHASE_COUNT, curPostPayTime).apply();

	}

	/**
	 * A null context returns 0, the same as an unset counter.
	 */
	private int getPostPayTime(Context context) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
			return sp.getInt(TOUTIAO_PURCHASE_COUNT, 0);
		}

		return 0;
	}

	private void logYdPurchase(Activity activity, int money, String productName, String purchaseResult) {
		if (!TextUtils.isEmpty(productName)) {
			SsjjFNParams params = new SsjjFNParams();
			params.put("event", YD_PURCHASE_EVENT);
			params.put("eventname", YD_PURCHASE_EVENT_NAME);
			// Joins money, name, result, aid and gameTag with |, for example
			// 6|Gems|succ|0|xuanmendaozun_android, then cuts the result to 64 characters.
			String eventValue = money + "|" + productName + "|" + purchaseResult + "|" + FNToolConfig.aid + "|"
					+ FNToolConfig.gameTag;

			// 限制长度
			params.put("eventvalue", checkValueLegal(eventValue));

			SsjjFNLogManager.getInstance().logCustomEvent(activity, params, null);
			LogUtil.i(" yd cz hui chuan");
		}

	}

	/**
	 * Values longer than 64 characters are cut to their first 64. Values up to 64 pass unchanged,
	 * and empty or null gives "".
	 */
	private String checkValueLegal(String value) {
		String rlt = "";
		if (!TextUtils.isEmpty(value)) {
			if (value.length() > 64) {
				rlt = value.substring(0, 64);
			} else {
				rlt = value;
			}
		}

		return rlt;
	}

	// //////////////////////////////////////////////////////

	@Override
	public void init(final Activity activity, SsjjFNInitListener listener) {
		LogUtil.i("tool: init -> " + FNToolConfig.fn_pluginTag);

		// Set before the runnable so that calls arriving first already have a context; the
		// runnable sets it again.
		mActivity = activity;
		DebugUtils.init(activity);

		// Config parsing, the event subscription and TeaAgent init run on the UI thread. If
		// registration throws, initPlugin is skipped, and either exception is only printed.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mActivity = activity;
				EventLogCenter.parseConfig();

				long time = System.currentTimeMillis();
				try {
					registerSdkEventListener(activity);
					initPlugin(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtil.i("initPlugin -> " + (System.currentTimeMillis() - time) + "ms");
			}
		});
	}

	private void initPlugin(Activity activity) {
		// Test mode enables TeaAgent debug and sends events to testHost.
		if (FNToolConfig.isTest) {
			TeaAgent.setDebug(true);
			EventsSender.inst().setHost(FNToolConfig.testHost);
			EventsSender.inst().setSenderEnable(true);
		} else {
			TeaAgent.setDebug(false);
		}

		// Channel fallback: the SDK log channel, then cid from FNInfo, then the platform id; the
		// first non-empty value is used.
		String channel = SsjjFNLogManager.getInstance().getSyChannel();
		if (TextUtils.isEmpty(channel)) {
			channel = FNInfo.getValue("cid");
		}

		if (TextUtils.isEmpty(channel)) {
			channel = FNConfig.fn_platformId;
		}

		LogUtil.i("toutiao cannel=" + channel + "  appid:" + FNToolConfig.aid + " appName:" + FNToolConfig.gameTag);

		TeaAgent.init(TeaConfigBuilder.create(activity).setAppName(FNToolConfig.gameTag).setChannel(channel)
				.setAid(FNToolConfig.aid).createTeaConfig());
	}

	@Override
	public void login(Activity activity) {
		mActivity = activity;
	}

	
	@Override
	public void setOauthData(Activity activity, String data) {

	}

	@Override
	public void pay(final Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener) {

		int count = 1;

		try {
			count = Integer.parseInt(productInfo.productCount);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reports the checkout at once and keeps the product for onPause; a later pay call
		// replaces it.
		EventUtils.setCheckout(productInfo.productName, productInfo.productName, productInfo.productId, count, true,
				productInfo.coinName, "CNY", true);

		waitProduct = new SsjjFNProduct(productInfo);
	}

	/**
	 * Product from the last pay call, waiting for a purchase report; onPause clears it after
	 * reporting.
	 */
	private SsjjFNProduct waitProduct;

	@Override
	public void onPause() {
		TeaAgent.onPause(mActivity);

		// 平台 1 在切到后台时补报待支付商品的购买事件
		if (waitProduct != null && FNToolConfig.isLogPayAuto && FNConfig.fn_platformId.equalsIgnoreCase("1")) {
			// Defaults here are count 1 and money 1. This path neither raises the stored count nor
			// writes the custom log event.
			int count = 1;
			try {
				count = Integer.parseInt(waitProduct.productCount);
			} catch (Exception e) {
				e.printStackTrace();
			}

			int money = 1;

			try {
				money = Integer.parseInt(waitProduct.price);
			} catch (Exception e) {
				e.printStackTrace();
			}

			LogUtil.i("post pay event for plat 1");

			EventUtils.setPurchase(waitProduct.productName, waitProduct.productName, waitProduct.productId,
					count, "", "CNY", true, money);

			// Cleared so that each pay call is reported only once, even if onPause runs again.
			waitProduct = null;
		}
	}

	@Override
	public void onResume() {
		TeaAgent.onResume(mActivity);
	}

	
	@Override
	public void logout(Activity activity) {
		// Unbinds the user from TeaAgent.
		TeaAgent.setUserUniqueID(null);
	}

	@Override
	public void logLoginFinish(String uid) {
		// Stored first, so the create-role, level and login-fallback paths use this uid even when
		// the login event itself is sent automatically.
		mUid = uid;
		// Sent here only when automatic login reporting is off; otherwise the event callback sends
		// it.
		if (!FNToolConfig.isLogLoginAuto) {
			postLoginEvent(mActivity, uid);
		}
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		// The registration is posted under the uid from logLoginFinish, which logRoleLevel reads.
		if (FNToolConfig.isLogRegAuto && FNToolConfig.useCreateRoleReplaceRegister) {
			postRegEvent(mUid);
		}
	}

	@Override
	public void logSelectServer(String roleLevel, String userName, String serverId) {

	}

	/**
	 * 记录角色升级
	 * 
	 */
	@Override
	public void logRoleLevel(String roleLevel, String serverId) {

		int level = 1;

		try {
			level = Integer.parseInt(roleLevel);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.i("logRoleLevel:" + mUid);

		// When registration is not posted at once, each level report also writes a registration
		// log for mUid with the role level.
		if (!EventLogCenter.isNeedPostRegNow()) {
			// 记录一条注册日志
			EventLogCenter.logRegEvent(mActivity, mUid, roleLevel);
		}

		// A level that fails to parse is reported as 1.
		EventUtils.setUpdateLevel(level);
		// 记录一条等级日志
		EventLogCenter.logLevelEvent(mActivity, mUid, roleLevel);
	}

	
	
	@Override
	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
	}

	////////////////////////////////////////////////////////
	@Override
	public void setUserListener(SsjjFNUserListener listener) {
	}

	
	@Override
	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
	}
	
	@Override
	public void hideFloatBar(Activity activity) {

	}

	@Override
	public void showFloatBar(Activity activity) {
	}

	@Override
	public void showBBS(Activity activity) {
	}

	@Override
	public void showGameCenter(Activity activity) {
	}

	@Override
	public void exit(SsjjFNExitListener listener) {
		// Only logs; the listener is not called here.
		LogUtil.i("tool: exit");
	}

	@Override
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
	}

	@Override
	public void showUserCenter(Activity activity) {
	}

	@Override
	public void switchUser(Activity activity) {
	}

	@Override
	public void share(Activity activity) {
	}

	///////////////////////////////////////////////////////
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
	public void onNewIntent(Intent intent) {

	}

	/**
	 * Only onPause and onResume forward to TeaAgent; the other lifecycle callbacks are empty.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}
}
