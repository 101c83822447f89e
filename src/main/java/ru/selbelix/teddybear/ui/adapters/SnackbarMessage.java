/*
 * Adds an observer form that takes a plain message callback and filters out the payload-less
 * events.
 */
package ru.selbelix.teddybear.ui.adapters;

import androidx.lifecycle.LifecycleOwner;

/**
 * One-off snackbar text; a null value (from call()) shows nothing.
 */
public class SnackbarMessage extends SingleLiveEvent<String> {

    public void observe(LifecycleOwner owner, SnackbarObserver observer) {
        // Goes through SingleLiveEvent.observe, so each message still reaches only one observer.
        super.observe(owner, message -> {
            if (message != null)
                observer.onNewMessage(message);
        });
    }

    public interface SnackbarObserver {
        void onNewMessage(String message);
    }
}
