package com.beldaza;

/**
 * The game's side of the SDK: every answer arrives here as JSON text.
 */
public interface ZqgameSdkListener {
    void onInitComplete(String result);

    void onLoginResult(String result);

    void onLogoutResult(String result);

    void onChangeAccountResult(String result);

    void onPayResult(String result);

    /**
     * Unlike every other answer here, this one carries no JSON text.
     */
    void onExitAppResult();

    void onResult(String result);
}
