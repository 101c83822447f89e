package ru.selbelix.teddybear.generated.callback;

// callback class for the layout file
public final class OnClickListener implements android.view.View.OnClickListener {
// interface of listener implementation class
    public interface Listener {
        void _internalCallbackOnClick(int sourceId ,android.view.View view);
    }
// callback source id
    final int mSourceId;
// callback listener implementation
    final Listener mListener;


    /**
     * The source id is passed back on every click, so one Listener can switch on it to tell views
     * apart.
     */
    public OnClickListener(Listener listener, int sourceId) {
        mSourceId = sourceId;
        mListener = listener;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId , view);
    }
}
