/*
 * Part of the stand-in for the app's backend server, for runs and tests on this machine: the audio
 * its speech and radio endpoints return (no speech engine, no radio).
 */
package stubserver;

/**
 * Silent MPEG-1 Layer III audio: 32 kbit/s, 44.1 kHz, mono frames whose side information and main
 * data are all zero, which decoders and ExoPlayer's Mp3Extractor read as silence.
 */
final class SilentMp3 {

    /** Sync word 0xFFF, MPEG-1, Layer III, no CRC; bitrate index 1, 44.1 kHz, no padding; mono. */
    private static final byte[] HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x10, (byte) 0xC0};
    /** 144 * 32000 / 44100 bytes per frame. */
    private static final int FRAME_BYTES = 144 * 32000 / 44100;
    /** Each frame carries 1152 samples. */
    private static final double FRAME_MILLIS = 1152 * 1000.0 / 44100;

    private SilentMp3() {
    }

    /** About millis of silence, at least eight frames. */
    static byte[] ofMillis(long millis) {
        int frames = Math.max(8, (int) Math.ceil(millis / FRAME_MILLIS));
        // Every frame holds only its header and zeros, so the audio lasts the requested time but
        // carries no sound for any endpoint.
        byte[] audio = new byte[frames * FRAME_BYTES];
        for (int frame = 0; frame < frames; frame++) {
            System.arraycopy(HEADER, 0, audio, frame * FRAME_BYTES, HEADER.length);
        }
        return audio;
    }
}
