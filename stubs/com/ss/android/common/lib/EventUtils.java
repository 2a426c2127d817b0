/*
 * Stand-in for the ad platform's event SDK, which can't be had here: each call is logged with its
 * arguments under the tag "EventSDK"; nothing is sent anywhere. See README.
 */
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    private static final String TAG = "EventSDK";

    public static void setRegister(String method, boolean success) {
        Log.i(TAG, "EventUtils.setRegister method=" + method + " success=" + success);
    }

    public static void setLogin(String method, boolean success) {
        Log.i(TAG, "EventUtils.setLogin method=" + method + " success=" + success);
    }

    public static void setUpdateLevel(int level) {
        Log.i(TAG, "EventUtils.setUpdateLevel level=" + level);
    }

    public static void setCheckout(String contentType, String contentName, String contentId, int contentNumber,
                                   boolean isVirtualCurrency, String virtualCurrency, String currency, boolean success) {
        Log.i(TAG, "EventUtils.setCheckout type=" + contentType + " name=" + contentName + " id=" + contentId
                + " number=" + contentNumber + " virtual=" + isVirtualCurrency + " virtualCurrency=" + virtualCurrency
                + " currency=" + currency + " success=" + success);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean success, int currencyAmount) {
        Log.i(TAG, "EventUtils.setPurchase type=" + contentType + " name=" + contentName + " id=" + contentId
                + " number=" + contentNumber + " channel=" + paymentChannel + " currency=" + currency
                + " success=" + success + " amount=" + currencyAmount);
    }
}
