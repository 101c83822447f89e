/*
 * Holds the setters that data binding calls to push a list into a recycler, set a margin, and show
 * images from a drawable name or raw bytes.
 */
package ru.selbelix.teddybear.ui.adapters;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.selbelix.teddybear.R;

/**
 * Static view setters called from the data-binding classes.
 */
public class ViewModelBindingAdapter {

    /**
     * Hands the list to the view's ViewModelRecyclerViewAdapter; null (no value yet) shows an
     * empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T> void setItems(RecyclerView view, List<T> items) {
        // Any other adapter, or none, is left untouched, so the call does nothing until a
        // ViewModelRecyclerViewAdapter is set.
        if (view.getAdapter() instanceof ViewModelRecyclerViewAdapter)
            ((ViewModelRecyclerViewAdapter<T>) view.getAdapter()).setItems(items);
    }

    /**
     * Sets the bottom margin in dp.
     */
    public static void setBottomMargin(View view, int margin) {
        // The layout params must be MarginLayoutParams or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Converts dp to pixels and rounds: 16 dp at density 2.75 gives 44 px.
        params.bottomMargin = Math.round(margin * view.getResources().getDisplayMetrics().density);
        // Setting the params again makes the view request a new layout with the changed margin.
        view.setLayoutParams(params);
    }

    /**
     * Shows the app drawable with this name; an unknown name (id 0) clears the image.
     */
    public static void setImageDrawableUri(ImageView view, String drawableName) {
        view.setImageResource(view.getResources().getIdentifier(drawableName, "drawable", view.getContext().getPackageName()));
    }

    /**
     * Shows the encoded image, or the blank avatar when there are no bytes.
     */
    public static void setImageBitmap(ImageView view, byte[] bytes) {
        // decodeByteArray returns null for bytes it cannot decode, which leaves the view with no
        // image.
        if (bytes == null || bytes.length == 0)
            view.setImageResource(R.drawable.user_avatar_blank);
        else
            view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
