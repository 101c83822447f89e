/*
 * Implements the device list item binding by tracking changes as dirty bits and applying them in
 * one pass. Each setter stores its variable, ORs in its bit (0x1 listener, 0x2 viewholder, 0x4
 * viewmodel) and requests a rebind, while invalidateAll sets 0x8. executeBindings reads and clears
 * the bits under a lock, builds the label texts and icon strings from the Device and the fragment,
 * and pushes them into the views. Clicks on the delete icon and the name button go through
 * generated listeners with ids 1 and 2 into _internalCallbackOnClick, which calls the fragment
 * with the current ViewHolder.
 */
package ru.selbelix.teddybear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.ui.adapters.ViewModelBindingAdapter;
import ru.selbelix.teddybear.ui.settings.SettingsDeviceListFragment;

public class ListitemDeviceBindingImpl extends ListitemDeviceBinding implements ru.selbelix.teddybear.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // deviceLogo has an id but no binding expression, so this table tells mapBindings to put
        // it at slot 9, the one slot the layout tags do not fill.
        sViewsWithIds.put(R.id.deviceLogo, 9);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public ListitemDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots, indexes 0 to 9, which the private constructor casts into the
        // view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListitemDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are tracked because no observable object is bound, which is also why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        // Clears the tags the processed layout used to find the bound views now that mapping is
        // done; deviceLogo is not in this list because it is found by id.
        this.batteryLabel.setTag(null);
        this.batteryLogo.setTag(null);
        this.cv.setTag(null);
        this.deleteDevice.setTag(null);
        this.deviceActive.setTag(null);
        this.name.setTag(null);
        this.versionLabel.setTag(null);
        this.wifiLabel.setTag(null);
        this.wifiLogo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 1);
        mCallback12 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 2);
        // Forces the first pass to bind everything, including attaching the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone matches every mask used in executeBindings
                // (0xd, 0xc and 0x8), so any per-variable bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a change has been recorded that executeBindings has not applied
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((ru.selbelix.teddybear.ui.settings.SettingsDeviceListFragment) variable);
        }
        else if (BR.viewholder == variableId) {
            setViewholder((androidx.recyclerview.widget.RecyclerView.ViewHolder) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((ru.selbelix.teddybear.model.entity.Device) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable ru.selbelix.teddybear.ui.settings.SettingsDeviceListFragment Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setViewholder(@Nullable androidx.recyclerview.widget.RecyclerView.ViewHolder Viewholder) {
        this.mViewholder = Viewholder;
        synchronized(this) {
            // No mask in executeBindings contains 0x2 alone, so a new ViewHolder redraws nothing;
            // it is only read when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewholder);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable ru.selbelix.teddybear.model.entity.Device Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock lets a setter called during this pass mark
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsDeviceListFragment listener = mListener;
        Device viewmodel = mViewmodel;
        String emptyBatteryIcon = null;
        String emptyActiveIcon = null;
        String emptyWiFiIcon = null;
        Integer viewmodelRssi = null;
        String version = null;
        Integer viewmodelBattery = null;
        String name = null;
        boolean viewmodelRssiNull = false;
        boolean viewmodelVersionNull = false;
        boolean viewmodelBatteryNull = false;
        boolean viewmodelVersionEmpty = false;
        Boolean viewmodelActive = null;
        boolean viewmodelActiveNull = false;
        boolean batteryNA = false;
        boolean rssiNA = false;
        boolean versionNA = false;
        boolean inactive = false;
        String versionText = null;
        String rssiText = null;
        String batteryText = null;

        // 0xd is listener, viewmodel or full rebind; the icon strings depend on both the fragment
        // and the Device.
        if ((dirtyFlags & 0xdL) != 0) {
            String listenerBatteryIcon = null;
            String listenerActiveIcon = null;
            String listenerWiFiIcon = null;
            String empty = null;
            // With no listener the three icon strings stay null; with no Device, empty stays null.
            if (listener != null) {
                listenerActiveIcon = listener.getActiveIcon(viewmodel);
                listenerBatteryIcon = listener.getBatteryIcon(viewmodel);
                listenerWiFiIcon = listener.getWiFiIcon(viewmodel);
            }
            if (viewmodel != null) {
                empty = viewmodel.getEmpty();
            }
            // icon uris are prefixed with viewmodel.empty
            emptyBatteryIcon = empty + listenerBatteryIcon;
            emptyActiveIcon = empty + listenerActiveIcon;
            emptyWiFiIcon = empty + listenerWiFiIcon;

            // 0xc is viewmodel or full rebind; the texts depend only on the Device, so a listener
            // change alone skips them.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewmodel != null) {
                    viewmodelRssi = viewmodel.getRssi();
                    version = viewmodel.getVersion();
                    viewmodelBattery = viewmodel.getBattery();
                    name = viewmodel.getName();
                }
                // A null Device leaves every value null, so each flag becomes true and the
                // battery, signal and version labels show N/A.
                viewmodelRssiNull = viewmodelRssi == null;
                viewmodelVersionNull = version == null;
                viewmodelBatteryNull = viewmodelBattery == null;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (!viewmodelVersionNull) {
                viewmodelVersionEmpty = version.isEmpty();
            }
            // the active state is only needed when battery or rssi is known
            if (!viewmodelBatteryNull || !viewmodelRssiNull) {
                if (viewmodel != null) {
                    viewmodelActive = viewmodel.getActive();
                }
                viewmodelActiveNull = viewmodelActive == null;
            }
            // Battery is N/A if the battery value or the active flag is missing, and likewise for
            // rssi.
            batteryNA = viewmodelBatteryNull || viewmodelActiveNull;
            rssiNA = viewmodelRssiNull || viewmodelActiveNull;
            versionNA = viewmodelVersionNull || viewmodelVersionEmpty;

            // For example, version "1.2" gives "Версия:\n1.2", while a null or empty version gives
            // "Версия:\nN/A".
            versionText = "Версия:\n".concat(versionNA ? "N/A" : version);

            if (!batteryNA || !rssiNA) {
                // safeUnbox turns a null Boolean into false, so a missing active flag here counts
                // as inactive.
                inactive = !ViewDataBinding.safeUnbox(viewmodel != null ? viewmodel.getActive() : viewmodelActive);
            }
            // an inactive device shows "N/A" for battery and signal
            batteryNA = batteryNA || inactive;
            rssiNA = rssiNA || inactive;

            // For example, active true with rssi -60 and battery 80 gives "-60dB" and "80%"; with
            // active false both labels show N/A.
            if (!rssiNA) {
                String rssiString = viewmodelRssi != null ? viewmodelRssi.toString() : null;
                rssiText = rssiString != null ? rssiString.concat("dB") : null;
            }
            if (!batteryNA) {
                String batteryString = viewmodelBattery != null ? viewmodelBattery.toString() : null;
                batteryText = batteryString != null ? batteryString.concat("%") : null;
            }
        }
            // These views update on a Device change or a full rebind; the label shows the N/A
            // choice made above when it applies.
            if ((dirtyFlags & 0xcL) != 0) {
                TextViewBindingAdapter.setText(this.batteryLabel, batteryNA ? "N/A" : batteryText);
                TextViewBindingAdapter.setText(this.name, name);
                TextViewBindingAdapter.setText(this.versionLabel, versionText);
                TextViewBindingAdapter.setText(this.wifiLabel, rssiNA ? "N/A" : rssiText);
            }
        if ((dirtyFlags & 0xdL) != 0) {
            // These run on a listener change as well as a Device change, because the icon strings
            // come from the fragment.
            ViewModelBindingAdapter.setImageDrawableUri(this.batteryLogo, emptyBatteryIcon);
            ViewModelBindingAdapter.setImageDrawableUri(this.deviceActive, emptyActiveIcon);
            ViewModelBindingAdapter.setImageDrawableUri(this.wifiLogo, emptyWiFiIcon);
        }
        // The listeners are fixed objects that read the current fields at click time, so they only
        // need attaching on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.deleteDevice.setOnClickListener(mCallback11);
            this.name.setOnClickListener(mCallback12);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                RecyclerView.ViewHolder viewholder = mViewholder;
                SettingsDeviceListFragment listener = mListener;
                if (listener != null) {
                    // The ViewHolder is passed even if it is null; only a missing listener skips
                    // the call.
                    listener.onDeleteDevice(viewholder);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                RecyclerView.ViewHolder viewholder = mViewholder;
                SettingsDeviceListFragment listener = mListener;
                Device viewmodel = mViewmodel;
                // A name click is ignored unless both the fragment and the Device are set, since
                // the name comes from the Device.
                if (listener != null && viewmodel != null) {
                    listener.onItemNameClicked(viewholder, viewmodel.getName());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
