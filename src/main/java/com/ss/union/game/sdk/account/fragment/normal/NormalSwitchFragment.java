/*
 * Switch-account screen built on BaseNormalLoginFragment. It reports login type 3, the switch code
 * VBridgeFragment passes to onLoginFail and notifySuccess. It picks its title and other-way text
 * by account kind: when AccountUtils.isNormalAccount() is false, both strings come from the
 * visitor-limit resources. show pushes it onto the given fragment, or opens it in a new dialog
 * when current is null.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.os.Bundle;

import com.ss.union.game.sdk.account.fragment.base.BaseNormalLoginFragment;
import com.ss.union.game.sdk.common.util.ResUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.base.account.AccountUtils;

public class NormalSwitchFragment extends BaseNormalLoginFragment {


    public static void show(BaseFragment current, boolean showCloseBtn) {
        if (current != null) {
            current.showFragment(newInstance(showCloseBtn));
        } else {
            new DialogBuilder(newInstance(showCloseBtn)).show();
        }
    }

    private static NormalSwitchFragment newInstance(boolean showCloseBtn) {
        NormalSwitchFragment fragment = new NormalSwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(showCloseBtnKey, showCloseBtn);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected String getPageTitle() {
        // This check is made each time the title is requested, so it reflects the account that is
        // current at that moment.
        if (!AccountUtils.isNormalAccount()) {
            return ResUtils.getString("lg_login_switch_account_from_visitor_limit");
        }
        return ResUtils.getString("lg_login_switch_account");
    }

    @Override
    protected String getOtherWayText() {
        // Same account check as getPageTitle, so the title and the other-way text always come from
        // the same variant.
        if (!AccountUtils.isNormalAccount()) {
            return ResUtils.getString("lg_login_switch_other_account_from_visitor_limit");
        }
        return ResUtils.getString("lg_switch_otherway");
    }

    @Override
    protected int getLoginType() {
        return 3;
    }
}
