/*
 * Adds one open menu row, tracked by menuPosition, to the data-bound adapter. showMenu and
 * closeMenu switch a position between the item layout and the menu layout through getItemViewType
 * and a change notification. setItems and onItemMove keep that position pointing at the same row.
 */
package ru.selbelix.teddybear.ui.adapters;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.selbelix.teddybear.BR;

/**
 * Adapter whose swiped row is replaced, at the same position, by a menu row (bound with the
 * global items and its view holder) until closeMenu(); rows can also be moved by dragging.
 */
public class ViewModelRecyclerViewAdapterWithTouch<T> extends ViewModelRecyclerViewAdapter<T> {

    private final int menuLayoutId;
    /**
     * NO_POSITION means no menu is open; at most one row is a menu.
     */
    private int menuPosition = RecyclerView.NO_POSITION;

    /**
     * Items of a class with no cell of its own use itemLayoutId, with the item as its viewmodel.
     */
    public ViewModelRecyclerViewAdapterWithTouch(@LayoutRes int itemLayoutId, @LayoutRes int menuLayoutId) {
        registerCell(Object.class, itemLayoutId, BR.viewmodel);
        this.menuLayoutId = menuLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        return position == menuPosition ? menuLayoutId : super.getItemViewType(position);
    }

    /**
     * A list of another length (an item added or removed) closes the menu.
     */
    @Override
    public void setItems(List<T> items) {
        // The count is checked before super.setItems replaces the list, so an update of the same
        // length, such as a rename, keeps the menu where it was.
        if (items == null || items.size() != getItemCount())
            menuPosition = RecyclerView.NO_POSITION;
        super.setItems(items);
    }

    public boolean isMenu(int position) {
        return position == menuPosition;
    }

    public void showMenu(int position) {
        // Closing first rebinds the old menu row as an item: with a menu at 2, showMenu(5) rebinds
        // rows 2 and 5.
        closeMenu();
        menuPosition = position;
        notifyItemChanged(position);
    }

    public void closeMenu() {
        int position = menuPosition;
        menuPosition = RecyclerView.NO_POSITION;
        if (position != RecyclerView.NO_POSITION)
            notifyItemChanged(position);
    }

    /**
     * Moves the item; an open menu row (never dragged itself) shifts with the rows between.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        items.add(toPosition, items.remove(fromPosition));
        // For example, a move from 1 to 3 with the menu at 2 shifts the rows between up, so the
        // menu goes to 1; a move from 3 to 1 sends it to 3.
        if (menuPosition >= Math.min(fromPosition, toPosition) && menuPosition <= Math.max(fromPosition, toPosition))
            menuPosition += fromPosition < toPosition ? -1 : 1;
        notifyItemMoved(fromPosition, toPosition);
    }
}
