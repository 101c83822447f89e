package ru.selbelix.teddybear.ui.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for repeat and delete actions on a RecyclerView row, given by its view holder, plus
 * two actions without arguments.
 */
public interface SwipeMenuActions {

    void onItemRepeat(RecyclerView.ViewHolder viewHolder);

    void onItemDelete(RecyclerView.ViewHolder viewHolder);

    void onClear();
    void onCancel();

}
