package com.ss.union.game.sdk.vcenter;

import android.os.RemoteException;

/**
 * The game-center host app's account service as the game reaches it over IPC. Answers are JSON text
 * handed to a callback on the host's (binder) thread.
 */
public interface ServiceBridge {

    /**
     * onResponse runs on the host's binder thread. AccountRequest moves to the main thread before
     * it calls any listener.
     */
    interface ResponseCallback {
        /**
         * Can throw RemoteException when the host process dies.
         */
        void onResponse(String response) throws RemoteException;
    }

    /** Answers the host's account state: {"accountType":"none"|"guest"|.., "user":{..}}. */
    void request(ResponseCallback callback) throws RemoteException;

    /**
     * action "login", "switch", "register" or "bind" with the page route or login type, answered with
     * {"code":0,"loginType":..,"user":{..}}, with {"code":0,"action":"guest"|"auto","session":..} when the
     * host's login page hands the sign-in to the game (guest login or auto login with the saved token), or
     * with {"code":..,"msg":..}. "report" (callback null) tells the host the outcome of such a sign-in.
     */
    void send(String action, String arg, ResponseCallback callback) throws RemoteException;
}
