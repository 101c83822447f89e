package ru.selbelix.teddybear.generated.callback;

// callback class for the layout file
public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
// interface of listener implementation class
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId ,android.widget.CompoundButton buttonView, boolean isChecked);
    }
// callback source id
    final int mSourceId;
// callback listener implementation
    final Listener mListener;


    /**
     * The source id lets one Listener tell apart several checkable views. It is passed back
     * unchanged on every change.
     */
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mSourceId = sourceId;
        mListener = listener;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        mListener._internalCallbackOnCheckedChanged(mSourceId , buttonView, isChecked);
    }
}
