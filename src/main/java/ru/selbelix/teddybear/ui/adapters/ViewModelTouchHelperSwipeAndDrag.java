/*
 * Extends the swipe menu with vertical reordering, keeping the adapter and an outside listener in
 * step on every move.
 */
package ru.selbelix.teddybear.ui.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe menu plus up/down drags; a drag is started by the caller (startDrag from the row's
 * handle), not by a long press, and each step is passed to the adapter and to the drag listener.
 */
public class ViewModelTouchHelperSwipeAndDrag extends ViewModelTouchHelperSwipe {

    private final ViewModelTouchHelperDrag drag;

    public ViewModelTouchHelperSwipeAndDrag(ViewModelRecyclerViewAdapterWithTouch<?> adapter, ViewModelTouchHelperDrag drag) {
        super(adapter);
        this.drag = drag;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A menu row neither swipes nor drags, which the adapter's onItemMove relies on when it
        // shifts the menu position.
        return adapter.isMenu(viewHolder.getBindingAdapterPosition()) ? 0
                : makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        // The adapter moves first, so the listener gets the same from and to after the visible
        // list has already changed.
        adapter.onItemMove(from, to);
        drag.onItemMove(from, to);
        // Returning true tells ItemTouchHelper the move happened, so it keeps tracking the holder
        // at its new position.
        return true;
    }
}
