package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the server stand-in: the SDK API (http://s.api.acmeplay.example/sdk/api?do=<call>) for
 * SearchAppConfig, AccountHeartBeat, SearchAccountRecharge and DeviceTimeLimit. The bodies come
 * RSA-encrypted with the app's public key, which this server cannot read, so it answers each call
 * {"state":"0","msg":"ok","data":…} with the data a test set for that call ({} when none), or with the
 * state a test set instead of "0".
 */
public final class SdkApiService implements ServerStandIn.Service {

    public static final String HOST = "s.api.acmeplay.example";
    private static final String[] CALLS = {"SearchAppConfig", "AccountHeartBeat", "SearchAccountRecharge", "DeviceTimeLimit"};
    private static final Map<String, String> DATA = new ConcurrentHashMap<>();
    public static volatile String state = "0";

    /** The data (a JSON object) that the call answers from now on. */
    public static void answer(String call, String data) {
        DATA.put(call, data);
    }

    public static void reset() {
        DATA.clear();
        state = "0";
    }

    /** How many times the call was received. */
    public static int calls(String call) {
        int n = 0;
        for (ServerStandIn.Request r : ServerStandIn.received(HOST)) {
            n += ("do=" + call).equals(r.query) ? 1 : 0;
        }
        return n;
    }

    @Override
    public ServerStandIn.Response handle(ServerStandIn.Request request) {
        for (String call : CALLS) {
            if ("/sdk/api".equals(request.path) && ("do=" + call).equals(request.query)) {
                String data = DATA.get(call);
                return ServerStandIn.Response.text(200, "{\"state\":\"" + state + "\",\"msg\":\"ok\",\"data\":" + (data == null ? "{}" : data) + "}");
            }
        }
        return ServerStandIn.Response.text(404, "{\"state\":\"1\",\"msg\":\"no such call\"}");
    }
}
