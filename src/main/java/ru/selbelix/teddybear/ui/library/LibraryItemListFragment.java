/*
 * Shows library items as a folder tree through the activity's shared LibraryItemListViewModel.
 * Tapping a folder makes it the parent whose contents are listed, and tapping any other item
 * toggles its selection. The fragment is handed to the adapter as the BR.listener binding value.
 * Pull-to-refresh is not used.
 */
package ru.selbelix.teddybear.ui.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.databinding.FragmentLibraryItemListBinding;
import ru.selbelix.teddybear.model.entity.BaseItem;
import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.ui.adapters.ViewModelRecyclerViewAdapter;
import ru.selbelix.teddybear.ui.base.BaseListFragment;
import ru.selbelix.teddybear.ui.base.BaseListViewModel;

public class LibraryItemListFragment extends BaseListFragment {

    private FragmentLibraryItemListBinding binding;

    private LibraryItemListViewModel viewModel;

    private final ViewModelRecyclerViewAdapter<LibraryItem> listAdapter = new ViewModelRecyclerViewAdapter<>();

    @Override
    protected BaseListViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.libraryItemList;
    }

    @Override
    protected Class getItemClass() {
        return LibraryItem.class;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.listitem_library_item;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.toolbarCaptionLibraryItemAdd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity as owner, so this fragment and LibraryItemListActivity share one view
        // model, and back presses in the activity see the folder set here.
        viewModel = LibraryItemListViewModel.obtainViewModel(getActivity());
        binding = FragmentLibraryItemListBinding.inflate(inflater, container, false);
        binding.setViewmodel(viewModel);
        // Lets the layout's bindings observe the view model's LiveData.
        binding.setLifecycleOwner(this);
        // Needed for the base class's onCreateOptionsMenu to add the search field.
        setHasOptionsMenu(true);
        initLibraryItemListAdapter();
        return binding.getRoot();
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        // No pull-to-refresh here; the base class skips its colour setup on null.
        return null;
    }

    private void initLibraryItemListAdapter(){
        listAdapter.addGlobalItem(BR.listener, this);
    }

    @Override
    public void onItemSelected(BaseItem item) {
        if (item instanceof LibraryItem){
            LibraryItem libraryItem = (LibraryItem) item;
            if (libraryItem.getType() == LibraryItem.Type.FOLDER) {
                // Opening a folder also clears every selection mark, because setParent calls
                // clearSelectedOrders.
                viewModel.setParent(libraryItem.getId());
            } else {
                selectItem(libraryItem);
            }
        }
    }

    private void selectItem(LibraryItem libraryItem) {
        // Items without a voice item cannot be selected, since the activity returns only voice
        // item ids.
        if (libraryItem == null || libraryItem.getVoiceItem() == null) return;
        viewModel.setSelected(libraryItem);
    }

    @Override
    protected ViewModelRecyclerViewAdapter getAdapter() {
        return listAdapter;
    }
}
