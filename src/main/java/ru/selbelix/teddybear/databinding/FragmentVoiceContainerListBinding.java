/*
 * Exposes the views of the voice-container list layout (add and back image buttons, two caption
 * texts, a divider and the RecyclerView) plus the bound VoiceContainerListViewModel. Callers get
 * an instance by inflating fragment_voice_container_list or by binding a view already inflated
 * from it. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones, which call into ViewDataBinding with the layout id. The abstract setViewmodel
 * is supplied by a subclass that stores the model in mViewmodel for getViewmodel.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel;

public abstract class FragmentVoiceContainerListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addTemplateButton;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView captionTemplates;

  @NonNull
  public final TextView captionVoiceContainerAdd;

  /**
   * Typed as a plain View because nothing beyond generic view methods is used on it; the subclass
   * finds it by id, not through a bound expression.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView voiceContainerList;

  /**
   * Last model passed to setViewmodel, possibly null; the subclass reads it when refreshing views
   * and when handling a click.
   */
  @Bindable
  protected VoiceContainerListViewModel mViewmodel;

  /**
   * The six views arrive already resolved from the inflated layout and are stored once as final
   * fields.
   */
  protected FragmentVoiceContainerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView addTemplateButton, AppCompatImageView backButton,
      TextView captionTemplates, TextView captionVoiceContainerAdd, View divider,
      RecyclerView voiceContainerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTemplateButton = addTemplateButton;
    this.backButton = backButton;
    this.captionTemplates = captionTemplates;
    this.captionVoiceContainerAdd = captionVoiceContainerAdd;
    this.divider = divider;
    this.voiceContainerList = voiceContainerList;
  }

  /**
   * Accepts null; the implementation records the model and schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable VoiceContainerListViewModel viewmodel);

  @Nullable
  public VoiceContainerListViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentVoiceContainerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoiceContainerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<FragmentVoiceContainerListBinding>inflateInternal(inflater, R.layout.fragment_voice_container_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceContainerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoiceContainerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view has no layout parameters until it is added to a
    // container.
    return ViewDataBinding.<FragmentVoiceContainerListBinding>inflateInternal(inflater, R.layout.fragment_voice_container_list, null, false, component);
  }

  public static FragmentVoiceContainerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceContainerListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_voice_container_list, whose id selects
    // the matching binding class.
    return (FragmentVoiceContainerListBinding)bind(component, view, R.layout.fragment_voice_container_list);
  }
}
