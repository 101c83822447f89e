/*
 * Keeps the voice-container screen's views in step with the item LiveData of a
 * VoiceContainerViewModel, in both directions. Three events each set a bit in mDirtyFlags and
 * request a rebind: setting the view model, a change in the observed item, and a full
 * invalidation. executeBindings then takes and clears those bits under the lock. It reads name,
 * rating and voiceItems from the current item and pushes them into the text field, rating bar and
 * list. Edits to the text field or rating bar flow back through two inverse listeners into the
 * same item object, and a tap on fab calls addItem on the view model.
 */
package ru.selbelix.teddybear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;

/**
 * Implements the click-callback listener so that mCallback17, created with this binding as its
 * target, can dispatch fab clicks back into _internalCallbackOnClick.
 */
public class ActivityVoiceContainerBindingImpl extends ActivityVoiceContainerBinding implements ru.selbelix.teddybear.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Pairs each view id with its slot in the bindings array; only slots 5 to 11 are filled
     * through this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The second value is the slot the private constructor reads. For example, backButton at 5
        // is read as bindings[5] into the second super argument, so moving a number here means
        // moving the matching cast too.
        sViewsWithIds.put(R.id.backButton, 5);
        sViewsWithIds.put(R.id.saveButton, 6);
        sViewsWithIds.put(R.id.caption, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.AvatarIcon, 9);
        sViewsWithIds.put(R.id.coordinatorLayout, 10);
        sViewsWithIds.put(R.id.emojiNameLayout, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    // listeners
    private final View.OnClickListener mCallback17;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the text field's content changes. It takes the text as a String and stores it
        // with setName on the item currently held by the LiveData. If the view model, the LiveData
        // or its value is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewmodel.item.name
            //         is viewmodel.item.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewmodel.item != null
            boolean viewmodelItemJavaLangObjectNull = false;
            // viewmodel
            ru.selbelix.teddybear.ui.voice_container.VoiceContainerViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.item.getValue()
            ru.selbelix.teddybear.model.entity.VoiceContainer viewmodelItemGetValue = null;
            // viewmodel.item
            androidx.lifecycle.LiveData<ru.selbelix.teddybear.model.entity.VoiceContainer> viewmodelItem = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelItem = viewmodel.getItem();

                viewmodelItemJavaLangObjectNull = (viewmodelItem) != (null);
                if (viewmodelItemJavaLangObjectNull) {

                    viewmodelItemGetValue = viewmodelItem.getValue();

                    if ((viewmodelItemGetValue) != (null)) {
                        // Writes into the object already held by the LiveData instead of giving
                        // the LiveData a new value.
                        viewmodelItemGetValue.setName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener ratingBarandroidRatingAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Follows the same path as the text listener, for the rating bar. The float from getRating
        // is stored with setRating on the current item. It is skipped when the view model, the
        // item LiveData or its value is null.
        @Override
        public void onChange() {
            // Inverse of viewmodel.item.rating
            //         is viewmodel.item.setRating((float) callbackArg_0)
            float callbackArg_0 = ratingBar.getRating();
            // localize variables for thread safety
            // viewmodel
            ru.selbelix.teddybear.ui.voice_container.VoiceContainerViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.item.getValue()
            ru.selbelix.teddybear.model.entity.VoiceContainer viewmodelItemGetValue = null;
            // viewmodel.item
            androidx.lifecycle.LiveData<ru.selbelix.teddybear.model.entity.VoiceContainer> viewmodelItem = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelItem = viewmodel.getItem();

                if ((viewmodelItem) != (null)) {

                    viewmodelItemGetValue = viewmodelItem.getValue();

                    if ((viewmodelItemGetValue) != (null)) {
                        viewmodelItemGetValue.setRating(((float) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree from root into a 12-slot array, using sViewsWithIds for
     * slots 5 to 11. The private constructor then casts each slot to its view type.
     */
    public ActivityVoiceContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 is the count of observed local fields: only viewmodel.item, registered as field 0 in
     * executeBindings. A slot holding a view of another type makes its cast throw
     * ClassCastException here.
     */
    private ActivityVoiceContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10]
            , (android.view.View) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.RatingBar) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Slots 0 to 4 (root, ratingBar, mboundView2, voiceItemList, fab) are the ones not listed
        // in sViewsWithIds; each has its tag reset to null once captured.
        this.fab.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.ratingBar.setTag(null);
        this.voiceItemList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 1);
        // The field initializer of mDirtyFlags runs before this constructor body, so its all-ones
        // value is replaced by 0x4 here, and the first pass both attaches listeners and reads the
        // item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone still passes the 0x7 test, so the item is
                // re-read, and it is the only bit that makes executeBindings attach fab's click
                // listener and the two inverse listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any invalidation until executeBindings takes the flags and zeroes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is accepted; any other id returns false and changes nothing. A value
        // of the wrong type makes the cast throw ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((ru.selbelix.teddybear.ui.voice_container.VoiceContainerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: from flags 0 the value becomes 0x2. The next pass re-registers the item LiveData
     * and refreshes name, rating and list, but leaves the listeners alone because 0x4 is clear.
     */
    @Override
    public void setViewmodel(@Nullable ru.selbelix.teddybear.ui.voice_container.VoiceContainerViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the item LiveData registered in executeBindings; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelItem((androidx.lifecycle.LiveData<ru.selbelix.teddybear.model.entity.VoiceContainer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelItem(androidx.lifecycle.LiveData<ru.selbelix.teddybear.model.entity.VoiceContainer> Viewmodel_item, int fieldId) {
        // Only a BR._all notification marks bit 0x1, and the returned boolean tells the caller
        // whether a rebind is needed.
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
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelItemName = null;
        // These defaults stay in place when any link is missing: null name, rating 0 and null
        // voice items reach the views as they are.
        float viewmodelItemRating = 0f;
        ru.selbelix.teddybear.ui.voice_container.VoiceContainerViewModel viewmodel = mViewmodel;
        ru.selbelix.teddybear.model.entity.VoiceContainer viewmodelItemGetValue = null;
        androidx.lifecycle.LiveData<ru.selbelix.teddybear.model.entity.VoiceContainer> viewmodelItem = null;
        io.realm.RealmList<ru.selbelix.teddybear.model.entity.VoiceItem> viewmodelItemVoiceItems = null;

        // Any of the three bits re-reads the whole chain. With 0x1 only, the same view model is
        // asked again for its item.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.item
                    viewmodelItem = viewmodel.getItem();
                }
            // Registration is repeated every pass, so if getItem returns a different LiveData,
            // observation moves to it, and null leaves nothing observed.
            updateLiveDataRegistration(0, viewmodelItem);


            if (viewmodelItem != null) {
                // read viewmodel.item.getValue()
                viewmodelItemGetValue = viewmodelItem.getValue();
            }


            if (viewmodelItemGetValue != null) {
                // read viewmodel.item.name
                viewmodelItemName = viewmodelItemGetValue.getName();
                // read viewmodel.item.rating
                viewmodelItemRating = viewmodelItemGetValue.getRating();
                // read viewmodel.item.voiceItems
                viewmodelItemVoiceItems = viewmodelItemGetValue.getVoiceItems();
            }
        }
        // Attached only after a full invalidation. The inverse listeners and the click callback
        // read mViewmodel when they fire, so they need no refresh when the view model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.fab.setOnClickListener(mCallback17);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.ratingBar, (android.widget.RatingBar.OnRatingBarChangeListener)null, ratingBarandroidRatingAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so an
            // edit echoed back through the item does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewmodelItemName);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, viewmodelItemRating);
            ru.selbelix.teddybear.ui.adapters.ViewModelBindingAdapter.setItems(this.voiceItemList, viewmodelItemVoiceItems);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        ru.selbelix.teddybear.ui.voice_container.VoiceContainerViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;

        // Every click from mCallback17 (source id 1, attached to fab) lands here. sourceId is not
        // checked, and with no view model set the click does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {

            viewmodel.addItem();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.item
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
