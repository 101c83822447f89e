/*
 * Base for list screens: once the view exists it sets the activity title, subscribes to the
 * new-item and snackbar events for the view's lifetime, sets up the RecyclerView with the subclass
 * adapter and row layout, and colours the swipe-refresh indicator if there is one. Each resume
 * asks the view model to run its query again, and the search field feeds every text change into
 * the view model's filter. A tapped item's id goes to editItem, which subclasses override.
 */
package ru.selbelix.teddybear.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.entity.BaseItem;
import ru.selbelix.teddybear.ui.adapters.SnackbarMessage;
import ru.selbelix.teddybear.ui.adapters.ViewModelRecyclerViewAdapter;
import ru.selbelix.teddybear.utils.SnackbarUtils;

public abstract class BaseListFragment extends Fragment {

    protected abstract BaseListViewModel getViewModel();
    protected abstract RecyclerView getRecyclerView();
    protected abstract Class getItemClass();
    protected abstract int getItemLayout();

    protected abstract String getActivityTitle();

    protected abstract ViewModelRecyclerViewAdapter getAdapter();

    @Override
    public void onResume(){
        super.onResume();
        // Re-posts the current filter so the list query runs again each time the screen comes back
        // to the foreground.
        getViewModel().start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getActivityTitle());
        initFab();
        initSnackbar();
        initListAdapter();
        initSwipeRefreshLayout();
    }

    private void initSnackbar() {
        // Observers tied to getViewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not add a second one.
        getViewModel().getSnackbarMessage().observe(getViewLifecycleOwner(), (SnackbarMessage.SnackbarObserver) message -> SnackbarUtils.showSnackbar(getView(), message));
    }

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    protected void initListAdapter() {
        Context context = requireActivity().getApplicationContext();
        getAdapter().registerCell(getItemClass(), getItemLayout(), BR.viewmodel);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        getRecyclerView().setAdapter(getAdapter());
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself.
        getRecyclerView().setHasFixedSize(true);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getRecyclerView().getContext(), DividerItemDecoration.VERTICAL));
        RecyclerView.ItemAnimator animator = getRecyclerView().getItemAnimator();
        if (animator != null) {
            // A change duration of zero turns off the cross-fade on updated rows, so rows do not
            // flicker when the query result is delivered again.
            animator.setChangeDuration(0);
        }
    }

    private void initSwipeRefreshLayout() {
        // Subclasses without pull-to-refresh return null, and the colour setup is skipped.
        if (getSwipeRefreshLayout() != null)
            getSwipeRefreshLayout().setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items added earlier to this menu, leaving only the search menu.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, since the list already follows every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke sets the filter and so starts a new query; returning false keeps
                // the SearchView's default handling.
                getViewModel().setFilter(newText);
                return false;
            }
        });
    }

    private void initFab() {
        getViewModel().getNewItemEvent().observe(getViewLifecycleOwner(), aVoid -> addItem());
    }

    public void onItemSelected(BaseItem item) {
        // A null item is ignored; otherwise its id goes to editItem, which does nothing by
        // default.
        if (item != null)
            editItem(item.getId());
    }

    protected void addItem(){
    }

    protected void editItem(String itemId){
    }
}
