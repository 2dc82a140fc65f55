/*
 * Holds at most one MediaRecorder. start records the microphone as AMR narrowband into the given
 * file, and getAmplitude reads 0 when nothing is recording. delete tears the recorder down and
 * removes the file. The static decibels field is process-wide: computeDecibels writes it and
 * DecibelsView reads it on each draw.
 */
package da.fang.jing.helper.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a file; its amplitude feeds the decibel meter.
 */
public class AudioRecorder {
    /** The last decibel value shown. */
    public static float decibels;

    private MediaRecorder recorder;
    private File file;

    public static void computeDecibels(float value) {
        decibels = value;
    }

    public void start(File file) throws IOException {
        this.file = file;
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        // If prepare or start throws, the recorder field keeps its previous value, so isStarted
        // doesn't turn true. The file field is already set, so delete still removes that file.
        recorder.prepare();
        recorder.start();
        this.recorder = recorder;
    }

    public boolean isStarted() {
        return recorder != null;
    }

    /** The largest amplitude since the last call. */
    public float getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    /** Stops and releases the recorder and deletes its file. */
    public void delete() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        if (file != null) file.delete();
    }
}
