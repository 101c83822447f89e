/*
 * Binds the activity_main view tree. The constructor finds the root and fab_play by binding tag
 * and the other two views by id. It makes click callback 1 with this binding as listener and
 * invalidates everything, so the first executeBindings sets that callback on fabPlay. Clicks reach
 * _internalCallbackOnClick. setViewmodel only stores the viewmodel and marks bit 0x1.
 */
package ru.selbelix.teddybear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.main.MainViewModel;

/**
 * Routes the player button to viewmodel.onPlayerMenuClick(). No value is shown.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding implements ru.selbelix.teddybear.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no binding tag; mapBindings puts navView at index 2 and
        // fragment_container at index 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navView, 2);
        sViewsWithIds.put(R.id.fragment_container, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 root and 1 fab_play by tag; 2 navView and 3 fragment_container by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor expects fabPlay, fragmentContainer, navView in that order, so index
        // 3 comes before index 2 here.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            );
        // Only tagged views are cleared; navView and the fragment container were found by id.
        this.fabPlay.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 1);
        // Last in the constructor, after mCallback1 exists, because the pass it requests installs
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is acted on: it wires the click listener. The viewmodel is read at
                // click time.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((MainViewModel) variable);
        }
        else {
            // Other ids, including BR.activity, return false and change nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable MainViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Marked under the lock shared with executeBindings, so a mark made during a pass
            // carries to the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no field change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared together under the lock, so bits set after this wait
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A pass after setViewmodel carries only 0x1 and leaves the listener as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            this.fabPlay.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The only source is 1, the player button; it does nothing while the viewmodel is null.
        MainViewModel viewmodel = mViewmodel;
        if (viewmodel != null) {
            viewmodel.onPlayerMenuClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
