/*
 * Typed entry point to the activity_profile layout, with a final field for every view that has an
 * id and one for the viewmodel. inflate and bind go through ViewDataBinding with
 * R.layout.activity_profile. The app mapper then builds ActivityProfileBindingImpl, and the result
 * is cast to this type. The subclass supplies the views through the constructor, whose parameter
 * order must match what it passes.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.profile.ProfileViewModel;

/**
 * Base binding for the activity_profile layout: the views with ids, in alphabetical order, and the
 * viewmodel. The subclass implements setViewmodel and the binding pass.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout AvatarIcon;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final TextView caption;
    /**
     * Typed only as View, so only View methods are available without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextInputLayout emojiNameLayout;
    @NonNull
    public final AppCompatImageView nextButton;
    @NonNull
    public final AppCompatImageView saveButton;
    @NonNull
    public final ImageButton userAvatar;
    /**
     * The only TextInputEditText field. For the other inputs, such as emojiNameLayout, only the
     * TextInputLayout is held, and its edit text is reached through getEditText.
     */
    @NonNull
    public final TextInputEditText userBirthdayControl;
    @NonNull
    public final TextInputLayout userBirthdayLayout;
    @NonNull
    public final TextInputLayout userEmailLayout;
    @NonNull
    public final TextInputLayout userPhoneLayout;
    @NonNull
    public final RadioGroup userSexGroup;
    @NonNull
    public final AppCompatTextView userSexLayout;
    /**
     * Null until the subclass's setViewmodel stores it; getViewmodel returns it unchanged.
     */
    @Bindable
    protected ProfileViewModel mViewmodel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout AvatarIcon
        , AppCompatImageView backButton
        , TextView caption
        , View divider
        , TextInputLayout emojiNameLayout
        , AppCompatImageView nextButton
        , AppCompatImageView saveButton
        , ImageButton userAvatar
        , TextInputEditText userBirthdayControl
        , TextInputLayout userBirthdayLayout
        , TextInputLayout userEmailLayout
        , TextInputLayout userPhoneLayout
        , RadioGroup userSexGroup
        , AppCompatTextView userSexLayout
        ) {
        // Several parameters share a type: three AppCompatImageView and four TextInputLayout. A
        // swapped argument among these still compiles but assigns the wrong view to the field.
        super(_bindingComponent, _root, _localFieldCount);
        this.AvatarIcon = AvatarIcon;
        this.backButton = backButton;
        this.caption = caption;
        this.divider = divider;
        this.emojiNameLayout = emojiNameLayout;
        this.nextButton = nextButton;
        this.saveButton = saveButton;
        this.userAvatar = userAvatar;
        this.userBirthdayControl = userBirthdayControl;
        this.userBirthdayLayout = userBirthdayLayout;
        this.userEmailLayout = userEmailLayout;
        this.userPhoneLayout = userPhoneLayout;
        this.userSexGroup = userSexGroup;
        this.userSexLayout = userSexLayout;
    }
    public abstract void setViewmodel(@Nullable ProfileViewModel viewmodel);
    @Nullable
    public ProfileViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component argument, DataBindingUtil's default component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root gives layout parameters; with attachToRoot true, the view is also added to root.
        return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: the caller adds getRoot() to a parent.
        return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, component);
    }
    public static ActivityProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The mapper throws IllegalArgumentException when the view's root tag is not
        // "layout/activity_profile_0".
        return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
    }
}
