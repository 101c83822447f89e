/*
 * Declares the typed binding for the device list item layout. It holds a reference to each view in
 * the layout that the binding maps, plus three bindable variables: the settings fragment that acts
 * as listener, the RecyclerView ViewHolder and the Device being shown. Static factories create or
 * attach the binding for R.layout.listitem_device. The getters return the stored fields directly.
 * The abstract setters are left to the concrete subclass, which stores each value and schedules a
 * rebind.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.ui.settings.SettingsDeviceListFragment;

public abstract class ListitemDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView batteryLabel;

  @NonNull
  public final AppCompatImageView batteryLogo;

  @NonNull
  public final MaterialCardView cv;

  @NonNull
  public final AppCompatImageView deleteDevice;

  @NonNull
  public final AppCompatImageView deviceActive;

  @NonNull
  public final AppCompatImageView deviceLogo;

  @NonNull
  public final MaterialButton name;

  @NonNull
  public final AppCompatTextView versionLabel;

  @NonNull
  public final AppCompatTextView wifiLabel;

  @NonNull
  public final AppCompatImageView wifiLogo;

  /**
   * Fragment that executeBindings in the subclass asks for the icon strings, and that click
   * callbacks report to; it may be null.
   */
  @Bindable
  protected SettingsDeviceListFragment mListener;

  /**
   * ViewHolder that is passed back to the listener on clicks, so the fragment can tell which row
   * was tapped.
   */
  @Bindable
  protected RecyclerView.ViewHolder mViewholder;

  /**
   * Device whose battery, signal, version, name and active state fill the labels.
   */
  @Bindable
  protected Device mViewmodel;

  /**
   * The subclass pulls each view from the mapped bindings array and passes it in; _localFieldCount
   * is the number of observable fields the base class will track.
   */
  protected ListitemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView batteryLabel, AppCompatImageView batteryLogo, MaterialCardView cv,
      AppCompatImageView deleteDevice, AppCompatImageView deviceActive, AppCompatImageView deviceLogo,
      MaterialButton name, AppCompatTextView versionLabel, AppCompatTextView wifiLabel,
      AppCompatImageView wifiLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryLabel = batteryLabel;
    this.batteryLogo = batteryLogo;
    this.cv = cv;
    this.deleteDevice = deleteDevice;
    this.deviceActive = deviceActive;
    this.deviceLogo = deviceLogo;
    this.name = name;
    this.versionLabel = versionLabel;
    this.wifiLabel = wifiLabel;
    this.wifiLogo = wifiLogo;
  }

  /**
   * The implementation stores the value, marks a dirty bit and requests a rebind, so the views
   * change on the next binding pass rather than at once.
   */
  public abstract void setListener(@Nullable SettingsDeviceListFragment listener);

  @Nullable
  public SettingsDeviceListFragment getListener() {
    return mListener;
  }

  public abstract void setViewholder(@Nullable RecyclerView.ViewHolder viewholder);

  @Nullable
  public RecyclerView.ViewHolder getViewholder() {
    return mViewholder;
  }

  public abstract void setViewmodel(@Nullable Device viewmodel);

  @Nullable
  public Device getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent(), so every
    // inflate path ends in inflateInternal with this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemDeviceBinding>inflateInternal(inflater, R.layout.listitem_device, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself, as a RecyclerView adapter does.
    return ViewDataBinding.<ListitemDeviceBinding>inflateInternal(inflater, R.layout.listitem_device, null, false, component);
  }

  public static ListitemDeviceBinding bind(@NonNull View view) {
    // Use bind for a view that has already been inflated from listitem_device; the layout id is
    // used to check which binding to build.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it to this layout's
    // type.
    return (ListitemDeviceBinding)bind(component, view, R.layout.listitem_device);
  }
}
