package standin;

/**
 * Part of the server stand-in: the pay monitor
 * (https://m.acmeplay.example/sdk/getPayMonitor/<gid>/<pid>?serverNo=…&roleId=…&level=…&money=…). It tells
 * whether an order is paid plainly (monitor 0, the default) or on the pay page (monitor 2, with the page's
 * host and the order's area, the server number); a test sets the mode.
 */
public final class PayMonitorService implements ServerStandIn.Service {

    public static final String HOST = "m.acmeplay.example";
    public static volatile int monitor = 0;

    @Override
    public ServerStandIn.Response handle(ServerStandIn.Request request) {
        String[] parts = request.path.split("/");
        if (parts.length != 5 || !request.path.startsWith("/sdk/getPayMonitor/")) {
            return ServerStandIn.Response.text(404, "{\"status\":404}");
        }
        String area = PayPageService.param(request.query, "serverNo");
        return ServerStandIn.Response.text(200, "{\"status\":200,\"monitor\":" + monitor + ",\"url\":\"" + PayPageService.HOST
                + "\",\"areaId\":\"" + area + "\"}");
    }
}
