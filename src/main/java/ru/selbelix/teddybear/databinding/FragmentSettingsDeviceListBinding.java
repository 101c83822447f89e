/*
 * Holds the views of the device-list settings layout (a coordinator layout, a swipe-to-refresh
 * container and the device RecyclerView) together with the SettingsDeviceListViewModel bound to
 * them. Callers get an instance either by inflating fragment_settings_device_list or by binding a
 * view already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component on to the deprecated ones, which hand the layout id to ViewDataBinding. A subclass
 * supplies setViewmodel and keeps the model in mViewmodel, which getViewmodel returns.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.settings.SettingsDeviceListViewModel;

public abstract class FragmentSettingsDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Last model passed to setViewmodel, possibly null; the subclass reads it each time it refreshes
   * the views.
   */
  @Bindable
  protected SettingsDeviceListViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the three views
   * arrive already resolved from the layout and stay fixed for the binding's life.
   */
  protected FragmentSettingsDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, RecyclerView deviceList,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.deviceList = deviceList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Accepts null; the implementation records the model and schedules the views to be refreshed
   * from it.
   */
  public abstract void setViewmodel(@Nullable SettingsDeviceListViewModel viewmodel);

  @Nullable
  public SettingsDeviceListViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentSettingsDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<FragmentSettingsDeviceListBinding>inflateInternal(inflater, R.layout.fragment_settings_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters until it is added to a
    // container.
    return ViewDataBinding.<FragmentSettingsDeviceListBinding>inflateInternal(inflater, R.layout.fragment_settings_device_list, null, false, component);
  }

  public static FragmentSettingsDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsDeviceListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_settings_device_list, whose id is
    // passed so that the matching binding class is chosen.
    return (FragmentSettingsDeviceListBinding)bind(component, view, R.layout.fragment_settings_device_list);
  }
}
