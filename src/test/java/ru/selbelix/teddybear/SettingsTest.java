/*
 * Robolectric tests of the settings tab of the main screen: its buttons start the profile, device
 * list and voice screens, and Exit asks before it wipes data and signs out. Each test signs in
 * through the Backend rule, marks the first start as done and opens MainActivity on the settings
 * tab. The exit test also puts a Firebase user and a VK login result in place, so it can show that
 * both are cleared after the exit is confirmed. stored reads Realm, and exit drives the
 * confirmation dialog.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKApiCallback;
import com.vk.api.sdk.auth.VKLoginActivity;
import com.vk.sdk.api.users.UsersService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.ui.main.MainActivity;
import ru.selbelix.teddybear.ui.player.PlayerRadioService;
import ru.selbelix.teddybear.ui.profile.ProfileActivity;
import ru.selbelix.teddybear.ui.settings.SettingsDeviceListActivity;
import ru.selbelix.teddybear.ui.settings.SettingsTTSActivity;
import ru.selbelix.teddybear.ui.start.StartActivity;
import ru.selbelix.teddybear.utils.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule public Backend backend = new Backend();

    /** A signed-in account past its first start, on the settings tab of the main screen. */
    private MainActivity openSettings() {
        backend.signIn("google", "u1", "Анна");
        // The exit test expects this flag to read true again after the wipe, so setting it false
        // here is what gives that check meaning.
        PreferencesHelper.getInstance().putBoolean("FIRST_START", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the tab change the click starts finish before the buttons are looked up.
        main.findViewById(R.id.settingsFragment).performClick();
        Screens.idle();
        return main;
    }

    private static boolean stored() {
        // Opens and closes its own Realm instance, so the check can run at any point in a test. It
        // is true when any client record is stored.
        Realm realm = Realm.getDefaultInstance();
        boolean stored = new ClientDao(realm).getFirst() != null;
        realm.close();
        return stored;
    }

    /** Taps Exit and answers the question with this button. */
    private static void exit(MainActivity main, int button) {
        main.findViewById(R.id.exit_button).performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks that the dialog is the exit question before answering, so an unexpected dialog
        // fails the test instead of being clicked.
        assertEquals(main.getString(R.string.questionExitFromApplication), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        Screens.idle();
    }

    @Test
    public void buttonsOpenProfileDevicesAndVoiceSettings() {
        MainActivity main = openSettings();
        int[] buttons = {R.id.profile_button, R.id.add_device_button, R.id.settings_tts_button};
        Class<?>[] screens = {ProfileActivity.class, SettingsDeviceListActivity.class, SettingsTTSActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Screens.idle();
            // Each intent is removed as it is read, so every pass of the loop checks only the
            // launch its own click made.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void exitAsksThenWipesSignsOutAndReturnsToStart() throws Exception {
        MainActivity main = openSettings();
        // With a user signed in here, a null getCurrentUser after the exit shows that a sign-out
        // happened.
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser("a@example.org", "Анна", null, null));
        // Feeds an OK result with a user id through the VK login contract, so VK has a login to
        // clear when the exit runs.
        VK.getVKAuthActivityResultContract().parseResult(Activity.RESULT_OK,
                new Intent().putExtra(VKLoginActivity.USER_ID, "7").putExtra(VKLoginActivity.SEX, ""));
        // The negative button must change nothing: the screen stays open and the client is still
        // stored.
        exit(main, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        assertTrue(stored());

        exit(main, DialogInterface.BUTTON_POSITIVE);
        // Confirming stops the player service, as the application's record of stopped services
        // shows.
        assertEquals(PlayerRadioService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(stored());
        // The default is true, so this check also passes if the key was removed rather than set.
        assertTrue(PreferencesHelper.getInstance().getBoolean("FIRST_START", true));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals but must report the error out.
        Exception[] vk = new Exception[1];
        // A VK users request made after the exit is expected to fail. Idling lets the callback
        // deliver that failure.
        VK.execute(new UsersService().usersGet(null, null, null), new VKApiCallback() {
            @Override public void success(Object result) {}
            @Override public void fail(Exception error) { vk[0] = error; }
        });
        Screens.idle();
        assertNotNull(vk[0]);
        assertTrue(main.isFinishing());
        // The last step of the exit is the launch of the start screen, which follow builds.
        assertEquals(StartActivity.class, Screens.follow(main).getClass());
    }
}
