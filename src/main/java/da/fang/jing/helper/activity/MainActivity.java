/*
 * Acts as the home screen, where each of five buttons stores an action code in pendingAction and
 * then calls requestPendingAction. The dispatchPendingAction override maps the code to an action
 * and then resets it to -1. Code 0 opens the magnifier after camera permission, 1 opens the
 * single-image picker, 2 opens AgenumActivity, 3 opens FlashlightActivity and 4 opens DmActivity.
 * The top bar's settings button opens MineActivity, and the consent setup runs only when consent
 * has not been accepted, showing the ad along with it.
 */
package da.fang.jing.helper.activity;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.R;
import da.fang.jing.helper.ViewIds;
import da.fang.jing.helper.common.AppConfig;
import da.fang.jing.helper.common.BaseActivity;
import da.fang.jing.helper.common.ConsentManager;
import da.fang.jing.helper.util.picker.PickedImage;
import da.fang.jing.helper.util.picker.PickerContract;
import da.fang.jing.helper.util.picker.PickerMediaParameter;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;
import java.util.List;

public final class MainActivity extends BaseActivity {

    /**
     * Null until initViews registers it, which is why dispatchPendingAction checks it before
     * launching.
     */
    private androidx.activity.result.ActivityResultLauncher<PickerMediaParameter> resultLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addRightImageButton(R.mipmap.ic_setting, R.id.qmui_dialog_edit_right_icon).setOnClickListener(v -> AnkoInternals.internalStartActivity(this, MineActivity.class, new Pair[0]));
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).setTitle("首页");

        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnAgenum)).setOnClickListener(v -> {
            pendingAction = 2;
            requestPendingAction();
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnMagnifier)).setOnClickListener(v -> {
            pendingAction = 0;
            requestPendingAction();
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnDm)).setOnClickListener(v -> {
            pendingAction = 4;
            requestPendingAction();
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnFlashlight)).setOnClickListener(v -> {
            pendingAction = 3;
            requestPendingAction();
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnImgTransText)).setOnClickListener(v -> {
            pendingAction = 1;
            requestPendingAction();
        });

        // consent
        initConsent();

        // picker
        resultLauncher = registerForActivityResult(new PickerContract(), it -> {
            // The picker is limited to one image, so index 0 is the only result, and its path is
            // handed to ImgTransTextActivity.
            if (it.isSuccess()) {
                ImgTransTextActivity.start(activity, ((PickedImage) it.getResultData().get(0)).getPath());
            }
        });
    }

    //remind confirm do action
    private int pendingAction = -1;

    /**
     * Reads the code set by the last button click, so requestPendingAction must be called after
     * pendingAction is assigned.
     */
    @Override
    protected void dispatchPendingAction() {
        if (pendingAction == 2) {
            AnkoInternals.internalStartActivity(this, AgenumActivity.class, new Pair[0]);
        } else if (pendingAction == 0) {
            // Camera permission is requested here before MagnifierActivity opens, and that
            // activity requests it again on its own.
            XXPermissions request = XXPermissions.with(activity);
            request.permission(Manifest.permission.CAMERA);
            request.request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {

                            if (all) AnkoInternals.internalStartActivity(MainActivity.this, MagnifierActivity.class, new Pair[0]);
                            else
                                Toast.makeText(activity, "没有权限，无法操作放大镜！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean isAlwaysDenied) {
                            Toast.makeText(activity, "没有权限，无法操作放大镜！", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (pendingAction == 3) {
            AnkoInternals.internalStartActivity(this, FlashlightActivity.class, new Pair[0]);
        } else if (pendingAction == 4) {
            AnkoInternals.internalStartActivity(this, DmActivity.class, new Pair[0]);
        } else if (pendingAction == 1) {
            if (resultLauncher != null) {
                PickerMediaParameter parameter = new PickerMediaParameter();
                // Images only, at most one, to match the single-path hand-off in the result
                // callback.
                parameter.setImageOnly();
                parameter.setMaxCount(1);
                resultLauncher.launch(parameter);
            }
        }
        // Reset after every dispatch, so a second dispatch with no new click does nothing.
        pendingAction = -1;
    }

    private void initConsent() {
        // When consent is already accepted, this returns before the ad call below, so no ad is
        // shown from here.
        if (AppConfig.consentAccepted) return;
        ConsentManager consent = ConsentManager.getInstance();
        consent.init(this);
        // Consent is initialised with its dialog turned off.
        consent.setShowDialog(false);
//show
        showAd((FrameLayout) findViewCached(ViewIds.adLayoutMain));

    }

    private HashMap<Integer, View> viewCache;

    /**
     * Same lazy id-to-view cache as the other screens; a null lookup is retried on the next call.
     */
    public View findViewCached(int i) {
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
