/*
 * Declares the typed binding for the library item list row. It holds references to four mapped
 * views: the file icon, the file info container, the folder icon and the order info text. It also
 * holds two bindable variables, the library list fragment as listener and the LibraryItem shown in
 * the row. Static factories inflate R.layout.listitem_library_item or attach to a view already
 * inflated from it. The setters are abstract, and the getters return the stored fields.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.ui.library.LibraryItemListFragment;

public abstract class ListitemLibraryItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final LinearLayout fileInfo;

  @NonNull
  public final AppCompatImageView folderIcon;

  @NonNull
  public final TextView orderInfo;

  /**
   * Fragment that expressions in the layout can call; null until the adapter sets it.
   */
  @Bindable
  protected LibraryItemListFragment mListener;

  /**
   * Item this row shows; its fields drive the views named above.
   */
  @Bindable
  protected LibraryItem mViewmodel;

  /**
   * The concrete subclass takes these views from its mapped bindings and passes them here,
   * together with the count of observable fields to track.
   */
  protected ListitemLibraryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView fileIcon, LinearLayout fileInfo, AppCompatImageView folderIcon,
      TextView orderInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileIcon = fileIcon;
    this.fileInfo = fileInfo;
    this.folderIcon = folderIcon;
    this.orderInfo = orderInfo;
  }

  /**
   * The subclass stores the listener and requests a rebind, so the change takes effect on the next
   * binding pass.
   */
  public abstract void setListener(@Nullable LibraryItemListFragment listener);

  @Nullable
  public LibraryItemListFragment getListener() {
    return mListener;
  }

  public abstract void setViewmodel(@Nullable LibraryItem viewmodel);

  @Nullable
  public LibraryItem getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ListitemLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemLibraryItemBinding>inflateInternal(inflater, R.layout.listitem_library_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemLibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls through to inflateInternal with no parent and attachToRoot false, so the caller must
    // attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemLibraryItemBinding>inflateInternal(inflater, R.layout.listitem_library_item, null, false, component);
  }

  public static ListitemLibraryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemLibraryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for an existing view; the layout id selects this binding type, and the
    // cast narrows the general result.
    return (ListitemLibraryItemBinding)bind(component, view, R.layout.listitem_library_item);
  }
}
