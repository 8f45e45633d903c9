package com.ss.union.game.sdk.vcenter;

/**
 * A sign-in that the game-center login page handed to the game; its outcome is reported back on it.
 */
public class LoginResult {
    /**
     * The session of the handed sign-in, for reporting its outcome back to the host.
     */
    public final String session;

    public LoginResult(String session) {
        this.session = session;
    }
}
