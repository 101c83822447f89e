/*
 * Connects the settings layout's four TextViews to a SettingsViewModel as click targets, each
 * calling one view model method. The layout displays no values, so nothing is observed and
 * onFieldChange always returns false. Click listeners are attached in executeBindings only on an
 * invalidate-all pass (bit 0x2). Each click reads mViewmodel at that moment, so replacing the view
 * model needs no rewiring.
 */
package ru.selbelix.teddybear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.selbelix.teddybear.BR;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements ru.selbelix.teddybear.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds all five bound views, the root and four buttons,
        // through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback7;
    /**
     * Wrapper source ids are: mCallback7 1, mCallback8 2, mCallback9 3 and mCallback10 4.
     * _internalCallbackOnClick switches on these ids.
     */
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback9;
    // Stale state flags for reuse
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: 0 for the root RelativeLayout and 1..4 for the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 4, 1 and 3 hold addDeviceButton, exitButton, profileButton and
        // settingsTtsButton; 0 fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.addDeviceButton.setTag(null);
        this.exitButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileButton.setTag(null);
        this.settingsTtsButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 1);
        mCallback8 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 2);
        mCallback10 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 4);
        mCallback9 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 3);
        // Runs last so the first pass finds the views and wrappers already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, so the next executeBindings attaches the four click
                // listeners.
                mDirtyFlags = 0x2L;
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
            setViewmodel((ru.selbelix.teddybear.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ru.selbelix.teddybear.ui.settings.SettingsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 schedules a pass, but executeBindings acts only on 0x2, so a new view model
            // changes nothing in the views. Later clicks simply reach the new instance.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every field change is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The buttons are wired as follows: addDeviceButton to id 2, exitButton to id 4,
        // profileButton to id 1 and settingsTtsButton to id 3.
        if ((dirtyFlags & 0x2L) != 0) {

            this.addDeviceButton.setOnClickListener(mCallback8);
            this.exitButton.setOnClickListener(mCallback10);
            this.profileButton.setOnClickListener(mCallback7);
            this.settingsTtsButton.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id picks the action: 1 is profileButton calling onProfileClick, 2 is
        // addDeviceButton calling onAddDeviceClick, 3 is settingsTtsButton calling
        // onSettingsTTSClick, and 4 is exitButton calling onExitClick. A click made while no view
        // model is set does nothing, and any other id matches no case.
        switch(sourceId) {
            case 1: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                ru.selbelix.teddybear.ui.settings.SettingsViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onProfileClick();
                }
                break;
            }
            case 2: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                ru.selbelix.teddybear.ui.settings.SettingsViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onAddDeviceClick();
                }
                break;
            }
            case 3: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                ru.selbelix.teddybear.ui.settings.SettingsViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onSettingsTTSClick();
                }
                break;
            }
            case 4: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                ru.selbelix.teddybear.ui.settings.SettingsViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onExitClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
