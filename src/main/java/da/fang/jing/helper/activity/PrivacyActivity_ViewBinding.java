/*
 * ButterKnife binding for PrivacyActivity: the constructor looks up webView and topBar in the
 * source view by id, and findRequiredViewAsType fails if either view is missing or has the wrong
 * type. unbind clears both fields and the target reference.
 */
package da.fang.jing.helper.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        target.webView = null;
        target.topBar = null;
        // Clearing target drops the binding's reference to the activity.
        target = null;
    }
}
