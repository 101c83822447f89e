/*
 * Hosts the device-list fragment in its container and wires two buttons: one opens the add-device
 * screen, the other goes through the normal back handling.
 */
package ru.selbelix.teddybear.ui.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddActivity;
import ru.selbelix.teddybear.utils.FragmentHelper;

public class SettingsDeviceListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_device_list);

        // The fragment is put into R.id.fragment_container, which the layout must contain.
        FragmentHelper.setFragmentToContainer(this,
                SettingsDeviceListFragment.class, R.id.fragment_container);

        findViewById(R.id.add_device_button) // Слушатель кнопки Добавить устройство
                .setOnClickListener(view -> onClickAddDevice());

        findViewById(R.id.backButton) // Слушатель кнопки назад
                .setOnClickListener(view -> onBackPressed());
    }

    // Открыть экран добавления устройства
    private void onClickAddDevice() {
        Intent intent = new Intent(this, SettingsDeviceAddActivity.class);
        startActivity(intent);
    }
}
