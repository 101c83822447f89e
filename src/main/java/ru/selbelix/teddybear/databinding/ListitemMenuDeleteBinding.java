/*
 * Declares the views and variables of the delete swipe menu row: a cancel button, a delete button
 * and their ConstraintLayout background. It also provides the static factories that inflate or
 * bind the listitem_menu_delete layout. A SwipeMenuActions listener and the
 * RecyclerView.ViewHolder the menu acts on are held as bindable variables, which subclasses set
 * and use when turning button clicks into listener calls. Each factory without a component
 * argument passes the default component to its overload that takes one.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.base.SwipeMenuActions;

public abstract class ListitemMenuDeleteBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected SwipeMenuActions mListener;
    /**
     * The row the menu acts on; the delete action hands it to the listener.
     */
    @Bindable
    protected RecyclerView.ViewHolder mViewholder;
    // views
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialButton deleteButton;
    @NonNull
    public final ConstraintLayout viewBackground;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
     * already resolved from the inflated layout.
     */
    protected ListitemMenuDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton cancelButton, MaterialButton deleteButton, ConstraintLayout viewBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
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

    /**
     * With attachToRoot true the inflated row is added to root; root may be null.
     */
    @NonNull
    public static ListitemMenuDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemMenuDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_menu_delete, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static ListitemMenuDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemMenuDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_menu_delete, null, false, bindingComponent);
    }

    @NonNull
    public static ListitemMenuDeleteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static ListitemMenuDeleteBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ListitemMenuDeleteBinding)bind(bindingComponent, view, R.layout.listitem_menu_delete);
    }
}
