package com.ss.union.game.sdk.vcenter.account.callback;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * The game-center host's signed-in account; null when it has none.
 */
public interface AccountCallback {
    /**
     * user may be null, so check it before reading any fields.
     */
    void onUserInfo(User user);
}
