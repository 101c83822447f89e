/*
 * Called after the adapter has moved its own row, with the same positions.
 */
package ru.selbelix.teddybear.ui.adapters;

/**
 * Receives each step of a row drag so the model list can follow the adapter's order.
 */
public interface ViewModelTouchHelperDrag {

    void onItemMove(int fromPosition, int toPosition);
}
