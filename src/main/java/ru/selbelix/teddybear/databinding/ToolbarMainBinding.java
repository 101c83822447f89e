/*
 * Declares the binding for the toolbar_main layout, exposing its Toolbar and a MainViewModel
 * variable that a concrete subclass must store through setViewmodel. Each static inflate and bind
 * entry point ends in ViewDataBinding.inflateInternal or bind with R.layout.toolbar_main. The
 * default DataBindingComponent is used unless a component is passed in.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.main.MainViewModel;

public abstract class ToolbarMainBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected MainViewModel mViewmodel;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable fields the binding
     * tracks.
     */
    protected ToolbarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    public abstract void setViewmodel(@Nullable MainViewModel viewmodel);

    @Nullable
    public MainViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ToolbarMainBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolbarMainBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolbarMainBinding>inflateInternal(inflater, R.layout.toolbar_main, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolbarMainBinding inflate(LayoutInflater inflater,
        @Nullable Object component) {
        // Inflating with a null parent and no attach means the root's layout parameters are not
        // applied from any parent until the caller adds the view.
        return ViewDataBinding.<ToolbarMainBinding>inflateInternal(inflater, R.layout.toolbar_main, null, false, component);
    }

    public static ToolbarMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolbarMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if the view was inflated from toolbar_main and its binding
        // matches this type.
        return (ToolbarMainBinding)bind(component, view, R.layout.toolbar_main);
    }
}
