package billing;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the channel's billing service: it takes an order and answers whether the player paid it.
 * Nobody pays here, so every order is answered unpaid unless a test's own call paid it first ({@link #approve}).
 */
public final class Billing {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static final Set<String> APPROVED = Collections.synchronizedSet(new HashSet<String>());

    private Billing() {
    }

    /** The player pays the order with this id when it comes (once). */
    public static void approve(String orderId) {
        APPROVED.add(orderId);
    }

    public static void pay(String orderId, Callback callback) {
        callback.onResult(APPROVED.remove(orderId));
    }
}
