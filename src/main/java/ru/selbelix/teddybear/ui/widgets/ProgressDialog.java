/*
 * A non-cancelable dialog fragment that inflates a progress layout and is added synchronously when
 * shown.
 */
package ru.selbelix.teddybear.ui.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ru.selbelix.teddybear.R;

/**
 * Modal spinner that the user cannot dismiss.
 */
public class ProgressDialog extends DialogFragment {

    public ProgressDialog() {
        // Uses a style without a title; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        // Back and outside taps do not close it, so the code that showed it must dismiss it.
        setCancelable(false);
    }

    /**
     * Adds the dialog at once rather than on the next frame, so isAdded() is true straight away
     * and a second show before then cannot add the fragment twice.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // showNow commits at once, which throws if the host has already saved its state.
        showNow(manager, tag);
    }

    /**
     * The layout is the fragment's view, which DialogFragment puts into its dialog.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_progress, container, false);
    }
}
