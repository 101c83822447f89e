/*
 * Declares the views and view-model slot of the library item list layout, and gives static ways to
 * obtain one, either by inflating layout fragment_library_item_list or by binding an already
 * inflated view. Subclasses supply setViewmodel. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated ones, which do the work.
 */
package ru.selbelix.teddybear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.library.LibraryItemListViewModel;

public abstract class FragmentLibraryItemListBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView libraryItemList;

  /**
   * Null until a subclass's setViewmodel stores a model; getViewmodel returns it as is.
   */
  @Bindable
  protected LibraryItemListViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; both views arrive
   * already found in the inflated tree.
   */
  protected FragmentLibraryItemListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout coordinatorLayout, RecyclerView libraryItemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.libraryItemList = libraryItemList;
  }

  public abstract void setViewmodel(@Nullable LibraryItemListViewModel viewmodel);

  @Nullable
  public LibraryItemListViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentLibraryItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless one has been set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentLibraryItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<FragmentLibraryItemListBinding>inflateInternal(inflater, R.layout.fragment_library_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLibraryItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentLibraryItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout_ attributes are not resolved against any
    // container.
    return ViewDataBinding.<FragmentLibraryItemListBinding>inflateInternal(inflater, R.layout.fragment_library_item_list, null, false, component);
  }

  @NonNull
  public static FragmentLibraryItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentLibraryItemListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates the binding over a view already inflated from this layout and casts it to this type.
    return (FragmentLibraryItemListBinding)bind(component, view, R.layout.fragment_library_item_list);
  }
}
