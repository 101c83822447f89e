/*
 * Turns Wi-Fi state broadcasts into an RxJava stream. startWiFiStateObservable registers the
 * receiver and pushes the current state into a shared PublishSubject, and the receiver then pushes
 * each later enabled or disabled change. getWiFiStateObservable filters out repeats, and
 * stopWiFiStateObservable unregisters. Subscribe before start, since the subject keeps no past
 * values.
 */
package ru.selbelix.teddybear.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Reports whether Wi-Fi is on, as true/false values on the main thread, between
 * startWiFiStateObservable and stopWiFiStateObservable.
 */
public class WiFiStateHelper {

    private final Context context;
    /**
     * A PublishSubject replays nothing, so a subscriber that joins after start misses the current
     * state until the next change.
     */
    private final PublishSubject<Boolean> wiFiState = PublishSubject.create();
    /**
     * Guards against double registration and against unregistering a receiver that is not
     * registered, which Context rejects with an exception.
     */
    private boolean registered;

    // Broadcasts arrive on the main thread; intermediate states (enabling, disabling) are skipped
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as UNKNOWN and is dropped by the check below.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED) {
                wiFiState.onNext(state == WifiManager.WIFI_STATE_ENABLED);
            }
        }
    };

    public WiFiStateHelper(Context context) {
        // The application context keeps the receiver registration from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Repeated equal values (the current state and then the sticky broadcast) are emitted once.
     */
    public Observable<Boolean> getWiFiStateObservable() {
        // distinctUntilChanged works per subscriber, so each new subscription gets its first value
        // even if it equals what others last received.
        return wiFiState.distinctUntilChanged();
    }

    /**
     * Must be called on the main thread: it emits the current state at once.
     */
    public void startWiFiStateObservable() {
        if (!registered) {
            registered = true;
            context.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
            // Pushed synchronously, so a subscriber made before start receives the state before
            // this method returns.
            wiFiState.onNext(getWifiManager(context).isWifiEnabled());
        }
    }

    public void stopWiFiStateObservable() {
        if (registered) {
            registered = false;
            // The subject is never completed, so subscribers stay attached and receive values
            // again after a new start.
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * False when the app may not switch Wi-Fi on itself (API 29+); the user is then sent to the
     * settings.
     */
    @SuppressWarnings("deprecation")
    public static boolean tryToEnableWiFi(Context context) {
        return getWifiManager(context).setWifiEnabled(true);
    }

    private static WifiManager getWifiManager(Context context) {
        // The manager is fetched from the application context on every call; no instance is
        // cached.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
