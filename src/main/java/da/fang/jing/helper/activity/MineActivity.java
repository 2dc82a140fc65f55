/*
 * Builds the settings screen, with a titled top bar, a back button and four items. Feedback and
 * About Us open their activities, and the two policy items open PrivacyActivity with a type code.
 * Views are found through a lazily filled id-to-view cache.
 */
package da.fang.jing.helper.activity;

import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.R;
import da.fang.jing.helper.ViewIds;
import da.fang.jing.helper.base.BaseActivity;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class MineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("我的");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());

        ((QMUIAlphaImageButton) findCachedView(ViewIds.itemFeedback)).setOnClickListener(v -> AnkoInternals.internalStartActivity(MineActivity.this, FeedbackActivity.class, new Pair[0]));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.itemAboutUs)).setOnClickListener(v -> AnkoInternals.internalStartActivity(MineActivity.this, AboutUsActivity.class, new Pair[0]));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.itemPrivacyPolicy)).setOnClickListener(v -> PrivacyActivity.start(activity, 0));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.itemUserAgreement)).setOnClickListener(v -> PrivacyActivity.start(activity, 1));

    }

    private HashMap<Integer, View> viewCache;

    /**
     * Caches findViewById results per id. A null result is stored but treated as a miss, so it is
     * looked up again.
     */
    public View findCachedView(int i) {
        if (null == viewCache) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
