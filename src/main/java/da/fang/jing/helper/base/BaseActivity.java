/*
 * Runs the shared onCreate for every screen. The layout from getLayoutId is set before ButterKnife
 * binds fields to it, and only then is initViews called, so subclasses can use bound views and
 * findViewById there. The binding is released again in onDestroy.
 */
package da.fang.jing.helper.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import adstub.BannerAd;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every screen's base: sets the layout, binds its views and hands over to initViews().
 */
public abstract class BaseActivity extends ComponentActivity {
    protected Activity activity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks the views up in the content that
        // was just set.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public void showTip(View view, String tip) {
        Toast.makeText(view.getContext(), tip, Toast.LENGTH_SHORT).show();
    }

    public void loadBanner(FrameLayout container) {
        BannerAd.show(container);
    }
}
