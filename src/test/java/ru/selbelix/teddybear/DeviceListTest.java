/*
 * Checks the device list screen against the Backend rule's server. Toys added from the host appear
 * through the screen's timed refresh, and a pull shows a rename made on the server. Rename and
 * delete dialogs change both the rows and the server, and icon choice for activity, battery and
 * signal is checked case by case. open must run first in each test, since it sets the fields that
 * the helpers and close use.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.ui.settings.SettingsDeviceListActivity;
import ru.selbelix.teddybear.ui.settings.SettingsDeviceListFragment;
import ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddActivity;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    @Rule public Backend backend = new Backend();

    private Client client;
    private ActivityController<SettingsDeviceListActivity> controller;
    private SettingsDeviceListActivity screen;
    private RecyclerView list;

    private void open() {
        // Signing in before the activity is built gives the screen an account to load.
        client = backend.signIn("google", "u1", "Анна");
        controller = Robolectric.buildActivity(SettingsDeviceListActivity.class).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.device_list);
    }

    private List<String> onServer() {
        List<String> names = new ArrayList<>();
        // Reads the server's own view of the devices, to compare against the rows.
        backend.api(client).getDevices("").blockingFirst().forEach(device -> names.add(device.getName()));
        return names;
    }

    /** Names of the rows shown, in order. */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        // Reads child views, so only rows laid out on screen count.
        for (int i = 0; i < list.getChildCount(); i++) names.add(Screens.text(list.getChildAt(i), R.id.name));
        return names;
    }



    /** Taps a view of the named toy's row; the dialog it opens asks the question with this string id. */
    private AlertDialog tap(String toy, int view, int question) {
        // The row is found by its name's position among the shown rows, so names must be unique.
        list.getChildAt(shown().indexOf(toy)).findViewById(view).performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks that the dialog asks the expected question before the caller presses a button.
        assertEquals(screen.getString(question), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @After
    public void close() {
        controller.pause().stop().destroy(); // ends the 5 s refresh
    }

    @Test
    public void rowsRefreshRenameDeleteAndAddDevice() throws Exception {
        open();
        backend.addToy(client);
        // addToy returns once the toy has registered on the server, but the row appears only after
        // the screen refreshes.
        Screens.until(() -> list.getChildCount() == 1);
        Device toy = backend.api(client).getDevices("").blockingFirst().get(0);
        View row = list.getChildAt(0);
        // A row's name, version, battery and signal texts are joined by spaces; the version label
        // holds a line break before 1.0.0.
        assertEquals(toy.getName() + " Версия:\n1.0.0 " + toy.getBattery() + "% " + toy.getRssi() + "dB", Screens.text(row, R.id.name) + " "
                + Screens.text(row, R.id.versionLabel) + " " + Screens.text(row, R.id.batteryLabel) + " " + Screens.text(row, R.id.wifiLabel));
        assertEquals(R.drawable.ic_circle_green, Screens.icon(row, R.id.deviceActive));
        // The expression allows only battery icons 2 to 4, so this test needs the toy to report
        // more than 25%.
        assertEquals(toy.getBattery() > 75 ? R.drawable.ic_battery4 : toy.getBattery() > 50 ? R.drawable.ic_battery3 : R.drawable.ic_battery2,
                Screens.icon(row, R.id.batteryLogo));
        // The toy's rssi is not fixed here, so only the zero-signal icon is ruled out.
        assertNotEquals(R.drawable.ic_wifi0, Screens.icon(row, R.id.wifiLogo));

        // a second toy joins: the 5 s refresh shows it without a touch
        backend.addToy(client);
        Screens.until(() -> list.getChildCount() == 2);

        // renamed meanwhile on another phone: a pull shows it at once
        toy.setName("Мишка в спальне");
        // The rename is made on the server directly, not through this screen.
        backend.api(client).editDevice(toy).blockingGet();
        SwipeRefreshLayout pull = screen.findViewById(R.id.swipe_refresh_layout);
        // A downward drag from y 20 to y 600 pulls far enough to start the refresh spinner.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 20) pull.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(pull.isRefreshing());
        // the spinner calls the layout's listener at the end of its view animation, which Robolectric does not end
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so it is reached by reflection and invoked once by hand.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        Screens.idle();
        assertTrue(shown().contains("Мишка в спальне"));

        // rename, then delete: Cancel leaves the toy as it was, Yes sends the change
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            AlertDialog rename = tap("Мишка в спальне", R.id.name, R.string.questionEditItemName);
            Screens.find(rename.getWindow().getDecorView(), EditText.class).setText("Мишка на кухне");
            rename.getButton(button).performClick();
        }
        Screens.until(() -> shown().contains("Мишка на кухне") && onServer().contains("Мишка на кухне"));
        // The renamed toy is still one of two, so renaming did not add a device.
        assertEquals(2, onServer().size());
        // The same pattern for delete: the cancelled dialog must leave both toys in place.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            tap("Мишка на кухне", R.id.deleteDevice, R.string.questionDeleteDevice).getButton(button).performClick();
            Screens.idle();
        }
        Screens.until(() -> list.getChildCount() == 1 && onServer().size() == 1);
        // Once the deletion is through, rows and server agree in content and order.
        assertEquals(onServer(), shown());
        assertFalse(shown().contains("Мишка на кухне"));

        // each dialog closed with the back key: the 5 s refresh goes on, and the next toy shows without a touch
        for (int[] dialog : new int[][] {{R.id.name, R.string.questionEditItemName}, {R.id.deleteDevice, R.string.questionDeleteDevice}}) {
            tap(shown().get(0), dialog[0], dialog[1]).cancel();
            Screens.idle();
            int rows = list.getAdapter().getItemCount();
            backend.addToy(client);
            Screens.until(() -> list.getAdapter().getItemCount() == rows + 1);
        }

        screen.findViewById(R.id.add_device_button).performClick();
        // The add button starts SettingsDeviceAddActivity, checked by its class name.
        assertEquals(SettingsDeviceAddActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void iconsFollowActivityBatteryAndSignal() {
        open();
        // The fragment's icon methods are called directly on built devices, without the server.
        SettingsDeviceListFragment fragment = (SettingsDeviceListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // active battery rssi -> active, battery and Wi-Fi icons
        String[] cases = {"true 0 -85 green 0 0", "true 1 -84 green 1 1", "true 25 -80 green 1 1", "true 26 -79 green 2 2",
                "true 50 -73 green 2 2", "true 51 -72 green 3 3", "true 75 -65 green 3 3", "true 76 -64 green 4 4",
                "true - - green 0 0", "false 90 -50 red 0 0", "- 90 -50 red 0 0"};
        // Each case lists active, battery and rssi, then the expected icons, and "-" means null.
        // Battery icons step at 1, 26, 51 and 76, and signal icons at -84, -79, -72 and -64. A
        // null battery or rssi gives 0, and an inactive or null active gives red with both other
        // icons at 0, even at 90% and -50.
        for (String c : cases) {
            String[] v = c.split(" ");
            Device device = new Device();
            device.setActive(v[0].equals("-") ? null : Boolean.valueOf(v[0]));
            device.setBattery(v[1].equals("-") ? null : Integer.valueOf(v[1]));
            device.setRssi(v[2].equals("-") ? null : Integer.valueOf(v[2]));
            // The case string is the assertion message, so a failure names its input.
            assertEquals(c, "ic_circle_" + v[3] + " ic_battery" + v[4] + " ic_wifi" + v[5], fragment.getActiveIcon(device)
                    + " " + fragment.getBatteryIcon(device) + " " + fragment.getWiFiIcon(device));
        }
    }
}
