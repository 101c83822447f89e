/*
 * Concrete binding for the voice-command row: each setter stores its variable, sets that
 * variable's dirty bit and requests a rebind, and executeBindings later writes into only the views
 * whose inputs changed. The name, type icons and formatted send time depend on the model alone.
 * The status icon depends on the model, listener and view holder together, and the click listener
 * is attached only on a full rebind. Taps on the status icon arrive through mCallback2 and are
 * forwarded to the listener with the current view holder. mDirtyFlags, guarded by
 * synchronized(this), carries pending changes from the setters to the binding pass.
 */
package ru.selbelix.teddybear.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.generated.callback.OnClickListener;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.ui.adapters.ViewModelBindingAdapter;
import ru.selbelix.teddybear.ui.player.PlayerFragment;
import ru.selbelix.teddybear.utils.DateTimeUtils;

public class ListitemVoiceCommandBindingImpl extends ListitemVoiceCommandBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    private final View.OnClickListener mCallback2;

    public ListitemVoiceCommandBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots; there are no included layouts and no views looked up by id, so
        // sIncludes and sViewsWithIds are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListitemVoiceCommandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The layout fixes the slot order: 0 is the root ConstraintLayout, 1 the text-type icon, 2
        // the sound-type icon, 3 the name, 4 the time and 5 the status icon.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tags that mapBindings used to find these views; setRootTag then stores this
        // binding on the root.
        this.nameLayout.setTag(null);
        this.soundTypeBitmap.setTag(null);
        this.statusIcon.setTag(null);
        this.textTypeBitmap.setTag(null);
        this.timeLayout.setTag(null);
        this.viewForeground.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first pass fills every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes every mask tested in executeBindings (0xf, 0xc and 0x8), so
                // every view is rewritten.
                mDirtyFlags = 0x8L;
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
        // Dispatches on the BR id. An unknown id changes nothing and returns false, so the caller
        // learns that this layout has no such variable.
        if (BR.viewholder == variableId) {
            setViewholder((RecyclerView.ViewHolder) variable);
        }
        else if (BR.listener == variableId) {
            setListener((PlayerFragment) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((VoiceCommand) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewholder(@Nullable RecyclerView.ViewHolder Viewholder) {
        // Bit 0x1 falls only under mask 0xf, so a new view holder refreshes the status icon and
        // nothing else.
        this.mViewholder = Viewholder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewholder);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable PlayerFragment Listener) {
        // Bit 0x2 likewise refreshes only the status icon, whose drawable comes from
        // listener.getStatusIcon.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable VoiceCommand Viewmodel) {
        // Bit 0x4 falls under both 0xf and 0xc, so a new model refreshes the name, type icons,
        // time and status icon, but the click listener is not reattached.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits under the same lock the setters use; a setter that
            // runs after this point sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecyclerView.ViewHolder viewholder = mViewholder;
        java.lang.String viewmodelEmptyListenerGetStatusIconViewholder = null;
        PlayerFragment listener = mListener;
        java.lang.String viewmodelEmpty = null;
        VoiceCommand viewmodel = mViewmodel;
        java.lang.String utilsDateTimeUtilsFormatDateAtCurrentZoneViewmodelSendDate = null;
        java.lang.String listenerGetStatusIconViewholder = null;
        VoiceItem viewmodelVoiceItem = null;
        Date viewmodelSendDate = null;
        int viewmodelVoiceItemTypeTextVisibility = 0;
        int viewmodelVoiceItemTypeSoundVisibility = 0;
        boolean viewmodelVoiceItemTypeSound = false;
        boolean viewmodelVoiceItemTypeText = false;
        VoiceItem.VoiceItemType viewmodelVoiceItemType = null;
        java.lang.String viewmodelVoiceItemName = null;

        // Each part is read only when its owner is non-null; the two strings are joined with +
        // into the single value passed to setImageDrawableUri below.
        if ((dirtyFlags & 0xfL) != 0) {
                if (listener != null) {
                    // read listener.getStatusIcon(viewholder)
                    listenerGetStatusIconViewholder = listener.getStatusIcon(viewholder);
                }
                if (viewmodel != null) {
                    // read viewmodel.getEmpty()
                    viewmodelEmpty = viewmodel.getEmpty();
                }

                // read viewmodel.getEmpty() + listener.getStatusIcon(viewholder)
                viewmodelEmptyListenerGetStatusIconViewholder = (viewmodelEmpty) + (listenerGetStatusIconViewholder);
        }

        // These values depend only on the model; a null model or a null voice item leaves the
        // name, type and date null.
        if ((dirtyFlags & 0xcL) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getVoiceItem()
                    viewmodelVoiceItem = viewmodel.getVoiceItem();
                    // read viewmodel.getSendDate()
                    viewmodelSendDate = viewmodel.getSendDate();
                }
                if (viewmodelVoiceItem != null) {
                    // read viewmodel.voiceItem.type
                    viewmodelVoiceItemType = viewmodelVoiceItem.getType();
                    // read viewmodel.voiceItem.name
                    viewmodelVoiceItemName = viewmodelVoiceItem.getName();
                }

                // Called even when the date is null, so formatDateAtCurrentZone receives null
                // whenever the model is missing.
                utilsDateTimeUtilsFormatDateAtCurrentZoneViewmodelSendDate = DateTimeUtils.formatDateAtCurrentZone(viewmodelSendDate, "dd.MM.yy HH:mm");

                // read viewmodel.voiceItem.type == VoiceItem.VoiceItemType.TEXT
                viewmodelVoiceItemTypeText = (viewmodelVoiceItemType) == (VoiceItem.VoiceItemType.TEXT);
                // read viewmodel.voiceItem.type == VoiceItem.VoiceItemType.SOUND
                viewmodelVoiceItemTypeSound = (viewmodelVoiceItemType) == (VoiceItem.VoiceItemType.SOUND);
            if((dirtyFlags & 0xcL) != 0) {
                if(viewmodelVoiceItemTypeText) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewmodelVoiceItemTypeSound) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewmodel.voiceItem.type == VoiceItem.VoiceItemType.TEXT ? View.VISIBLE : View.INVISIBLE
                viewmodelVoiceItemTypeTextVisibility = viewmodelVoiceItemTypeText ? View.VISIBLE : View.INVISIBLE;
                // read viewmodel.voiceItem.type == VoiceItem.VoiceItemType.SOUND ? View.VISIBLE : View.INVISIBLE
                viewmodelVoiceItemTypeSoundVisibility = viewmodelVoiceItemTypeSound ? View.VISIBLE : View.INVISIBLE;
        }
        // Only these four views depend solely on the model, so this block runs when bit 0x4 or 0x8
        // is set.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.nameLayout, viewmodelVoiceItemName);
            this.soundTypeBitmap.setVisibility(viewmodelVoiceItemTypeSoundVisibility);
            this.textTypeBitmap.setVisibility(viewmodelVoiceItemTypeTextVisibility);
            TextViewBindingAdapter.setText(this.timeLayout, utilsDateTimeUtilsFormatDateAtCurrentZoneViewmodelSendDate);
        }
        // Attached only on a full rebind; later variable changes need no new listener because the
        // callback reads the current listener and view holder at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.statusIcon.setOnClickListener(mCallback2);
        }
        // Runs on any of bits 0x1 to 0x8, because the status icon URI depends on all three
        // variables.
        if ((dirtyFlags & 0xfL) != 0) {
            ViewModelBindingAdapter.setImageDrawableUri(this.statusIcon, viewmodelEmptyListenerGetStatusIconViewholder);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewholder
        RecyclerView.ViewHolder viewholder = mViewholder;
        // listener
        PlayerFragment listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // sourceId and the clicked view are ignored. With a null listener the tap does nothing;
        // otherwise onItemActionClick receives the current view holder, which may itself be null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onItemActionClick(viewholder);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewholder
        flag 1 (0x2L): listener
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewmodel.voiceItem.type == VoiceItem.VoiceItemType.SOUND ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): viewmodel.voiceItem.type == VoiceItem.VoiceItemType.SOUND ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): viewmodel.voiceItem.type == VoiceItem.VoiceItemType.TEXT ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): viewmodel.voiceItem.type == VoiceItem.VoiceItemType.TEXT ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
