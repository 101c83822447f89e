package ru.selbelix.teddybear.generated.callback;

// callback class for the layout file
public final class OnItemSelected implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected {
// interface of listener implementation class
    public interface Listener {
        void _internalCallbackOnItemSelected(int sourceId ,android.widget.AdapterView parent, android.view.View view, int position, long id);
    }
// callback source id
    final int mSourceId;
// callback listener implementation
    final Listener mListener;


    /**
     * Forwards selection with its source id so one Listener can serve several AdapterViews. Only
     * selection is forwarded.
     */
    public OnItemSelected(Listener listener, int sourceId) {
        mSourceId = sourceId;
        mListener = listener;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView parent, android.view.View view, int position, long id) {
        mListener._internalCallbackOnItemSelected(mSourceId , parent, view, position, id);
    }
}
