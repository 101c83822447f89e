/*
 * Keeps the voice-container list screen in step with VoiceContainerListViewModel. The items
 * LiveData fills the RecyclerView and toggles it against an empty-state text view. The
 * list-call-type LiveData switches between edit mode and the other mode by swapping which buttons
 * and captions are visible and by setting the root's bottom margin. Setters and LiveData observers
 * only set bits in mDirtyFlags and request a rebind; executeBindings takes and clears them under
 * the lock, reads only the inputs whose bits are set, then writes only the affected views. A click
 * on the add button reaches _internalCallbackOnClick, which calls the view model's addItem.
 */
package ru.selbelix.teddybear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;

/**
 * Implementing the callback Listener lets the OnClickListener built with source id 1 route
 * add-button clicks back to _internalCallbackOnClick.
 */
public class FragmentVoiceContainerListBindingImpl extends FragmentVoiceContainerListBinding implements ru.selbelix.teddybear.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The divider is registered by its id, so mapBindings places it at index 7 of the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Empty-state text, shown only when the items list has no entries.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * 8 slots: 0 the root RelativeLayout, 1 the back button, 2 the add button, 3 the add caption,
     * 4 the templates caption, 5 the RecyclerView, 6 the empty-state text and 7 the divider.
     */
    public FragmentVoiceContainerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceContainerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 LiveData fields are observed: slot 0 the items and slot 1 the call type.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Tags are reset to null after capture, so the layout's binding tags do not stay on the
        // views.
        this.addTemplateButton.setTag(null);
        this.backButton.setTag(null);
        this.captionTemplates.setTag(null);
        this.captionVoiceContainerAdd.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.voiceContainerList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 1);
        // The click callback exists before this call, so the first executeBindings triggered by
        // bit 0x8 can attach it to the add button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set; the 0xf, 0xd and 0xe masks all contain it, and it is the only
                // bit that attaches the click listener.
                mDirtyFlags = 0x8L;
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
        // Returns false for any id other than BR.viewmodel, so callers learn this binding has no
        // such variable.
        boolean variableSet = true;
        // 4: id of the "viewmodel" binding variable
        if (BR.viewmodel == variableId) {
            setViewmodel((ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x4 lies in both the 0xd and 0xe masks, so a new model re-reads both LiveData
            // fields. It is not part of 0x8, so the click listener is not re-attached; the
            // callback reads mViewmodel when the click happens instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the items and 1 for
        // the call type.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelListItems((androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.VoiceContainer>>) object, fieldId);
            case 1 :
                return onChangeViewmodelListCallType((androidx.lifecycle.LiveData<ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel.ListCallType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelListItems(androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.VoiceContainer>> ViewmodelListItems, int fieldId) {
        // Only whole-value changes (BR._all) mark the field; returning true makes the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelListCallType(androidx.lifecycle.LiveData<ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel.ListCallType> ViewmodelListCallType, int fieldId) {
        // Marks bit 0x2, so only the call-type-dependent views are redone.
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
            // Taking and clearing the flags in one locked step keeps changes that arrive
            // mid-update for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<ru.selbelix.teddybear.model.entity.VoiceContainer> viewmodelListItemsGetValue = null;
        int viewmodelListItemsViewGONEViewmodelListItemsViewVISIBLE = 0;
        int viewmodelListItemsViewVISIBLEViewmodelListItemsViewINVISIBLE = 0;
        int viewmodelListCallTypeViewVISIBLEViewmodelListCallTypeViewINVISIBLE = 0;
        ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel.ListCallType viewmodelListCallTypeGetValue = null;
        int viewmodelListCallTypeViewINVISIBLEViewmodelListCallTypeViewVISIBLE = 0;
        int viewmodelListItemsGetValueSize = 0;
        boolean viewmodelListItemsGetValueSizeGt0 = false;
        androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.VoiceContainer>> viewmodelListItems = null;
        androidx.lifecycle.LiveData<ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel.ListCallType> viewmodelListCallType = null;
        boolean viewmodelListCallTypeGetValueCallTypeEdit = false;
        ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel viewmodel = mViewmodel;
        int viewmodelListCallTypeGetValueCallTypeEditInt100Int0 = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd: the items LiveData, the view model or a full refresh changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.listItems
                        viewmodelListItems = viewmodel.getListItems();
                    }
                    // Registers slot 0 with the current items LiveData, or with null when there is
                    // no view model, so the previously observed LiveData stops reaching
                    // onFieldChange.
                    updateLiveDataRegistration(0, viewmodelListItems);


                    if (viewmodelListItems != null) {
                        // read viewmodel.listItems.getValue()
                        viewmodelListItemsGetValue = viewmodelListItems.getValue();
                    }


                    // A null LiveData or null list leaves the size at 0 and is treated as an empty
                    // list.
                    if (viewmodelListItemsGetValue != null) {
                        // read viewmodel.listItems.getValue().size()
                        viewmodelListItemsGetValueSize = viewmodelListItemsGetValue.size();
                    }


                    // read viewmodel.listItems.getValue().size() > 0
                    viewmodelListItemsGetValueSizeGt0 = (viewmodelListItemsGetValueSize) > (0);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewmodelListItemsGetValueSizeGt0) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewmodel.listItems.getValue().size() > 0 ? View.GONE : View.VISIBLE
                    viewmodelListItemsViewGONEViewmodelListItemsViewVISIBLE = ((viewmodelListItemsGetValueSizeGt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewmodel.listItems.getValue().size() > 0 ? View.VISIBLE : View.INVISIBLE
                    viewmodelListItemsViewVISIBLEViewmodelListItemsViewINVISIBLE = ((viewmodelListItemsGetValueSizeGt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0xe: the call-type LiveData, the view model or a full refresh changed.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.listCallType
                        viewmodelListCallType = viewmodel.getListCallType();
                    }
                    updateLiveDataRegistration(1, viewmodelListCallType);


                    // With no view model or no value yet, the call type stays null; null is not
                    // CALL_TYPE_EDIT, so the screen takes the non-edit layout.
                    if (viewmodelListCallType != null) {
                        // read viewmodel.listCallType.getValue()
                        viewmodelListCallTypeGetValue = viewmodelListCallType.getValue();
                    }


                    // read viewmodel.listCallType.getValue() == ListCallType.CALL_TYPE_EDIT
                    viewmodelListCallTypeGetValueCallTypeEdit = (viewmodelListCallTypeGetValue) == (ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel.ListCallType.CALL_TYPE_EDIT);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewmodelListCallTypeGetValueCallTypeEdit) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewmodelListCallTypeGetValueCallTypeEdit) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewmodelListCallTypeGetValueCallTypeEdit) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewmodel.listCallType.getValue() == ListCallType.CALL_TYPE_EDIT ? View.VISIBLE : View.INVISIBLE
                    viewmodelListCallTypeViewVISIBLEViewmodelListCallTypeViewINVISIBLE = ((viewmodelListCallTypeGetValueCallTypeEdit) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read viewmodel.listCallType.getValue() == ListCallType.CALL_TYPE_EDIT ? View.INVISIBLE : View.VISIBLE
                    viewmodelListCallTypeViewINVISIBLEViewmodelListCallTypeViewVISIBLE = ((viewmodelListCallTypeGetValueCallTypeEdit) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewmodel.listCallType.getValue() == ListCallType.CALL_TYPE_EDIT ? 100 : 0
                    viewmodelListCallTypeGetValueCallTypeEditInt100Int0 = ((viewmodelListCallTypeGetValueCallTypeEdit) ? (100) : (0));
            }
        }
        // Only a full refresh attaches the click listener, because it depends on no binding
        // variable.
        if ((dirtyFlags & 0x8L) != 0) {

            this.addTemplateButton.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // In edit mode the add button and the templates caption are VISIBLE while the back
            // button and the add caption are INVISIBLE; in any other mode this is reversed.
            // Example: CALL_TYPE_EDIT gives setBottomMargin 100, and any other or null value gives
            // 0.
            this.addTemplateButton.setVisibility(viewmodelListCallTypeViewVISIBLEViewmodelListCallTypeViewINVISIBLE);
            this.backButton.setVisibility(viewmodelListCallTypeViewINVISIBLEViewmodelListCallTypeViewVISIBLE);
            this.captionTemplates.setVisibility(viewmodelListCallTypeViewVISIBLEViewmodelListCallTypeViewINVISIBLE);
            this.captionVoiceContainerAdd.setVisibility(viewmodelListCallTypeViewINVISIBLEViewmodelListCallTypeViewVISIBLE);
            ru.selbelix.teddybear.ui.adapters.ViewModelBindingAdapter.setBottomMargin(this.mboundView0, viewmodelListCallTypeGetValueCallTypeEditInt100Int0);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: 5 items make the empty text GONE and the list VISIBLE; an empty or null
            // list shows the text and makes the list INVISIBLE.
            this.mboundView6.setVisibility(viewmodelListItemsViewGONEViewmodelListItemsViewVISIBLE);
            this.voiceContainerList.setVisibility(viewmodelListItemsViewVISIBLEViewmodelListItemsViewINVISIBLE);
            // Receives null when there is no view model or the LiveData holds no list.
            ru.selbelix.teddybear.ui.adapters.ViewModelBindingAdapter.setItems(this.voiceContainerList, viewmodelListItemsGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        ru.selbelix.teddybear.ui.templates.VoiceContainerListViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // sourceId is not consulted, since only the add-button callback exists here; with no view
        // model bound, the click does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            // The model is called through the local copy taken above, so it is the same instance
            // that passed the null check.
            viewmodel.addItem();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.listItems
        flag 1 (0x2L): viewmodel.listCallType
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
