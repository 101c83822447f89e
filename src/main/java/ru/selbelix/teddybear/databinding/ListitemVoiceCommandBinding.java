/*
 * Typed handle to the views and variables of the voice-command list row. It exposes the row's six
 * views as final fields and holds three bindable variables: a view holder, a PlayerFragment
 * listener and a VoiceCommand model. The concrete subclass implements their setters to schedule a
 * rebind. The static inflate and bind methods create or attach an instance for
 * R.layout.listitem_voice_command, and each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its component-taking twin.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.ui.player.PlayerFragment;

public abstract class ListitemVoiceCommandBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameLayout;

  @NonNull
  public final AppCompatImageView soundTypeBitmap;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatImageView textTypeBitmap;

  @NonNull
  public final TextView timeLayout;

  @NonNull
  public final ConstraintLayout viewForeground;

  /**
   * The subclass passes this holder to the listener when it resolves the status icon and when that
   * icon is clicked, so the listener can tell which row is involved.
   */
  @Bindable
  protected RecyclerView.ViewHolder mViewholder;

  @Bindable
  protected PlayerFragment mListener;

  @Bindable
  protected VoiceCommand mViewmodel;

  /**
   * Receives the views already located in the inflated layout, in this fixed order, together with
   * the count of observable fields the subclass tracks, which is 0 here.
   */
  protected ListitemVoiceCommandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameLayout, AppCompatImageView soundTypeBitmap, AppCompatImageView statusIcon,
      AppCompatImageView textTypeBitmap, TextView timeLayout, ConstraintLayout viewForeground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameLayout = nameLayout;
    this.soundTypeBitmap = soundTypeBitmap;
    this.statusIcon = statusIcon;
    this.textTypeBitmap = textTypeBitmap;
    this.timeLayout = timeLayout;
    this.viewForeground = viewForeground;
  }

  /**
   * Abstract so the subclass can mark its own dirty bit and request a rebind; the getters in this
   * class only read the stored field.
   */
  public abstract void setViewholder(@Nullable RecyclerView.ViewHolder viewholder);

  @Nullable
  public RecyclerView.ViewHolder getViewholder() {
    return mViewholder;
  }

  public abstract void setListener(@Nullable PlayerFragment listener);

  @Nullable
  public PlayerFragment getListener() {
    return mListener;
  }

  public abstract void setViewmodel(@Nullable VoiceCommand viewmodel);

  @Nullable
  public VoiceCommand getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ListitemVoiceCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemVoiceCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows the LayoutInflater rule: when true the row is added to root, otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<ListitemVoiceCommandBinding>inflateInternal(inflater, R.layout.listitem_voice_command, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemVoiceCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemVoiceCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ListitemVoiceCommandBinding>inflateInternal(inflater, R.layout.listitem_voice_command, null, false, component);
  }

  public static ListitemVoiceCommandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemVoiceCommandBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from this layout; the cast relies on the view having
    // come from R.layout.listitem_voice_command.
    return (ListitemVoiceCommandBinding)bind(component, view, R.layout.listitem_voice_command);
  }
}
