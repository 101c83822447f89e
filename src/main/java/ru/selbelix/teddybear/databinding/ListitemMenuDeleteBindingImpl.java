/*
 * Wires the delete swipe menu's two buttons to a SwipeMenuActions listener. Each button gets a
 * fixed click wrapper with its own source id, delete 1 and cancel 2, attached on a full binding
 * pass. _internalCallbackOnClick switches on that id and reads the current listener and ViewHolder
 * at click time, so setting them later needs no rebinding. Delete passes the held ViewHolder to
 * onItemDelete, cancel calls onCancel, and with no listener a click does nothing.
 */
package ru.selbelix.teddybear.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.generated.callback.OnClickListener;
import ru.selbelix.teddybear.ui.base.SwipeMenuActions;

public class ListitemMenuDeleteBindingImpl extends ListitemMenuDeleteBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views, so mapBindings fills only the tagged slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View.OnClickListener cancelCallback;
    @NonNull
    private final View.OnClickListener deleteCallback;
    // values
    private long mDirtyFlags = -1;

    public ListitemMenuDeleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: background at 0, delete at 1, cancel at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListitemMenuDeleteBindingImpl(DataBindingComponent bindingComponent, View root, Object [] bindings) {
        // Passes 0 observable local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // Clears the layout tags mapBindings used to find these views, now that they are captured.
        this.cancelButton.setTag(null);
        this.deleteButton.setTag(null);
        this.viewBackground.setTag(null);
        setRootTag(root);
        // listeners
        cancelCallback = new OnClickListener(this, 2);
        deleteCallback = new OnClickListener(this, 1);
        // Replaces the initial all-ones flags with the full-rebind bit 0x4, the only bit
        // executeBindings acts on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for unknown ids; a value of the wrong type fails the cast.
        boolean variableSet = true;
        // 3: viewholder, 2: listener
        if (BR.viewholder == variableId) {
            setViewholder((androidx.recyclerview.widget.RecyclerView.ViewHolder) variable);
        } else if (BR.listener == variableId) {
            setListener((ru.selbelix.teddybear.ui.base.SwipeMenuActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewholder(@Nullable RecyclerView.ViewHolder Viewholder) {
        // Sets bit 0x1. The click path reads mViewholder directly, so the new holder is used on
        // the next delete tap without any view update.
        this.mViewholder = Viewholder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewholder);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable SwipeMenuActions Listener) {
        // Sets bit 0x2; like the holder, the listener is read only when a button is clicked.
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the setters' lock, so a bit set during this pass
        // survives for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // listener
        SwipeMenuActions listener = mListener;
        // viewholder
        RecyclerView.ViewHolder viewholder = mViewholder;

        // Click handlers are attached only when 0x4 is set, after invalidateAll; the setter bits
        // 0x1 and 0x2 leave the buttons untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancelButton.setOnClickListener(cancelCallback);
            this.deleteButton.setOnClickListener(deleteCallback);
        }
    }

    // Listener Callback
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The id identifies which wrapper fired; any id other than 1 or 2 falls through with no
        // action.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // viewholder
                RecyclerView.ViewHolder viewholder = mViewholder;
                // listener
                SwipeMenuActions listener = mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Passes the current holder, which may be null if none was set.
                    listener.onItemDelete(viewholder);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                SwipeMenuActions listener = mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    // Cancel needs only the listener, so the holder is not read.
                    listener.onCancel();
                }
                break;
            }
        }
    }
}
