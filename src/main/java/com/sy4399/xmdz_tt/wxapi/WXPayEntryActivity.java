/*
 * Adds no code; it inherits all behavior from WXPayEventHandlerActivity under this package's class
 * name.
 */
package com.sy4399.xmdz_tt.wxapi;

import com.ssjjsy.sdk.wxapi.WXPayEventHandlerActivity;

public class WXPayEntryActivity extends WXPayEventHandlerActivity {
}
