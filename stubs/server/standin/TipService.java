package standin;

/**
 * Part of the server stand-in: the static file host (https://static.acmeplay.example) for the
 * anti-addiction tip file /tip/tip.json, answered as [{"message":…}] with the message a test set (the
 * stand-in's own otherwise).
 */
public final class TipService implements ServerStandIn.Service {

    public static final String HOST = "static.acmeplay.example";
    public static volatile String message = "Tip from the server stand-in: play in moderation.";

    @Override
    public ServerStandIn.Response handle(ServerStandIn.Request request) {
        if (!"/tip/tip.json".equals(request.path)) {
            return ServerStandIn.Response.text(404, "{\"msg\":\"no such file\"}");
        }
        String quoted = message.replace("\\", "\\\\").replace("\"", "\\\"");
        return ServerStandIn.Response.text(200, "[{\"message\":\"" + quoted + "\"}]");
    }
}
