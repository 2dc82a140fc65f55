/*
 * A SurfaceView that points a caller-supplied camera at its surface when the surface is created
 * and starts the preview unless frozen. The camera is never opened or released here, and size
 * changes and surface destruction are ignored.
 */
package da.fang.jing.helper.view.magnifier;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview once its surface exists; a frozen preview is not restarted here.
 */
@SuppressWarnings("deprecation")
public class MagnifierView extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    private boolean frozen;

    public MagnifierView(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    /**
     * Only surfaceCreated reads this flag, so setting it neither stops nor starts a preview that
     * is already running.
     */
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            if (!frozen) camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Errors are printed and swallowed, so a failed setup leaves a blank surface without
            // notifying the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
