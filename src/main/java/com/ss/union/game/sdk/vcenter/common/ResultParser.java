/*
 * Turns a raw answer string into a User by reading its "user" object and copying user_id, token,
 * mobile and guest onto a new User.
 */
package com.ss.union.game.sdk.vcenter.common;

import com.ss.union.game.sdk.core.base.account.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the account of a game-center answer: {"user":{"user_id","token","mobile","guest"}}.
 */
public class ResultParser {

    /** null when the answer holds no account. */
    public static User parse(String response) {
        try {
            // optJSONObject gives null when "user" is missing or is not an object, and text that
            // is not JSON throws a JSONException. Both cases end as null.
            JSONObject json = new JSONObject(response).optJSONObject("user");
            if (json == null) {
                return null;
            }
            User user = new User();
            // A missing field becomes an empty string and a missing guest flag becomes false, so
            // an empty user object still yields a User.
            user.userId = json.optString("user_id");
            user.token = json.optString("token");
            user.mobile = json.optString("mobile");
            user.guest = json.optBoolean("guest");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
