/*
 * Tests MainActivity against the test backend with an account that has two toys. On a first start
 * the activity opens the profile for a result with FIRST_START set, and shows the player tab with
 * no toys until the profile returns OK. With the FIRST_START preference set false it opens
 * nothing, and fills the toys, the commands, the library and the templates from what the server
 * holds. The bottom navigation and the play button then replace the fragment in the container.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

import io.realm.Realm;
import ru.selbelix.teddybear.model.dao.LibraryItemDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.model.wrapper.VoiceCommandWrapper;
import ru.selbelix.teddybear.model.wrapper.VoiceContainerWrapper;
import ru.selbelix.teddybear.ui.main.MainActivity;
import ru.selbelix.teddybear.ui.player.PlayerFragment;
import ru.selbelix.teddybear.ui.profile.ProfileActivity;
import ru.selbelix.teddybear.ui.settings.SettingsFragment;
import ru.selbelix.teddybear.ui.templates.VoiceContainerListFragment;
import ru.selbelix.teddybear.utils.PreferencesHelper;

/** The main screen: first start, the full refresh of a normal start, and its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainScreenTest {
    @Rule public Backend backend = new Backend();

    /**
     * Signs in and registers two toys for the client on the server.
     */
    private Client signInWithTwoToys() throws Exception {
        Client client = backend.signIn("google", "u1", "Анна");
        backend.addToy(client);
        backend.addToy(client);
        return client;
    }

    /**
     * Counts the toys by the entries of the device spinner.
     */
    private static int toys(Activity main) {
        return ((Spinner) main.findViewById(R.id.deviceList)).getCount();
    }

    /**
     * The current tab is whichever fragment sits in the container.
     */
    private static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void firstStartOpensTheProfileAndItsOkRefreshesEverything() throws Exception {
        signInWithTwoToys();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        Intent profile = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("FIRST_START", false));
        assertTrue(tab(main) instanceof PlayerFragment);
        // Before the profile answers, the spinner is empty and the no-devices text shows.
        assertEquals(0, toys(main));
        assertTrue(Screens.texts(main).contains(main.getString(R.string.devices_are_absent)));

        // Answering the profile with RESULT_OK is what fills the spinner with both toys.
        shadowOf(main).receiveResult(profile, Activity.RESULT_OK, new Intent());
        Screens.idle();
        assertEquals(2, toys(main));
    }

    @Test
    public void normalStartShowsWhatTheServerHoldsAndTheTabsSwitch() throws Exception {
        Client client = signInWithTwoToys();
        // another phone of the account sent two commands to each toy, the later one first
        for (Device toy : backend.api(client).getDevices("").blockingFirst())
            for (String name : new String[] {"Позже", "Раньше"}) {
                VoiceCommand command = new VoiceCommand();
                command.setDevice(toy);
                // Only the order of the two times matters: Позже carries the larger one.
                command.setSendDate(new Date(name.equals("Позже") ? 1722250000000L : 1722160000000L));
                command.setVoiceItem(VoiceItem.createTextType(name, name + "!"));
                backend.api(client).createCommand(new VoiceCommandWrapper(command)).blockingGet();
            }
        VoiceContainer template = new VoiceContainer();
        template.setName("Вечерний шаблон");
        backend.api(client).createContent(new VoiceContainerWrapper(template)).blockingGet();
        // Marks the first start as done, so the main screen does not open the profile.
        PreferencesHelper.getInstance().putBoolean("FIRST_START", false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        // No started activity shows the profile was not opened.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(2, toys(main));
        List<String> texts = Screens.texts(main);
        // Раньше must come before Позже on screen, the reverse of the order in which they were
        // sent.
        assertTrue(texts.indexOf("Раньше") >= 0 && texts.indexOf("Раньше") < texts.indexOf("Позже"));
        // The list holds two items, although four commands were sent, two to each toy.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.voice_command_list)).getAdapter().getItemCount());
        Realm realm = Realm.getDefaultInstance();
        // Seven is the number of folders and items the library picker test walks through: three at
        // the top, three in Сказки and one in Стихи.
        assertEquals(7, new LibraryItemDao(realm).getCount());
        realm.close();

        main.findViewById(R.id.templatesFragment).performClick();
        Screens.idle();
        assertTrue(tab(main) instanceof VoiceContainerListFragment);
        assertTrue(Screens.texts(main).contains("Вечерний шаблон"));
        main.findViewById(R.id.settingsFragment).performClick();
        Screens.idle();
        assertTrue(tab(main) instanceof SettingsFragment);
        // The play button brings back the player tab, which still lists both toys.
        main.findViewById(R.id.fab_play).performClick();
        Screens.idle();
        assertTrue(tab(main) instanceof PlayerFragment);
        assertEquals(2, toys(main));
    }
}
