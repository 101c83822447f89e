/*
 * Shows the stored voice containers in a list where a tap either opens the item in the editor or
 * hands its ID back to the calling activity, depending on the call type held in the view model.
 * The call type comes from the LIST_CALL_TYPE argument and stays at the view model's default, edit
 * mode, when the argument is absent. Adding and editing both launch VoiceContainerActivity through
 * one result launcher, and its OK result goes to the view model to show any return message.
 * Swiping a row opens a menu whose delete action removes the item through the view model by
 * adapter position.
 */
package ru.selbelix.teddybear.ui.templates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.databinding.FragmentVoiceContainerListBinding;
import ru.selbelix.teddybear.model.entity.BaseItem;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.ui.adapters.ViewModelRecyclerViewAdapterWithTouch;
import ru.selbelix.teddybear.ui.adapters.ViewModelTouchHelperSwipe;
import ru.selbelix.teddybear.ui.base.BaseListFragment;
import ru.selbelix.teddybear.ui.base.SwipeMenuActions;
import ru.selbelix.teddybear.ui.voice_container.VoiceContainerActivity;

public class VoiceContainerListFragment extends BaseListFragment implements SwipeMenuActions {

    /**
     * Fragment-scoped view model, fetched in each onCreateView; as a ViewModel it survives
     * configuration changes, and the call type is set again from the arguments each time.
     */
    private VoiceContainerListViewModel viewModel;
    private FragmentVoiceContainerListBinding binding;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    private final ViewModelRecyclerViewAdapterWithTouch<VoiceContainer> listAdapter = new ViewModelRecyclerViewAdapterWithTouch<>(R.layout.listitem_voice_container, R.layout.listitem_menu_delete);

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.toolbarCaptionTemplates);
    }
    @Override
    protected RecyclerView getRecyclerView() { return binding.voiceContainerList; }
    @Override
    protected Class<VoiceContainer> getItemClass() { return VoiceContainer.class; }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        viewModel = new ViewModelProvider(this).get(VoiceContainerListViewModel.class);
        final Bundle arguments = getArguments();
        // valueOf throws IllegalArgumentException unless the string is exactly an enum constant
        // name, so callers must pass ListCallType.toString() as the hosting activity does.
        if(arguments != null && arguments.getString("LIST_CALL_TYPE") != null) {
            final VoiceContainerListViewModel.ListCallType listCallType =
                    VoiceContainerListViewModel.ListCallType.valueOf(arguments.getString("LIST_CALL_TYPE"));
            viewModel.setListCallType(listCallType);
        }
        binding = FragmentVoiceContainerListBinding.inflate(inflater, container, false);
        binding.setViewmodel(viewModel);
        binding.setLifecycleOwner(this);

        // Only selection mode wires the back button, which just delegates to the activity's back
        // handling; in edit mode it gets no listener here.
        if(viewModel.getListCallType().getValue() == VoiceContainerListViewModel.ListCallType.CALL_TYPE_SELECT) {
            binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        }
        initVoiceContainerListAdapter();
        // ActivityResultLauncher for the return message callback
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        viewModel.onReturnMessage(result.getData());
                    }
                });
        return binding.getRoot();
    }

    private void initVoiceContainerListAdapter(){

        // The fragment is bound into every row as the listener variable, so row layouts can call
        // its SwipeMenuActions methods.
        listAdapter.addGlobalItem(BR.listener, this);
        // Swipe only, no drag; the helper attaches to the list returned by getRecyclerView, so
        // binding must already be inflated.
        ViewModelTouchHelperSwipe touchSwipeCallback = new ViewModelTouchHelperSwipe(listAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(touchSwipeCallback);
        touchHelper.attachToRecyclerView(getRecyclerView());
    }

    @Override
    protected void addItem() {

        Intent intent = new Intent(getActivity(), VoiceContainerActivity.class);
        // No ITEM_ID extra is set, so the editor receives a null item ID.
        activityResultLauncher.launch(intent);
    }

    @Override
    protected void editItem(String id) {

        Intent intent = new Intent(getActivity(), VoiceContainerActivity.class);
        intent.putExtra("ITEM_ID", id);
        activityResultLauncher.launch(intent);
    }

    @Override
    public void onItemSelected(BaseItem item){

        // A null item is ignored.
        if(item != null) {
            if(viewModel.getListCallType().getValue() == VoiceContainerListViewModel.ListCallType.CALL_TYPE_EDIT)
                editItem(item.getId());
            else if(viewModel.getListCallType().getValue() == VoiceContainerListViewModel.ListCallType.CALL_TYPE_SELECT)
                selectItem(item.getId());
        }
    }

    private void selectItem(@NonNull String id){

        // When the fragment is detached from its activity the selection is dropped. The result
        // carries the chosen ID under ITEM_ID, and finishing returns control to whoever started
        // the hosting activity.
        if(getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("ITEM_ID", id);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onItemDelete(RecyclerView.ViewHolder holder) {

        // The position is read when the delete fires, so it reflects rows shifted by earlier
        // deletions, and it indexes the view model's current list.
        viewModel.onItemDelete(holder.getBindingAdapterPosition());
    }

    @Override
    public void onCancel() { listAdapter.closeMenu(); }

    @Override
    protected ViewModelRecyclerViewAdapterWithTouch<VoiceContainer> getAdapter(){ return listAdapter; }

    @Override
    protected int getItemLayout() { return R.layout.listitem_voice_container; }

    /**
     * This list has no pull-to-refresh, so the base class gets null.
     */
    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {  return null; }

    @Override
    protected VoiceContainerListViewModel getViewModel() { return viewModel; }

    /**
     * Clear and repeat actions do nothing for voice containers.
     */
    @Override
    public void onClear() {
    }

    @Override
    public void onItemRepeat(RecyclerView.ViewHolder holder) {
    }
}
