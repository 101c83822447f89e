/*
 * Records microphone audio as AAC into one fixed internal file, which each new start() deletes
 * before recording again. start() runs three steps in order: delete the old file, build and
 * prepare a MediaRecorder, then start it. stop() stops the recorder and releases it whatever the
 * outcome. The recorder field is the only state, and it is null whenever nothing is set up, so
 * stop() without a live start() returns false.
 */
package ru.selbelix.teddybear.ui.player;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.IOException;

import ru.selbelix.teddybear.utils.FileUtils;
import ru.selbelix.teddybear.utils.LogUtils;

/**
 * Класс записи звука с микрофона
 */

public class MicrophoneRecorder {

    /**
     * Non-null only between prepareRecorder() and releaseRecorder(); both start() on failure and
     * stop() go through releaseRecorder(), which resets it to null.
     */
    private MediaRecorder microphoneMediaRecorder;

    private static final int audioSource = MediaRecorder.AudioSource.MIC;
    private static final int outputFormat = MediaRecorder.OutputFormat.AAC_ADTS;
    private static final int audioEncoder = MediaRecorder.AudioEncoder.AAC;
    private Context context;

    public MicrophoneRecorder(Context context) {
        this.context = context;
    }

    // запуск записи
    public Boolean start() {
        try {
            prepareTempFile();
            prepareRecorder();
            startRecording();
            return true;
        } catch (Exception e) {
            // If any of the three steps throws, including prepare() with an IOException, the
            // partly set up recorder is released here so that the next start() begins from null.
            LogUtils.registerError(e);
            // сброс и обнуление в случае проблемы
            this.releaseRecorder();
            return false;
        }
    }

    // удаление прежнего файла записи
    private void prepareTempFile() {
        FileUtils.deleteInternalFile(context, "microphone_record.amr");
    }

    private void prepareRecorder() throws IOException {
        String fileFullPath = FileUtils.getInternalFileFullPath(context, "microphone_record.amr");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // on Android 12: MediaRecorder is created with a context constructor
            microphoneMediaRecorder = new MediaRecorder(context);
        } else
            microphoneMediaRecorder = new MediaRecorder();

        microphoneMediaRecorder.setAudioSource(audioSource);
        microphoneMediaRecorder.setOutputFormat(outputFormat);
        microphoneMediaRecorder.setOutputFile(fileFullPath);
        // MediaRecorder needs the encoder set after the output format and before prepare();
        // changing this order makes the setup throw.
        microphoneMediaRecorder.setAudioEncoder(audioEncoder); // at last
        microphoneMediaRecorder.prepare();
    }

    private void startRecording() {
        if (microphoneMediaRecorder != null)
            microphoneMediaRecorder.start();
    }

    public boolean stop() {
        if (microphoneMediaRecorder == null)
            return false;

        try {
            stopRecording();
        } catch(RuntimeException ignored) {
            return false;
        } finally {
            // Runs on both the success and the failure path, so the recorder is never left holding
            // the microphone after stop().
            releaseRecorder();
        }

        return true;
    }

    private void stopRecording() {
        if (microphoneMediaRecorder != null)
            microphoneMediaRecorder.stop();
    }

    // сброс и обнуление
    private void releaseRecorder() {
        if (microphoneMediaRecorder != null) {
            microphoneMediaRecorder.release();
            microphoneMediaRecorder = null;
        }
    }
}
