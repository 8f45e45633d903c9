// Stand-in for the social platform behind the social login SDK: the social account signed in on this device
// and the auth codes issued for it. The sign-in stand-in redeems the codes, each once.
package standin.social;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SocialPlatform {
    /** Set by a test: the player declines the authorization. */
    public static volatile boolean userDeclines;

    private static final String openId = UUID.randomUUID().toString();
    private static final Map<String, String> codes = new HashMap<>();

    private SocialPlatform() {
    }

    public static synchronized String issueCode() {
        String code = UUID.randomUUID().toString();
        codes.put(code, openId);
        return code;
    }

    /** The open id of the social account the code was issued for; null for an unknown or used code. */
    public static synchronized String redeem(String code) {
        return code == null ? null : codes.remove(code);
    }
}
