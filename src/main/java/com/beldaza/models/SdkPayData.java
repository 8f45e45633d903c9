/*
 * One order from the game to the SDK. The order id, amount, product and count are fixed at
 * construction; a replaceable map holds extra string keys. toJsonString renders all of it, with
 * the extras nested under Ext.
 */
package com.beldaza.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One order: amount in cents, the product, and extra keys (GameMoneyAmount, UserId, UserRoleId, …).
 */
public class SdkPayData {
    private final String orderId;
    private final int amount;
    private final String productId;
    private final String productName;
    private final int productCount;
    private Map<String, String> extraParams;

    public SdkPayData(String orderId, int amount, String productId, String productName, int productCount,
            Map<String, String> extraParams) {
        this.orderId = orderId;
        this.amount = amount;
        this.productId = productId;
        this.productName = productName;
        this.productCount = productCount;
        // The constructor never stores null; setExtraParams stores whatever it is given.
        this.extraParams = extraParams == null ? new HashMap<String, String>() : extraParams;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductCount() {
        return productCount;
    }

    /**
     * Returns the stored map itself, so a caller's changes show up in later toJsonString output.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public String toJsonString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("OrderId", orderId);
            // The amount goes out as a plain JSON number, unconverted; 600 cents is written as
            // 600.
            jo.put("Amount", amount);
            jo.put("ProductId", productId);
            jo.put("ProductName", productName);
            jo.put("ProductCount", productCount);
            jo.put("Ext", new JSONObject(extraParams));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
