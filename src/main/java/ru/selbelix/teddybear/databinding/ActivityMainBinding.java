/*
 * Typed entry point to the activity_main layout. Inflating or binding goes through ViewDataBinding
 * with R.layout.activity_main, and the app mapper returns an ActivityMainBindingImpl, cast to this
 * type. fabPlay, fragmentContainer and navView are fixed at construction. mViewmodel changes only
 * through the subclass's setViewmodel.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.main.MainViewModel;

/**
 * Base binding for the activity_main layout: the player button, the fragment container, the
 * bottom navigation and the viewmodel. The subclass implements setViewmodel.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton fabPlay;
    /**
     * fragmentContainer and navView are found by their ids, not by binding tags, as the subclass's
     * sViewsWithIds shows.
     */
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final BottomNavigationView navView;
    /**
     * Null until setViewmodel runs; getViewmodel returns it as is.
     */
    @Bindable
    protected MainViewModel mViewmodel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FloatingActionButton fabPlay
        , FrameLayout fragmentContainer
        , BottomNavigationView navView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabPlay = fabPlay;
        this.fragmentContainer = fragmentContainer;
        this.navView = navView;
    }
    public abstract void setViewmodel(@Nullable MainViewModel viewmodel);
    @Nullable
    public MainViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, like the other overloads without one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters; with attachToRoot true, the inflated root is also added
        // to it.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached; the caller places getRoot() itself.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The mapper checks that the root tag is "layout/activity_main_0" and throws
        // IllegalArgumentException otherwise.
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
