/*
 * Swaps the fragment shown in an activity's container, creating it from its class with optional
 * string arguments.
 */
package ru.selbelix.teddybear.utils;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows a fragment in an activity's container, replacing the one there.
 */
public final class FragmentHelper {

    public static void setFragmentToContainer(FragmentActivity activity, Class<? extends Fragment> fragmentClass,
                                              @IdRes int containerId) {
        // With no arguments the fragment gets a null Bundle.
        setFragmentToContainer(activity, fragmentClass, containerId, null);
    }

    /**
     * The fragment gets the arguments Bundle{argKey: argValue}.
     */
    public static void setFragmentToContainer(FragmentActivity activity, Class<? extends Fragment> fragmentClass,
                                              @IdRes int containerId, String argKey, String argValue) {
        Bundle args = new Bundle();
        args.putString(argKey, argValue);
        setFragmentToContainer(activity, fragmentClass, containerId, args);
    }

    private static void setFragmentToContainer(FragmentActivity activity, Class<? extends Fragment> fragmentClass,
                                               int containerId, Bundle args) {
        // Replacing by class lets the fragment manager create the instance with the args. The
        // transaction is not added to the back stack, so Back does not restore the previous
        // fragment. commit runs later and throws if the activity has already saved its state.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragmentClass, args)
                .commit();
    }
}
