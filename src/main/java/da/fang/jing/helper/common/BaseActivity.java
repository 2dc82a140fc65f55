/*
 * Extends the base screen with a banner helper and a pending-action hook. requestPendingAction
 * calls dispatchPendingAction at once, and that does nothing unless a subclass overrides it.
 */
package da.fang.jing.helper.common;

import android.widget.FrameLayout;

import adstub.BannerAd;

/**
 * A screen with an ad and actions that run once they are requested.
 */
public abstract class BaseActivity extends da.fang.jing.helper.base.BaseActivity {

    protected void showAd(FrameLayout container) {
        BannerAd.show(container);
    }

    protected void requestPendingAction() {
        dispatchPendingAction();
    }

    protected void dispatchPendingAction() {
    }
}
