/*
 * Typed handle to the voice-item list row. It exposes the row's seven views, including the handle
 * and play icons, and holds three bindable variables: a view holder, a VoiceContainerActivity
 * listener and a VoiceItem model. Their setters are abstract here, for a subclass to implement.
 * The static inflate and bind methods create or attach an instance for
 * R.layout.listitem_voice_item, and each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin.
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
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.ui.voice_container.VoiceContainerActivity;

public abstract class ListitemVoiceItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView handle;

  @NonNull
  public final TextView nameLayout;

  @NonNull
  public final AppCompatImageView play;

  @NonNull
  public final AppCompatImageView soundTypeBitmap;

  @NonNull
  public final AppCompatImageView textTypeBitmap;

  @NonNull
  public final TextView timeLayout;

  @NonNull
  public final ConstraintLayout viewForeground;

  @Bindable
  protected RecyclerView.ViewHolder mViewholder;

  @Bindable
  protected VoiceContainerActivity mListener;

  @Bindable
  protected VoiceItem mViewmodel;

  /**
   * Receives the seven views already located in the inflated layout, in this fixed order, together
   * with the count of observable fields the subclass tracks.
   */
  protected ListitemVoiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView handle, TextView nameLayout, AppCompatImageView play,
      AppCompatImageView soundTypeBitmap, AppCompatImageView textTypeBitmap, TextView timeLayout,
      ConstraintLayout viewForeground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handle = handle;
    this.nameLayout = nameLayout;
    this.play = play;
    this.soundTypeBitmap = soundTypeBitmap;
    this.textTypeBitmap = textTypeBitmap;
    this.timeLayout = timeLayout;
    this.viewForeground = viewForeground;
  }

  /**
   * Abstract, so the implementing subclass decides how a new value is recorded; the getters here
   * only read the stored fields.
   */
  public abstract void setViewholder(@Nullable RecyclerView.ViewHolder viewholder);

  @Nullable
  public RecyclerView.ViewHolder getViewholder() {
    return mViewholder;
  }

  public abstract void setListener(@Nullable VoiceContainerActivity listener);

  @Nullable
  public VoiceContainerActivity getListener() {
    return mListener;
  }

  public abstract void setViewmodel(@Nullable VoiceItem viewmodel);

  @Nullable
  public VoiceItem getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ListitemVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root; when false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ListitemVoiceItemBinding>inflateInternal(inflater, R.layout.listitem_voice_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the row starts detached and without parent layout parameters.
    return ViewDataBinding.<ListitemVoiceItemBinding>inflateInternal(inflater, R.layout.listitem_voice_item, null, false, component);
  }

  public static ListitemVoiceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemVoiceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from listitem_voice_item.
    return (ListitemVoiceItemBinding)bind(component, view, R.layout.listitem_voice_item);
  }
}
