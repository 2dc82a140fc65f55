/*
 * Drives the decibel screen under Robolectric with a shadowed MediaRecorder whose loudness the
 * test sets. One test grants the microphone permission, starts recording, feeds amplitudes, and
 * checks the readings and that stopping removes the temp file. The other leaves the permission
 * ungranted and checks the refusal toast and the idle button.
 */
package da.fang.jing.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import da.fang.jing.helper.activity.DecibelsActivity;
import da.fang.jing.helper.utils.AudioRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DecibelsTest.Microphone.class)
public class DecibelsTest {

    /** The microphone's loudness, which the test sets. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static, so it is shared by every recorder and test; each test must set it before relying
         * on a reading.
         */
        static int amplitude;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    private static String text(DecibelsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordingShowsMinMaxAndGauge() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DecibelsActivity activity = Robolectric.buildActivity(DecibelsActivity.class).setup().get();
        ImageButton record = activity.findViewById(R.id.btnRecord);
        record.performClick();
        // Drawable level 2 marks recording and level 1 marks idle, as the later checks on the same
        // button show.
        assertEquals(2, record.getDrawable().getLevel());
        // The recording is expected in temp.amr in the app's cache folder, and the file must exist
        // once recording starts.
        File file = new File(App.getContext().getCachePath(), "temp.amr");
        assertTrue(file.exists());

        Microphone.amplitude = 1000;
        // Advancing the main looper by 100 ms runs the tasks due in that time, after which the
        // amplitude is expected to have been read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 60 = 20·log10(1000), and the later 80 = 20·log10(10000).
        assertEquals(60, AudioRecorder.decibels, 0.01);
        Microphone.amplitude = 10000;
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Microphone.amplitude = 0;
        // An amplitude of 0 is expected to leave the current value at 80 and the lowest reading at
        // 60, instead of lowering them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("60", text(activity, R.id.tv_decibels1));
        assertEquals("80", text(activity, R.id.tv_decibels2));
        assertEquals(80, AudioRecorder.decibels, 0.01);

        record.performClick();
        assertEquals(1, record.getDrawable().getLevel());
        // Stopping is expected to remove the file, as AudioRecorder.delete does.
        assertFalse(file.exists());
    }

    @Test
    public void refusedMicrophoneShowsItsToast() {
        DecibelsActivity activity = Robolectric.buildActivity(DecibelsActivity.class).setup().get();
        activity.findViewById(R.id.btnRecord).performClick();
        Screens.refuse(activity);
        assertEquals("没有权限，无法进行分贝测量！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ImageButton) activity.findViewById(R.id.btnRecord)).getDrawable().getLevel());
    }
}
