package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the download server (host download.sdkhost.example): answers a GET of a path with
 * the bytes put there, 404 for any other path.
 */
public final class FileService implements ServerStandIn.Service {
    public static final String HOST = "download.sdkhost.example";

    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public static void put(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    @Override
    public ServerStandIn.Response handle(ServerStandIn.Request request) {
        byte[] bytes = files.get(request.path);
        return bytes == null ? ServerStandIn.Response.text(404, "{\"msg\":\"not found\"}")
                : new ServerStandIn.Response(200, "application/octet-stream", bytes);
    }
}
