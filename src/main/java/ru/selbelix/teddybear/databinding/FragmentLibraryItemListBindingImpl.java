/*
 * Shows the library item list with an empty-state text beside it. When listItems holds a non-empty
 * list, the RecyclerView is visible and the text is gone; otherwise the list is invisible and the
 * text shows. setViewmodel, a change in listItems, and invalidateAll each set a bit in mDirtyFlags
 * and request a rebind. executeBindings copies and clears the bits under a lock, re-registers the
 * LiveData as local field 0, and pushes the list and both visibilities to the views.
 */
package ru.selbelix.teddybear.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.ui.adapters.ViewModelBindingAdapter;
import ru.selbelix.teddybear.ui.library.LibraryItemListViewModel;

public class FragmentLibraryItemListBindingImpl extends FragmentLibraryItemListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No views are looked up by id; all three slots are filled by mapBindings from the tree under
   * root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final TextView mboundView2;

  /* flag mapping
      flag 0 (0x1L): viewmodel.listItems
      flag 1 (0x2L): viewmodel
      flag 2 (0x4L): null
  flag mapping end*/
  private long mDirtyFlags = -1L;

  public FragmentLibraryItemListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: 0 is the root CoordinatorLayout, 1 the RecyclerView, 2 the empty-state
    // TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentLibraryItemListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (CoordinatorLayout) bindings[0]
        , (RecyclerView) bindings[1]
        );
    this.coordinatorLayout.setTag(null);
    this.libraryItemList.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Replaces the -1 initial value of mDirtyFlags with 0x4 before the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned, not ORed. Here 0x4 has no step of its own and only forces the 0x7 refresh.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewmodel == variableId) {
      setViewmodel((LibraryItemListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Example: from flags 0 the value becomes 0x2, so the next pass reads listItems from the new
   * model. Passing null leads to a null list, which makes the RecyclerView invisible and the text
   * visible.
   */
  @Override
  public void setViewmodel(@Nullable LibraryItemListViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the listItems LiveData registered in executeBindings; any other id
        // reports no change.
        return onChangeViewmodelListItems((LiveData<List<LibraryItem>>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewmodelListItems(LiveData<List<LibraryItem>> Viewmodel_listItems,
      int fieldId) {
    // Only a BR._all notification marks bit 0x1; the returned boolean tells the caller whether a
    // rebind is needed.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing together under the lock means a change during this pass triggers
      // another one instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LibraryItemListViewModel viewmodel = mViewmodel;
    LiveData<List<LibraryItem>> viewmodelListItems = null;
    java.util.List<ru.selbelix.teddybear.model.entity.LibraryItem> viewmodelListItemsGetValue = null;
    boolean viewmodelListItemsGetValueSizeGt0 = false;
    int viewmodelListItemsGetValueSize0ViewGONEViewVISIBLE = 0;
    int viewmodelListItemsGetValueSize0ViewVISIBLEViewINVISIBLE = 0;

    if ((dirtyFlags & 0x7L) != 0) {


      if (viewmodel != null) {
        // read viewmodel.listItems
        viewmodelListItems = viewmodel.getListItems();
      }
      // Registration is repeated every pass, so a new or null LiveData from getListItems replaces
      // the observed one.
      updateLiveDataRegistration(0, viewmodelListItems);


      if (viewmodelListItems != null) {
        // read viewmodel.listItems.getValue()
        viewmodelListItemsGetValue = viewmodelListItems.getValue();
      }


      // read (viewmodel.listItems.getValue() != null) && (viewmodel.listItems.getValue().size() > 0)
      viewmodelListItemsGetValueSizeGt0 = viewmodelListItemsGetValue != null && viewmodelListItemsGetValue.size() > 0;
      if ((dirtyFlags & 0x7L) != 0) {
        // branch flags of the two visibility expressions
        dirtyFlags |= viewmodelListItemsGetValueSizeGt0 ? 0x50L : 0x28L;
      }

      // read (viewmodel.listItems.getValue().size() > 0) ? (View.GONE) : (View.VISIBLE)
      viewmodelListItemsGetValueSize0ViewGONEViewVISIBLE = ((viewmodelListItemsGetValueSizeGt0) ? (View.GONE) : (View.VISIBLE));
      // read (viewmodel.listItems.getValue().size() > 0) ? (View.VISIBLE) : (View.INVISIBLE)
      viewmodelListItemsGetValueSize0ViewVISIBLEViewINVISIBLE = ((viewmodelListItemsGetValueSizeGt0) ? (View.VISIBLE) : (View.INVISIBLE));
    }
    // Example: a list of 3 items makes sizeGt0 true, so the list is VISIBLE and mboundView2 GONE.
    // A null or empty list gives INVISIBLE and VISIBLE, so the list keeps its space while the text
    // shows.
    if ((dirtyFlags & 0x7L) != 0) {

      this.libraryItemList.setVisibility(viewmodelListItemsGetValueSize0ViewVISIBLEViewINVISIBLE);
      // The list is passed as read, including null when the LiveData or its value is missing.
      ViewModelBindingAdapter.setItems(this.libraryItemList, viewmodelListItemsGetValue);
      this.mboundView2.setVisibility(viewmodelListItemsGetValueSize0ViewGONEViewVISIBLE);
    }
  }
}
