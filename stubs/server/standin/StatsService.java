package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Part of the server stand-in: the stats host (http://stats.example/<report>). Each report arrives as a
 * Base64 body; the server keeps it and answers that it took it. {@link #reports(String)} reads them back.
 */
public final class StatsService implements ServerStandIn.Service {

    public static final String HOST = "stats.example";

    @Override
    public ServerStandIn.Response handle(ServerStandIn.Request request) {
        return ServerStandIn.Response.text(200, "{\"code\":0,\"msg\":\"ok\"}");
    }

    /** The decoded bodies received on a path (e.g. "/AppletLogin"), oldest first. */
    public static List<String> reports(String path) {
        List<String> out = new ArrayList<>();
        for (ServerStandIn.Request r : ServerStandIn.received(HOST)) {
            if (r.path.equals(path)) {
                out.add(new String(Base64.getMimeDecoder().decode(r.body), StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
