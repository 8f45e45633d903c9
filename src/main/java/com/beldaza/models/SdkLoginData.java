/*
 * Holds a login's account id and session, plus two string maps, and builds the JSON the game
 * reads. Only callbackData reaches that JSON, as Ext. getExtraData returns the live map, so
 * callers fill it in place.
 */
package com.beldaza.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A logged-in account as the channel hands it over; its JSON goes to the game.
 */
public class SdkLoginData {
    private final String accountId;
    private final String session;
    private String gameAccountId;
    private final HashMap<String, String> extraData = new HashMap<String, String>();
    /**
     * Empty by default, so Ext is {} until setCallbackData replaces the whole map.
     */
    private HashMap<String, String> callbackData = new HashMap<String, String>();

    public SdkLoginData(String accountId, String session) {
        this.accountId = accountId;
        this.session = session;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getSession() {
        return session;
    }

    public String getGameAccountId() {
        return gameAccountId;
    }

    public HashMap<String, String> getExtraData() {
        return extraData;
    }

    public void setCallbackData(HashMap<String, String> callbackData) {
        this.callbackData = callbackData;
    }

    /** {"UserId","SessionId","Ext":{"status",…}} as the game reads it. */
    public String toJsonString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("UserId", accountId);
            jo.put("SessionId", session);
            // Example: callbackData {status=1} with ids u1 and s1 gives
            // {"UserId":"u1","SessionId":"s1","Ext":{"status":"1"}}; map values stay strings.
            jo.put("Ext", new JSONObject(callbackData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
