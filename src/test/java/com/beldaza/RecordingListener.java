package com.beldaza;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the game's listener, keeping every answer as "kind json" (kinds: init, login, logout, change, pay, exit, result). */
public class RecordingListener implements ZqgameSdkListener {
    public final List<String> heard = new ArrayList<>();

    public void onInitComplete(String r) { heard.add("init " + r); }
    public void onLoginResult(String r) { heard.add("login " + r); }
    public void onLogoutResult(String r) { heard.add("logout " + r); }
    public void onChangeAccountResult(String r) { heard.add("change " + r); }
    public void onPayResult(String r) { heard.add("pay " + r); }
    /**
     * The exit answer carries no text, so "{}" keeps last("exit") parseable.
     */
    public void onExitAppResult() { heard.add("exit {}"); }
    public void onResult(String r) { heard.add("result " + r); }

    /** The latest answer of a kind, parsed. */
    public JSONObject last(String kind) throws Exception {
        // The list is searched from the end, so the newest answer of the kind wins.
        for (int i = heard.size() - 1; i >= 0; i--) {
            // The trailing space keeps one kind from matching a longer kind that starts with it.
            if (heard.get(i).startsWith(kind + " ")) {
                return new JSONObject(heard.get(i).substring(kind.length() + 1));
            }
        }
        // The failure lists everything heard, to show what came instead.
        throw new AssertionError("no " + kind + " in " + heard);
    }
}
