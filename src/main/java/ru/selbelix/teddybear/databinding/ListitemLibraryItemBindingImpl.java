/*
 * Binds one library list row to a LibraryItem and a LibraryItemListFragment. It turns the item's
 * type, name, modified time and selected order into icon visibility, text, text size and an order
 * badge. Setters store a variable, mark a dirty bit and request a rebind; executeBindings later
 * takes and clears the bits under a lock and writes only the views those bits cover. A tap on the
 * row reaches the fragment through a click wrapper with source id 1, which reads the current
 * listener and item at tap time. The constructor ends with invalidateAll so the first pass fills
 * every view and attaches the row click handler.
 */
package ru.selbelix.teddybear.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.generated.callback.OnClickListener;
import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.ui.library.LibraryItemListFragment;
import ru.selbelix.teddybear.utils.DateTimeUtils;

/**
 * Implements OnClickListener.Listener so the row's click wrapper can call back into
 * _internalCallbackOnClick.
 */
public class ListitemLibraryItemBindingImpl extends ListitemLibraryItemBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression: mapBindings puts the view with id file_info
     * into slot 6, which the constructor hands up as the LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.file_info, 6);
    }

    /**
     * The root and the two text views are held here rather than in the superclass; mboundView3
     * takes the item name and its text size, mboundView4 the formatted modified time.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * A single click wrapper, created once and reused; it is attached to the root only on a full
     * invalidation.
     */
    @NonNull
    private final View.OnClickListener itemClickCallback;
    // values
    private long mDirtyFlags = -1;

    public ListitemLibraryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the slot array mapBindings fills: slots 0 to 5 for the tagged views
        // plus slot 6 for file_info.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListitemLibraryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which matches onFieldChange always returning false;
        // the four superclass views come from slots 2, 6, 1 and 5.
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.AppCompatImageView) bindings[2],
                (android.widget.LinearLayout) bindings[6],
                (androidx.appcompat.widget.AppCompatImageView) bindings[1],
                (TextView) bindings[5]
        );
        // Once the views are captured, their tags are set to null, removing the layout tags
        // mapBindings used to locate them.
        this.fileIcon.setTag(null);
        this.folderIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.orderInfo.setTag(null);
        // Tags the root with this binding so a later lookup from the view can find it instead of
        // binding again.
        setRootTag(root);
        // listeners
        itemClickCallback = new OnClickListener(this, 1);
        // The click wrapper above carries source id 1. invalidateAll replaces the initial all-ones
        // flags with the full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Dirty bits: 0x1 listener, 0x2 viewmodel, 0x4 everything. Assigning rather than
            // OR-ing drops any partial bits, since 0x4 already covers them.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass clears the flags, and again after any setter
            // runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id and returns false for ids this layout does not declare, so the
        // caller can tell. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        // 2: listener, 4: viewmodel
        if (BR.listener == variableId) {
            setListener((LibraryItemListFragment) variable);
        } else if (BR.viewmodel == variableId) {
            setViewmodel((LibraryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable LibraryItemListFragment Listener) {
        // Sets only bit 0x1, which executeBindings never tests, so no view is rewritten; the click
        // handler reads mListener at tap time, so the new listener applies from the next tap.
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable LibraryItem Viewmodel) {
        // Sets 0x2, which falls inside the 0x6 mask, so the next pass recomputes and rewrites
        // every item-driven view; a null item is accepted.
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there are no field changes to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the same lock the setters use, so a setter that runs
        // during this pass leaves its bit for the following pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LibraryItemListFragment listener = mListener;
        LibraryItem viewmodel = mViewmodel;

        // Each local keeps its default when its block is skipped; views are written only under
        // 0x6, and by then every value they use has been computed.
        boolean viewmodelTypeFolder = false;
        int viewmodelTypeFolderViewVISIBLEViewINVISIBLE = 0;
        int viewmodelTypeNotFolderViewVISIBLEViewGONE = 0;
        java.lang.Integer viewmodelSelectedOrder = null;
        int viewmodelTypeNotFolderViewVISIBLEViewINVISIBLE = 0;
        java.lang.String viewmodelSelectedOrderToString = null;
        float viewmodelTypeNotFolderTextSize16spTextSize20sp = 0;
        java.lang.String viewmodelName = null;
        boolean viewmodelSelectedOrderEquals0 = false;
        boolean viewmodelTypeNotFolder = false;
        boolean viewmodelTypeFolderOrSelectedOrderEquals0 = false;
        int orderInfoVisibility = 0;
        java.lang.String utilsDateTimeUtilsFormatDateFromModifiedViewmodelModified = null;
        LibraryItem.Type viewmodelType = null;
        String viewmodelModified = null;

        if ((dirtyFlags & 0x6L) != 0) {

            // With no item, every read stays null. A null type compares unequal to FOLDER, so an
            // empty row is laid out like a file.
            if (viewmodel != null) {
                // read viewmodel.modified
                viewmodelModified = viewmodel.getModified();
                // read viewmodel.type
                viewmodelType = viewmodel.getType();
                // read viewmodel.selectedOrder
                viewmodelSelectedOrder = viewmodel.getSelectedOrder();
                // read viewmodel.name
                viewmodelName = viewmodel.getName();
            }


            // read DateTimeUtils.formatDateFromModified(viewmodel.modified, "dd.MM.yy HH:mm:ss")
            utilsDateTimeUtilsFormatDateFromModifiedViewmodelModified = DateTimeUtils.formatDateFromModified(viewmodelModified, "dd.MM.yy HH:mm:ss");
            // read viewmodel.type == Type.FOLDER
            viewmodelTypeFolder = (viewmodelType) == (LibraryItem.Type.FOLDER);
            // The folder outcome goes into the local copy of the flags. A non-folder sets 0x2000,
            // which is what lets the selectedOrder == 0 check below run.
            if((dirtyFlags & 0x6L) != 0) {
                if(viewmodelTypeFolder) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80L;
                }
            }


            // read viewmodel.type != Type.FOLDER
            viewmodelTypeNotFolder = (viewmodelType) != (LibraryItem.Type.FOLDER);
            if((dirtyFlags & 0x6L) != 0) {
                if(viewmodelTypeNotFolder) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }


            // read selectedOrder.toString()
            if (viewmodelSelectedOrder != null) {
                // A null order leaves the badge text null.
                viewmodelSelectedOrderToString = viewmodelSelectedOrder.toString();
            }

            // read viewmodel.type == Type.FOLDER ? View.VISIBLE : View.INVISIBLE
            viewmodelTypeFolderViewVISIBLEViewINVISIBLE = viewmodelTypeFolder ? View.VISIBLE : View.INVISIBLE;
            // read viewmodel.type != Type.FOLDER ? @dimen/textSize16sp : @dimen/textSize20sp
            viewmodelTypeNotFolderTextSize16spTextSize20sp = viewmodelTypeNotFolder ? mboundView3.getResources().getDimension(R.dimen.textSize16sp) : mboundView3.getResources().getDimension(R.dimen.textSize20sp);
            // read viewmodel.type != Type.FOLDER ? View.VISIBLE : View.INVISIBLE
            viewmodelTypeNotFolderViewVISIBLEViewINVISIBLE = viewmodelTypeNotFolder ? View.VISIBLE : View.INVISIBLE;
            // read viewmodel.type != Type.FOLDER ? View.VISIBLE : View.GONE
            viewmodelTypeNotFolderViewVISIBLEViewGONE = viewmodelTypeNotFolder ? View.VISIBLE : View.GONE;
        }
        // read viewmodel.selectedOrder == 0, only needed for non-folder items
        if ((dirtyFlags & 0x2000L) != 0) {

            // Re-reads selectedOrder; safeUnbox turns null into 0, so an item with no order is
            // treated as order 0 and the badge is hidden.
            if (viewmodel != null) {
                // read viewmodel.selectedOrder
                viewmodelSelectedOrder = viewmodel.getSelectedOrder();
            }


            // read viewmodel.selectedOrder == 0
            viewmodelSelectedOrderEquals0 = (ViewDataBinding.safeUnbox(viewmodelSelectedOrder)) == (0);
        }
        // read (viewmodel.type == Type.FOLDER || viewmodel.selectedOrder == 0) ? View.INVISIBLE : View.VISIBLE
        if ((dirtyFlags & 0x6L) != 0) {

            // Folders short-circuit to true without the order test. Example: a file with order 3
            // gives false, so the badge is VISIBLE and reads 3; a file with order 0 or null, or
            // any folder, gives INVISIBLE.
            if (viewmodelTypeFolder) {
                viewmodelTypeFolderOrSelectedOrderEquals0 = true;
            } else {
                viewmodelTypeFolderOrSelectedOrderEquals0 = viewmodelSelectedOrderEquals0;
            }
            if (viewmodelTypeFolderOrSelectedOrderEquals0) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
            orderInfoVisibility = viewmodelTypeFolderOrSelectedOrderEquals0 ? View.INVISIBLE : View.VISIBLE;
        }

        // Writes all item-driven views together. The file icon shows for non-folders and the
        // folder icon for folders, each otherwise INVISIBLE so it keeps its space; the date view
        // is GONE for folders.
        if ((dirtyFlags & 0x6L) != 0) {

            this.fileIcon.setVisibility(viewmodelTypeNotFolderViewVISIBLEViewINVISIBLE);
            this.folderIcon.setVisibility(viewmodelTypeFolderViewVISIBLEViewINVISIBLE);
            // getDimension returns pixels, and the adapter applies the value as a pixel size: 16sp
            // for files, 20sp for folders.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView3, viewmodelTypeNotFolderTextSize16spTextSize20sp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewmodelName);
            // When no item is set, DateTimeUtils receives a null modified value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, utilsDateTimeUtilsFormatDateFromModifiedViewmodelModified);
            this.mboundView4.setVisibility(viewmodelTypeNotFolderViewVISIBLEViewGONE);
            this.orderInfo.setVisibility(orderInfoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderInfo, viewmodelSelectedOrderToString);
        }
        // The row click handler is attached only on a full invalidation because the wrapper never
        // changes; a new listener or item needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(itemClickCallback);
        }
    }

    // Listener Callback
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // viewmodel
        LibraryItem viewmodel = mViewmodel;
        // listener
        LibraryItemListFragment listener = mListener;

        // Reads both fields at tap time. With no listener the tap does nothing, and the item
        // passed on is null if none was set.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onItemSelected(viewmodel);
        }
    }
}
