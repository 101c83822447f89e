/*
 * Binds the add-device settings screen's views to a SettingsDeviceAddViewModel. Four LiveData
 * values drive the progress bar, the log text and the visibility of nine status layouts, and eight
 * buttons forward clicks to view-model methods. Changes are recorded as bits in mDirtyFlags by
 * setViewmodel, invalidateAll and the per-LiveData change handlers, and each of these requests a
 * rebind. executeBindings then takes and clears those bits under the object's lock, re-reads only
 * the LiveData whose bit or a covering bit is set, re-registers observers and pushes the values to
 * the views. Click listeners are attached only on a full refresh and look up the current view
 * model when clicked.
 */
package ru.selbelix.teddybear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;

/**
 * Each click listener made in the constructor carries an id from 1 to 8, and every one calls back
 * into _internalCallbackOnClick on this object, which picks the view-model method by that id.
 */
public class ActivitySettingsDeviceAddBindingImpl extends ActivitySettingsDeviceAddBinding implements ru.selbelix.teddybear.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that are found by resource id rather than by binding tag get slots 20 to 27 of the
        // bindings array, above the tagged views in slots 0 to 19; a slot number here must match
        // the cast index used in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 20);
        sViewsWithIds.put(R.id.caption, 21);
        sViewsWithIds.put(R.id.divider, 22);
        sViewsWithIds.put(R.id.text_location_service_enable, 23);
        sViewsWithIds.put(R.id.text_location_permission_enable, 24);
        sViewsWithIds.put(R.id.layout_device_config, 25);
        sViewsWithIds.put(R.id.progressBarEmpty, 26);
        sViewsWithIds.put(R.id.log, 27);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Shows the process log text, set from viewmodel.processLog in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView19;
    /**
     * Its click calls enableLocationService (listener id 1); it has no bound visibility of its
     * own.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    /**
     * Its click calls requestLocationPermission (listener id 2).
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Together with mCallback27 above, these eight listeners carry ids 1 to 8 in name order
     * (mCallback23 is id 1, mCallback30 is id 8), and that id is the only thing that selects their
     * branch in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback26;

    /**
     * Walks the inflated root once with mapBindings into a 28-slot array, enough for slots 0 to
     * 27, and hands the array to the private constructor.
     */
    public ActivitySettingsDeviceAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsDeviceAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData fields this binding can observe; it must match the local
        // field ids 0 to 3 passed to updateLiveDataRegistration and switched on in onFieldChange.
        // Each cast picks a view by its slot, so the order must match the base class constructor's
        // parameters.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[22]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ScrollView) bindings[27]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            );
        // The binding tags were only needed so mapBindings could find these views; clearing them
        // leaves each view's tag empty while the fields keep the references.
        this.buttonConfigError.setTag(null);
        this.buttonDeviceConfigCompleted.setTag(null);
        this.buttonWifiEnable.setTag(null);
        this.buttonWifiNotActiveConnection.setTag(null);
        this.buttonWifiNotConnectedToSsidRaccoonApsta.setTag(null);
        this.buttonWifiPasswordNeeded.setTag(null);
        this.layoutDeviceConfigCompleted.setTag(null);
        this.layoutDeviceConfigError.setTag(null);
        this.layoutDeviceConfigWaitRegister.setTag(null);
        this.layoutDeviceWifiPasswordError.setTag(null);
        this.layoutLocationPermission.setTag(null);
        this.layoutLocationService.setTag(null);
        this.layoutWifi.setTag(null);
        this.layoutWifiNotConnected.setTag(null);
        this.layoutWifiNotConnectedToSsidRaccoonApsta.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.progressBar.setTag(null);
        // Attaches this binding to the root view so the binding can later be recovered from that
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 5);
        // Listeners are created once here and attached to the buttons in executeBindings only when
        // the full-refresh bit 0x20 is set.
        mCallback23 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 1);
        mCallback30 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 8);
        mCallback28 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 6);
        mCallback24 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 2);
        mCallback25 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 3);
        mCallback29 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 7);
        mCallback26 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 4);
        // Runs last, after all fields and listeners exist, so the first pass can attach listeners
        // and read all four LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone is enough, because every section mask in
                // executeBindings (0x31, 0x32, 0x34, 0x38) includes it and the listener block
                // tests it directly.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings instead of running it at once, so several changes in a row are
        // applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work; the read uses the same lock under
        // which executeBindings takes and clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewmodel id is accepted; any other id is left unapplied and reported with
        // false. A non-null value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        // 4 is the id of the "viewmodel" variable
        if (BR.viewmodel == variableId) {
            setViewmodel((ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel Viewmodel) {
        // The field is written before the dirty bit is set, so the pass scheduled below already
        // sees the new view model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x10 is included in every LiveData section mask, so the next pass re-reads all
            // four LiveData from the new view model and moves the observers onto them. The click
            // listeners are not re-attached, because they read mViewmodel when clicked. With null,
            // progress and max become 0, the log text becomes null and every status layout becomes
            // GONE.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding's own viewmodel property that it changed, separately
        // from refreshing the views.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration in executeBindings,
        // so each case must stay in step with those calls; an unknown id returns false and marks
        // nothing dirty. A true result reports that the binding now has pending work.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelWaitProgress((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelProcessStatus((androidx.lifecycle.LiveData<ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status>) object, fieldId);
            case 2 :
                return onChangeViewmodelWaitProgressMax((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelProcessLog((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelWaitProgress(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelWaitProgress, int fieldId) {
        // A LiveData change arrives with fieldId BR._all; only then is bit 0x1 set and true
        // returned, while any other field id leaves the flags untouched.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewmodelProcessStatus(androidx.lifecycle.LiveData<ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status> ViewmodelProcessStatus, int fieldId) {
        // Bit 0x2 alone re-evaluates every status comparison and rewrites the visibility of all
        // nine status layouts on the next pass.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewmodelWaitProgressMax(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelWaitProgressMax, int fieldId) {
        // Bit 0x4 alone refreshes only the progress bar maximum.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewmodelProcessLog(androidx.lifecycle.LiveData<java.lang.String> ViewmodelProcessLog, int fieldId) {
        // Bit 0x8 alone refreshes only the log text.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one binding pass over the views, driven by the dirty bits. Every local starts at a
     * default (null, 0 or false) and is computed only inside the section whose mask matches, and
     * each view is written only under that same mask, so a view never receives a default that was
     * not computed for it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses one view model even if setViewmodel runs
        // meanwhile.
        ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel viewmodel = mViewmodel;
        int viewmodelWaitProgressGetValueInt = 0;
        androidx.lifecycle.LiveData<ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status> viewmodelProcessStatus = null;
        ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status viewmodelProcessStatusGetValue = null;
        int viewmodelWaitProgressMaxGetValueInt = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelWaitProgressMax = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelProcessLog = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelWaitProgress = null;
        boolean viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_PERMISSION_DENIED = false;
        java.lang.String viewmodelProcessLogGetValue = null;
        boolean viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_PROCESSED = false;
        boolean viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_SERVICE_DISABLED = false;
        int viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_ERRORViewVISIBLEViewGONE = 0;
        boolean viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_COMPLETED = false;
        int viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSIDViewVISIBLEViewGONE = 0;
        int viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_PERMISSION_DENIEDViewVISIBLEViewGONE = 0;
        int viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_DISABLEDViewVISIBLEViewGONE = 0;
        int viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_PASSWORD_NOT_AVAILABLEViewVISIBLEViewGONE = 0;
        boolean viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_DISABLED = false;
        int viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTAViewVISIBLEViewGONE = 0;
        boolean viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_ERROR = false;
        boolean viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID = false;
        boolean viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTA = false;
        int viewmodelProcessStatusDeviceConfigProcessedOrWaitRegisterViewVISIBLEViewGONE = 0;
        boolean viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_PASSWORD_NOT_AVAILABLE = false;
        int viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_SERVICE_DISABLEDViewVISIBLEViewGONE = 0;
        java.lang.Integer viewmodelWaitProgressMaxGetValue = null;
        int viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_COMPLETEDViewVISIBLEViewGONE = 0;
        java.lang.Integer viewmodelWaitProgressGetValue = null;
        boolean viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_PROCESSED_WAIT_REGISTER = false;
        boolean viewmodelProcessStatusDeviceConfigProcessedOrWaitRegister = false;

        // 0x3f covers bits 0 to 5. Each section below uses its value's own bit plus 0x10 (view
        // model changed) and 0x20 (full refresh). Example: only processStatus changed, so
        // dirtyFlags is 0x2; 0x31, 0x34 and 0x38 miss, 0x32 matches, and only the layouts'
        // visibility is rewritten while the progress bar and log stay as they were.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // With a null view model the LiveData stays null and its value falls back to
                    // null.
                    if (viewmodel != null) {
                        // read viewmodel.waitProgress
                        viewmodelWaitProgress = viewmodel.getWaitProgress();
                    }
                    // Registers an observer on this LiveData in slot 0, replacing one on an
                    // earlier LiveData in that slot, so later changes reach
                    // onChangeViewmodelWaitProgress; a null LiveData leaves the slot unobserved.
                    updateLiveDataRegistration(0, viewmodelWaitProgress);


                    if (viewmodelWaitProgress != null) {
                        // read viewmodel.waitProgress.value
                        viewmodelWaitProgressGetValue = viewmodelWaitProgress.getValue();
                    }
                // safeUnbox turns a null Integer into 0, so an unset waitProgress shows as
                // progress 0 instead of throwing.
                viewmodelWaitProgressGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelWaitProgressGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.processStatus
                        viewmodelProcessStatus = viewmodel.getProcessStatus();
                    }
                    // Slot 1 routes processStatus changes to onChangeViewmodelProcessStatus.
                    updateLiveDataRegistration(1, viewmodelProcessStatus);


                // Each status constant below is compared by reference, which is enough for enum
                // constants; a null status or a null view model makes every comparison false, so
                // every status layout ends up GONE.
                if (viewmodelProcessStatus != null) {
                    // read viewmodel.processStatus.value
                    viewmodelProcessStatusGetValue = viewmodelProcessStatus.getValue();
                }


                // read viewmodel.processStatus.value == Status.DEVICE_CONFIG_COMPLETED
                viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_COMPLETED = (viewmodelProcessStatusGetValue) == (ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_COMPLETED);
                // read viewmodel.processStatus.value == Status.LOCATION_SERVICE_DISABLED
                viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_SERVICE_DISABLED = (viewmodelProcessStatusGetValue) == (ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status.LOCATION_SERVICE_DISABLED);
                // read viewmodel.processStatus.value == Status.DEVICE_CONFIG_ERROR
                viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_ERROR = (viewmodelProcessStatusGetValue) == (ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_ERROR);
                // read viewmodel.processStatus.value == Status.WIFI_PASSWORD_NOT_AVAILABLE
                viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_PASSWORD_NOT_AVAILABLE = (viewmodelProcessStatusGetValue) == (ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status.WIFI_PASSWORD_NOT_AVAILABLE);
                // read viewmodel.processStatus.value == Status.DEVICE_CONFIG_PROCESSED
                viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_PROCESSED = (viewmodelProcessStatusGetValue) == (ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
                // read viewmodel.processStatus.value == Status.LOCATION_PERMISSION_DENIED
                viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_PERMISSION_DENIED = (viewmodelProcessStatusGetValue) == (ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status.LOCATION_PERMISSION_DENIED);
                // read viewmodel.processStatus.value == Status.WIFI_NOT_CONNECTED_TO_SSID
                viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID = (viewmodelProcessStatusGetValue) == (ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status.WIFI_NOT_CONNECTED_TO_SSID);
                // read viewmodel.processStatus.value == Status.WIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTA
                viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTA = (viewmodelProcessStatusGetValue) == (ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status.WIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTA);
                // read viewmodel.processStatus.value == Status.WIFI_DISABLED
                viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_DISABLED = (viewmodelProcessStatusGetValue) == (ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status.WIFI_DISABLED);
                // These blocks record in the local copy of dirtyFlags, one bit pair per
                // comparison, which branch each status test took. Of these bits, 0x1000 (status is
                // not DEVICE_CONFIG_PROCESSED) is the one read further down, where it decides
                // whether the DEVICE_CONFIG_PROCESSED_WAIT_REGISTER comparison has to run.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_COMPLETED) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_SERVICE_DISABLED) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_ERROR) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_PASSWORD_NOT_AVAILABLE) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    // The else branch setting 0x1000 is what enables the WAIT_REGISTER comparison
                    // after this section; with 0x2000 instead, that comparison is skipped because
                    // the combined test is already true.
                    if(viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_PROCESSED) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_PERMISSION_DENIED) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTA) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_DISABLED) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                    // read viewmodel.processStatus.value == Status.DEVICE_CONFIG_COMPLETED ? View.VISIBLE : View.GONE
                    viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_COMPLETEDViewVISIBLEViewGONE = ((viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_COMPLETED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewmodel.processStatus.value == Status.LOCATION_SERVICE_DISABLED ? View.VISIBLE : View.GONE
                    viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_SERVICE_DISABLEDViewVISIBLEViewGONE = ((viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_SERVICE_DISABLED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewmodel.processStatus.value == Status.DEVICE_CONFIG_ERROR ? View.VISIBLE : View.GONE
                    viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_ERRORViewVISIBLEViewGONE = ((viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_ERROR) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewmodel.processStatus.value == Status.WIFI_PASSWORD_NOT_AVAILABLE ? View.VISIBLE : View.GONE
                    viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_PASSWORD_NOT_AVAILABLEViewVISIBLEViewGONE = ((viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_PASSWORD_NOT_AVAILABLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewmodel.processStatus.value == Status.LOCATION_PERMISSION_DENIED ? View.VISIBLE : View.GONE
                    viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_PERMISSION_DENIEDViewVISIBLEViewGONE = ((viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_PERMISSION_DENIED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewmodel.processStatus.value == Status.WIFI_NOT_CONNECTED_TO_SSID ? View.VISIBLE : View.GONE
                viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSIDViewVISIBLEViewGONE = ((viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewmodel.processStatus.value == Status.WIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTA ? View.VISIBLE : View.GONE
                viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTAViewVISIBLEViewGONE = ((viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTA) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewmodel.processStatus.value == Status.WIFI_DISABLED ? View.VISIBLE : View.GONE
                viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_DISABLEDViewVISIBLEViewGONE = ((viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_DISABLED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern as waitProgress, for the maximum, kept in its own section so a change
            // to one value does not rewrite the other.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.waitProgressMax
                        viewmodelWaitProgressMax = viewmodel.getWaitProgressMax();
                    }
                    // Slot 2 routes waitProgressMax changes to onChangeViewmodelWaitProgressMax.
                    updateLiveDataRegistration(2, viewmodelWaitProgressMax);


                    if (viewmodelWaitProgressMax != null) {
                        // read viewmodel.waitProgressMax.value
                        viewmodelWaitProgressMaxGetValue = viewmodelWaitProgressMax.getValue();
                    }
                // A null maximum becomes 0.
                viewmodelWaitProgressMaxGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelWaitProgressMaxGetValue);
            }
            // The log value is kept as a nullable String with no unboxing; a null value reaches
            // the TextView as null, which it shows as empty text.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.processLog
                        viewmodelProcessLog = viewmodel.getProcessLog();
                    }
                    // Slot 3 routes processLog changes to onChangeViewmodelProcessLog.
                    updateLiveDataRegistration(3, viewmodelProcessLog);


                    if (viewmodelProcessLog != null) {
                        // read viewmodel.processLog.value
                        viewmodelProcessLogGetValue = viewmodelProcessLog.getValue();
                    }
            }
        }
        // Evaluated only when status is not DEVICE_CONFIG_PROCESSED; otherwise the flag stays
        // false, which does not matter because the combined test below is then true without
        // reading it.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read viewmodel.processStatus.value == Status.DEVICE_CONFIG_PROCESSED_WAIT_REGISTER
                viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_PROCESSED_WAIT_REGISTER = (viewmodelProcessStatusGetValue) == (ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED_WAIT_REGISTER);
        }

        // The wait-register layout is shown for either of two statuses. Example: with status
        // DEVICE_CONFIG_PROCESSED_WAIT_REGISTER, the PROCESSED test is false, so 0x1000 is set,
        // the comparison above becomes true, the combined flag is true and the layout becomes
        // VISIBLE.
        if ((dirtyFlags & 0x32L) != 0) {

                // read viewmodel.processStatus.value == Status.DEVICE_CONFIG_PROCESSED ? true : viewmodel.processStatus.value == Status.DEVICE_CONFIG_PROCESSED_WAIT_REGISTER
                viewmodelProcessStatusDeviceConfigProcessedOrWaitRegister = ((viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_PROCESSED) ? (true) : (viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_PROCESSED_WAIT_REGISTER));
            if((dirtyFlags & 0x32L) != 0) {
                if(viewmodelProcessStatusDeviceConfigProcessedOrWaitRegister) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

                viewmodelProcessStatusDeviceConfigProcessedOrWaitRegisterViewVISIBLEViewGONE = ((viewmodelProcessStatusDeviceConfigProcessedOrWaitRegister) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on a full refresh; setViewmodel does not need to re-attach
        // them, because each click reads mViewmodel at that moment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonConfigError.setOnClickListener(mCallback29);
            this.buttonDeviceConfigCompleted.setOnClickListener(mCallback30);
            this.buttonWifiEnable.setOnClickListener(mCallback25);
            this.buttonWifiNotActiveConnection.setOnClickListener(mCallback26);
            this.buttonWifiNotConnectedToSsidRaccoonApsta.setOnClickListener(mCallback27);
            this.buttonWifiPasswordNeeded.setOnClickListener(mCallback28);
            this.mboundView2.setOnClickListener(mCallback23);
            this.mboundView4.setOnClickListener(mCallback24);
        }
        // A status value equals at most one constant, so at most one of these layouts is VISIBLE
        // and the rest are GONE; the wait-register layout is the only one shown for two different
        // statuses.
        if ((dirtyFlags & 0x32L) != 0) {

            this.layoutDeviceConfigCompleted.setVisibility(viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_COMPLETEDViewVISIBLEViewGONE);
            this.layoutDeviceConfigError.setVisibility(viewmodelProcessStatusKotlinEnumsEnumEqualsDEVICE_CONFIG_ERRORViewVISIBLEViewGONE);
            this.layoutDeviceConfigWaitRegister.setVisibility(viewmodelProcessStatusDeviceConfigProcessedOrWaitRegisterViewVISIBLEViewGONE);
            this.layoutDeviceWifiPasswordError.setVisibility(viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_PASSWORD_NOT_AVAILABLEViewVISIBLEViewGONE);
            this.layoutLocationPermission.setVisibility(viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_PERMISSION_DENIEDViewVISIBLEViewGONE);
            this.layoutLocationService.setVisibility(viewmodelProcessStatusKotlinEnumsEnumEqualsLOCATION_SERVICE_DISABLEDViewVISIBLEViewGONE);
            this.layoutWifi.setVisibility(viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_DISABLEDViewVISIBLEViewGONE);
            this.layoutWifiNotConnected.setVisibility(viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSIDViewVISIBLEViewGONE);
            this.layoutWifiNotConnectedToSsidRaccoonApsta.setVisibility(viewmodelProcessStatusKotlinEnumsEnumEqualsWIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTAViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // mboundView19 is the log TextView; a null value clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewmodelProcessLogGetValue);
        }
        // The maximum is written before the progress, so a new progress is not clamped against the
        // old maximum: with old max 100 and a pass bringing max 300 and progress 250, writing
        // progress first would clamp it to 100.
        if ((dirtyFlags & 0x34L) != 0) {

            this.progressBar.setMax(viewmodelWaitProgressMaxGetValueInt);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.progressBar.setProgress(viewmodelWaitProgressGetValueInt);
        }
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor. Every branch reads
        // mViewmodel at click time and ignores the click if it is null. Ids 4, 5 and 6
        // (buttonWifiNotActiveConnection, buttonWifiNotConnectedToSsidRaccoonApsta,
        // buttonWifiPasswordNeeded) all call start(), and ids 7 and 8 (buttonConfigError,
        // buttonDeviceConfigCompleted) both call settingsCompleted().
        switch(sourceId) {
            // Id 1 comes from mboundView2.
            case 1: {
                // viewmodel
                ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.enableLocationService();
                }
                break;
            }
            // Id 5 comes from buttonWifiNotConnectedToSsidRaccoonApsta.
            case 5: {
                // viewmodel
                ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.start();
                }
                break;
            }
            // Id 2 comes from mboundView4.
            case 2: {
                // viewmodel
                ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.requestLocationPermission();
                }
                break;
            }
            // Id 6 comes from buttonWifiPasswordNeeded.
            case 6: {
                // viewmodel
                ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.start();
                }
                break;
            }
            // Id 3 comes from buttonWifiEnable.
            case 3: {
                // viewmodel
                ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.enableWiFi();
                }
                break;
            }
            // Id 7 comes from buttonConfigError.
            case 7: {
                // viewmodel
                ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.settingsCompleted();
                }
                break;
            }
            // Id 4 comes from buttonWifiNotActiveConnection.
            case 4: {
                // viewmodel
                ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.start();
                }
                break;
            }
            // Id 8 comes from buttonDeviceConfigCompleted.
            case 8: {
                // viewmodel
                ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.settingsCompleted();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.waitProgress
        flag 1 (0x2L): viewmodel.processStatus
        flag 2 (0x4L): viewmodel.waitProgressMax
        flag 3 (0x8L): viewmodel.processLog
        flag 4 (0x10L): viewmodel
        flag 5 (0x20L): null
    flag mapping end*/
}
