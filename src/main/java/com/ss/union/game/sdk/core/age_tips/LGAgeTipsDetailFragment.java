/*
 * Shows the age-rating details as a page pushed from the current BaseFragment with showFragment,
 * using layout lg_fragment_age_tips_detail. It accepts any arguments and loads nothing, and its
 * only behaviour is the back button.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * The age-rating details page, pushed over the page that shows the age tips icon.
 */
public class LGAgeTipsDetailFragment extends BaseFragment {

    public static void show(BaseFragment current) {
        current.showFragment(new LGAgeTipsDetailFragment());
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_age_tips_detail";
    }

    @Override
    protected boolean checkArguments(Bundle arguments) {
        return true;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindListeners() {
        findViewByName("lg_btn_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through BaseFragment's dismissDialog, which decides what
                // closes.
                dismissDialog();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initEvents() {
    }
}
