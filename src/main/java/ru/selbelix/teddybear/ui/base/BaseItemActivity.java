/*
 * Base for screens that show one item: on every start it puts the subclass title on the toolbar
 * with an up arrow and subscribes to the view model's new-item, snackbar and return-to-list
 * events. A return-to-list event closes the screen with RESULT_OK and the event's message under
 * the RETURN_MESSAGE extra. Subclasses supply the view model and title and may override addItem.
 */
package ru.selbelix.teddybear.ui.base;

import android.content.Intent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.adapters.SnackbarMessage;
import ru.selbelix.teddybear.utils.SnackbarUtils;

public abstract class BaseItemActivity extends BaseActivity {

    protected String itemId;

    protected abstract BaseViewModel getViewModel();

    protected abstract String getActivityTitle();

    @Override
    protected void onStart(){
        super.onStart();
        // The toolbar is optional; a layout without R.id.toolbar keeps the default action bar and
        // title.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getActivityTitle());
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initFab();
        initSnackbar();
        initReturnToList();
    }

    /**
     * Removes what onStart added, so the next start does not add the observers a second time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        getViewModel().getNewItemEvent().removeObservers(this);
        getViewModel().getSnackbarMessage().removeObservers(this);
        getViewModel().getReturnToListEvent().removeObservers(this);
    }

    private void initSnackbar() {
        getViewModel().getSnackbarMessage().observe(this, (SnackbarMessage.SnackbarObserver) message -> SnackbarUtils.showSnackbar(getBinding().getRoot(), message));
    }

    private void initReturnToList() {
        getViewModel().getReturnToListEvent().observe(this, this::returnToList);
    }

    private void returnToList(String message) {
        Intent result = new Intent();
        result.putExtra("RETURN_MESSAGE", message);
        setResult(RESULT_OK, result);
        finish();
    }

    private void initFab() {
        getViewModel().getNewItemEvent().observe(this, item -> addItem());
    }

    /**
     * Runs for each new-item event and does nothing unless a subclass overrides it.
     */
    protected void addItem(){
    }
}
