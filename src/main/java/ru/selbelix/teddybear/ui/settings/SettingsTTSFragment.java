/*
 * Shows the speech-synthesis preferences. Language, engine and voice lists are chained: the
 * language picks the engine list and the engine picks the voice list, each loaded from array
 * resources whose names are built from the current choices. The preference file comes from the
 * fragment argument, and the change listener is registered only between onResume and onPause.
 * "Play sample" builds a localized test phrase and requests synthesized MP3 audio with the current
 * settings, authenticating with the first stored client's login and password. It plays the audio
 * through one ExoPlayer that lives as long as the fragment.
 */
package ru.selbelix.teddybear.ui.settings;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.util.Util;

import io.realm.Realm;

import okhttp3.OkHttpClient;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.remote.rds.VoiceSynthesizerRds;

/**
 * Настройки синтеза речи.
 */
public class SettingsTTSFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /** Android exo player. */
    private ExoPlayer exoPlayer;

    /** Настройки приложения. */
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // One player per fragment instance; each sample replaces its media source, and onDestroy
        // releases it.
        exoPlayer = new ExoPlayer.Builder(requireContext()).build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        exoPlayer.release();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        PreferenceManager preferenceManager = getPreferenceManager();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The name must be set before setPreferencesFromResource so the XML preferences read
            // and write that file. Without arguments the manager's default file is used.
            preferenceManager.setSharedPreferencesName(bundle.getString("VOICE_ITEM_SETTINGS_ENGINE"));
        }
        setPreferencesFromResource(R.xml.settings, rootKey);

        // get preferences
        sharedPreferences = preferenceManager.getSharedPreferences();

        // run first to set the default values
        setListPreferenceValues();

        // assgin listener to preference play sample
        Preference prefPlaySample = findPreference("prefPlaySample");
        prefPlaySample.setOnPreferenceClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes are handled only while the screen is resumed; onPause removes the listener.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // The lookup happens before the switch, and only the listed keys cast the result to
        // ListPreference.
        Preference pref = findPreference(key);

        switch (key) {
            case "prefLanguage":
                onVoiceLanguageChanged((ListPreference) pref);
                break;
            // Both engine keys share a handler, but onVoiceEngineChanged acts only when the key is
            // "prefEngine".
            case "prefEngine":
            case "prefEngineOffline":
                onVoiceEngineChanged((ListPreference) pref);
                break;
            default:
                break;
        }
    }

    private void onVoiceLanguageChanged(ListPreference listPreference) {
        String value = listPreference.getValue();
        // A language change always resets the engine to its first entry, which in turn resets the
        // voice.
        if ("prefLanguage".equals(listPreference.getKey())) {
            changePrefEngine(value, true);
        }
    }

    /**
     * Change pref engine according to the new language (requested by changePrefEngine).
     * @param language - language.
     * @param overwrite - overwrite  selected voice engine (if true).
     */
    private void changePrefEngine(String language, boolean overwrite) {

        // according to the language, get engines
        String engineEntryName = "voice_engines_" + language;
        // For example, language "ru" gives "voice_engines_ru" for the labels and
        // "voice_engine_values_ru" for the stored values.
        String engineValueName = "voice_engine_values_" + language;

        // change trigger
        Preference prefEngine = findPreference("prefEngine");
        setListPreferenceValue((ListPreference) prefEngine, engineEntryName, engineValueName, overwrite);

        // Android triggers a call to on SharedPreferenceChanged when prefEngine changes its value
        if (overwrite) {
            // Called directly because SharedPreferences notifies listeners only when a stored
            // value actually changes. If the engine was already the first entry, setValueIndex(0)
            // would fire nothing, and the voice list would keep the previous engine's voices.
            onSharedPreferenceChanged(this.sharedPreferences, "prefEngine");
        }
    }

    private void onVoiceEngineChanged(ListPreference listPreference) {

        // refresh voices for the selected engine and language
        String engine = listPreference.getValue();
        // The engine alone cannot pick the voice arrays; the current language is read as well.
        String language = ((ListPreference)findPreference("prefLanguage")).getValue();

        if ("prefEngine".equals(listPreference.getKey())) {
            // Overwrite is true, so the voice resets to the first voice of the new engine and
            // language.
            changePrefVoice(engine, language, true);
        }
    }

    /**
     * Change prefVoice according to the new value (requested by changePrefVoice)
     * @param engine - engine.
     * @param language - language.
     * @param overwrite - overwrite  selected voice name (if true).
     */
    private void changePrefVoice(String engine, String language, boolean overwrite) {

        // according to the language and engine, get voices
        String voiceEntryName = engine + "_" + language + "_names";
        // For example, an engine value E with language "ru" looks up "E_ru_names" and
        // "E_ru_name_values".
        String voiceValueName = engine + "_" + language + "_name_values";

        // set the preference
        Preference prefVoice = findPreference("prefVoice");
        setListPreferenceValue((ListPreference) prefVoice, voiceEntryName, voiceValueName, overwrite);
        onSharedPreferenceChanged(sharedPreferences, "prefVoice");
    }

    private void setListPreferenceValue(ListPreference listPreference,
                                        String entryName,
                                        String valueName, boolean overwrite) {
        // get the entries and associated entries values
        @SuppressLint("DiscouragedApi") int entryId = getResources().getIdentifier(entryName, "array", getContext().getPackageName());
        @SuppressLint("DiscouragedApi") int valueId = getResources().getIdentifier(valueName, "array", getContext().getPackageName());

        // set entries to the associated list preference
        listPreference.setEntries(entryId);
        // Labels and values come from two separate arrays; their items are matched by index.
        listPreference.setEntryValues(valueId);

        // set value to the first in case if overwrite = true or no current value
        if (overwrite || (null == listPreference.getValue())) {
            // Index 0 selects the first value and saves it. When overwrite is false and a value is
            // already stored, that value is kept as it is.
            listPreference.setValueIndex(0);
        }
    }

    private void setListPreferenceValues() {
        // Reads the stored language; the engine and voice lists are rebuilt from it each time the
        // screen opens.
        String language = ((ListPreference)findPreference("prefLanguage")).getValue();

        // Both calls use overwrite false, so stored choices survive opening the screen and only
        // empty values get the first entry. The engine is read after its list is rebuilt, so an
        // empty one has its first entry by then.
        changePrefEngine(language, false);
        String engine = ((ListPreference)findPreference("prefEngine")).getValue();
        changePrefVoice(engine, language, false);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if ("prefPlaySample".equals(preference.getKey())) {
            playSample();
        }
        // Returning true marks the click as handled for any preference that uses this listener.
        return true;
    }

    private void playSample() {

        // get preferences
        SeekBarPreference prefVolume = findPreference("prefVolume");
        SeekBarPreference prefRate = findPreference("prefRate");
        SeekBarPreference prefPitch = findPreference("prefPitch");
        ListPreference prefEngine = findPreference("prefEngine");
        ListPreference prefLanguage = findPreference("prefLanguage");
        ListPreference prefVoice = findPreference("prefVoice");

        // get phrese to say according to the language
        String phrase;
        // The stored language code picks a test phrase in that language. Any code not listed gets
        // the English phrase.
        switch (prefLanguage.getValue()) {
            case "ru":
                phrase = getString(R.string.synthesizerTestMessageRU);
                break;
            case "hy":
                phrase = getString(R.string.synthesizerTestMessageHY);
                break;
            case "kk":
                phrase = getString(R.string.synthesizerTestMessageKK);
                break;
            case "uz":
                phrase = getString(R.string.synthesizerTestMessageUZ);
                break;
            case "az":
                phrase = getString(R.string.synthesizerTestMessageAZ);
                break;
            case "ka":
                phrase = getString(R.string.synthesizerTestMessageKA);
                break;
            case "ky":
                phrase = getString(R.string.synthesizerTestMessageKY);
                break;
            case "tt":
                phrase = getString(R.string.synthesizerTestMessageTT);
                break;
            case "uk":
                phrase = getString(R.string.synthesizerTestMessageUK);
                break;
            case "ar":
                phrase = getString(R.string.synthesizerTestMessageAR);
                break;
            case "bn":
                phrase = getString(R.string.synthesizerTestMessageBN);
                break;
            case "cs":
                phrase = getString(R.string.synthesizerTestMessageCS);
                break;
            case "da":
                phrase = getString(R.string.synthesizerTestMessageDA);
                break;
            case "nl":
                phrase = getString(R.string.synthesizerTestMessageNL);
                break;
            case "fi":
                phrase = getString(R.string.synthesizerTestMessageFI);
                break;
            case "fr":
                phrase = getString(R.string.synthesizerTestMessageFR);
                break;
            case "de":
                phrase = getString(R.string.synthesizerTestMessageDE);
                break;
            case "el":
                phrase = getString(R.string.synthesizerTestMessageEL);
                break;
            case "gu":
                phrase = getString(R.string.synthesizerTestMessageGU);
                break;
            case "hi":
                phrase = getString(R.string.synthesizerTestMessageHI);
                break;
            case "hu":
                phrase = getString(R.string.synthesizerTestMessageHU);
                break;
            case "id":
                phrase = getString(R.string.synthesizerTestMessageID);
                break;
            case "it":
                phrase = getString(R.string.synthesizerTestMessageIT);
                break;
            case "ja":
                phrase = getString(R.string.synthesizerTestMessageJA);
                break;
            case "kn":
                phrase = getString(R.string.synthesizerTestMessageKN);
                break;
            case "ko":
                phrase = getString(R.string.synthesizerTestMessageKO);
                break;
            case "ms":
                phrase = getString(R.string.synthesizerTestMessageMS);
                break;
            case "ml":
                phrase = getString(R.string.synthesizerTestMessageML);
                break;
            case "nb":
                phrase = getString(R.string.synthesizerTestMessageNB);
                break;
            case "pl":
                phrase = getString(R.string.synthesizerTestMessagePL);
                break;
            case "pt":
                phrase = getString(R.string.synthesizerTestMessagePT);
                break;
            case "pa":
                phrase = getString(R.string.synthesizerTestMessagePA);
                break;
            case "ro":
                phrase = getString(R.string.synthesizerTestMessageRO);
                break;
            case "sk":
                phrase = getString(R.string.synthesizerTestMessageSK);
                break;
            case "es":
                phrase = getString(R.string.synthesizerTestMessageES);
                break;
            case "sv":
                phrase = getString(R.string.synthesizerTestMessageSV);
                break;
            case "ta":
                phrase = getString(R.string.synthesizerTestMessageTA);
                break;
            case "tr":
                phrase = getString(R.string.synthesizerTestMessageTR);
                break;
            case "vi":
                phrase = getString(R.string.synthesizerTestMessageVI);
                break;
            default:
                phrase = getString(R.string.synthesizerTestMessageEN);
        }

        // Every parameter is sent as a string. Seek bar values are ints, and String.valueOf turns
        // an unset list value into the text "null".
        String volume = String.valueOf(prefVolume.getValue());
        String engine = String.valueOf(prefEngine.getValue());
        String rate = String.valueOf(prefRate.getValue());
        String pitch = String.valueOf(prefPitch.getValue());
        String language = String.valueOf(prefLanguage.getValue());
        String voice = String.valueOf(prefVoice.getValue());

        // gen voice and play message
        playSynthesizedText(phrase, volume, engine, rate, pitch, language, voice);
    }

    private void playSynthesizedText(String text,
                                     String volume,
                                     String engine,
                                     String rate,
                                     String pitch,
                                     String language,
                                     String voice)  {

        // get first client and password
        Realm realm = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realm);

        if (clientDao.getFirst() != null) {
            String login = clientDao.getFirst().getLogin();
            String password = clientDao.getFirst().getPassword();
            // Login and password are plain Strings, so they stay usable after the Realm is closed.
            realm.close();

            // When either credential is missing, no request is made and nothing plays.
            if ((login != null) && (password !=null)) {

                VoiceSynthesizerRds voiceSynthesizer = new VoiceSynthesizerRds(login, password);

                // Produces DataSource instances through which media data is loaded.
                OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(new OkHttpClient());

                // http headers & user agents
                dataSourceFactory.setUserAgent(Util.getUserAgent(requireContext(), getString(R.string.user_agent)));
                // These headers are added to every request the factory's data sources make, so the
                // stream request carries the client's basic authorization.
                dataSourceFactory.setDefaultRequestProperties(voiceSynthesizer.getAuthorizationBasicHeaders());

                // Создание media source and extractors mpeg-3
                ExtractorsFactory extractorsFactory = Mp3Extractor.FACTORY;
                // The stream URI carries the phrase and all six voice settings, so changes to the
                // preferences take effect on the next play.
                MediaItem mediaItem = new MediaItem.Builder()
                        .setUri(voiceSynthesizer.getSayStreamUri(text, volume, engine, rate, pitch, language, voice))
                        .build();

                // This is the MediaSource representing the media to be played.
                ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                        .createMediaSource(mediaItem);

                // Prepare the player with the source.
                exoPlayer.setMediaSource(audioSource);
                exoPlayer.prepare();
                // Playback starts on its own once prepare has buffered enough data.
                exoPlayer.setPlayWhenReady(true);
            }
        } else {
            // Without a client there are no credentials, so the Realm is just closed.
            realm.close();
        }
    }

}
