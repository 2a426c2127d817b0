/*
 * Stand-in for the app's SDK core, the host program that loads the stat plugin; it can't be had
 * here. Called members only. See README.
 */
package com.lanvelor.fnsdk.core.entity;

import com.lanvelor.fnsdk.core.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SsjjFNProduct {
    public String productName;
    public String productId;
    public String productCount;
    public String price;
    public String coinName;

    public SsjjFNProduct() {
    }

    public SsjjFNProduct(SsjjFNProduct other) {
        productName = other.productName;
        productId = other.productId;
        productCount = other.productCount;
        price = other.price;
        coinName = other.coinName;
    }

    public void fromJson(String json) {
        try {
            fromJson(new JSONObject(json));
        } catch (JSONException e) {
            LogUtil.e("bad product json: " + json);
        }
    }

    public void fromJson(JSONObject json) {
        productName = json.optString("productName");
        productId = json.optString("productId");
        productCount = json.optString("productCount");
        price = json.optString("price");
        coinName = json.optString("coinName");
    }
}
