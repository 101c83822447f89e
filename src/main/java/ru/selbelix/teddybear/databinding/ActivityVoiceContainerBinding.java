/*
 * Declares the abstract binding for the activity_voice_container layout, holding final references
 * to ten of its views and the bindable view model. The views are handed in once through the
 * protected constructor by a concrete subclass. setViewmodel is left to that subclass, and
 * getViewmodel returns whatever is stored in mViewmodel. The static inflate and bind methods
 * create or look up a binding for that layout, and the non-deprecated ones pass DataBindingUtil's
 * default component to the deprecated ones.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.voice_container.VoiceContainerViewModel;

public abstract class ActivityVoiceContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout AvatarIcon;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView caption;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputLayout emojiNameLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final RecyclerView voiceItemList;

  /**
   * Nothing in this class writes the field, so getViewmodel returns null until an implementation
   * of setViewmodel stores a value.
   */
  @Bindable
  protected VoiceContainerViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will track; the
   * views arrive already located, so this constructor only stores them.
   */
  protected ActivityVoiceContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout AvatarIcon, AppCompatImageView backButton, TextView caption,
      CoordinatorLayout coordinatorLayout, View divider, TextInputLayout emojiNameLayout,
      FloatingActionButton fab, RatingBar ratingBar, AppCompatImageView saveButton,
      RecyclerView voiceItemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AvatarIcon = AvatarIcon;
    this.backButton = backButton;
    this.caption = caption;
    this.coordinatorLayout = coordinatorLayout;
    this.divider = divider;
    this.emojiNameLayout = emojiNameLayout;
    this.fab = fab;
    this.ratingBar = ratingBar;
    this.saveButton = saveButton;
    this.voiceItemList = voiceItemList;
  }

  public abstract void setViewmodel(@Nullable VoiceContainerViewModel viewmodel);

  @Nullable
  public VoiceContainerViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityVoiceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Deprecated.
   * Use the other one

   * @deprecated Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityVoiceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityVoiceContainerBinding>inflateInternal(inflater, R.layout.activity_voice_container, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoiceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Deprecated.
   * Use the other one

   * @deprecated Use
   * {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityVoiceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root view is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivityVoiceContainerBinding>inflateInternal(inflater, R.layout.activity_voice_container, null, false, component);
  }

  @NonNull
  public static ActivityVoiceContainerBinding bind(@NonNull View view) {
    // Looks up the binding for a view already inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Deprecated.
   * Use the other one

   * @deprecated Use
   * {@link #bind(View)}
   */
  @Deprecated
  public static ActivityVoiceContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_voice_container.
    return (ActivityVoiceContainerBinding)bind(component, view, R.layout.activity_voice_container);
  }
}
