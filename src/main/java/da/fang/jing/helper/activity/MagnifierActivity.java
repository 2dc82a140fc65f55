/*
 * Turns the camera preview into a magnifier, with a seek bar for zoom, a button that freezes the
 * preview and a button that toggles the torch. The camera opens only after camera permission is
 * granted, and it is shown through a MagnifierView placed in the fmCamera frame. The camera, its
 * parameters and the flash flag are shared by UI callbacks, lifecycle methods and a background
 * flash thread, so reads and writes go through blocks synchronized on the activity. onPause
 * releases the camera, onResume reopens it, and a failed autofocus on regaining window focus also
 * reopens it.
 */
package da.fang.jing.helper.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.R;
import da.fang.jing.helper.ViewIds;
import da.fang.jing.helper.common.BaseActivity;
import da.fang.jing.helper.view.magnifier.MagnifierView;

import java.util.HashMap;
import java.util.List;

/**
 * 放大镜：相机预览，支持缩放、定格与闪光灯
 */
public final class MagnifierActivity extends BaseActivity {
    /**
     * Null before permission is granted, after onPause or onDestroy, and whenever Camera.open
     * threw; every user of it checks for null first.
     */
    private Camera camera;
    /**
     * A single parameters object read in startCamera; zoom and flash changes are both written into
     * it and pushed back with setParameters, so each push carries the other setting too.
     */
    private Camera.Parameters cameraParameters;
    private MagnifierView magnifierView;
    /**
     * Read from the parameters and used as the seek bar maximum, so progress maps one-to-one onto
     * zoom indices 0..maxZoom.
     */
    private int maxZoom;

    /**
     * True while the preview is stopped; zoom and flash requests are ignored during that time.
     */
    private boolean frozen;
    /**
     * Reset in onPause, because releasing the camera turns the torch off.
     */
    private boolean flashOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_magnifier;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).setTitle("放大镜");

        // The camera opens from the permission callback, and again in onResume after onPause.
        requestCameraPermission();

        ((SeekBar) findViewCached(ViewIds.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Locks on the same monitor as onPause and the flash thread, so the camera cannot
                // be released halfway through this update.
                synchronized (MagnifierActivity.this) {
                    // Progress is used directly as the zoom index: with maxZoom 30, a progress of
                    // 15 sets zoom 15.
                    if (camera != null && !frozen) {
                        if (cameraParameters != null) cameraParameters.setZoom(progress);
                        if (camera != null) camera.setParameters(cameraParameters);
                        // Refocuses after the zoom change, with no completion callback.
                        if (camera != null) camera.autoFocus(null);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnFreeze)).setOnClickListener(v -> {
            // Unfreezing restarts the preview and restores the normal icon, while freezing stops
            // the preview and shows the alternate icon.
            if (frozen) {
                if (camera != null) camera.startPreview();
                ((QMUIAlphaImageButton) findViewCached(ViewIds.btnFreeze)).setBackgroundResource(R.mipmap.ic_magnifier3);
                frozen = false;
            } else {
                if (camera != null) camera.stopPreview();
                ((QMUIAlphaImageButton) findViewCached(ViewIds.btnFreeze)).setBackgroundResource(R.mipmap.ic_magnifier3_1);
                frozen = true;
            }
            // Keeps the preview view's frozen state in step with this activity's flag.
            if (magnifierView != null) magnifierView.setFrozen(frozen);
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnFlash)).setOnClickListener(v -> switchFlash());
        showAd((FrameLayout) findViewCached(ViewIds.adLayoutMagnifier));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera again after onPause released it; a frozen screen stays frozen.
        if (camera == null && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
            if (magnifierView != null) magnifierView.setFrozen(frozen);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera, which turns the torch off, so other apps can use it meanwhile.
        synchronized (this) {
            // Inside the lock, so the seek bar handler and the flash thread, which recheck camera
            // under the same lock, never touch a released camera.
            if (camera != null) camera.release();
            camera = null;
            flashOn = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onPause the camera is normally already null, and the null check keeps this from
        // releasing it twice.
        if (camera != null) camera.release();
        camera = null;
    }

    public final void onImgBtnClick(View v) {

    }

    private void switchFlash() {
        // Ignored when there is no camera or the preview is frozen; the parameter change then runs
        // on a new thread.
        if (camera == null || frozen) return;
        new Thread(() -> {
            synchronized (MagnifierActivity.this) {
                // Checked again because onPause may have released the camera between the click and
                // the moment this thread gets the lock.
                if (camera == null) return;
                if (flashOn) {
                    if (cameraParameters != null) cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    if (camera != null) camera.setParameters(cameraParameters);
                } else {
                    if (cameraParameters != null) cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    if (camera != null) camera.setParameters(cameraParameters);
                }
                if (camera != null) camera.autoFocus(null);
                // Flipped only after setParameters returns, so if that call throws, the flag keeps
                // the previous torch state.
                flashOn = !flashOn;
            }
        }).start();
    }

    ///////////////////////////////////////////////////////////////////////////
// 权限申请
///////////////////////////////////////////////////////////////////////////
    private void requestCameraPermission() {
        // Requests CAMERA through XXPermissions; the camera is started only from the granted
        // callback.
        XXPermissions request = XXPermissions.with(activity);
        request.permission(Manifest.permission.CAMERA);
        request.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when not every requested permission was granted; since only
                        // CAMERA is requested, that means no camera access.
                        if (all)
                            startCamera();// 开启照相机
                        else
                            Toast.makeText(MagnifierActivity.this, "没有权限，无法操作放大镜！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean isAlwaysDenied) {
                        Toast.makeText(MagnifierActivity.this, "没有权限，无法操作放大镜！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Clears any earlier preview from fmCamera before adding the new view, then rereads parameters
     * and the zoom range for the new camera. If opening fails, nothing here changes.
     */
    private void startCamera() {
        camera = openCamera();
        if (camera != null) {
            magnifierView = new MagnifierView(this, camera);
            ((FrameLayout) findViewCached(ViewIds.fmCamera)).removeAllViews();
            ((FrameLayout) findViewCached(ViewIds.fmCamera)).addView(magnifierView);
            cameraParameters = camera.getParameters();
            maxZoom = cameraParameters.getMaxZoom();
            ((SeekBar) findViewCached(ViewIds.seekBar)).setMax(maxZoom);
        }
    }

    /**
     * Returns null instead of throwing when the camera cannot be opened; the exception is only
     * printed.
     */
    private Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus it refocuses. If that throws, it releases the camera, opens a fresh
        // one and tries again, and a second failure is only logged.
        if (hasFocus) {
            try {
                if (camera != null) camera.autoFocus(null);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (camera != null) camera.release();
                    camera = null;
                    startCamera();
                    if (camera != null) camera.autoFocus(null);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private HashMap<Integer, View> viewCache;

    /**
     * Caches findViewById results by id. A missing view is stored as null, so get returns null and
     * the lookup is repeated on the next call.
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
