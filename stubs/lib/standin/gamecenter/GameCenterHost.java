// Stand-in for the game-center host app, a separate program the game reaches over IPC: its account service
// answers from the state a test sets, each answer on a thread of its own as a binder call would arrive.
package standin.gamecenter;

import android.net.Uri;
import android.os.RemoteException;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.ServiceBridge;

import java.util.UUID;

public final class GameCenterHost implements ServiceBridge {
    /** Set by a test: the host app runs and its service can be reached. */
    public static volatile boolean running;
    /** Set by a test: "none", "guest" or "account" (then user is the host's signed-in account). */
    public static volatile String accountType = "none";
    public static volatile User user;
    /** The last outcome the game reported of a sign-in the host handed to it. */
    public static volatile String lastReport;

    private static final GameCenterHost INSTANCE = new GameCenterHost();

    private GameCenterHost() {
    }

    public static ServiceBridge connect() {
        return running ? INSTANCE : null;
    }

    @Override
    public void request(ResponseCallback callback) {
        answer(callback, "{\"accountType\":\"" + accountType + "\"" + (user == null ? "" : ",\"user\":" + userJson()) + "}");
    }

    @Override
    public void send(String action, String arg, ResponseCallback callback) {
        if ("report".equals(action)) {
            lastReport = arg;
        } else if ("account".equals(accountType) && user != null) {
            answer(callback, "{\"code\":0,\"loginType\":1,\"user\":" + userJson() + "}");
        } else if ("login".equals(action)) {
            // The player has no host account: the page hands the sign-in to the game; a guest may go on
            // with the game's saved sign-in unless the page was opened afresh.
            boolean reset = Uri.parse(arg).getBooleanQueryParameter("reset", false);
            String handOver = "guest".equals(accountType) && !reset ? "auto" : "guest";
            answer(callback, "{\"code\":0,\"action\":\"" + handOver + "\",\"session\":\"" + UUID.randomUUID() + "\"}");
        } else {
            answer(callback, "{\"code\":-301,\"msg\":\"用户取消\"}");
        }
    }

    private static String userJson() {
        return "{\"user_id\":\"" + user.userId + "\",\"token\":\"" + user.token + "\",\"mobile\":\"" + user.mobile
                + "\",\"guest\":" + user.guest + "}";
    }

    private static void answer(final ResponseCallback callback, final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(text);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
    }
}
