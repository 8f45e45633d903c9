package standin;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.social.SocialPlatform;

/**
 * Stand-in for the publishing SDK's sign-in service (host account.sdkhost.example): issues SMS codes
 * and checks them once, keeps accounts by mobile, by social account and by token, makes a new guest
 * account on each guest sign-in and binds a mobile or a social account to the account of a given token.
 * Social auth codes are those the social platform stand-in issued (standin.social.SocialPlatform).
 */
public final class SignInService implements ServerStandIn.Service {
    static final String HOST = "account.sdkhost.example";

    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String[]> byToken = new HashMap<>();
    private static final Map<String, String[]> byMobile = new HashMap<>();
    private static final Map<String, String[]> byOpenId = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** The SMS code last issued for the mobile and not used yet. */
    public static synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** The mobile bound to the account of the token, "" for a guest, null for an unknown token. */
    public static synchronized String mobileOf(String token) {
        String[] account = byToken.get(token);
        return account == null ? null : account[1];
    }

    @Override
    public synchronized ServerStandIn.Response handle(ServerStandIn.Request request) throws IOException {
        Map<String, String> p = form(request.bodyText());
        switch (request.path) {
            case "/sms/send": {
                if (p.get("mobile") == null || !p.get("mobile").matches("[0-9]{6,15}")) {
                    return answer(20002, "手机号格式错误", null);
                }
                codes.put(p.get("mobile"), String.valueOf(1000 + random.nextInt(9000)));
                return answer(0, "ok", "{\"retry_time\":60}");
            }
            case "/sms/login": {
                String mobile = p.get("mobile");
                if (mobile == null || p.get("code") == null || !p.get("code").equals(codes.get(mobile))) {
                    return answer(20001, "验证码错误", null);
                }
                codes.remove(mobile);
                String[] account;
                if ("2".equals(p.get("type"))) {
                    account = byToken.get(p.get("token"));
                    if (account == null) {
                        return answer(10001, "登录已失效", null);
                    }
                    account[1] = mobile;
                } else {
                    account = byMobile.get(mobile);
                    if (account == null) {
                        account = newAccount(mobile);
                    }
                }
                byMobile.put(mobile, account);
                return user(account);
            }
            case "/douyin/login": {
                String openId = SocialPlatform.redeem(p.get("code"));
                if (openId == null) {
                    return answer(20003, "授权码无效", null);
                }
                String[] account = "2".equals(p.get("type")) ? byToken.get(p.get("token")) : byOpenId.get(openId);
                if (account == null && "2".equals(p.get("type"))) {
                    return answer(10001, "登录已失效", null);
                }
                if (account == null) {
                    account = newAccount("");
                }
                account[3] = openId;
                byOpenId.put(openId, account);
                return user(account);
            }
            case "/guest/login":
                return user(newAccount(""));
            case "/auto/login": {
                String[] account = byToken.get(p.get("token"));
                return account == null ? answer(10001, "登录已失效", null) : user(account);
            }
            default:
                return answer(404, "no such path", null);
        }
    }

    /** An account is {user id, mobile, token, social open id}; a guest has neither mobile nor open id. */
    private static String[] newAccount(String mobile) {
        String[] account = {String.valueOf(100000 + byToken.size()), mobile, UUID.randomUUID().toString(), ""};
        byToken.put(account[2], account);
        return account;
    }

    private static ServerStandIn.Response user(String[] account) {
        return answer(0, "ok", "{\"user_id\":\"" + account[0] + "\",\"token\":\"" + account[2] + "\",\"mobile\":\""
                + account[1] + "\",\"guest\":" + (account[1].isEmpty() && account[3].isEmpty()) + "}");
    }

    private static ServerStandIn.Response answer(int code, String msg, String data) {
        return ServerStandIn.Response.text(200, "{\"code\":" + code + ",\"msg\":\"" + msg + "\""
                + (data == null ? "" : ",\"data\":" + data) + "}");
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }
}
