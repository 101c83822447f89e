/*
 * Hosts SettingsTTSFragment and chooses between two modes from the VOICE_ITEM_SETTINGS_ENGINE
 * extra. The value "TeddyBear_settings_engine_tmp" turns on selector mode: the save button is
 * shown, and the screen closes with RESULT_OK on save or RESULT_CANCELED on back. Any other value,
 * or no extra, gives main mode, where the save button is hidden and back behaves normally. The
 * extra is passed unchanged to the fragment under the same key.
 */
package ru.selbelix.teddybear.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.utils.FragmentHelper;

public class SettingsTTSActivity extends AppCompatActivity {

    /**
     * Defaults to true, so only the exact "_tmp" value switches to selector mode.
     */
    private boolean mainSettingsMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_tts);

        // Get Intent params
        Intent intent = getIntent();

        // change mode
        String paramSettingsEngine = intent.getStringExtra("VOICE_ITEM_SETTINGS_ENGINE");
        // Calling equals on the literal keeps a missing extra (null) from throwing.
        if ("TeddyBear_settings_engine_tmp".equals(paramSettingsEngine)) {
            mainSettingsMode = false;
        }

        // The fragment uses this argument as its SharedPreferences file name, so each mode edits
        // its own preference file.
        FragmentHelper.setFragmentToContainer(this, SettingsTTSFragment.class,
                R.id.fragment_container,
                "VOICE_ITEM_SETTINGS_ENGINE",
                intent.getStringExtra("VOICE_ITEM_SETTINGS_ENGINE"));

        // back button click listener
        AppCompatImageView backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(v -> onBackButtonClick());

        // save button click listener
        AppCompatImageView saveButton = findViewById(R.id.saveButton);
        // In main mode nothing needs confirming, so the button is hidden.
        saveButton.setVisibility(mainSettingsMode ? View.GONE : View.VISIBLE);
        saveButton.setOnClickListener(v -> onSaveButtonClick());
    }

    private void onBackButtonClick() {
        // In selector mode the caller gets an explicit cancel result, not the default back
        // handling.
        if (!mainSettingsMode) {
            // for selectors change mode
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Everything else includes regular back button behavior
            onBackPressed();
        }
    }

    private void onSaveButtonClick() {
        // for selectors change mode
        setResult(RESULT_OK);
        finish();
    }
}
