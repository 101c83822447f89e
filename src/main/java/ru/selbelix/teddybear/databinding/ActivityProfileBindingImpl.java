/*
 * Binds a profile screen's views to a ProfileViewModel in both directions. Values read from the
 * viewmodel's client LiveData fill the phone, name, email and birthday text, the two gender radio
 * buttons and the avatar image, and firstStart decides which of the back, next and save buttons
 * are shown. Listeners on the editable fields write the user's edits back into the current Client
 * object. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits and refreshes only the view groups whose bits
 * are set, attaching the listeners when the full-refresh bit 0x8 is present.
 */
package ru.selbelix.teddybear.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.ui.profile.ProfileViewModel;

/**
 * Adds the private view fields, the inverse listeners and the dirty-bit state; backButton,
 * nextButton, saveButton and userBirthdayControl are inherited fields filled by the parent
 * constructor from the bindings array.
 */
public class ActivityProfileBindingImpl extends ActivityProfileBinding  {

    /**
     * Stays null because mapBindings has no included layouts to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 20 of the 21-slot bindings array, so mapBindings can find
        // these views by id; the views in the lower slots are located through their binding tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.caption, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.AvatarIcon, 13);
        sViewsWithIds.put(R.id.userAvatar, 14);
        sViewsWithIds.put(R.id.emojiNameLayout, 15);
        sViewsWithIds.put(R.id.userSexLayout, 16);
        sViewsWithIds.put(R.id.userSexGroup, 17);
        sViewsWithIds.put(R.id.userBirthdayLayout, 18);
        sViewsWithIds.put(R.id.userEmailLayout, 19);
        sViewsWithIds.put(R.id.userPhoneLayout, 20);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * The text fields and radio buttons among these private views each pair with exactly one
     * inverse listener below; mboundView4 receives the avatar and has no listener.
     */
    @NonNull
    private final TextInputEditText mboundView10;
    @NonNull
    private final AppCompatImageView mboundView4;
    @NonNull
    private final TextInputEditText mboundView5;
    @NonNull
    private final AppCompatRadioButton mboundView6;
    @NonNull
    private final AppCompatRadioButton mboundView7;
    @NonNull
    private final TextInputEditText mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView10androidTextAttrChanged = new InverseBindingListener() {
        // Called on every text change in mboundView10. It walks viewmodel, client LiveData and the
        // LiveData's current value, and drops the edit silently if any of the three is null. Only
        // the Client object is changed; the LiveData is not given a new value here.
        @Override
        public void onChange() {
            // Inverse of viewmodel.client.userPhone
            String viewmodelClientUserPhone = TextViewBindingAdapter.getTextString(mboundView10);
            // viewmodel
            ProfileViewModel viewmodel = mViewmodel;

            // The null checks matter because the viewmodel may not be set yet, or the client may
            // not have loaded, while the user is already typing.
            if (viewmodel != null) {
                MutableLiveData<Client> viewmodelClient = viewmodel.client;
                if (viewmodelClient != null) {
                    Client viewmodelClientGetValue = viewmodelClient.getValue();
                    if (viewmodelClientGetValue != null) {
                        viewmodelClientGetValue.setUserPhone(viewmodelClientUserPhone);
                    }
                }
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Follows the phone listener's pattern, copying mboundView5's text into userName.
        @Override
        public void onChange() {
            // Inverse of viewmodel.client.userName
            String viewmodelClientUserName = TextViewBindingAdapter.getTextString(mboundView5);
            // viewmodel
            ProfileViewModel viewmodel = mViewmodel;

            if (viewmodel != null) {
                MutableLiveData<Client> viewmodelClient = viewmodel.client;
                if (viewmodelClient != null) {
                    Client viewmodelClientGetValue = viewmodelClient.getValue();
                    if (viewmodelClientGetValue != null) {
                        viewmodelClientGetValue.setUserName(viewmodelClientUserName);
                    }
                }
            }
        }
    };
    private InverseBindingListener mboundView6androidCheckedAttrChanged = new InverseBindingListener() {
        // Copies mboundView6's checked state into userGenderMale. Each radio button writes only
        // its own flag, so the two flags stay consistent only as far as the views' checked states
        // do.
        @Override
        public void onChange() {
            // Inverse of viewmodel.client.userGenderMale
            boolean viewmodelClientUserGenderMale = mboundView6.isChecked();
            // viewmodel
            ProfileViewModel viewmodel = mViewmodel;

            if (viewmodel != null) {
                MutableLiveData<Client> viewmodelClient = viewmodel.client;
                if (viewmodelClient != null) {
                    Client viewmodelClientGetValue = viewmodelClient.getValue();
                    if (viewmodelClientGetValue != null) {
                        viewmodelClientGetValue.setUserGenderMale(viewmodelClientUserGenderMale);
                    }
                }
            }
        }
    };
    private InverseBindingListener mboundView7androidCheckedAttrChanged = new InverseBindingListener() {
        // Mirrors the male listener, copying mboundView7's checked state into userGenderFemale.
        @Override
        public void onChange() {
            // Inverse of viewmodel.client.userGenderFemale
            boolean viewmodelClientUserGenderFemale = mboundView7.isChecked();
            // viewmodel
            ProfileViewModel viewmodel = mViewmodel;

            if (viewmodel != null) {
                MutableLiveData<Client> viewmodelClient = viewmodel.client;
                if (viewmodelClient != null) {
                    Client viewmodelClientGetValue = viewmodelClient.getValue();
                    if (viewmodelClientGetValue != null) {
                        viewmodelClientGetValue.setUserGenderFemale(viewmodelClientUserGenderFemale);
                    }
                }
            }
        }
    };
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        // Follows the phone listener's pattern, copying mboundView9's text into userEmail.
        @Override
        public void onChange() {
            // Inverse of viewmodel.client.userEmail
            String viewmodelClientUserEmail = TextViewBindingAdapter.getTextString(mboundView9);
            // viewmodel
            ProfileViewModel viewmodel = mViewmodel;

            if (viewmodel != null) {
                MutableLiveData<Client> viewmodelClient = viewmodel.client;
                if (viewmodelClient != null) {
                    Client viewmodelClientGetValue = viewmodelClient.getValue();
                    if (viewmodelClientGetValue != null) {
                        viewmodelClientGetValue.setUserEmail(viewmodelClientUserEmail);
                    }
                }
            }
        }
    };
    /**
     * Starts with all bits set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * The value 21 is the size of the bindings array: slots 0 to 20, with the top ten filled
     * through sViewsWithIds.
     */
    public ActivityProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for client and slot 1 for firstStart,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageButton) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (android.widget.RadioGroup) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            );
        // Clears the binding tag that mapBindings used to locate each of these views, so only the
        // root keeps a binding tag.
        this.backButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.google.android.material.textfield.TextInputEditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatRadioButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatRadioButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.google.android.material.textfield.TextInputEditText) bindings[9];
        this.mboundView9.setTag(null);
        this.nextButton.setTag(null);
        this.saveButton.setTag(null);
        this.userBirthdayControl.setTag(null);
        // Tags the root with this binding, then invalidateAll schedules the first full pass that
        // fills values and attaches the listeners.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, which loses no work because 0x8 passes every mask in
        // executeBindings: 0x8 & 0xd = 0x8 and 0x8 & 0xe = 0x8, so both value groups and the
        // listener group run.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel variable is known; any other id leaves the binding unchanged and
        // returns false.
        if (BR.viewmodel == variableId) {
            setViewmodel((ru.selbelix.teddybear.ui.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ru.selbelix.teddybear.ui.profile.ProfileViewModel Viewmodel) {
        // Stores the viewmodel before marking 0x4 so the coming pass reads the new one. Bit 0x4 is
        // in both 0xd and 0xe, so a new viewmodel refreshes all values and re-registers both
        // LiveData observers, but does not reattach the listeners, which only 0x8 triggers.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is client
        // and 1 is firstStart. A true result lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelClient((MutableLiveData<Client>) object, fieldId);
            case 1 :
                return onChangeViewmodelFirstStart((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelClient(MutableLiveData<Client> ViewmodelClient, int fieldId) {
        // Only a whole-object change marks the client bit; any other field id returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFirstStart(MutableLiveData<java.lang.Boolean> ViewmodelFirstStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them under the lock, so a change that arrives during this
        // pass sets fresh bits and gets its own pass later.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the viewmodel, the LiveData or its value
        // is null: null text and avatar, and unchecked radio buttons.
        Client viewmodelClientGetValue = null;
        java.lang.String viewmodelClientUserPhone = null;
        boolean viewmodelClientUserGenderMale = false;
        java.lang.String viewmodelClientUserName = null;
        java.lang.String viewmodelClientUserBirthday = null;
        boolean viewmodelClientUserGenderFemale = false;
        java.lang.Boolean viewmodelFirstStartGetValue = null;
        boolean viewmodelFirstStartSafeUnbox = false;
        int viewmodelFirstStartViewVISIBLEViewGONE = 0;
        int viewmodelFirstStartViewGONEViewVISIBLE = 0;
        java.lang.String viewmodelClientUserEmail = null;
        byte[] viewmodelClientUserAvatar = null;
        MutableLiveData<Client> viewmodelClient = null;
        MutableLiveData<java.lang.Boolean> viewmodelFirstStart = null;
        // Reads mViewmodel once so the whole pass works with a single viewmodel even if
        // setViewmodel runs meanwhile.
        ProfileViewModel viewmodel = mViewmodel;

        // The mask 0xd is client (0x1), viewmodel (0x4) and full refresh (0x8); a firstStart-only
        // change (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.client
                    viewmodelClient = viewmodel.client;
                }
                // Registers slot 0 to observe the current client LiveData, replacing any earlier
                // registration; a null argument leaves the slot with nothing to observe.
                updateLiveDataRegistration(0, viewmodelClient);


                if (viewmodelClient != null) {
                    // read viewmodel.client.getValue()
                    viewmodelClientGetValue = viewmodelClient.getValue();
                }


                if (viewmodelClientGetValue != null) {
                    // read viewmodel.client.getValue().userAvatar
                    viewmodelClientUserAvatar = viewmodelClientGetValue.getUserAvatar();
                    // read viewmodel.client.getValue().userPhone
                    viewmodelClientUserPhone = viewmodelClientGetValue.getUserPhone();
                    // read viewmodel.client.getValue().userGenderMale
                    viewmodelClientUserGenderMale = viewmodelClientGetValue.isUserGenderMale();
                    // read viewmodel.client.getValue().userName
                    viewmodelClientUserName = viewmodelClientGetValue.getUserName();
                    // read viewmodel.client.getValue().userBirthday
                    viewmodelClientUserBirthday = viewmodelClientGetValue.getUserBirthday();
                    // read viewmodel.client.getValue().userGenderFemale
                    viewmodelClientUserGenderFemale = viewmodelClientGetValue.isUserGenderFemale();
                    // read viewmodel.client.getValue().userEmail
                    viewmodelClientUserEmail = viewmodelClientGetValue.getUserEmail();
                }
        }
        // The mask 0xe is firstStart (0x2), viewmodel (0x4) and full refresh (0x8).
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.firstStart
                    viewmodelFirstStart = viewmodel.firstStart;
                }
                updateLiveDataRegistration(1, viewmodelFirstStart);


                // A missing LiveData or a null value leaves viewmodelFirstStartGetValue null, and
                // safeUnbox turns that null into false.
                if (viewmodelFirstStart != null) {
                    // read viewmodel.firstStart.getValue()
                    viewmodelFirstStartGetValue = viewmodelFirstStart.getValue();
                }


                // read safe_unbox(viewmodel.firstStart.getValue())
                viewmodelFirstStartSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelFirstStartGetValue);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewmodelFirstStartSafeUnbox) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }


                // read viewmodel.firstStart ? View.VISIBLE : View.GONE
                viewmodelFirstStartViewVISIBLEViewGONE = ((viewmodelFirstStartSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewmodel.firstStart ? View.GONE : View.VISIBLE
                viewmodelFirstStartViewGONEViewVISIBLE = ((viewmodelFirstStartSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // For example, firstStart true shows nextButton and hides backButton and saveButton; false
        // or null does the reverse.
        if ((dirtyFlags & 0xeL) != 0) {

            this.backButton.setVisibility(viewmodelFirstStartViewGONEViewVISIBLE);
            this.nextButton.setVisibility(viewmodelFirstStartViewVISIBLEViewGONE);
            this.saveButton.setVisibility(viewmodelFirstStartViewGONEViewVISIBLE);
        }
        // The text adapter returns early when the text is unchanged, which keeps the cursor in
        // place when a rebind follows the user's own edit.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewmodelClientUserPhone);
            ru.selbelix.teddybear.ui.adapters.ViewModelBindingAdapter.setImageBitmap(this.mboundView4, viewmodelClientUserAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewmodelClientUserName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewmodelClientUserGenderMale);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewmodelClientUserGenderFemale);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewmodelClientUserEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userBirthdayControl, viewmodelClientUserBirthday);
        }
        // Listeners are attached only when bit 0x8 is set, which invalidateAll sets; setViewmodel
        // and LiveData changes leave them as they are.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView7androidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.client
        flag 1 (0x2L): viewmodel.firstStart
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
