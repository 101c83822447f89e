/*
 * Declares the views and variables of the extended swipe menu row. It has cancel, delete-all,
 * delete and repeat buttons in a LinearLayout background, plus static factories for the
 * listitem_menu_delete_repeat layout. The SwipeMenuActions listener and the
 * RecyclerView.ViewHolder are bindable variables that subclasses set and use to turn each button's
 * click into a listener call. Factories without a component argument pass the default component to
 * their overload that takes one.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.base.SwipeMenuActions;

public abstract class ListitemMenuDeleteRepeatBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected SwipeMenuActions mListener;
    /**
     * The row the menu acts on; the delete and repeat actions hand it to the listener.
     */
    @Bindable
    protected RecyclerView.ViewHolder mViewholder;
    // views
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialButton deleteAllButton;
    @NonNull
    public final MaterialButton deleteButton;
    @NonNull
    public final MaterialButton repeatButton;
    @NonNull
    public final LinearLayout viewBackground;

    /**
     * The four buttons and the background arrive already resolved from the inflated layout;
     * _localFieldCount is how many observable fields the subclass tracks.
     */
    protected ListitemMenuDeleteRepeatBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton cancelButton, MaterialButton deleteAllButton, MaterialButton deleteButton, MaterialButton repeatButton, LinearLayout viewBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.deleteAllButton = deleteAllButton;
        this.deleteButton = deleteButton;
        this.repeatButton = repeatButton;
        this.viewBackground = viewBackground;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind.
     */
    public abstract void setListener(@Nullable SwipeMenuActions Listener);

    public abstract void setViewholder(@Nullable RecyclerView.ViewHolder Viewholder);

    /**
     * Returns the stored value, which is null until set.
     */
    public SwipeMenuActions getListener() {
        return mListener;
    }

    public RecyclerView.ViewHolder getViewholder() {
        return mViewholder;
    }

    @NonNull
    public static ListitemMenuDeleteRepeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemMenuDeleteRepeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_menu_delete_repeat, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static ListitemMenuDeleteRepeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemMenuDeleteRepeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_menu_delete_repeat, null, false, bindingComponent);
    }

    @NonNull
    public static ListitemMenuDeleteRepeatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static ListitemMenuDeleteRepeatBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ListitemMenuDeleteRepeatBinding)bind(bindingComponent, view, R.layout.listitem_menu_delete_repeat);
    }
}
