/*
 * Binds the player screen's views to a PlayerViewModel. Seven LiveData values of the view model
 * drive text, list contents, the checked state and visibility. Spinner selection, send clicks,
 * switch toggles and text edits flow back into the view model. Changes are stored as bits in
 * mDirtyFlags under the instance lock; requestRebind leads to executeBindings, which takes and
 * clears the bits and recomputes only the sections whose masks they hit. Each mask combines one
 * LiveData bit with the view model bit 0x80 and the invalidate-all bit 0x100, so replacing the
 * view model or invalidating refreshes every section.
 */
package ru.selbelix.teddybear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;

/**
 * Implements the three callback listener interfaces so the wrapper objects built in the
 * constructor, each given this binding and a source id, can hand view events to the
 * _internalCallback methods below.
 */
public class FragmentPlayerBindingImpl extends FragmentPlayerBinding implements ru.selbelix.teddybear.generated.callback.OnItemSelected.Listener, ru.selbelix.teddybear.generated.callback.OnClickListener.Listener, ru.selbelix.teddybear.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 12..18 are found by id; slots 0..11 are
     * found by the binding tags that the constructor later clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nyanyaCaption, 12);
        sViewsWithIds.put(R.id.volumeControl, 13);
        sViewsWithIds.put(R.id.selectDeviceView, 14);
        sViewsWithIds.put(R.id.miniLogo, 15);
        sViewsWithIds.put(R.id.deviceChooseButton, 16);
        sViewsWithIds.put(R.id.player_main_layout, 17);
        sViewsWithIds.put(R.id.addCommandButton, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * These unnamed views are kept privately because their visibility depends on the device list
     * size.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView2;
    // listeners
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback15;
    /**
     * The wrappers are created once in the constructor with source ids 3 (click) and 1 (checked
     * change); the item-selected wrapper above uses id 2. No _internalCallback method checks the
     * id, because there is only one listener of each kind.
     */
    private final android.view.View.OnClickListener mCallback16;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback14;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener messageTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // This is the view-to-model half of messageText's two-way binding. Each text change reads
        // the current text and writes it into viewmodel.message. If mViewmodel or its message
        // field is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewmodel.message.value
            java.lang.String viewmodelMessageValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(messageText);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            ru.selbelix.teddybear.ui.player.PlayerViewModel viewmodel = mViewmodel;
            // viewmodel.message != null
            boolean viewmodelMessageJavaLangObjectNull = false;
            // viewmodel.message
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMessage = null;
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelMessage = viewmodel.message;

                viewmodelMessageJavaLangObjectNull = (viewmodelMessage) != (null);
                if (viewmodelMessageJavaLangObjectNull) {




                    // setValue makes the observer on local field 2 set bit 0x4, so the next pass
                    // re-reads this same string and pushes it back through setText.
                    viewmodelMessage.setValue(((java.lang.String) (viewmodelMessageValue)));
                }
            }
        }
    };
    // Stale state flags for reuse
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree into a 19-slot array, one slot for each bound view at
     * indices 0..18.
     */
    public FragmentPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the 16 named views to the base class by slot. It also passes 7 as the number of
     * observed LiveData fields, which must match local field ids 0..6 in onFieldChange.
     */
    private FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            , (android.widget.FrameLayout) bindings[17]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            );
        // Clears the tags that mapBindings used to locate these views by slot.
        this.deviceList.setTag(null);
        this.deviceName.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.cardview.widget.CardView) bindings[2];
        this.mboundView2.setTag(null);
        this.messageText.setTag(null);
        this.microphoneRecordStatus.setTag(null);
        this.nyanyaRadioSwitch.setTag(null);
        this.sendMessageButton.setTag(null);
        this.sendMicrophoneButton.setTag(null);
        this.voiceCommandList.setTag(null);
        this.voiceCommandListEmpty.setTag(null);
        // Ties this binding to the root view so the binding can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback15 = new ru.selbelix.teddybear.generated.callback.OnItemSelected(this, 2);
        mCallback16 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 3);
        mCallback14 = new ru.selbelix.teddybear.generated.callback.OnCheckedChangeListener(this, 1);
        // This must run last: it schedules the first executeBindings, which uses the views and
        // callback wrappers assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing in a bit. Every section mask contains
                // 0x100, so the next pass recomputes everything. It also reattaches the listeners,
                // which only this bit triggers.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any dirty bit is set. executeBindings clears the bits at its start,
            // so this turns false as soon as a pass begins.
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
            setViewmodel((ru.selbelix.teddybear.ui.player.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ru.selbelix.teddybear.ui.player.PlayerViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Informs observers of the binding itself that the view model property changed.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelListItemsByDevice((androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.VoiceCommand>>) object, fieldId);
            case 1 :
                return onChangeViewmodelDevice((androidx.lifecycle.LiveData<ru.selbelix.teddybear.model.entity.Device>) object, fieldId);
            case 2 :
                return onChangeViewmodelMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelDeviceList((androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.Device>>) object, fieldId);
            case 4 :
                return onChangeViewmodelMicrophoneRecordIsActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelIsRadioActive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewmodelMessagePresent((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets the bit 1 << localFieldId, for example slot 3 sets 0x8. It does so
     * only for fieldId BR._all, the id used for a whole-value change.
     */
    private boolean onChangeViewmodelListItemsByDevice(androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.VoiceCommand>> ViewmodelListItemsByDevice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDevice(androidx.lifecycle.LiveData<ru.selbelix.teddybear.model.entity.Device> ViewmodelDevice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDeviceList(androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.Device>> ViewmodelDeviceList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMicrophoneRecordIsActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMicrophoneRecordIsActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsRadioActive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelIsRadioActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMessagePresent(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelMessagePresent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears mDirtyFlags under the lock, so changes that arrive during this pass
        // set fresh bits and cause another pass instead of being lost. The method then computes
        // values for the sections whose masks are hit and applies them to the views in a second
        // stage.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, false or 0. A section that is skipped leaves its locals at these
        // defaults, but they are not applied either, because the apply stage tests the same masks.
        java.lang.String viewmodelDeviceName = null;
        java.util.List<ru.selbelix.teddybear.model.entity.VoiceCommand> viewmodelListItemsByDeviceValue = null;
        androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.VoiceCommand>> viewmodelListItemsByDevice = null;
        int viewmodelListItemsByDeviceVisibility = 0;
        java.lang.String viewmodelMessageValue = null;
        boolean viewmodelMicrophoneRecordIsActiveBoolean = false;
        int viewmodelMicrophoneRecordIsActiveBooleanViewINVISIBLEViewVISIBLE = 0;
        boolean viewmodelIsRadioActiveBoolean = false;
        boolean viewmodelMessagePresentBoolean = false;
        int viewmodelMessagePresentBooleanViewINVISIBLEViewVISIBLE = 0;
        ru.selbelix.teddybear.ui.player.PlayerViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<ru.selbelix.teddybear.model.entity.Device> viewmodelDevice = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMessage = null;
        int viewmodelMessagePresentBooleanViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.LiveData<java.util.List<ru.selbelix.teddybear.model.entity.Device>> viewmodelDeviceList = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelMicrophoneRecordIsActive = null;
        java.util.List<ru.selbelix.teddybear.model.entity.Device> viewmodelDeviceListValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelIsRadioActive = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelMessagePresent = null;
        int viewmodelDeviceListValueSizeEquals0ViewGONEViewVISIBLE = 0;
        int viewmodelDeviceListValueSizeGreater0ViewGONEViewVISIBLE = 0;
        int viewmodelListItemsByDeviceSizeGreater0ViewGONEViewVISIBLE = 0;
        int viewmodelMicrophoneRecordIsActiveBooleanViewVISIBLEViewINVISIBLE = 0;

        // 0x1ff covers all nine tracked bits, 0 through 8.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is listItemsByDevice 0x1, plus the view model 0x80, plus invalidate all 0x100.
            // The sections below follow the same pattern with their own bit.
            if ((dirtyFlags & 0x181L) != 0) {

                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull6 = false;
                    viewmodelJavaLangObjectNull6 = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull6) {
                        // read viewmodel.listItemsByDevice
                        viewmodelListItemsByDevice = viewmodel.getListItemsByDevice();
                    }
                    // Registering slot 0 with the current LiveData replaces any earlier observer
                    // on that slot. Passing null (no view model) removes it, so a replaced view
                    // model stops driving these views.
                    updateLiveDataRegistration(0, viewmodelListItemsByDevice);


                    if (viewmodelListItemsByDevice != null) {
                        // read viewmodel.listItemsByDevice.value
                        viewmodelListItemsByDeviceValue = viewmodelListItemsByDevice.getValue();
                    }


                    // read viewmodel.listItemsByDevice.value != null && viewmodel.listItemsByDevice.value.size() > 0
                    boolean viewmodelListItemsByDeviceSizeGreater0 = false;
                    // A null list counts as empty. A list of 3 gives true, so voiceCommandList
                    // becomes VISIBLE and voiceCommandListEmpty GONE. A null or empty list makes
                    // voiceCommandList INVISIBLE and voiceCommandListEmpty VISIBLE.
                    if ((viewmodelListItemsByDeviceValue) != (null)) {
                        viewmodelListItemsByDeviceSizeGreater0 = (viewmodelListItemsByDeviceValue.size()) > (0);
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewmodelListItemsByDeviceSizeGreater0) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewmodelListItemsByDeviceSizeGreater0 ? View.VISIBLE : View.INVISIBLE
                    viewmodelListItemsByDeviceVisibility = ((viewmodelListItemsByDeviceSizeGreater0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read viewmodelListItemsByDeviceSizeGreater0 ? View.GONE : View.VISIBLE
                    viewmodelListItemsByDeviceSizeGreater0ViewGONEViewVISIBLE = ((viewmodelListItemsByDeviceSizeGreater0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // If the view model, the LiveData value or the device is null, viewmodelDeviceName
            // stays null, and deviceName is given null as its text.
            if ((dirtyFlags & 0x182L) != 0) {

                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull = false;
                    // viewmodel.device.value
                    ru.selbelix.teddybear.model.entity.Device viewmodelDeviceValue = null;
                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {
                        // read viewmodel.device
                        viewmodelDevice = viewmodel.getDevice();
                    }
                    updateLiveDataRegistration(1, viewmodelDevice);


                    if (viewmodelDevice != null) {
                        // read viewmodel.device.value
                        viewmodelDeviceValue = viewmodelDevice.getValue();
                    }


                    if (viewmodelDeviceValue != null) {
                        // read viewmodel.device.value.name
                        viewmodelDeviceName = viewmodelDeviceValue.getName();
                    }
            }
            // message is read as a field, not through a getter; it is the same MutableLiveData
            // that messageTextandroidTextAttrChanged writes into.
            if ((dirtyFlags & 0x184L) != 0) {

                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull1 = false;

                    viewmodelJavaLangObjectNull1 = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull1) {
                        // read viewmodel.message
                        viewmodelMessage = viewmodel.message;
                    }
                    updateLiveDataRegistration(2, viewmodelMessage);


                    if (viewmodelMessage != null) {
                        // read viewmodel.message.value
                        viewmodelMessageValue = viewmodelMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull2 = false;
                    viewmodelJavaLangObjectNull2 = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull2) {
                        // read viewmodel.deviceList
                        viewmodelDeviceList = viewmodel.getDeviceList();
                    }
                    updateLiveDataRegistration(3, viewmodelDeviceList);


                    if (viewmodelDeviceList != null) {
                        // read viewmodel.deviceList.value
                        viewmodelDeviceListValue = viewmodelDeviceList.getValue();
                    }


                    // read viewmodel.deviceList.value != null ? viewmodel.deviceList.value.size() : 0
                    int viewmodelDeviceListValueSize = 0;
                    // A null list gives size 0. With size 0, mboundView1 is VISIBLE and
                    // mboundView2 is GONE; with size 2, mboundView1 is GONE and mboundView2 is
                    // VISIBLE. A size is never negative, so exactly one of the two is shown.
                    if ((viewmodelDeviceListValue) != (null)) {
                        viewmodelDeviceListValueSize = viewmodelDeviceListValue.size();
                    }
                    // read viewmodelDeviceListValueSize > 0
                    boolean viewmodelDeviceListValueSizeGreater0 = (viewmodelDeviceListValueSize) > (0);
                    // read viewmodelDeviceListValueSize == 0
                    boolean viewmodelDeviceListValueSizeEquals0 = (viewmodelDeviceListValueSize) == (0);
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewmodelDeviceListValueSizeGreater0) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewmodelDeviceListValueSizeEquals0) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read viewmodelDeviceListValueSizeGreater0 ? View.GONE : View.VISIBLE
                    viewmodelDeviceListValueSizeGreater0ViewGONEViewVISIBLE = ((viewmodelDeviceListValueSizeGreater0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewmodelDeviceListValueSizeEquals0 ? View.GONE : View.VISIBLE
                    viewmodelDeviceListValueSizeEquals0ViewGONEViewVISIBLE = ((viewmodelDeviceListValueSizeEquals0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull3 = false;
                    // viewmodel.microphoneRecordIsActive.value
                    java.lang.Boolean viewmodelMicrophoneRecordIsActiveValue = null;
                    viewmodelJavaLangObjectNull3 = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull3) {
                        // read viewmodel.microphoneRecordIsActive
                        viewmodelMicrophoneRecordIsActive = viewmodel.microphoneRecordIsActive;
                    }
                    updateLiveDataRegistration(4, viewmodelMicrophoneRecordIsActive);


                    if (viewmodelMicrophoneRecordIsActive != null) {
                        // read viewmodel.microphoneRecordIsActive.value
                        viewmodelMicrophoneRecordIsActiveValue = viewmodelMicrophoneRecordIsActive.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so an unset value counts as not
                    // active. With true, messageText goes INVISIBLE and microphoneRecordStatus
                    // VISIBLE; false swaps them.
                    viewmodelMicrophoneRecordIsActiveBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMicrophoneRecordIsActiveValue);
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewmodelMicrophoneRecordIsActiveBoolean) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewmodelMicrophoneRecordIsActiveBoolean ? View.VISIBLE : View.INVISIBLE
                    viewmodelMicrophoneRecordIsActiveBooleanViewVISIBLEViewINVISIBLE = ((viewmodelMicrophoneRecordIsActiveBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read viewmodelMicrophoneRecordIsActiveBoolean ? View.INVISIBLE : View.VISIBLE
                    viewmodelMicrophoneRecordIsActiveBooleanViewINVISIBLEViewVISIBLE = ((viewmodelMicrophoneRecordIsActiveBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull4 = false;
                    // viewmodel.isRadioActive.value
                    java.lang.Boolean viewmodelIsRadioActiveValue = null;
                    viewmodelJavaLangObjectNull4 = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull4) {
                        // read viewmodel.isRadioActive
                        viewmodelIsRadioActive = viewmodel.isRadioActive();
                    }
                    updateLiveDataRegistration(5, viewmodelIsRadioActive);


                    if (viewmodelIsRadioActive != null) {
                        // read viewmodel.isRadioActive.value
                        viewmodelIsRadioActiveValue = viewmodelIsRadioActive.getValue();
                    }


                    // A null value becomes false. The result drives both the switch's checked
                    // state and the root's keep-screen-on flag.
                    viewmodelIsRadioActiveBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsRadioActiveValue);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull5 = false;
                    // viewmodel.messagePresent.value
                    java.lang.Boolean viewmodelMessagePresentValue = null;
                    viewmodelJavaLangObjectNull5 = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull5) {
                        // read viewmodel.messagePresent
                        viewmodelMessagePresent = viewmodel.isMessagePresent();
                    }
                    updateLiveDataRegistration(6, viewmodelMessagePresent);


                    if (viewmodelMessagePresent != null) {
                        // read viewmodel.messagePresent.value
                        viewmodelMessagePresentValue = viewmodelMessagePresent.getValue();
                    }


                    // With true, sendMessageButton is VISIBLE and sendMicrophoneButton INVISIBLE;
                    // false or null swaps them.
                    viewmodelMessagePresentBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMessagePresentValue);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewmodelMessagePresentBoolean) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewmodelMessagePresentBoolean ? View.INVISIBLE : View.VISIBLE
                    viewmodelMessagePresentBooleanViewINVISIBLEViewVISIBLE = ((viewmodelMessagePresentBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewmodelMessagePresentBoolean ? View.VISIBLE : View.INVISIBLE
                    viewmodelMessagePresentBooleanViewVISIBLEViewINVISIBLE = ((viewmodelMessagePresentBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }

            // In the apply stage, each block tests the same mask as the section that computed its
            // values, so a view changes only when its inputs were recomputed.
            if ((dirtyFlags & 0x188L) != 0) {

                androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.deviceList, viewmodelDeviceListValue);
                this.mboundView1.setVisibility(viewmodelDeviceListValueSizeGreater0ViewGONEViewVISIBLE);
                this.mboundView2.setVisibility(viewmodelDeviceListValueSizeEquals0ViewGONEViewVISIBLE);
            }
                // Listeners are installed only on an invalidate-all pass, not when the view model
                // changes, because each callback reads mViewmodel at the moment it fires.
                if ((dirtyFlags & 0x100L) != 0) {

                    // The nothing-selected and inverse listeners are null, so a spinner selection
                    // reaches the view model only through mCallback15 and onDeviceSelected.
                    androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.deviceList, mCallback15, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
                    // Only the inverse listener is passed, which makes messageText two-way with
                    // viewmodel.message.
                    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, messageTextandroidTextAttrChanged);
                    // The switch has no inverse listener; toggles reach the view model only
                    // through mCallback14 and onRadioActiveChanged.
                    androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.nyanyaRadioSwitch, mCallback14, (androidx.databinding.InverseBindingListener)null);
                    this.sendMessageButton.setOnClickListener(mCallback16);
                }
            if ((dirtyFlags & 0x182L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceName, viewmodelDeviceName);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                this.mboundView0.setKeepScreenOn(viewmodelIsRadioActiveBoolean);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.nyanyaRadioSwitch, viewmodelIsRadioActiveBoolean);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                this.messageText.setVisibility(viewmodelMicrophoneRecordIsActiveBooleanViewINVISIBLEViewVISIBLE);
                this.microphoneRecordStatus.setVisibility(viewmodelMicrophoneRecordIsActiveBooleanViewVISIBLEViewINVISIBLE);
            }
        if ((dirtyFlags & 0x184L) != 0) {

            // TextViewBindingAdapter.setText returns without touching the view when the text is
            // unchanged. The string that the inverse listener just wrote back therefore does not
            // rewrite messageText or fire its watcher again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewmodelMessageValue);
        }
            if ((dirtyFlags & 0x1c0L) != 0) {

                this.sendMessageButton.setVisibility(viewmodelMessagePresentBooleanViewVISIBLEViewINVISIBLE);
                this.sendMicrophoneButton.setVisibility(viewmodelMessagePresentBooleanViewINVISIBLEViewVISIBLE);
            }
            if ((dirtyFlags & 0x181L) != 0) {

                this.voiceCommandList.setVisibility(viewmodelListItemsByDeviceVisibility);
                // The items come from the same list value whose size chose the two visibilities.
                ru.selbelix.teddybear.ui.adapters.ViewModelBindingAdapter.setItems(this.voiceCommandList, viewmodelListItemsByDeviceValue);
                this.voiceCommandListEmpty.setVisibility(viewmodelListItemsByDeviceSizeGreater0ViewGONEViewVISIBLE);
            }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnItemSelected(int sourceId , android.widget.AdapterView callbackArg_0
            , android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // viewmodel
        ru.selbelix.teddybear.ui.player.PlayerViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // callbackArg_2 is the position of the selected item, passed straight to onDeviceSelected.
        // A selection made while no view model is set is dropped.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.onDeviceSelected(callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewmodel
        ru.selbelix.teddybear.ui.player.PlayerViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // Only mCallback16 on sendMessageButton routes here; a click made while no view model is
        // set is ignored.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.onSendMessageClick();
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewmodel
        ru.selbelix.teddybear.ui.player.PlayerViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // callbackArg_1 is the switch's new checked state. With no view model the toggle is not
        // forwarded, and the switch keeps the user's state until a later isRadioActive pass resets
        // it.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.onRadioActiveChanged(callbackArg_1);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.listItemsByDevice
        flag 1 (0x2L): viewmodel.device
        flag 2 (0x4L): viewmodel.message
        flag 3 (0x8L): viewmodel.deviceList
        flag 4 (0x10L): viewmodel.microphoneRecordIsActive
        flag 5 (0x20L): viewmodel.isRadioActive
        flag 6 (0x40L): viewmodel.messagePresent
        flag 7 (0x80L): viewmodel
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
