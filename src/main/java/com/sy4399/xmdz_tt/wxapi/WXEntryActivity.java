/*
 * Adds no code; it inherits all behavior from WXEventHandlerActivity under this package's class
 * name.
 */
package com.sy4399.xmdz_tt.wxapi;

import com.ssjjsy.sdk.wxapi.WXEventHandlerActivity;

public class WXEntryActivity extends WXEventHandlerActivity {
}
