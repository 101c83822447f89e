/*
 * Runs the main screen. A bottom navigation bar swaps PlayerFragment, VoiceContainerListFragment
 * or SettingsFragment into fragment_container. The play button is tinted as selected only while
 * the player is shown, and each chosen menu id is stored in preferences. onCreate first wires the
 * binding and a launcher for ProfileActivity, whose OK result makes MainViewModel reload the
 * client and resync. It then shows the player and subscribes to the view model's first-start and
 * player-click events. Last, it starts the view model with the intent's radio-mode flag.
 */
package ru.selbelix.teddybear.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.databinding.ActivityMainBinding;
import ru.selbelix.teddybear.ui.player.PlayerFragment;
import ru.selbelix.teddybear.ui.player.PlayerViewModel;
import ru.selbelix.teddybear.ui.profile.ProfileActivity;
import ru.selbelix.teddybear.ui.settings.SettingsFragment;
import ru.selbelix.teddybear.ui.templates.VoiceContainerListFragment;
import ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel;
import ru.selbelix.teddybear.utils.FragmentHelper;
import ru.selbelix.teddybear.utils.PreferencesHelper;

/**
 * Main activity class
 */
public class MainActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {
    private MainViewModel viewModel;
    /**
     * The player view model comes from its own obtainViewModel, so its device list can be
     * refreshed here before the player fragment is shown.
     */
    private PlayerViewModel playerViewModel;
    private ActivityMainBinding binding;
    private BottomNavigationView navigationView;

    private FloatingActionButton fabPlay;

    private ActivityResultLauncher<Intent> activityResultLauncher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        viewModel = MainViewModel.obtainViewModel(this);
        playerViewModel = PlayerViewModel.obtainViewModel(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setViewmodel(viewModel);
        binding.setLifecycleOwner(this);

        navigationView = binding.navView;
        navigationView.setOnItemSelectedListener(this);

        // Only RESULT_OK from ProfileActivity triggers refreshClientData; a cancel or any other
        // code leaves the client data and local library as they are.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {if (result.getResultCode() == RESULT_OK) viewModel.refreshClientData();}
        );

        fabPlay = binding.fabPlay;
        // The player tab is shown before the observers are attached and the view model is started,
        // so a first-start ProfileActivity opens on top of the player screen.
        setPlayButtonSelected(true);
        playerMenuClick();

        // The first-start event fires only when the FIRST_START preference is still true; it opens
        // ProfileActivity through the launcher registered above.
        viewModel.getFirstStartEvent().observe(this, this::startProfileActivity);
        viewModel.getPlayerMenuClickEvent().observe(this, event -> playerMenuClick());

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, radio mode defaults to false, which is the same result as
            // the branch for a null intent.
            boolean radioOperationMode = intent.getBooleanExtra("RADIO_OPERATION_MODE", false);
            viewModel.start(radioOperationMode);
        } else viewModel.start(false);
    }


    /**
     * Set play button selected state
     * @param state is selected state
     */
    private void setPlayButtonSelected(Boolean state) {
        // The parameter is a boxed Boolean, so a null would throw on unboxing; every caller here
        // passes a literal true or false.
        if (state) {
            fabPlay.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.fab_color_selected));
            // Passing null as the theme resolves the colour without theme attributes.
            fabPlay.setColorFilter(getResources().getColor(R.color.fab_color_selected_filter, null));
        }
        else {
            fabPlay.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.fab_color_not_selected));
            fabPlay.setColorFilter(getResources().getColor(R.color.fab_color_not_selected_filter, null));
        }
    }


    /**
     * Start profile activity and set default activity arguments
     */
    private void startProfileActivity(Void value) {
        Intent intent = new Intent(this, ProfileActivity.class);
        // The FIRST_START extra tells ProfileActivity that it was opened from the first-start
        // path.
        intent.putExtra("FIRST_START", true);
        activityResultLauncher.launch(intent);
    }


    /**
     * Set player fragment selected method
     */
    private void playerMenuClick() {
        // The device list is refreshed on every switch to the player, including the one made at
        // start-up.
        playerViewModel.refreshDeviceList();
        setFragmentForMenuId(R.id.messengerFragment);
    }


    /**
     * Item selected listener
     * @param item menu item click
     * @return is menu item click processed
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returns true even for ids that setFragmentForMenuId ignores; the checked state is set
        // inside setFragmentForMenuId itself.
        setFragmentForMenuId(item.getItemId());
        return true;
    }


    /**
     * Set navigation view fragment by id
     * @param menuId menu id
     */
    public void setFragmentForMenuId(int menuId) {

        // The messengerFragment menu id is the one that maps to PlayerFragment.
        if (menuId == R.id.messengerFragment) {
            setPlayButtonSelected(true);
            FragmentHelper.setFragmentToContainer(this, PlayerFragment.class, R.id.fragment_container);
        } else if (menuId == R.id.templatesFragment) {
            setPlayButtonSelected(false);
            // The templates list is opened with LIST_CALL_TYPE set to CALL_TYPE_EDIT, which is
            // passed to the fragment as a bundle key and value pair.
            String bundleKey = "LIST_CALL_TYPE";
            String bundleValue = VoiceContainerListViewModel.ListCallType.CALL_TYPE_EDIT.toString();
            FragmentHelper.setFragmentToContainer(this, VoiceContainerListFragment.class, R.id.fragment_container, bundleKey, bundleValue);
        } else if (menuId == R.id.settingsFragment) {
            setPlayButtonSelected(false);
            FragmentHelper.setFragmentToContainer(this, SettingsFragment.class, R.id.fragment_container);
        } else {
            // An unknown id returns before the preference is saved or any item is checked, so the
            // stored CURRENT_FRAGMENT keeps its previous value.
            return;
        }

        saveCurrentFragment(menuId);

        // Checking the item keeps the bar in step when the switch comes from code, for example
        // from the player-click event, rather than from a tap; the null check skips ids that are
        // not in the menu.
        MenuItem menuItem = navigationView.getMenu().findItem(menuId);
        if (menuItem != null) menuItem.setChecked(true);
    }


    /**
     * Save current fragment
     * @param menuId fragment menu id
     */
    private void saveCurrentFragment(int menuId) {
        // The last shown tab is stored under CURRENT_FRAGMENT.
        PreferencesHelper.getInstance().putInt("CURRENT_FRAGMENT", menuId);
    }

}
