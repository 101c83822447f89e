/*
 * Declares the typed view handles and the viewmodel slot for the device-adding settings screen,
 * plus static factories that inflate or bind that layout. A concrete subclass passes the located
 * views to the constructor, which stores them in final fields, and implements setViewmodel to fill
 * mViewmodel. Each inflate variant ends in inflateInternal with the same layout id, and each bind
 * variant ends in the base bind call; the variants without a component argument supply
 * DataBindingUtil's default component.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel;

/**
 * Abstract, so instances come only from the static factories, which return a subclass.
 */
public abstract class ActivitySettingsDeviceAddBinding extends ViewDataBinding {

    /**
     * Every view field is final and assigned once in the constructor, so each handle points at the
     * same view for the binding's lifetime.
     */
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final MaterialButton buttonConfigError;
    @NonNull
    public final MaterialButton buttonDeviceConfigCompleted;
    @NonNull
    public final MaterialButton buttonWifiEnable;
    @NonNull
    public final MaterialButton buttonWifiNotActiveConnection;
    @NonNull
    public final MaterialButton buttonWifiNotConnectedToSsidRaccoonApsta;
    @NonNull
    public final MaterialButton buttonWifiPasswordNeeded;
    @NonNull
    public final TextView caption;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout layoutDeviceConfig;
    @NonNull
    public final RelativeLayout layoutDeviceConfigCompleted;
    @NonNull
    public final RelativeLayout layoutDeviceConfigError;
    @NonNull
    public final RelativeLayout layoutDeviceConfigWaitRegister;
    @NonNull
    public final RelativeLayout layoutDeviceWifiPasswordError;
    @NonNull
    public final RelativeLayout layoutLocationPermission;
    @NonNull
    public final RelativeLayout layoutLocationService;
    @NonNull
    public final RelativeLayout layoutWifi;
    @NonNull
    public final RelativeLayout layoutWifiNotConnected;
    @NonNull
    public final RelativeLayout layoutWifiNotConnectedToSsidRaccoonApsta;
    @NonNull
    public final ScrollView log;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressBar progressBarEmpty;
    @NonNull
    public final TextView textLocationPermissionEnable;
    @NonNull
    public final TextView textLocationServiceEnable;
    /**
     * Holds the viewmodel for binding expressions; only the subclass's setViewmodel writes it, and
     * getViewmodel reads it back.
     */
    @Bindable
    protected SettingsDeviceAddViewModel mViewmodel;

    /**
     * The local field count is the number of observable slots the subclass tracks; the remaining
     * arguments are copied one-to-one into the same-named fields.
     */
    protected ActivitySettingsDeviceAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView backButton
        , MaterialButton buttonConfigError
        , MaterialButton buttonDeviceConfigCompleted
        , MaterialButton buttonWifiEnable
        , MaterialButton buttonWifiNotActiveConnection
        , MaterialButton buttonWifiNotConnectedToSsidRaccoonApsta
        , MaterialButton buttonWifiPasswordNeeded
        , TextView caption
        , View divider
        , RelativeLayout layoutDeviceConfig
        , RelativeLayout layoutDeviceConfigCompleted
        , RelativeLayout layoutDeviceConfigError
        , RelativeLayout layoutDeviceConfigWaitRegister
        , RelativeLayout layoutDeviceWifiPasswordError
        , RelativeLayout layoutLocationPermission
        , RelativeLayout layoutLocationService
        , RelativeLayout layoutWifi
        , RelativeLayout layoutWifiNotConnected
        , RelativeLayout layoutWifiNotConnectedToSsidRaccoonApsta
        , ScrollView log
        , ProgressBar progressBar
        , ProgressBar progressBarEmpty
        , TextView textLocationPermissionEnable
        , TextView textLocationServiceEnable
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.buttonConfigError = buttonConfigError;
        this.buttonDeviceConfigCompleted = buttonDeviceConfigCompleted;
        this.buttonWifiEnable = buttonWifiEnable;
        this.buttonWifiNotActiveConnection = buttonWifiNotActiveConnection;
        this.buttonWifiNotConnectedToSsidRaccoonApsta = buttonWifiNotConnectedToSsidRaccoonApsta;
        this.buttonWifiPasswordNeeded = buttonWifiPasswordNeeded;
        this.caption = caption;
        this.divider = divider;
        this.layoutDeviceConfig = layoutDeviceConfig;
        this.layoutDeviceConfigCompleted = layoutDeviceConfigCompleted;
        this.layoutDeviceConfigError = layoutDeviceConfigError;
        this.layoutDeviceConfigWaitRegister = layoutDeviceConfigWaitRegister;
        this.layoutDeviceWifiPasswordError = layoutDeviceWifiPasswordError;
        this.layoutLocationPermission = layoutLocationPermission;
        this.layoutLocationService = layoutLocationService;
        this.layoutWifi = layoutWifi;
        this.layoutWifiNotConnected = layoutWifiNotConnected;
        this.layoutWifiNotConnectedToSsidRaccoonApsta = layoutWifiNotConnectedToSsidRaccoonApsta;
        this.log = log;
        this.progressBar = progressBar;
        this.progressBarEmpty = progressBarEmpty;
        this.textLocationPermissionEnable = textLocationPermissionEnable;
        this.textLocationServiceEnable = textLocationServiceEnable;
    }

    /**
     * Each subclass decides which views to refresh and which observables to register when the
     * viewmodel changes.
     */
    public abstract void setViewmodel(@Nullable SettingsDeviceAddViewModel viewmodel);

    /**
     * Null until setViewmodel has been called with a viewmodel.
     */
    @Nullable
    public SettingsDeviceAddViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Inflates with the default component; attachToRoot decides whether the inflated root is added
     * to root.
     */
    @NonNull
    public static ActivitySettingsDeviceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettingsDeviceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // Inflates the fixed activity_settings_device_add layout through the base class, which
        // returns the matching binding.
        return ViewDataBinding.<ActivitySettingsDeviceAddBinding>inflateInternal(inflater, R.layout.activity_settings_device_add, root, attachToRoot, _bindingComponent);
    }
    /**
     * Suits callers that have no parent, such as an activity setting its content view.
     */
    @NonNull
    public static ActivitySettingsDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettingsDeviceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Passes a null parent and false for attaching, so the result is a detached view tree.
        return ViewDataBinding.<ActivitySettingsDeviceAddBinding>inflateInternal(inflater, R.layout.activity_settings_device_add, null, false, _bindingComponent);
    }
    /**
     * Wraps a view that already holds this layout instead of inflating a new one.
     */
    @NonNull
    public static ActivitySettingsDeviceAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettingsDeviceAddBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast relies on the base bind call returning a binding created for
        // activity_settings_device_add.
        return (ActivitySettingsDeviceAddBinding)bind(_bindingComponent, view, R.layout.activity_settings_device_add);
    }
}
