/*
 * Edits one voice container, whose ITEM_ID extra is passed to the view model's start, as an
 * ordered list of voice items. Rows can be dragged to reorder, swiped to delete with an undo
 * snackbar, played, renamed through a dialog, or sent to the TTS settings screen; each action
 * reaches the view model by adapter position. New items come back from VoiceItemActivity as an ID
 * list and are handed to the view model. Playback is stopped before leaving for another screen,
 * saving, going back, playing another item and pausing.
 */
package ru.selbelix.teddybear.ui.voice_container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.databinding.ActivityVoiceContainerBinding;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.ui.adapters.SnackbarMessage;
import ru.selbelix.teddybear.ui.adapters.ViewModelRecyclerViewAdapterWithTouch;
import ru.selbelix.teddybear.ui.adapters.ViewModelTouchHelperSwipeAndDrag;
import ru.selbelix.teddybear.ui.base.BaseItemActivity;
import ru.selbelix.teddybear.ui.base.SwipeMenuActions;
import ru.selbelix.teddybear.ui.settings.SettingsTTSActivity;
import ru.selbelix.teddybear.ui.voice_item.VoiceItemActivity;
import ru.selbelix.teddybear.utils.SnackbarUtils;

public class VoiceContainerActivity extends BaseItemActivity implements SwipeMenuActions {

    private ActivityResultLauncher<Intent> activityResultLauncher;
    // launchers must be registered before the activity is started
    private ActivityResultLauncher<Intent> settingsResultLauncher;
    private ActivityVoiceContainerBinding binding;
    /**
     * Set to this activity in the constructor; it scopes the view model and is the binding's
     * lifecycle owner, so both follow this activity's lifecycle.
     */
    private FragmentActivity lifecycleOwner;

    private VoiceContainerViewModel viewModel;

    private final ViewModelRecyclerViewAdapterWithTouch<VoiceItem> listAdapter = new ViewModelRecyclerViewAdapterWithTouch<>(R.layout.listitem_voice_item, R.layout.listitem_menu_delete);
    private ItemTouchHelper touchHelper;

    public VoiceContainerActivity() {
        lifecycleOwner = this;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.toolbarCaptionTemplateEditor);
    }

    protected RecyclerView getRecyclerView() {
        return binding.voiceItemList;
    }

    protected Class getItemClass() { return VoiceItem.class; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A null extra is what the list fragment sends when adding a new container.
        itemId = getIntent().getStringExtra("ITEM_ID");
        viewModel = new ViewModelProvider(lifecycleOwner).get(VoiceContainerViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_container);
        binding.setViewmodel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);
        binding.backButton.setOnClickListener(v -> onBackButtonClick());
        binding.saveButton.setOnClickListener(v -> onSaveButtonClick());
        // data progress status observer
        viewModel.getDataLoadingProgressStatus().observe(this, this::setProgressView);

        // Runs after the view model is fetched because the swipe-and-drag callback is given the
        // view model.
        initListAdapter();
        initSnackbarUndo();

        // ActivityResultLauncher for read voice item IDs callback
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK)
                        viewModel.addVoiceItems(result.getData() != null ? result.getData().getStringArrayListExtra("ITEM_IDS") : new ArrayList<>());
                });
        settingsResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK)
                        viewModel.onItemChangeSettingsEnd();
                });
        viewModel.start(itemId);
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the activity leaves the foreground, then any open keyboard is
        // hidden.
        viewModel.stopPlay();
        super.onPause();
        hideKeyboard();
    }

    private void initListAdapter(){

        listAdapter.registerCell(getItemClass(), getItemLayout(), BR.viewmodel);
        listAdapter.addGlobalItem(BR.listener, this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        getRecyclerView().setAdapter(getAdapter());
        // The list's own size does not depend on its contents.
        getRecyclerView().setHasFixedSize(true);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getRecyclerView().getContext(), DividerItemDecoration.VERTICAL));
        RecyclerView.ItemAnimator animator = getRecyclerView().getItemAnimator();
        // Zero change duration lets notifyItemChanged, as used after a rename, redraw the row
        // without a cross-fade.
        if (animator != null)
            animator.setChangeDuration(0);
        ViewModelTouchHelperSwipeAndDrag touchSwipeDragCallback = new ViewModelTouchHelperSwipeAndDrag(listAdapter, viewModel);
        touchHelper = new ItemTouchHelper(touchSwipeDragCallback);
        touchHelper.attachToRecyclerView(getRecyclerView());
    }

    private void initSnackbarUndo() {
        // snackbar undo with onClick undo listener
        getViewModel().getSnackbarMessageUndo().observe(this, (SnackbarMessage.SnackbarObserver) message ->
                SnackbarUtils.showSnackbarUndo(getBinding().getRoot(), message, getString(R.string.undo).toUpperCase(), view -> viewModel.onSnackbarMessageUndo()));
    }

    public boolean onItemTouched(View view, MotionEvent motionEvent, RecyclerView.ViewHolder holder) {

        // A press on the view carrying this listener starts dragging at once, without a long
        // press; returning false leaves the event unconsumed so other handlers still receive it.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN ) {
            touchHelper.startDrag(holder);
        }
        return false;
    }

    public void onItemPlay(RecyclerView.ViewHolder holder) {
        // Any sound already playing is stopped first so only one item plays at a time.
        viewModel.stopPlay();
        viewModel.onItemPlay(holder.getBindingAdapterPosition());
    }

    public void onChangeSettingsClicked(RecyclerView.ViewHolder holder) {
        viewModel.stopPlay();
        // The view model records which item is being edited; onItemChangeSettingsEnd runs only
        // when the settings screen returns RESULT_OK.
        viewModel.onItemChangeSettingsBegin(holder.getBindingAdapterPosition());
        Intent intent = new Intent(this, SettingsTTSActivity.class);
        // The same fixed settings engine name is sent for every item.
        intent.putExtra("VOICE_ITEM_SETTINGS_ENGINE", "TeddyBear_settings_engine_tmp");

        settingsResultLauncher.launch(intent);
    }

    public void onItemNameClicked(RecyclerView.ViewHolder holder, String name) {

        RelativeLayout container = new RelativeLayout(this);
        EditText editText = new EditText(this);
        final int marginDp = 16;
        // Converts 16 dp to pixels rounding to nearest, e.g. density 1.33 gives 21.28 + 0.5 =
        // 21.78, truncated to 21.
        int marginPx = (int) (marginDp * getResources().getDisplayMetrics().density + 0.5f);
        editText.setText(name);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginPx, 0, marginPx, 0);
        editText.setLayoutParams(params);
        container.addView(editText);

        AlertDialog.Builder builder = new AlertDialog.Builder(VoiceContainerActivity.this)
                .setMessage(getString(R.string.questionEditItemName))
                .setView(container)
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> hideKeyboard(container))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    // The position is read when Yes is pressed, so it follows any row movement
                    // while the dialog was open.
                    viewModel.onItemNameChanged(holder.getBindingAdapterPosition(), editText.getText().toString());
                    getAdapter().notifyItemChanged(holder.getBindingAdapterPosition());
                    hideKeyboard(container);
                });
        builder.show();
    }

    private void onSaveButtonClick(){
        viewModel.stopPlay();
        // Unlike back, saving does not finish the activity here.
        viewModel.save();
    }

    private void onBackButtonClick(){
        viewModel.stopPlay();
        // The view model is told to cancel before the activity finishes.
        viewModel.cancel();
        finish();
    }

    @Override
    protected void addItem() {

        viewModel.stopPlay();
        Intent intent = new Intent(this, VoiceItemActivity.class);
        activityResultLauncher.launch(intent);
    }

    /**
     * Hides the keyboard for whichever view has focus; does nothing when none does.
     */
    private void hideKeyboard() {

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Takes the window token from the given view, here the dialog content, since the activity's
     * focused view may not be the dialog's text field.
     */
    private void hideKeyboard(View view) {

        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onItemDelete(RecyclerView.ViewHolder holder) { viewModel.onItemDelete(holder.getBindingAdapterPosition()); }

    @Override
    public void onItemRepeat(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onCancel() { listAdapter.closeMenu(); }

    protected ViewModelRecyclerViewAdapterWithTouch<VoiceItem> getAdapter() {

        return listAdapter;
    }
    @Override
    protected ViewDataBinding getBinding() {
        return binding;
    }

    protected int getItemLayout() { return R.layout.listitem_voice_item; }

    @Override
    protected VoiceContainerViewModel getViewModel() {
        return viewModel;
    }
}
