package ru.selbelix.teddybear.generated.callback;

// callback class for the layout file
public final class OnTouchListener implements android.view.View.OnTouchListener {
// interface of listener implementation class
    public interface Listener {
        boolean _internalCallbackOnTouch(int sourceId ,android.view.View v, android.view.MotionEvent event);
    }
// callback source id
    final int mSourceId;
// callback listener implementation
    final Listener mListener;


    public OnTouchListener(Listener listener, int sourceId) {
        mSourceId = sourceId;
        mListener = listener;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        // Returns the Listener's result unchanged, so the Listener decides whether the touch is
        // consumed.
        return mListener._internalCallbackOnTouch(mSourceId , view, event);
    }
}
