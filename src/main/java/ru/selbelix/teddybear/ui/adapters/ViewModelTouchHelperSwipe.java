/*
 * Lets ItemTouchHelper swipe rows sideways and turns a finished swipe into an open menu on the
 * adapter.
 */
package ru.selbelix.teddybear.ui.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a row left or right opens its menu; a row showing the menu cannot be swiped.
 */
public class ViewModelTouchHelperSwipe extends ItemTouchHelper.Callback {

    protected final ViewModelRecyclerViewAdapterWithTouch<?> adapter;

    public ViewModelTouchHelperSwipe(ViewModelRecyclerViewAdapterWithTouch<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A holder without a position (NO_POSITION) also matches a closed menu's NO_POSITION, so
        // it gets no movement either.
        return adapter.isMenu(viewHolder.getBindingAdapterPosition()) ? 0
                : makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // No drag flags are given, so this is never reached for a drag.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // showMenu rebinds the row as the menu instead of removing it.
        adapter.showMenu(viewHolder.getBindingAdapterPosition());
    }
}
