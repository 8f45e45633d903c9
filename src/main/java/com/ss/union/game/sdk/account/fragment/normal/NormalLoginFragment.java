/*
 * Login screen built on BaseNormalLoginFragment: it supplies the login title and other-way text
 * from string resources and reports login type 1, the code VBridgeFragment uses for login. show
 * pushes it onto the given fragment through showFragment, or opens it in a new dialog when current
 * is null.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.os.Bundle;

import com.ss.union.game.sdk.account.fragment.base.BaseNormalLoginFragment;
import com.ss.union.game.sdk.common.util.ResUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;

public class NormalLoginFragment extends BaseNormalLoginFragment {
    public static void show(BaseFragment current, boolean showCloseBtn) {
        if (current != null) {
            current.showFragment(newInstance(showCloseBtn));
        } else {
            new DialogBuilder(newInstance(showCloseBtn)).show();
        }
    }

    private static NormalLoginFragment newInstance(boolean showCloseBtn) {
        NormalLoginFragment fragment = new NormalLoginFragment();
        Bundle bundle = new Bundle();
        // The base class reads the close-button flag under this key.
        bundle.putBoolean(showCloseBtnKey, showCloseBtn);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    protected String getPageTitle() {
       return ResUtils.getString("lg_login_area_login_game");
    }

    @Override
    protected String getOtherWayText() {
       return ResUtils.getString("lg_login_otherway");
    }

    @Override
    protected int getLoginType() {
        return 1;
    }
}
