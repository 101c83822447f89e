/*
 * Declares the base binding for the settings layout. It holds the four bound TextViews and the
 * current SettingsViewModel. Its static factories inflate R.layout.fragment_settings or bind an
 * existing view, using the default binding component unless one is given. Subclasses supply
 * setViewmodel and all listener wiring.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.settings.SettingsViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
    @NonNull
    public final TextView addDeviceButton;
    @NonNull
    public final TextView exitButton;
    @NonNull
    public final TextView profileButton;
    @NonNull
    public final TextView settingsTtsButton;
    @Bindable
    protected SettingsViewModel mViewmodel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks;
     * FragmentSettingsBindingImpl passes 0.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addDeviceButton
        , TextView exitButton
        , TextView profileButton
        , TextView settingsTtsButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addDeviceButton = addDeviceButton;
        this.exitButton = exitButton;
        this.profileButton = profileButton;
        this.settingsTtsButton = settingsTtsButton;
    }
    public abstract void setViewmodel(@Nullable SettingsViewModel viewmodel);
    @Nullable
    public SettingsViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
    }
    /**
     * Binds a view already inflated from fragment_settings, using the default binding component.
     */
    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
    }
}
