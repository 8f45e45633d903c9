package standin;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Part of the server stand-in: the game's pay page (https://pay.acmeplay.example/pay/toPayModel/<gid>?…&remark=
 * <order>|<product>|<amount>|…). The page sends the browser on to its result address
 * /pay/result?result=success|fail&remark=…: success only for an order a test paid with {@link #pay}.
 */
public final class PayPageService implements ServerStandIn.Service {

    public static final String HOST = "pay.acmeplay.example";
    private static final Set<String> PAID = Collections.synchronizedSet(new HashSet<String>());

    /** The player pays this order on the page. */
    public static void pay(String orderId) {
        PAID.add(orderId);
    }

    @Override
    public ServerStandIn.Response handle(ServerStandIn.Request request) {
        String remark = param(request.query, "remark");
        if (!request.path.startsWith("/pay/toPayModel/") || remark.isEmpty()) {
            return ServerStandIn.Response.text(404, "{\"msg\":\"no such page\"}");
        }
        String order = remark.split("%7C")[0];
        String next = "http://" + HOST + "/pay/result?result=" + (PAID.remove(order) ? "success" : "fail") + "&remark=" + remark;
        return new ServerStandIn.Response(200, "text/html; charset=utf-8", ("<html><head><meta http-equiv=\"refresh\" content=\"0;url="
                + next + "\"></head></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A query parameter as sent (still URL-encoded), "" when absent. */
    static String param(String query, String name) {
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}
