/*
 * Wires the four buttons of the extended swipe menu to a SwipeMenuActions listener. Each button
 * has a fixed click wrapper with its own source id: cancel 1, delete-all 2, delete 3, repeat 4.
 * The wrappers are attached to the buttons only on a full binding pass. _internalCallbackOnClick
 * switches on the id and reads the current listener, and for delete and repeat also the
 * ViewHolder, at click time. Setting either variable therefore changes behavior without any view
 * update, and with no listener every click does nothing.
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

public class ListitemMenuDeleteRepeatBindingImpl extends ListitemMenuDeleteRepeatBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views, so mapBindings fills only the five tagged slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View.OnClickListener repeatCallback;
    @NonNull
    private final View.OnClickListener deleteCallback;
    @NonNull
    private final View.OnClickListener cancelCallback;
    @NonNull
    private final View.OnClickListener deleteAllCallback;
    // values
    private long mDirtyFlags = -1;

    public ListitemMenuDeleteRepeatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: background at 0, then cancel, delete-all, delete and repeat at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListitemMenuDeleteRepeatBindingImpl(DataBindingComponent bindingComponent, View root, Object [] bindings) {
        // Passes 0 observable local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (android.widget.LinearLayout) bindings[0]
        );
        // Clears the layout tags mapBindings used to find these views, now that they are captured.
        this.cancelButton.setTag(null);
        this.deleteAllButton.setTag(null);
        this.deleteButton.setTag(null);
        this.repeatButton.setTag(null);
        this.viewBackground.setTag(null);
        setRootTag(root);
        // listeners
        repeatCallback = new OnClickListener(this, 4);
        // These ids must match the switch cases below; the repeat wrapper above uses 4.
        deleteCallback = new OnClickListener(this, 3);
        cancelCallback = new OnClickListener(this, 1);
        deleteAllCallback = new OnClickListener(this, 2);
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
        // Sets bit 0x1. The delete and repeat clicks read mViewholder directly, so the new holder
        // applies from the next tap.
        this.mViewholder = Viewholder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewholder);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable SwipeMenuActions Listener) {
        // Sets bit 0x2; the listener is read only when a button is clicked.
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

        // Handlers are attached only when 0x4 is set, after invalidateAll; the setter bits 0x1 and
        // 0x2 leave the buttons untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancelButton.setOnClickListener(cancelCallback);
            this.deleteAllButton.setOnClickListener(deleteAllCallback);
            this.deleteButton.setOnClickListener(deleteCallback);
            this.repeatButton.setOnClickListener(repeatCallback);
        }
    }

    // Listener Callback
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The id identifies which wrapper fired; ids outside 1 to 4 do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                SwipeMenuActions listener = mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    // Cancel needs no holder.
                    listener.onCancel();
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

                    // The delete-all button maps to onClear and, like cancel, passes no holder.
                    listener.onClear();
                }
                break;
            }
            case 3: {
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
            case 4: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // viewholder
                RecyclerView.ViewHolder viewholder = mViewholder;
                // listener
                SwipeMenuActions listener = mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Repeat also passes the current holder, which may be null.
                    listener.onItemRepeat(viewholder);
                }
                break;
            }
        }
    }
}
