/*
 * Shows the stored devices in a RecyclerView bound to its own SettingsDeviceListViewModel and lets
 * the user delete or rename one through a dialog. The ViewModel's periodic refresh is enabled in
 * onResume and disabled in onPause. While a delete or rename dialog is open it is disabled too,
 * and each way the dialog closes (cancel button, confirm button, back key or outside tap) enables
 * it again. The fragment is bound as each row's listener, which gives row bindings access to its
 * delete, rename and icon methods.
 */
package ru.selbelix.teddybear.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.databinding.FragmentSettingsDeviceListBinding;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.ui.adapters.ViewModelRecyclerViewAdapter;
import ru.selbelix.teddybear.ui.base.BaseListFragment;

/**
 * <p>SettingsDeviceListFragment</p>
 * <ul>
 *     <li>фрагмент, который предоставляет список устройств и методы
 *     для работы с данными устройств</li>
 * </ul>
 */
public class SettingsDeviceListFragment extends BaseListFragment {
    private FragmentSettingsDeviceListBinding binding;
    private SettingsDeviceListViewModel viewModel;

    /**
     * Created with the fragment and returned by getAdapter(), so the base class and this fragment
     * work on the same adapter.
     */
    private final ViewModelRecyclerViewAdapter<Device> listAdapter = new ViewModelRecyclerViewAdapter<>();

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.toolbarCaptionSettingsDeviceList);
    }

    @Override
    protected Class<Device> getItemClass() {
        return Device.class;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return binding.swipeRefreshLayout;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.deviceList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment, so its timer and Realm are released when the
        // fragment is finally destroyed.
        viewModel = new ViewModelProvider(this).get(SettingsDeviceListViewModel.class);

        binding = FragmentSettingsDeviceListBinding.inflate(inflater, container, false);
        binding.setViewmodel(viewModel);
        binding.setLifecycleOwner(this);

        // Указываем, что у фрагмента нет меню
        setHasOptionsMenu(false);

        // Registers this fragment as the BR.listener variable given to every row.
        initDeviceListAdapter();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only re-enables the flag; the ViewModel's timer keeps ticking, so a refresh follows
        // within one period.
        viewModel.startRefreshDeviceList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops queuing periodic reads while the screen is not in the foreground.
        viewModel.stopRefreshDeviceList();
    }

    private void initDeviceListAdapter() {
        listAdapter.addGlobalItem(BR.listener, this);
    }

    @Override
    protected void initListAdapter() {
        Context context = requireActivity().getApplicationContext();

        // Регистрация разметки элемента списка
        getAdapter().registerCell(getItemClass(), getItemLayout(), BR.viewmodel);

        // The application context is used for the layout manager, so it holds no reference to the
        // activity.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        getRecyclerView().setAdapter(getAdapter());
        // Tells RecyclerView that its own size does not depend on the adapter's contents, which
        // avoids a full relayout on item changes.
        getRecyclerView().setHasFixedSize(true);
    }


    public void onDeleteDevice(RecyclerView.ViewHolder holder) {
        // The position is captured when the dialog opens; NO_POSITION means the holder is not
        // bound to an item, and then no dialog is shown.
        int position = holder.getBindingAdapterPosition();

        if ((getActivity() == null) || (position == RecyclerView.NO_POSITION))
            return;

        // Refresh stays off while the user decides; each of the three dialog exits below turns it
        // back on.
        viewModel.stopRefreshDeviceList();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.questionDeleteDevice))
                .setNegativeButton(getString(R.string.cancel),
                        (dialog, which) ->
                                viewModel.startRefreshDeviceList())
                .setPositiveButton(getString(R.string.yes),
                        (dialog, id) -> {
                            // Deletes by the position captured before the dialog opened.
                            getViewModel().onDeleteDevice(position);
                            viewModel.startRefreshDeviceList();
                        })
                // closed with the back key or a tap outside it
                .setOnCancelListener(dialog -> viewModel.startRefreshDeviceList())
                .show();
    }

    public void onItemNameClicked(RecyclerView.ViewHolder holder, String name) {
        RelativeLayout container = new RelativeLayout(getContext());

        EditText etName = new EditText(getContext());
        // Converts 16 dp to pixels with rounding: with a density of 2.75, 16 × 2.75 + 0.5 = 44.5,
        // which is truncated to 44 px.
        int margin = (int) (16.0F * getResources().getDisplayMetrics().density + 0.5f);
        etName.setText(name);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        etName.setLayoutParams(params);
        container.addView(etName);

        // The dialog view is built before this check, so an early return just discards it and
        // shows nothing.
        int position = holder.getBindingAdapterPosition();

        if ((getActivity() == null) || (position == RecyclerView.NO_POSITION))
            return;

        viewModel.stopRefreshDeviceList();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.questionEditItemName))
                .setView(container)
                .setNegativeButton(getString(R.string.cancel),
                        (dialog, which) -> {
                            // The keyboard opened for the EditText is hidden through the
                            // container's window token on every exit path.
                            hideKeyboard(container);
                            viewModel.startRefreshDeviceList();})
                .setPositiveButton(getString(R.string.yes),
                        (dialog, id) -> {
                            viewModel.onItemNameChanged(position, etName.getText().toString());
                            // Rebinds the row so the new name is shown at once.
                            getAdapter().notifyItemChanged(position);
                            hideKeyboard(container);
                            viewModel.startRefreshDeviceList();})
                // closed with the back key or a tap outside it
                .setOnCancelListener(dialog -> {
                            hideKeyboard(container);
                            viewModel.startRefreshDeviceList();})
                .show();
    }


    /**
     * Does nothing when the view is null or the fragment has no context, for example after it was
     * detached.
     */
    private void hideKeyboard(View view) {
        if (view == null) return;

        if (this.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * This and the two getters below return drawable names computed by the ViewModel for a row's
     * device.
     */
    public String getWiFiIcon(Device device) {
        return getViewModel().getWiFiIcon(device);
    }

    public String getBatteryIcon(Device device) {
        return getViewModel().getBatteryIcon(device);
    }

    public String getActiveIcon(Device device) {
        return getViewModel().getActiveIcon(device);
    }




    // === Геттеры

    @Override
    protected ViewModelRecyclerViewAdapter<Device> getAdapter() {
        return listAdapter;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.listitem_device;
    }

    @Override
    protected SettingsDeviceListViewModel getViewModel() {
        return viewModel;
    }
}
