/*
 * Typed handle to the voice-container list row. It exposes the image, modified-time and name views
 * and holds two bindable variables, a VoiceContainerListFragment listener and a VoiceContainer
 * model, whose abstract setters the concrete subclass implements. The static inflate and bind
 * methods create or attach an instance for R.layout.listitem_voice_container, and each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent().
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.ui.templates.VoiceContainerListFragment;

public abstract class ListitemVoiceContainerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView modified;

  @NonNull
  public final TextView name;

  /**
   * Receives the row's model through onItemSelected when the row is tapped.
   */
  @Bindable
  protected VoiceContainerListFragment mListener;

  @Bindable
  protected VoiceContainer mViewmodel;

  /**
   * The three views arrive already located in the inflated layout; this class gives the root view
   * no public field.
   */
  protected ListitemVoiceContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, TextView modified, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.modified = modified;
    this.name = name;
  }

  public abstract void setListener(@Nullable VoiceContainerListFragment listener);

  @Nullable
  public VoiceContainerListFragment getListener() {
    return mListener;
  }

  public abstract void setViewmodel(@Nullable VoiceContainer viewmodel);

  @Nullable
  public VoiceContainer getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ListitemVoiceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemVoiceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the row is returned
    // unattached.
    return ViewDataBinding.<ListitemVoiceContainerBinding>inflateInternal(inflater, R.layout.listitem_voice_container, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemVoiceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemVoiceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row gets no parent layout parameters.
    return ViewDataBinding.<ListitemVoiceContainerBinding>inflateInternal(inflater, R.layout.listitem_voice_container, null, false, component);
  }

  public static ListitemVoiceContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemVoiceContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from listitem_voice_container, and the result is cast to this type.
    return (ListitemVoiceContainerBinding)bind(component, view, R.layout.listitem_voice_container);
  }
}
