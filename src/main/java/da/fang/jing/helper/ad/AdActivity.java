/*
 * Lets a screen supply its layout through getContentViewId and its setup through init;
 * BaseActivity's onCreate reaches them via getLayoutId and initViews. The back key goes to
 * handleBack, which finishes by default and which subclasses can override.
 */
package da.fang.jing.helper.ad;

import android.widget.FrameLayout;

import adstub.BannerAd;
import da.fang.jing.helper.base.BaseActivity;

/**
 * A screen with a banner; back runs handleBack().
 */
public abstract class AdActivity extends BaseActivity {

    protected abstract int getContentViewId();

    protected abstract void init();

    @Override
    protected int getLayoutId() {
        return getContentViewId();
    }

    @Override
    protected void initViews() {
        init();
    }

    protected void showBanner(FrameLayout container) {
        BannerAd.show(container);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    protected void handleBack() {
        finish();
    }
}
