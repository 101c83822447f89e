/*
 * Keeps the device-list screen in step with SettingsDeviceListViewModel. The loading LiveData
 * drives the swipe-refresh spinner, the device-list LiveData feeds the RecyclerView and toggles it
 * against an empty-state text view, and a pull-to-refresh gesture calls the view model's
 * onSwipeRefresh. Setting the view model, invalidateAll and the two LiveData observers only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and updates only the views whose inputs changed. Bit 0x1 is the loading
 * LiveData, 0x2 the list LiveData, 0x4 the view model itself and 0x8 a full refresh.
 */
package ru.selbelix.teddybear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.selbelix.teddybear.BR;

public class FragmentSettingsDeviceListBindingImpl extends FragmentSettingsDeviceListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, every view reaches the bindings array
        // through the layout's binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private OnRefreshListenerImpl mViewmodelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener;

    /**
     * mapBindings fills an array of 4 slots: 0 the coordinator layout, 1 the swipe layout, 2 the
     * device list and 3 the text view, matching the casts in the private constructor.
     */
    public FragmentSettingsDeviceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsDeviceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData fields observed, matching local ids 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Tags are reset to null once the views are captured, so the layout's binding tags do not
        // stay on them.
        this.coordinatorLayout.setTag(null);
        this.deviceList.setTag(null);
        // This TextView has no public field; executeBindings shows it only when the device list is
        // empty.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes all current values into the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, but every group mask in executeBindings (0xf, 0xd, 0xe,
                // 0xc) contains it, so this one bit makes every view update run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewmodel, so the caller learns this binding has
        // no such variable.
        boolean variableSet = true;
        // 4: id of the "viewmodel" binding variable
        if (BR.viewmodel == variableId) {
            // The cast throws ClassCastException if an object of another type is passed under the
            // viewmodel id.
            setViewmodel((ru.selbelix.teddybear.ui.settings.SettingsDeviceListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable ru.selbelix.teddybear.ui.settings.SettingsDeviceListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xd, 0xe and 0xc masks, so a new view model re-reads both
            // LiveData fields and rebuilds the refresh listener.
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding hear that getViewmodel changed; the views themselves are
        // updated later, through requestRebind.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the loading status
        // and 1 for the list.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDataLoadingProgressStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelListItems((androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.Device>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelDataLoadingProgressStatus(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelDataLoadingProgressStatus, int fieldId) {
        // Only a whole-value change (BR._all) marks the field; returning true tells the base class
        // to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelListItems(androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.Device>> ViewmodelListItems, int fieldId) {
        // Same rule as the loading field, but it marks bit 0x2, so only the list-dependent views
        // are redone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step keeps any change that arrives
            // during the update for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewmodelListItemsViewVISIBLEViewmodelListItemsViewINVISIBLE = 0;
        int ViewmodelListItemsViewGONEViewmodelListItemsViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelDataLoadingProgressStatus = null;
        java.util.List<ru.selbelix.teddybear.model.entity.Device> viewmodelListItemsGetValue = null;
        int viewmodelListItemsGetValueSize = 0;
        boolean viewmodelListItemsGetValueSizeGt0 = false;
        androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.Device>> viewmodelListItems = null;
        boolean viewmodelDataLoadingProgressStatusGetValue = false;
        ru.selbelix.teddybear.ui.settings.SettingsDeviceListViewModel viewmodel = mViewmodel;
        OnRefreshListenerImpl viewmodelViewmodelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = null;

        // 0xf covers all four input bits; when none is set, nothing is read and none of the later
        // view updates run.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd: the loading LiveData, the view model or a full refresh changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.dataLoadingProgressStatus
                        viewmodelDataLoadingProgressStatus = viewmodel.getDataLoadingProgressStatus();
                    }
                    // Registers slot 0 with the current LiveData, or with null when there is no
                    // view model, so the previously observed LiveData no longer reaches
                    // onFieldChange.
                    updateLiveDataRegistration(0, viewmodelDataLoadingProgressStatus);


                    // safeUnbox turns a null value into false, so the spinner is off while the
                    // LiveData holds no value.
                    if (viewmodelDataLoadingProgressStatus != null) {
                        // read viewmodel.dataLoadingProgressStatus.getValue()
                        viewmodelDataLoadingProgressStatusGetValue = ViewDataBinding.safeUnbox(viewmodelDataLoadingProgressStatus.getValue());
                    }
            }
            // 0xe: the list LiveData, the view model or a full refresh changed.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.listItems
                        viewmodelListItems = viewmodel.getListItems();
                    }
                    updateLiveDataRegistration(1, viewmodelListItems);


                    if (viewmodelListItems != null) {
                        // read viewmodel.listItems.getValue()
                        viewmodelListItemsGetValue = viewmodelListItems.getValue();
                    }


                    // A null LiveData or a null list leaves the size at 0, which is handled
                    // exactly like an empty list.
                    if (viewmodelListItemsGetValue != null) {
                        // read viewmodel.listItems.getValue().size()
                        viewmodelListItemsGetValueSize = viewmodelListItemsGetValue.size();
                    }


                    // read viewmodel.listItems.getValue().size() > 0
                    viewmodelListItemsGetValueSizeGt0 = (viewmodelListItemsGetValueSize) > (0);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewmodelListItemsGetValueSizeGt0) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0xa0L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewmodel.listItems.getValue().size() > 0 ? View.VISIBLE : View.INVISIBLE
                    ViewmodelListItemsViewVISIBLEViewmodelListItemsViewINVISIBLE = ((viewmodelListItemsGetValueSizeGt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read viewmodel.listItems.getValue().size() > 0 ? View.GONE : View.VISIBLE
                    ViewmodelListItemsViewGONEViewmodelListItemsViewVISIBLE = ((viewmodelListItemsGetValueSizeGt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xc: the view model or a full refresh changed; the listener depends only on the view
            // model itself.
            if ((dirtyFlags & 0xcL) != 0) {

                // A single OnRefreshListenerImpl is created once and then only repointed at the
                // current view model; with no view model the local stays null, so the swipe layout
                // gets a null listener.
                if (viewmodel != null) {
                    // read viewmodel::onSwipeRefresh
                    viewmodelViewmodelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = (((mViewmodelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener == null) ? (mViewmodelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = new OnRefreshListenerImpl()) : mViewmodelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener).setValue(viewmodel));
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.swipeRefreshLayout.setOnRefreshListener(viewmodelViewmodelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: a list of 3 devices gives size 3, so the RecyclerView is VISIBLE and the
            // text view GONE; an empty or null list makes the RecyclerView INVISIBLE and the text
            // view VISIBLE.
            this.deviceList.setVisibility(ViewmodelListItemsViewVISIBLEViewmodelListItemsViewINVISIBLE);
            // Receives null when there is no view model or the LiveData holds no list.
            ru.selbelix.teddybear.ui.adapters.ViewModelBindingAdapter.setItems(this.deviceList, viewmodelListItemsGetValue);
            this.mboundView3.setVisibility(ViewmodelListItemsViewGONEViewmodelListItemsViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The spinner follows the loading flag: true shows it, while false or a missing value
            // hides it.
            this.swipeRefreshLayout.setRefreshing(viewmodelDataLoadingProgressStatusGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnRefreshListenerImpl implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        private ru.selbelix.teddybear.ui.settings.SettingsDeviceListViewModel value;
        public OnRefreshListenerImpl setValue(ru.selbelix.teddybear.ui.settings.SettingsDeviceListViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller install no listener rather than
            // one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            // This instance is only installed after setValue received a non-null view model, so
            // value is set when a refresh gesture arrives.
            this.value.onSwipeRefresh();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.dataLoadingProgressStatus
        flag 1 (0x2L): viewmodel.listItems
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
