/*
 * Concrete binding for the voice-container row: setting the listener or the model marks a dirty
 * bit and requests a rebind. executeBindings then writes the model's name and its formatted
 * modification time into the two text views. The whole root is clickable, and taps go through
 * mCallback13 to the listener's onItemSelected with the model that is current at click time.
 * mDirtyFlags, guarded by synchronized(this), carries pending changes from the setters to the
 * binding pass.
 */
package ru.selbelix.teddybear.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.generated.callback.OnClickListener;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.ui.templates.VoiceContainerListFragment;
import ru.selbelix.teddybear.utils.DateTimeUtils;

public class ListitemVoiceContainerBindingImpl extends ListitemVoiceContainerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The image view is found by its id and placed in slot 3 of the four-slot bindings array;
        // executeBindings never writes to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback13;

    public ListitemVoiceContainerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListitemVoiceContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root RelativeLayout, 1 the name, 2 the modified time and 3 the image.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // The base class gives the root no field, so it is kept here to receive the click
        // listener.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.modified.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both masks in executeBindings (0x6 and 0x4), so the text is rewritten
                // and the click listener attached.
                mDirtyFlags = 0x4L;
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
        if (BR.listener == variableId) {
            setListener((VoiceContainerListFragment) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((VoiceContainer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable VoiceContainerListFragment Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 falls under neither mask, so a new listener triggers a pass that changes no
            // view; the click callback reads mListener at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable VoiceContainer Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 passes only mask 0x6, so the name and modified time are refreshed without
            // reattaching the click listener.
            mDirtyFlags |= 0x2L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VoiceContainerListFragment listener = mListener;
        java.lang.String viewmodelName = null;
        VoiceContainer viewmodel = mViewmodel;
        java.lang.String utilsDateTimeUtilsFormatDateFromModifiedViewmodelModified = null;
        java.lang.String viewmodelModified = null;

        if ((dirtyFlags & 0x6L) != 0) {
                // A null model leaves the name and the modified value null, and
                // formatDateFromModified is then called with null.
                if (viewmodel != null) {
                    // read viewmodel.getModified()
                    viewmodelModified = viewmodel.getModified();
                    // read viewmodel.getName()
                    viewmodelName = viewmodel.getName();
                }

                // read DateTimeUtils.formatDateFromModified(viewmodel.getModified(), "dd.MM.yy HH:mm")
                utilsDateTimeUtilsFormatDateFromModifiedViewmodelModified = DateTimeUtils.formatDateFromModified(viewmodelModified, "dd.MM.yy HH:mm");
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on a full rebind; later model changes need no new listener because the
            // callback reads mViewmodel at click time.
            this.mboundView0.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.modified, utilsDateTimeUtilsFormatDateFromModifiedViewmodelModified);
            TextViewBindingAdapter.setText(this.name, viewmodelName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // listener
        VoiceContainerListFragment listener = mListener;
        // viewmodel
        VoiceContainer viewmodel = mViewmodel;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // With a null listener the tap is ignored; a null model is still passed to onItemSelected.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onItemSelected(viewmodel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
