/*
 * One shared instance whose switchFlashlight starts a new thread on each call. It gets
 * CameraManager through App.getContext and reports the outcome only through Callback.
 */
package da.fang.jing.helper.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import da.fang.jing.helper.App;

public final class FlashlightManager {
    private static final FlashlightManager INSTANCE = new FlashlightManager();

    public interface Callback {
        void onSwitched(boolean success);
    }

    public static FlashlightManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the torch of the first camera with a flash, off the UI thread.
     */
    public void switchFlashlight(boolean on, Callback callback) {
        new Thread(() -> {
            boolean success = false;
            try {
                CameraManager manager = (CameraManager) App.getContext().getSystemService(Context.CAMERA_SERVICE);
                for (String id : manager.getCameraIdList()) {
                    // Boolean.TRUE.equals treats a missing characteristic as no flash instead of
                    // unboxing null.
                    if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                        manager.setTorchMode(id, on);
                        success = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback always runs, and on the worker thread. It gets false when no camera has
            // a flash or any call threw, so callers must switch to the UI thread before touching
            // views.
            callback.onSwitched(success);
        }).start();
    }
}
