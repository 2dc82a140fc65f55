/*
 * Reads the static AudioRecorder.decibels on every draw, so the gauge shows whatever was last
 * stored there. refresh only invalidates, leaving the update rate to the caller.
 */
package da.fang.jing.helper.view.magnifier;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import da.fang.jing.helper.utils.AudioRecorder;

/**
 * A gauge of AudioRecorder.decibels over 0 to 120 dB, with its value.
 */
public class DecibelsView extends View {
    private static final float MAX_DECIBELS = 120;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecibelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At 1200×800 px, stroke is 100 and the circle is min(1200, 1600) − 100 = 1100 across. Its
        // box starts at x 50, y 50, so the thick line stays inside the view.
        float stroke = getWidth() / 12f;
        float size = Math.min(getWidth(), getHeight() * 2) - stroke;
        float left = (getWidth() - size) / 2;
        float top = stroke / 2;
        float value = Math.max(0, Math.min(AudioRecorder.decibels, MAX_DECIBELS));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(left, top, left + size, top + size, 180, 180, false, paint);
        paint.setColor(Color.RED);
        // Both arcs start at 180°, the left, and sweep clockwise over the top. The value is
        // clamped to 0–120 first, so 60 dB sweeps 90° and ends at the top.
        canvas.drawArc(left, top, left + size, top + size, 180, 180 * value / MAX_DECIBELS, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(stroke);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText((int) AudioRecorder.decibels + " dB", getWidth() / 2f, top + size / 2, paint);
    }
}
