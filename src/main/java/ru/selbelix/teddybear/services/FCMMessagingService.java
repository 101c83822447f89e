/*
 * Receives Firebase Cloud Messaging callbacks and republishes them through static RxJava
 * processors, so screens can subscribe without binding to the service. The token sits in a
 * behaviour processor seeded with a sentinel value. Each data message is validated, turned into a
 * PushMessage, emitted to subscribers and announced by a local broadcast; some commands also show
 * a system notification. New-device registration is kept as a sticky flag that callers reset
 * explicitly.
 */
package ru.selbelix.teddybear.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Observable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.start.StartActivity;
import ru.selbelix.teddybear.utils.LogUtils;

public class FCMMessagingService extends FirebaseMessagingService {
    /**
     * Seeded with the sentinel "EMPTY" so getNewToken can tell that no token is known yet. As a
     * behaviour processor it replays the latest token to each new subscriber.
     */
    private static BehaviorProcessor<String> newTokenSubject = BehaviorProcessor.createDefault("EMPTY");
    /**
     * A publish processor, so messages reach only subscribers present at that moment and nothing
     * is replayed.
     */
    private static PublishProcessor<PushMessage> newMessageSubject = PublishProcessor.create();
    /**
     * Starts false and is set true by a NEW_DEVICE_REGISTERED push. It stays true, and is replayed
     * to later subscribers, until clearNewDeviceRegistered resets it.
     */
    private static BehaviorProcessor<Boolean> newDeviceRegisteredSubject = BehaviorProcessor.createDefault(false);
    private LocalBroadcastManager broadcastManager;

    private static void requestNewToken() {
        // The fetch is asynchronous; on success the token is pushed into the processor and flows
        // through getNewToken's chain as a real value.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(newToken -> newTokenSubject.onNext(newToken));
    }

    public static Observable<String> getNewToken() {
        // Each subscriber first receives the current value. While that value is still the
        // sentinel, a token fetch is started and the sentinel is filtered out, so subscribers only
        // see real tokens. Several subscribers arriving before the first fetch succeeds each start
        // a fetch.
        return newTokenSubject
                .doOnNext(newToken -> {
                    if ("EMPTY".equals(newToken)) {
                        requestNewToken();
                    }
                })
                .filter(newToken -> !"EMPTY".equals(newToken))
                .toObservable();
    }

    public static Observable<PushMessage> getNewMessage() {
        return newMessageSubject.toObservable();
    }

    public static Observable<Boolean> getNewDeviceRegistered() {
        return newDeviceRegisteredSubject.toObservable();
    }

    public static void clearNewDeviceRegistered() {
        newDeviceRegisteredSubject.onNext(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onNewToken(String newToken) {
        LogUtils.debug("FCM", "onNewToken");
        super.onNewToken(newToken);
        // Pushing the token replaces the sentinel, so later getNewToken subscribers trigger no
        // fetch.
        newTokenSubject.onNext(newToken);
        sendRegistrationToServer(newToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.debug("FCM", "onMessageReceived");

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            String command = remoteMessage.getData().get("COMMAND");
            String title = remoteMessage.getData().get("TITLE");
            String message = remoteMessage.getData().get("MESSAGE");
            String objectId = remoteMessage.getData().get("OBJECT_ID");

            // The message is logged and dropped if it has no command, if its command is not a
            // PushMessage.COMMAND name, or if its title or message is missing. OBJECT_ID may be
            // absent and then stays null.
            if (command == null) {
                LogUtils.registerError(getClass(), "FCMMessagingService.onMessageReceived - FCM_COMMMAND IS NULL");
                return;
            }

            try {
                // Enum.valueOf throws IllegalArgumentException for unknown names and is
                // case-sensitive, so "test" is rejected while "TEST" passes.
                PushMessage.COMMAND.valueOf(command);
            } catch (Throwable exception) {
                LogUtils.registerError(getClass(), "FCMMessagingService.onMessageReceived - UNKNOWN FCM_COMMMAND: " + command);
                return;
            }

            if (title == null || message == null) {
                LogUtils.registerError(getClass(), "FCMMessagingService.onMessageReceived - FCM_TITLE OR FCM_MESSAGE IS NULL");
                return;
            }

            PushMessage pushMessage = new PushMessage(title, message, PushMessage.COMMAND.valueOf(command), objectId);
            newMessageSubject.onNext(pushMessage);

            // Sent for every accepted command, with the command name in the COMMAND extra.
            Intent intent = new Intent("BROADCAST_MESSAGE_RECEIVED");
            intent.putExtra("COMMAND", pushMessage.getCommand().toString());
            broadcastManager.sendBroadcast(intent);

            // VOICE_COMMAND_PLAYING and VOICE_COMMAND_COMPLETED have no case here and reach only
            // the processor and the broadcast. Example: data COMMAND=DEVICE_INFO, TITLE=A,
            // MESSAGE=B shows a notification titled A with body B.
            switch (pushMessage.getCommand()) {
                case TEST:
                    sendNotification("TEST PUSH", "С сервера получен тестовый PUSH");
                    break;

                case NEW_DEVICE_REGISTERED:
                    newDeviceRegisteredSubject.onNext(true);
                    break;

                case DEVICE_INFO:
                    sendNotification(pushMessage.getTitle(), pushMessage.getMessage());
                    break;
            }
        }
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all notifications.
        // FLAG_IMMUTABLE is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification_logo)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Общий канал уведомлений",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one still shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
