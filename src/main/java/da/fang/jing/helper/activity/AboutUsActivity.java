/*
 * Shows the about page: sets the top bar title, wires the back button to onBackPressed and writes
 * a fixed version string into the version label. Views are fetched through findCachedView, which
 * keeps each id's lookup in a lazily created map.
 */
package da.fang.jing.helper.activity;

import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.R;
import da.fang.jing.helper.ViewIds;
import da.fang.jing.helper.base.BaseActivity;

import java.util.HashMap;

/**
 * 关于我们 Activity
 */
public final class AboutUsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar))
                .setTitle("关于我们");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar))
                .addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        TextView textView = (TextView) this
                .findCachedView(ViewIds.tvVersion);
        textView.setText("V1.2");
    }

    private HashMap<Integer, View> hashMap;

    /**
     * Looks the id up in the cache first and falls back to findViewById, storing the result; a
     * null result is stored too but reads as a miss, so it is searched again next time.
     */
    public View findCachedView(int i) {
        if (this.hashMap == null) {
            this.hashMap = new HashMap<>();
        }

        View view = this.hashMap.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.hashMap.put(i, view);
        }

        return view;
    }
}
