package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in: the game server (https://uni.notice.example/<SAppId>/<PlatformId>/login_request).
 * It checks the form's sign as the game client builds it (non-empty fields sorted by name as k=v joined
 * with '&', then the app key SAppKey, MD5 in hex); a good sign is answered with the player made from the
 * request, a bad one with status 403 and a message.
 */
public final class GameServerService implements ServerStandIn.Service {

    public static final String HOST = "uni.notice.example";

    /** The key this server shares with the game client (the app's SAppKey). */
    public static String appKey = loadAppKey();

    @Override
    public ServerStandIn.Response handle(ServerStandIn.Request request) throws IOException {
        try {
            return answer(request);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static ServerStandIn.Response answer(ServerStandIn.Request request) throws IOException, JSONException {
        if (!request.path.endsWith("/login_request")) {
            return ServerStandIn.Response.text(404, "{\"status\":404,\"data\":{\"msg\":\"no such path\"}}");
        }
        TreeMap<String, String> form = new TreeMap<>();
        for (String pair : request.bodyText().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String sign = form.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!e.getValue().isEmpty()) {
                signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        JSONObject data = new JSONObject();
        if (sign == null || !sign.equalsIgnoreCase(md5(signed + appKey))) {
            data.put("msg", "sign error");
            return ServerStandIn.Response.text(200, new JSONObject().put("status", 403).put("data", data).toString());
        }
        String account = form.get("account");
        data.put("openid", account).put("unionid", "union_" + account).put("session", form.get("session"))
                .put("faceurl", "http://" + ImageService.HOST + "/face/" + account + ".png").put("nickname", "player_" + account);
        return ServerStandIn.Response.text(200, new JSONObject().put("status", 200).put("data", data).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String loadAppKey() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/appConfig.properties")) {
            p.load(in);
        } catch (IOException e) {
            return "";
        }
        return p.getProperty("SAppKey", "");
    }
}
