/*
 * Typed entry point to the activity_login layout. The static inflate and bind methods hand
 * R.layout.activity_login to ViewDataBinding, which finds the concrete binding through the app's
 * DataBinderMapperImpl. The result is therefore an ActivityLoginBindingImpl cast to this type. The
 * getters return whatever the subclass setters last stored.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.login.LoginActivity;
import ru.selbelix.teddybear.ui.login.LoginViewModel;

/**
 * Base binding for the activity_login layout: the two sign-in buttons with ids, the activity and
 * the viewmodel. The subclass implements the setters and the click handlers.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Taken by the subclass from the mapped view at index 1; final, so fixed for the binding's
     * life.
     */
    @NonNull
    public final MaterialButton btnGoogle;
    @NonNull
    public final MaterialButton btnVk;
    /**
     * Set only by the subclass's setActivity, which setVariable also reaches; null until then.
     */
    @Bindable
    protected LoginActivity mActivity;
    @Bindable
    protected LoginViewModel mViewmodel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton btnGoogle
        , MaterialButton btnVk
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGoogle = btnGoogle;
        this.btnVk = btnVk;
    }
    public abstract void setActivity(@Nullable LoginActivity activity);
    @Nullable
    public LoginActivity getActivity() {
        return mActivity;
    }
    public abstract void setViewmodel(@Nullable LoginViewModel viewmodel);
    @Nullable
    public LoginViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * The overloads without a component pass DataBindingUtil's default component.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, root supplies layout parameters, and attachToRoot decides
        // whether the new view is added to it.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must add getRoot() to the hierarchy itself.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from activity_login. The mapper throws
        // IllegalArgumentException when the root tag belongs to another layout.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
