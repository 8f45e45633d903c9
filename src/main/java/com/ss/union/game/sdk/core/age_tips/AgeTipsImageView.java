package com.ss.union.game.sdk.core.age_tips;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The age-rating icon on the login pages; shown once set up for the page it sits on.
 */
public class AgeTipsImageView extends ImageView {

    /**
     * This is the constructor used when the view is inflated from layout XML.
     */
    public AgeTipsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only makes the icon visible; the activity and scene do not change what it shows.
     */
    public void setup(Activity activity, int scene) {
        setVisibility(View.VISIBLE);
    }
}
