/*
 * Holds typed references to the player layout's views plus a slot for a PlayerViewModel, and
 * provides static inflate and bind entry points for layout fragment_player. The view fields are
 * final and set once in the constructor. A subclass supplies setViewmodel, which fills mViewmodel.
 * Overloads without a component forward DataBindingUtil's default component to the deprecated
 * forms, which do the inflating or binding.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.player.PlayerViewModel;

public abstract class FragmentPlayerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton addCommandButton;

  @NonNull
  public final ImageView deviceChooseButton;

  @NonNull
  public final AppCompatSpinner deviceList;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final AppCompatEditText messageText;

  @NonNull
  public final AppCompatTextView microphoneRecordStatus;

  @NonNull
  public final ImageView miniLogo;

  @NonNull
  public final TextView nyanyaCaption;

  @NonNull
  public final SwitchMaterial nyanyaRadioSwitch;

  @NonNull
  public final FrameLayout playerMainLayout;

  @NonNull
  public final MaterialCardView selectDeviceView;

  @NonNull
  public final AppCompatImageButton sendMessageButton;

  @NonNull
  public final AppCompatImageButton sendMicrophoneButton;

  @NonNull
  public final RecyclerView voiceCommandList;

  @NonNull
  public final TextView voiceCommandListEmpty;

  @NonNull
  public final ImageView volumeControl;

  /**
   * Null until the subclass's setViewmodel stores a model; getViewmodel returns it unchanged.
   */
  @Bindable
  protected PlayerViewModel mViewmodel;

  /**
   * Views are positional and several share a type, so a swapped argument still compiles.
   * addCommandButton, sendMessageButton and sendMicrophoneButton are all AppCompatImageButton.
   * deviceChooseButton, miniLogo and volumeControl are ImageView. deviceName, nyanyaCaption and
   * voiceCommandListEmpty are TextView.
   */
  protected FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton addCommandButton, ImageView deviceChooseButton,
      AppCompatSpinner deviceList, TextView deviceName, AppCompatEditText messageText,
      AppCompatTextView microphoneRecordStatus, ImageView miniLogo, TextView nyanyaCaption,
      SwitchMaterial nyanyaRadioSwitch, FrameLayout playerMainLayout,
      MaterialCardView selectDeviceView, AppCompatImageButton sendMessageButton,
      AppCompatImageButton sendMicrophoneButton, RecyclerView voiceCommandList,
      TextView voiceCommandListEmpty, ImageView volumeControl) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCommandButton = addCommandButton;
    this.deviceChooseButton = deviceChooseButton;
    this.deviceList = deviceList;
    this.deviceName = deviceName;
    this.messageText = messageText;
    this.microphoneRecordStatus = microphoneRecordStatus;
    this.miniLogo = miniLogo;
    this.nyanyaCaption = nyanyaCaption;
    this.nyanyaRadioSwitch = nyanyaRadioSwitch;
    this.playerMainLayout = playerMainLayout;
    this.selectDeviceView = selectDeviceView;
    this.sendMessageButton = sendMessageButton;
    this.sendMicrophoneButton = sendMicrophoneButton;
    this.voiceCommandList = voiceCommandList;
    this.voiceCommandListEmpty = voiceCommandListEmpty;
    this.volumeControl = volumeControl;
  }

  /**
   * Abstract: the concrete binding decides how a new model reaches the views.
   */
  public abstract void setViewmodel(@Nullable PlayerViewModel viewmodel);

  @Nullable
  public PlayerViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_player, attaching it to root only when attachToRoot is true, and returns
    // the binding created for the new views.
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout_ attributes are not resolved against any
    // container, and the view is not attached.
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_player, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding over the given view under this layout id and casts it to
    // FragmentPlayerBinding.
    return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
  }
}
