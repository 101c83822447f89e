/*
 * Wraps Snackbar.make with a long duration, optionally adding one action button.
 */
package ru.selbelix.teddybear.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows Material snackbars; a null view (e.g. a fragment without a view) shows nothing.
 */
public final class SnackbarUtils {

    public static void showSnackbar(View view, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showSnackbarUndo(View view, String message, String actionText, View.OnClickListener action) {
        if (view != null) {
            // The listener runs when the action text is tapped.
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(actionText, action).show();
        }
    }
}
