/*
 * Binds the activity_login view tree. The constructor looks up the four tagged views, makes three
 * click callbacks numbered 1 to 3 with this binding as their listener, and invalidates everything,
 * so the first executeBindings installs them as click listeners. A click arrives in
 * _internalCallbackOnClick with the callback's number and goes, with the activity, to the matching
 * viewmodel method. The setters only store the variable, mark a dirty bit and request a rebind.
 * mDirtyFlags, guarded by this, carries pending work from the setters to executeBindings.
 */
package ru.selbelix.teddybear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.ui.login.LoginActivity;
import ru.selbelix.teddybear.ui.login.LoginViewModel;

/**
 * Routes the three sign-in buttons to the viewmodel, passing the activity. No value is shown.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements ru.selbelix.teddybear.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no views found by id alone; mapBindings finds all four
     * views by their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * All bits start set; the constructor's invalidateAll then replaces them with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views: 0 root, 1 Google, 2 VK, 3 phone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        // The binding tags have served mapBindings. Clearing them frees the view tags, and
        // setRootTag then stores this binding on the root.
        this.btnGoogle.setTag(null);
        this.btnVk.setTag(null);
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 1);
        mCallback2 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 2);
        mCallback3 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 3);
        // Runs last, after the callbacks exist, because the pass it requests installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is acted on: it wires the click listeners. The variables are read at
                // click time.
                mDirtyFlags = 0x4L;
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
        if (BR.activity == variableId) {
            setActivity((LoginActivity) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((LoginViewModel) variable);
        }
        else {
            // Any other id leaves the binding unchanged and returns false, so the caller knows the
            // variable is not in this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable LoginActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // The bit is marked under the same lock as executeBindings, so a setter running during
            // a pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable LoginViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock. Bits that a setter marks after this point wait for the
        // next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This holds only after invalidateAll, normally the first pass after construction. A later
        // pass from setActivity or setViewmodel carries just 0x1 or 0x2 and leaves the listeners
        // as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnGoogle.setOnClickListener(mCallback1);
            this.btnVk.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // 1 Google, 2 VK, 3 phone. A click does nothing while either variable is null.
        LoginViewModel viewmodel = mViewmodel;
        LoginActivity activity = mActivity;
        // Both fields are read once into locals, so a setter running during the click cannot
        // change them between the null check and the call.
        if (viewmodel == null || activity == null) {
            return;
        }
        // A sourceId other than 1 to 3 does nothing.
        switch(sourceId) {
            case 1:
                viewmodel.onLoginGoogleClick(activity);
                break;
            case 2:
                viewmodel.onLoginVkontakteClick(activity);
                break;
            case 3:
                viewmodel.onLoginFirebasePhoneClick(activity);
                break;
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
