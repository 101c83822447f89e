/*
 * Plays an internet radio stream in an Android service, using ExoPlayer for the audio and a
 * MediaSession for play and stop commands. A client binds, receives a PlayerServiceBinder, and
 * must pass the stream parameters through setRadioStreamParam before the first play, because
 * prepare reads radioRds and deviceId. A play command prepares the stream, activates the session
 * and moves the service to the foreground with a notification. A stop command clears the play
 * flag, removes the notification and stops the service. While play is still requested, the player
 * listener reconnects whenever the stream ends or goes idle.
 */
package ru.selbelix.teddybear.ui.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;

import java.util.Map;

import okhttp3.OkHttpClient;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.remote.rds.RadioRds;
import ru.selbelix.teddybear.ui.main.MainActivity;
import ru.selbelix.teddybear.utils.LogUtils;

public final class PlayerRadioService extends Service {

    public static final int NOTIFICATION_ID = 12404;
    private static final String NOTIFICATION_DEFAULT_CHANNEL_ID = "default_channel";

    private MediaSession mediaSession;
    private ExoPlayer exoPlayer;
    /**
     * One builder serves both the playing and the stopped state, so the advertised actions stay
     * fixed at play and stop.
     */
    private final PlaybackState.Builder stateBuilder = new PlaybackState.Builder()
                                                            .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_STOP);
    /**
     * These stay null until setRadioStreamParam runs, and prepare dereferences radioRds.
     */
    private RadioRds radioRds;
    private String deviceId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26; older versions ignore the channel id given
        // to NotificationCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_DEFAULT_CHANNEL_ID,
                    getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        mediaSession = new MediaSession(this, "PlayerRadioService");
        mediaSession.setCallback(mediaSessionCallback);

        // The player is built once per service instance, and each prepare call replaces its media
        // source.
        exoPlayer = new ExoPlayer.Builder(this)
                .setTrackSelector(new DefaultTrackSelector(this))
                .setLoadControl(new DefaultLoadControl())
                .build();
        exoPlayer.addListener(playerListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaSession.release();
        exoPlayer.release();
    }

    private void prepare() {
        // A new client and factory are built on every prepare, so each reconnect re-reads the
        // headers and the current volume preference.
        OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(new OkHttpClient
                .Builder()
                .build());
        dataSourceFactory.setUserAgent(Util.getUserAgent(this, getString(R.string.user_agent)));
        dataSourceFactory.setDefaultRequestProperties(getRadioStreamHeaders());

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        Uri radioStreamUri = getRadioStreamUri();
        MediaItem mediaItem = new MediaItem.Builder()
                                .setUri(radioStreamUri)
                                .build();

        // A progressive source reads the stream as one continuous resource rather than as a
        // segmented playlist.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                dataSourceFactory,
                extractorsFactory
        ).createMediaSource(mediaItem);
        exoPlayer.setMediaSource(mediaSource);
        // The player starts loading here, but audio starts only while playWhenReady is true.
        exoPlayer.prepare();
    }

    private Map<String, String> getRadioStreamHeaders() {
        return radioRds.getAuthorizationBasicHeaders();
    }

    private Uri getRadioStreamUri() {
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences(
                "TeddyBear_settings_engine",
                Context.MODE_PRIVATE
        );
        // If the preference is missing the URI gets "9500"; a stored 7000 gives "7000".
        String volume = String.valueOf(sharedPreferences.getInt("prefRadioVolume", 9500));
        return radioRds.getRadioStreamUri(deviceId, volume);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerServiceBinder();
    }

    private void refreshNotificationAndForegroundStatus(int playbackState) {
        // Only the playing state keeps the service in the foreground, and stopForeground(true)
        // also removes the notification.
        if (playbackState == PlaybackState.STATE_PLAYING) {
            startForeground(NOTIFICATION_ID, getNotification());
        } else {
            stopForeground(true);
        }
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Restart the stream if it ended or went idle while playback is still wanted
            if (exoPlayer.getPlayWhenReady()) {
                // For example, if the server closes the connection the player reaches STATE_ENDED
                // with playWhenReady still true, so prepare reconnects; an error also leaves the
                // player idle and is retried the same way.
                if (
                        playbackState == Player.STATE_ENDED
                        || playbackState == Player.STATE_IDLE
                ) {
                    LogUtils.debug("RADIO", "onPlaybackStateChanged -> prepare");
                    prepare();
                }
            }
        }
    };

    private final android.media.session.MediaSession.Callback mediaSessionCallback = new android.media.session.MediaSession.Callback() {

        // This state is kept only inside the callback and mirrors what was last published to the
        // session.
        int currentState = PlaybackState.STATE_STOPPED;

        @Override
        public void onPlay() {
            // A repeated play while already playing skips the re-prepare but still republishes the
            // state and the notification.
            if (!exoPlayer.getPlayWhenReady()) {
                // Starting the service, and not only binding it, keeps it alive after clients
                // unbind during playback; stopSelf in onStop ends that.
                startService(new Intent(getApplicationContext(), PlayerRadioService.class));
                prepare();
                mediaSession.setActive(true);
                exoPlayer.setPlayWhenReady(true);
            }
            // A live stream has no known position, so -1 is reported with normal speed 1.
            mediaSession.setPlaybackState(stateBuilder.setState(PlaybackState.STATE_PLAYING,
                    -1L, 1).build());
            currentState = PlaybackState.STATE_PLAYING;
            refreshNotificationAndForegroundStatus(currentState);
        }

        @Override
        public void onStop() {
            // The play flag is cleared first so the player listener does not re-prepare when the
            // player goes idle or ends.
            if (exoPlayer.getPlayWhenReady()) {
                exoPlayer.setPlayWhenReady(false);
            }
            mediaSession.setActive(false);
            mediaSession.setPlaybackState(stateBuilder.setState(PlaybackState.STATE_STOPPED,
                    -1L, 1).build());
            currentState = PlaybackState.STATE_STOPPED;
            refreshNotificationAndForegroundStatus(currentState);
            stopSelf();
        }
    };

    private Notification getNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the top instead of stacking
        // a new instance.
        notificationIntent.putExtra("RADIO_OPERATION_MODE", true);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent and its extras; FLAG_IMMUTABLE
        // is required on API 31 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                NOTIFICATION_DEFAULT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setContentTitle(getString(R.string.NotificationContentTitle))
                .setContentText(getString(R.string.NotificationContentText))
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOnlyAlertOnce(true);

        return builder.build();
    }

    public class PlayerServiceBinder extends Binder {
        /**
         * Clients use this token to build a MediaController whose play and stop calls reach
         * mediaSessionCallback.
         */
        public MediaSession.Token getMediaSessionToken() {
            return mediaSession.getSessionToken();
        }
        /**
         * This must run before the first play, since prepare builds the stream URI and headers
         * from these values.
         */
        public void setRadioStreamParam(RadioRds radioRds, String deviceId) {
            PlayerRadioService.this.radioRds = radioRds;
            PlayerRadioService.this.deviceId = deviceId;
        }
    }

}
