/*
 * Binds one voice-item row of a list. A VoiceItem's name, formatted modified time and
 * type-dependent icon visibility are pushed into the row's views, and clicks and touches are sent
 * back to a VoiceContainerActivity along with the row's ViewHolder. Each setter records what
 * changed as a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the object lock and updates only the views tied to them. Three callback objects
 * carry fixed source ids that return through _internalCallbackOnClick and
 * _internalCallbackOnTouch, which read the current listener, viewholder and viewmodel when the
 * event fires rather than at bind time.
 */
package ru.selbelix.teddybear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.selbelix.teddybear.BR;

public class ListitemVoiceItemBindingImpl extends ListitemVoiceItemBinding implements ru.selbelix.teddybear.generated.callback.OnClickListener.Listener, ru.selbelix.teddybear.generated.callback.OnTouchListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnTouchListener mCallback3;

    public ListitemVoiceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-slot array with the tagged views. With both lookup
        // tables null, only tagged views are collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListitemVoiceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields tracked, which is why onFieldChange has nothing
        // to handle. Slot order: 0 root viewForeground, 1 textTypeBitmap, 2 soundTypeBitmap, 3
        // handle, 4 play, 5 nameLayout, 6 timeLayout.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.handle.setTag(null);
        this.nameLayout.setTag(null);
        this.play.setTag(null);
        this.soundTypeBitmap.setTag(null);
        this.textTypeBitmap.setTag(null);
        this.timeLayout.setTag(null);
        this.viewForeground.setTag(null);
        // Stores this binding on the root view, so later lookups on that view return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback4 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 2);
        mCallback5 = new ru.selbelix.teddybear.generated.callback.OnClickListener(this, 3);
        mCallback3 = new ru.selbelix.teddybear.generated.callback.OnTouchListener(this, 1);
        // The field initializer has already set every bit. This overwrites it with 0x8, so the
        // first executeBindings attaches the listeners and fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 marks a full rebind: it alone gates listener
                // attachment, and together with 0x4 it forms the 0xc mask for the text and
                // visibility updates.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not use. A value of the wrong type for a known id
     * fails with a ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewholder
        if (BR.viewholder == variableId) {
            setViewholder((androidx.recyclerview.widget.RecyclerView.ViewHolder) variable);
        }
        // listener
        else if (BR.listener == variableId) {
            setListener((ru.selbelix.teddybear.ui.voice_container.VoiceContainerActivity) variable);
        }
        // viewmodel
        else if (BR.viewmodel == variableId) {
            setViewmodel((ru.selbelix.teddybear.model.entity.VoiceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is outside the 0xc mask, so this updates no view. The viewholder is only read later
     * by the callbacks.
     */
    public void setViewholder(@Nullable androidx.recyclerview.widget.RecyclerView.ViewHolder Viewholder) {
        this.mViewholder = Viewholder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewholder);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is likewise outside 0xc. The new listener takes effect on the next click or touch
     * without rebinding any views.
     */
    public void setListener(@Nullable ru.selbelix.teddybear.ui.voice_container.VoiceContainerActivity Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is inside 0xc, so a new item rewrites the name, the time and both icon visibilities.
     */
    public void setViewmodel(@Nullable ru.selbelix.teddybear.model.entity.VoiceItem Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes made inside an existing VoiceItem do not show until
        // setViewmodel or invalidateAll is called again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the flags atomically. A setter that runs during binding then sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.ViewHolder viewholder = mViewholder;
        ru.selbelix.teddybear.ui.voice_container.VoiceContainerActivity listener = mListener;
        java.lang.String viewmodelModified = null;
        ru.selbelix.teddybear.model.entity.VoiceItem.VoiceItemType viewmodelType = null;
        ru.selbelix.teddybear.model.entity.VoiceItem viewmodel = mViewmodel;
        java.lang.String viewmodelName = null;
        boolean viewmodelTypeTEXT = false;
        boolean viewmodelTypeSOUND = false;
        int viewmodelTypeTEXTViewVISIBLEViewINVISIBLE = 0;
        int viewmodelTypeSOUNDViewVISIBLEViewINVISIBLE = 0;
        java.lang.String utilsDateTimeUtilsFormatDateFromModifiedViewmodelModified = null;

        // 0xc is 0x4 (viewmodel changed) or 0x8 (full rebind).
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null item, name, modified and type stay null. Both type tests are then
                // false, so both icons become INVISIBLE and the name text is set to null.
                if (viewmodel != null) {
                    // read viewmodel.modified
                    viewmodelModified = viewmodel.getModified();
                    // read viewmodel.type
                    viewmodelType = viewmodel.getType();
                    // read viewmodel.name
                    viewmodelName = viewmodel.getName();
                }


                // format viewmodel.modified as "dd.MM.yy HH:mm"
                utilsDateTimeUtilsFormatDateFromModifiedViewmodelModified = ru.selbelix.teddybear.utils.DateTimeUtils.formatDateFromModified(viewmodelModified, "dd.MM.yy HH:mm");
                // read (viewmodel.type) == (ru.selbelix.teddybear.model.entity.VoiceItem.VoiceItemType.TEXT)
                viewmodelTypeTEXT = (viewmodelType) == (ru.selbelix.teddybear.model.entity.VoiceItem.VoiceItemType.TEXT);
                // read (viewmodel.type) == (ru.selbelix.teddybear.model.entity.VoiceItem.VoiceItemType.SOUND)
                viewmodelTypeSOUND = (viewmodelType) == (ru.selbelix.teddybear.model.entity.VoiceItem.VoiceItemType.SOUND);
            // Bits 0x10 to 0x80 record which branch of each visibility choice was taken. For a
            // TEXT item this sets 0x20 and, since TEXT is not SOUND, 0x40.
            if((dirtyFlags & 0xcL) != 0) {
                if(viewmodelTypeTEXT) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewmodelTypeSOUND) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read viewmodelTypeTEXT ? View.VISIBLE : View.INVISIBLE
                viewmodelTypeTEXTViewVISIBLEViewINVISIBLE = viewmodelTypeTEXT ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                // read viewmodelTypeSOUND ? View.VISIBLE : View.INVISIBLE
                viewmodelTypeSOUNDViewVISIBLEViewINVISIBLE = viewmodelTypeSOUND ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // Listeners are attached only on a full rebind. Because each callback reads the fields
        // when the event fires, later setter calls do not need to reattach them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.handle.setOnTouchListener(mCallback3);
            this.nameLayout.setOnClickListener(mCallback5);
            this.play.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.nameLayout, viewmodelName);
            // INVISIBLE keeps the icons' space in the layout. A SOUND item shows only
            // soundTypeBitmap, a TEXT item only textTypeBitmap, and any other type shows neither.
            this.soundTypeBitmap.setVisibility(viewmodelTypeSOUNDViewVISIBLEViewINVISIBLE);
            this.textTypeBitmap.setVisibility(viewmodelTypeTEXTViewVISIBLEViewINVISIBLE);
            TextViewBindingAdapter.setText(this.timeLayout, utilsDateTimeUtilsFormatDateFromModifiedViewmodelModified);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {

        // Id 2 is the play button and id 3 is nameLayout; other ids do nothing.
        switch(sourceId) {
            case 2: {
                // listener
                ru.selbelix.teddybear.ui.voice_container.VoiceContainerActivity listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // viewholder
                androidx.recyclerview.widget.RecyclerView.ViewHolder viewholder = mViewholder;



                // Only the listener is checked, so a null viewholder is passed on as it is.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    listener.onItemPlay(viewholder);
                }
                break;
            }
            case 3: {
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewholder
                androidx.recyclerview.widget.RecyclerView.ViewHolder viewholder = mViewholder;
                // viewmodel.name
                java.lang.String viewmodelName = null;
                // listener
                ru.selbelix.teddybear.ui.voice_container.VoiceContainerActivity listener = mListener;
                // viewmodel
                ru.selbelix.teddybear.model.entity.VoiceItem viewmodel = mViewmodel;



                listenerJavaLangObjectNull = (listener) != (null);
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                // Both must be present because the name is read from the item. If either is
                // missing, the click is dropped.
                if ((listenerJavaLangObjectNull) && (viewmodelJavaLangObjectNull)) {


                    viewmodelName = viewmodel.getName();

                    listener.onItemNameClicked(viewholder, viewmodelName);
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked because handle, with id 1, is the only touch source.
     */
    public final boolean _internalCallbackOnTouch(int sourceId , android.view.View view, android.view.MotionEvent event) {

        // listener
        ru.selbelix.teddybear.ui.voice_container.VoiceContainerActivity listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // viewholder
        androidx.recyclerview.widget.RecyclerView.ViewHolder viewholder = mViewholder;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            // The listener's result decides whether the touch is consumed. Without a listener,
            // false lets the event continue to other handlers.
            return listener.onItemTouched(view, event, viewholder);
        }
        else {
            return false;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewholder
        flag 1 (0x2L): listener
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewmodel.type == ru.selbelix.teddybear.model.entity.VoiceItem.VoiceItemType.TEXT ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): viewmodel.type == ru.selbelix.teddybear.model.entity.VoiceItem.VoiceItemType.TEXT ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): viewmodel.type == ru.selbelix.teddybear.model.entity.VoiceItem.VoiceItemType.SOUND ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): viewmodel.type == ru.selbelix.teddybear.model.entity.VoiceItem.VoiceItemType.SOUND ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
