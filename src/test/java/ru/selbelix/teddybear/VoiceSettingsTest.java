/*
 * Tests the text-to-speech settings screen under Robolectric. open() starts SettingsTTSActivity
 * and keeps its fragment, and the helpers address preferences by key: row binds a preference's
 * list row, and choose taps it and picks from the dialog. array and values let a preference's
 * entries be compared with string-array resources looked up by name. The first test walks the
 * language, engine and voice dialogs, plays a sample and checks its request URL, then lowers each
 * slider and reopens the screen. The second test sets every language and engine directly.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceGroup;
import androidx.preference.SeekBarPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import ru.selbelix.teddybear.ui.settings.SettingsTTSActivity;
import ru.selbelix.teddybear.ui.settings.SettingsTTSFragment;

@RunWith(RobolectricTestRunner.class)
public class VoiceSettingsTest {
    @Rule public Backend backend = new Backend();

    private ActivityController<SettingsTTSActivity> screen;
    private SettingsTTSFragment fragment;

    /** The voice settings as the settings tab opens them. */
    private void open() {
        // The extra names the SharedPreferences file from which the first test later reads the
        // sliders back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsTTSActivity.class)
                .putExtra("VOICE_ITEM_SETTINGS_ENGINE", "TeddyBear_settings_engine");
        screen = Robolectric.buildActivity(SettingsTTSActivity.class, intent).setup();
        fragment = (SettingsTTSFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The row of a setting, scrolled into view. */
    private View row(String key) {
        RecyclerView list = fragment.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout; measuring and laying out at the current size
        // binds the row now, so findViewHolderForAdapterPosition can find its holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a list setting and picks its entry with this index. */
    private void choose(String key, int index) {
        row(key).performClick();
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        Screens.idle();
    }

    private ListPreference list(String key) {
        return fragment.findPreference(key);
    }

    private String[] array(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier gives 0 for an unknown name, and getStringArray then throws
        // Resources.NotFoundException, so a missing array fails the test.
        return context.getResources().getStringArray(context.getResources().getIdentifier(name, "array", context.getPackageName()));
    }

    private String[] values(String key) {
        return Arrays.stream(list(key).getEntryValues()).map(CharSequence::toString).toArray(String[]::new);
    }

    private int slider(String key) {
        return ((SeekBarPreference) fragment.findPreference(key)).getValue();
    }

    @Test
    public void listsFollowTheLanguageSlidersAreKeptAndTheSampleIsSpoken() throws Exception {
        backend.signIn("google", "u1", "Анна");
        open();
        String[][] languages = {{"en", "This is a speech synthesis sample."}, {"ru", "Это пример синтеза речи."}};
        for (String[] language : languages) {
            // The index comes from the language list's own values, for example the position of
            // "en" among them.
            choose("prefLanguage", Arrays.asList(values("prefLanguage")).indexOf(language[0]));
            assertArrayEquals(array("voice_engine_values_" + language[0]), values("prefEngine"));
            // A new language must reset the engine to "google" and the voice to the first of that
            // language's Google voices.
            assertEquals("google " + array("google_" + language[0] + "_name_values")[0], list("prefEngine").getValue() + " " + list("prefVoice").getValue());
            choose("prefEngine", Arrays.asList(values("prefEngine")).indexOf("yandex"));
            String[] voices = array("yandex_" + language[0] + "_name_values");
            assertArrayEquals(voices, values("prefVoice"));
            choose("prefVoice", voices.length - 1);
            String voice = voices[voices.length - 1];
            assertEquals(voice, list("prefVoice").getValue());

            row("prefPlaySample").performClick();
            // exoPlayer is private, so it is read by reflection; renaming that field breaks this
            // test.
            Field field = SettingsTTSFragment.class.getDeclaredField("exoPlayer");
            field.setAccessible(true);
            ExoPlayer player = (ExoPlayer) field.get(fragment);
            // Duration stays C.TIME_UNSET until the media is prepared, so this waits for either a
            // loaded sample or a failure, and the next line rejects a failure.
            Screens.until(() -> player.getDuration() != C.TIME_UNSET || player.getPlayerError() != null);
            assertNull(player.getPlayerError());
            Uri say = player.getCurrentMediaItem().localConfiguration.uri;
            assertTrue(say.toString(), say.toString().startsWith(backend.server.getBaseUrl() + "/teddyserver-rest/webapis/0.1/client/say?text="));
            // The four query values are joined so that one assertion checks them all;
            // getQueryParameter decodes them, so for "en" the text reads "This is a speech
            // synthesis sample.".
            assertEquals(language[1] + " yandex " + language[0] + " " + voice, say.getQueryParameter("text") + " "
                    + say.getQueryParameter("engine") + " " + say.getQueryParameter("language") + " " + say.getQueryParameter("voice"));
        }

        // each slider one step down (arrow key on its bar): stored, and shown again on the next visit
        String[] sliders = {"prefVolume", "prefRate", "prefPitch", "prefTTSVolume", "prefMicrophoneVolume", "prefRadioVolume"};
        int[] values = new int[sliders.length];
        for (int i = 0; i < sliders.length; i++) {
            int before = slider(sliders[i]);
            Screens.find(row(sliders[i]), SeekBar.class).onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
            values[i] = slider(sliders[i]);
            // The check is strict, so a slider already at its lowest value fails here.
            assertTrue(sliders[i], values[i] < before);
        }
        // The old activity is taken all the way through destroy, so the reopened screen must show
        // the stored values rather than live ones.
        screen.pause().stop().destroy();
        open();
        for (int i = 0; i < sliders.length; i++) {
            assertEquals(sliders[i], values[i], slider(sliders[i]));
            // The default of -1 makes a missing key fail instead of matching.
            assertEquals(sliders[i], values[i], RuntimeEnvironment.getApplication().getSharedPreferences("TeddyBear_settings_engine",
                    Context.MODE_PRIVATE).getInt(sliders[i], -1));
        }
        // The last loop pass chose ru and yandex, so those choices must survive the reopen too.
        assertEquals("ru yandex", list("prefLanguage").getValue() + " " + list("prefEngine").getValue());
    }

    @Test
    public void everyLanguageHasEnginesAndEveryEngineItsVoices() {
        open();
        for (String language : array("voice_language_values")) {
            // Values are set directly here rather than through choose's dialog, so every language
            // and engine is covered without taps.
            list("prefLanguage").setValue(language);
            String[] engines = array("voice_engine_values_" + language);
            assertArrayEquals(language, engines, values("prefEngine"));
            // There must be as many entry labels as values, counted from the matching
            // voice_engines_ array.
            assertEquals(array("voice_engines_" + language).length, list("prefEngine").getEntries().length);
            for (String engine : engines) {
                list("prefEngine").setValue(engine);
                String[] voices = array(engine + "_" + language + "_name_values");
                assertArrayEquals(engine + " " + language, voices, values("prefVoice"));
                assertEquals(array(engine + "_" + language + "_names").length, list("prefVoice").getEntries().length);
                // After every engine change, the voice starts at that engine's first voice.
                assertEquals(voices[0], list("prefVoice").getValue());
            }
        }
    }
}
