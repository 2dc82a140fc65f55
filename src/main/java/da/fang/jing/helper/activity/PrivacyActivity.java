/*
 * Shows a bundled HTML page in a WebView, picked by the "type" extra: 0 for the privacy policy, 2
 * for the purchase notice and any other value for the user agreement. After each page finishes
 * loading, it calls the page's setCompany and textModify JavaScript functions with the
 * company-name and app-name string resources. topBar and webView are assigned by
 * PrivacyActivity_ViewBinding, and start() builds the launching intent.
 */
package da.fang.jing.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.R;
import da.fang.jing.helper.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // Defaults to 0, so an intent without the extra opens the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be enabled for the evaluateJavascript calls below to run in the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
//修改公司名称
                String param = PrivacyActivity.this.getString(R.string.companyname);
                // The name is wrapped in single quotes to form a JavaScript string argument, and
                // the callback ignores the return value.
                webView.evaluateJavascript("setCompany(" + "'" + param + "'" + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
//修改产品名称
                String param2 = PrivacyActivity.this.getString(R.string.app_name);
                webView.evaluateJavascript("textModify(" + "'" + param2 + "'" + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });

        // Only 0 and 2 are matched explicitly; 1 and every other value show the user agreement.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Passes type as an int extra under the same "type" key that initViews reads.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
