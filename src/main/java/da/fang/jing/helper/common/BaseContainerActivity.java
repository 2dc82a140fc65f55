/*
 * Adds closePage, which finishes the screen, and setupContainer, which shows the banner in the
 * given container.
 */
package da.fang.jing.helper.common;

import android.widget.FrameLayout;

import adstub.BannerAd;

public abstract class BaseContainerActivity extends BaseActivity {

    protected void closePage() {
        finish();
    }

    protected void setupContainer(FrameLayout container) {
        BannerAd.show(container);
    }
}
