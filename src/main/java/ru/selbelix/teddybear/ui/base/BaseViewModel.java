/*
 * Shared state for the screens' view models: one-shot events for adding an item and returning to
 * the list, a loading flag, and two snackbar message streams. Subclasses post through the
 * protected methods or the public triggers, and activities and fragments subscribe through the
 * getters.
 */
package ru.selbelix.teddybear.ui.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ru.selbelix.teddybear.ui.adapters.SingleLiveEvent;
import ru.selbelix.teddybear.ui.adapters.SnackbarMessage;

public abstract class BaseViewModel extends AndroidViewModel {

    protected final SingleLiveEvent<Void> newItemEvent = new SingleLiveEvent<>();

    private final SingleLiveEvent<String> returnToList = new SingleLiveEvent<>();

    /**
     * Exposed read-only through getDataLoadingProgressStatus, so only subclasses can set it.
     */
    protected final MutableLiveData<Boolean> dataLoadingProgressStatus = new MutableLiveData<>();

    private final SnackbarMessage snackbarMessage   = new SnackbarMessage();
    private final SnackbarMessage snackbarMessageUndo = new SnackbarMessage();

    public BaseViewModel(Application application) {
        super(application);
    }

    public void addItem() {
        newItemEvent.call();
    }

    /**
     * BaseItemActivity puts this message into its result when it closes.
     */
    public void returnToList(String message) {
        returnToList.setValue(message);
    }

    public void returnToList() {
        returnToList.call();
    }

    protected void showSnackbarMessage(final String message) {
        snackbarMessage.setValue(message);
    }

    /**
     * Goes to a separate stream; BaseItemActivity and BaseListFragment subscribe only to
     * snackbarMessage.
     */
    protected void showSnackbarMessageUndo(final String message) {
        snackbarMessageUndo.setValue(message);
    }

    public LiveData<Boolean> getDataLoadingProgressStatus() {
        return dataLoadingProgressStatus;
    }

    public SingleLiveEvent<Void> getNewItemEvent() {
        return newItemEvent;
    }

    public SingleLiveEvent<String> getReturnToListEvent() {
        return returnToList;
    }

    public SnackbarMessage getSnackbarMessage() {
        return snackbarMessage;
    }

    public SnackbarMessage getSnackbarMessageUndo() { return snackbarMessageUndo; }


}
