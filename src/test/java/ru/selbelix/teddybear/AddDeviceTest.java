/*
 * Drives the add-device screen under Robolectric against the Backend rule's server and a
 * ToyStandIn toy, faking the phone's Wi-Fi, location, permission and network-request answers
 * through shadows. Each test starts signed in, with location on and granted and the phone on the
 * network home. Helpers change one condition, answer the password dialog or the app's network
 * request, and use the screen's texts as assertion messages.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.services.FCMMessagingService;
import ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddActivity;
import ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel;
import stubserver.ToyStandIn;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /**
     * Public because JUnit rules must be public fields. As a rule its before runs ahead of phone,
     * and its after runs once stopToy is done.
     */
    @Rule public Backend backend = new Backend();

    private Application app;
    private WifiManager wifi;
    private Client client;
    private ToyStandIn toy;
    private SettingsDeviceAddActivity screen;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        wifi = app.getSystemService(WifiManager.class);
        // Signing in here means the account exists on the server and in the app's local store
        // before any screen opens.
        client = backend.signIn("google", "u1", "Анна");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location on, the permission granted and the phone on home make every precondition hold;
        // the third test undoes each one.
        location(true);
        join("home");
    }

    @After
    public void stopToy() {
        // Cleared first, so nothing built later still aims at a stopped toy.
        System.clearProperty("teddybear.toyUrl");
        if (toy != null) toy.stop();
    }

    /** A toy in set-up mode, its access point reached through the toy-address setting. */
    private void toy() throws Exception {
        // Stops any toy from an earlier loop pass, so only one toy runs at a time.
        stopToy();
        toy = ToyStandIn.start(0);
        // The app reads this property as the toy's address, so its requests go to this toy.
        System.setProperty("teddybear.toyUrl", toy.getBaseUrl());
    }

    private void location(boolean on) {
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(on);
    }

    /** The phone is on this Wi-Fi network (null: on none). */
    private void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With ssid null the info keeps no SSID set, and the phone counts as on no network.
        if (ssid != null) shadowOf(info).setSSID(ssid);
        // This signal is what the password question shows as (-55dB).
        shadowOf(info).setRssi(-55);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The system answers the app's request for the toy's network: joined (a network without internet), or not found. */
    private void toyNetwork(boolean found) {
        // Idling first lets the app register its network request before it is read.
        Screens.idle();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Takes the first registered callback, which relies on the app's request being the only
        // one.
        ConnectivityManager.NetworkCallback request = shadowOf(cm).getNetworkCallbacks().iterator().next();
        if (!found) {
            request.onUnavailable();
            Screens.idle();
            return;
        }
        // The phone is switched to the toy's SSID before onAvailable, so the app sees that network
        // when it checks.
        join("RACCOON_APSTA");
        request.onAvailable(cm.getActiveNetwork());
        // Capabilities are delivered after onAvailable, the order the system uses.
        request.onCapabilitiesChanged(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void expect(int layout) {
        // The screen's texts become the failure message, so a failed check shows what the screen
        // said.
        assertTrue(log(), shown(layout));
    }

    private String log() {
        return Screens.texts(screen).toString();
    }

    private void click(int id) {
        // Some ids name a layout holding the button rather than the button itself; in that case
        // the first Button inside is clicked.
        View view = screen.findViewById(id);
        (view instanceof Button ? view : Screens.find(view, Button.class)).performClick();
        Screens.idle();
    }

    /** Answers the Wi-Fi password question. */
    private static void password(String password, int button) {
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected text carries the SSID in quotes and the signal set in join; the double
        // space is part of the app's string.
        assertEquals("Введите пароль для сети Wi-Fi  \"home\" (-55dB)",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText(password);
        // BUTTON_POSITIVE submits the password and BUTTON_NEGATIVE cancels the question.
        dialog.getButton(button).performClick();
        Screens.idle();
    }

    @Test
    public void twoToysJoinTheHomeNetworkAndRegister() throws Exception {
        // Each of the two passes gets a fresh toy and a fresh screen, so the second toy must take
        // the same path and leave two devices on the account.
        for (int i = 1; i <= 2; i++) {
            toy();
            screen = Robolectric.buildActivity(SettingsDeviceAddActivity.class).setup().get();
            password("pw" + i, DialogInterface.BUTTON_POSITIVE);
            screen.onBackPressed();
            // Back during setup must not close the screen.
            assertFalse(screen.isFinishing());

            toyNetwork(true);
            // the phone gives the toy's network 2 s, without holding the screen meanwhile
            Screens.idle();
            // The connection message must not appear before the 2 s have passed on the looper
            // clock.
            assertFalse(log(), log().contains("Выполнено подключение к устройству."));
            if (i == 2) { // the toy leaves set-up mode at once: the phone is home before its answer is handled
                // Runs main-looper tasks one at a time until the log holds "отправим в
                // устройство", so home is rejoined before the toy's answer is handled.
                while (!SettingsDeviceAddViewModel.obtainViewModel(screen).getProcessLog().getValue().contains("отправим в устройство"))
                    shadowOf(Looper.getMainLooper()).runOneTask();
                join("home");
            } else { // and 2 s more on the way back to the home network
                // With the first toy, the reply is logged after 2 s, and the connection message is
                // still absent before the next 2 s pass.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                Screens.until(() -> log().contains("Устройство приняло сеть [OK]."));
                assertFalse(log(), log().contains("Выполнено подключение к основной сети."));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
            Screens.until(() -> log().contains("Ждем регистрации устройства на сервере."));
            expect(R.id.layout_device_config_wait_register);
            // Joining home lets the toy register with the server; the test then waits for the
            // toy's device id.
            join("home");
            Screens.until(() -> toy.getRegisteredDeviceId() != null);
            // After pass i the account holds i devices, so the second toy did not replace the
            // first.
            assertEquals(i, backend.api(client).getDevices("").blockingFirst().size());

            // Delivers the registration push straight into the messaging service; the screen then
            // moves to its completed layout.
            Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("app")
                    .addData("COMMAND", "NEW_DEVICE_REGISTERED").addData("TITLE", "Новое устройство").addData("MESSAGE", "").build());
            Screens.until(() -> shown(R.id.layout_device_config_completed));
            // The first pass had to switch back to home, while the second was already there
            // because of the early join.
            assertTrue(log(), log().contains("Устройство приняло сеть [OK]") && log().contains("Устройство зарегистрировано.")
                    && log().contains(i == 1 ? "Выполнено подключение к основной сети." : "Уже подключено к основной сети."));
            ProgressBar progress = screen.findViewById(R.id.progressBar);
            // At least two steps have passed on a bar whose maximum is 22.
            assertTrue(progress.getProgress() >= 2 && progress.getMax() == 22);
            click(R.id.button_device_config_completed);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aToyThatTakesTheSettingsSilentlyCountsAsDoneAfterThreeSecondsAndEachStepIsLogged() throws Exception {
        // A loopback socket that never accepts. The connection still opens in its backlog of 1,
        // but no HTTP reply ever comes, so the toy takes the settings silently.
        try (ServerSocket silentToy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("teddybear.toyUrl", "http://127.0.0.1:" + silentToy.getLocalPort());
            screen = Robolectric.buildActivity(SettingsDeviceAddActivity.class).setup().get();
            password("pw", DialogInterface.BUTTON_POSITIVE);
            toyNetwork(true);
            // Moves the looper clock past the 2 s grace so the app sends the settings. The log
            // lines then show the app gave up waiting and moved on toward home.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Screens.until(() -> log().contains("Не ждем ответа от устройства, разрываем соединение, считаем что все ОК")
                    && log().contains("Устройство приняло сеть [OK].") && log().contains("Пытаемся подключиться обратно к основной сети."));
        }
    }

    @Test
    public void eachMissingConditionStopsTheChainUntilItIsMet() throws Exception {
        // Every precondition is broken at once: Wi-Fi off and not switchable by the app, location
        // off, permission denied and no network joined. The screen must then show one blocking
        // layout at a time, in this order.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        shadowOf(wifi).setWifiModifiable(false);
        location(false);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        join(null);
        ActivityController<SettingsDeviceAddActivity> controller = Robolectric.buildActivity(SettingsDeviceAddActivity.class).setup();
        screen = controller.get();
        Screens.idle();

        // Wi-Fi off: the app may not switch it on (API 29+), so its settings open, where the user does
        expect(R.id.layout_wifi);
        click(R.id.button_wifi_enable);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // The shadow state and the broadcast together make Wi-Fi switched on, as the app's
        // receiver sees it.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        Screens.idle();

        // location off: its settings open; back from them, the chain runs again
        expect(R.id.layout_location_service);
        click(R.id.layout_location_service);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        location(true);
        // Walks the activity through pause, stop, restart and resume, as returning from the
        // settings app would.
        controller.pause().stop().restart().start().resume();
        Screens.idle();

        // no permission: asked for, granted
        expect(R.id.layout_location_permission);
        click(R.id.layout_location_permission);
        // Robolectric records the request without answering it, so the test grants the permission
        // and calls onRequestPermissionsResult itself with the recorded request code.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        shadowOf(app).grantPermissions(asked);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Screens.idle();

        // not on a home network: Retry once joined; Cancel on the password stops the chain until Retry
        expect(R.id.layout_wifi_not_connected);
        join("home");
        click(R.id.button_wifi_not_active_connection);
        // Cancelling with an empty password leads to the password-error layout, whose button asks
        // again.
        password("", DialogInterface.BUTTON_NEGATIVE);
        expect(R.id.layout_device_wifi_password_error);
        click(R.id.button_wifi_password_needed);
        password("pw", DialogInterface.BUTTON_POSITIVE);

        // the toy's network is not found: the user joins it by hand and retries; the toy does not answer
        toyNetwork(false);
        expect(R.id.layout_wifi_not_connected_to_ssid_raccoon_apsta);
        // The phone is put on the toy's SSID by hand. The toy's address is then set and the toy
        // stopped at once, so the retry finds the network joined but nothing answering.
        join("RACCOON_APSTA");
        toy();
        toy.stop();
        click(R.id.button_wifi_not_connected_to_ssid_raccoon_apsta);
        Screens.until(() -> shown(R.id.layout_device_config_error));
        assertTrue(log(), log().contains("Уже подключено к сети устройства."));
        click(R.id.button_config_error);
        assertTrue(screen.isFinishing());
        // Nothing registered, so the account has no devices.
        assertTrue(backend.api(client).getDevices("").blockingFirst().isEmpty());
    }
}
