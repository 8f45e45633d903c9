/*
 * Records what AccountLoginManager passes to its listener as short strings, and keeps the last
 * signed-in User, so account tests can assert on order and type. settle advances the main looper
 * in steps until a condition holds or time runs out.
 */
package com.ss.union.game.sdk.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.union.game.sdk.account.manager.AccountLoginManager;
import com.ss.union.game.sdk.core.base.account.model.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: what the account pages report through AccountLoginManager ("success type", "fail code type", "exit"). */
public class AccountResults implements AccountLoginManager.Listener {
    /**
     * Entries read "success 1", "fail -1004 3" or "exit", in the order reported.
     */
    public final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    public User user;

    public AccountResults listen() {
        AccountLoginManager.getInstance().setListener(this);
        return this;
    }

    @Override
    public void onSuccess(User u, int type) {
        user = u;
        results.add("success " + type);
    }

    @Override
    public void onFail(int code, String msg, int type) {
        results.add("fail " + code + " " + type);
    }

    @Override
    public void onExit() {
        results.add("exit");
    }

    /** Lets the main looper and the requests run until done, at most three seconds. */
    public static void settle(BooleanSupplier done) {
        // Up to 60 rounds of 50 ms looper time, three seconds in all. It returns quietly when time
        // runs out, so callers must still assert.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
