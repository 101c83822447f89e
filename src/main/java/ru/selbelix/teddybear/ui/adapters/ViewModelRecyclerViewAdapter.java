/*
 * Drives a RecyclerView from a list of arbitrary items bound through data binding. Callers
 * register a cell per item class and any global binding values before setting items.
 * getItemViewType then returns the cell's layout id, onCreateViewHolder inflates that id directly,
 * and onBindViewHolder sets the item, the globals and the holder on the binding. The adapter keeps
 * its own copy of the list, which subclasses may reorder.
 */
package ru.selbelix.teddybear.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.selbelix.teddybear.BR;

/**
 * RecyclerView adapter whose rows are data-bound layouts: the layout is chosen by the item's
 * class, and each row gets the item, the global items (e.g. the listener) and its view holder.
 */
public class ViewModelRecyclerViewAdapter<T> extends RecyclerView.Adapter<ViewModelRecyclerViewAdapter.BindingViewHolder> {

    /** Layout id and item variable id per item class. */
    private final Map<Class<?>, int[]> cells = new HashMap<>();
    /**
     * Maps a binding variable id to its value; a second add with the same id replaces the first,
     * and new values reach a row only when it is next bound.
     */
    private final Map<Integer, Object> globalItems = new HashMap<>();
    /** The adapter's own copy, so moves made here do not touch the model's list. */
    protected List<T> items = new ArrayList<>();

    public void registerCell(Class<?> itemClass, @LayoutRes int layoutId, int bindingVariableId) {
        cells.put(itemClass, new int[]{layoutId, bindingVariableId});
    }

    public void addGlobalItem(int bindingVariableId, Object value) {
        globalItems.put(bindingVariableId, value);
    }

    public void setItems(List<T> items) {
        int oldCount = this.items.size();
        // A null list becomes empty. Because this is a copy, later changes to the caller's list
        // show only after another setItems.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        // With the same count the rows are rebound in place (the payload lets the animator keep
        // each holder), so a row being dragged is not recycled when the model list is reset.
        if (oldCount == this.items.size())
            notifyItemRangeChanged(0, oldCount, this.items);
        else
            notifyDataSetChanged();
    }

    /**
     * The cell registered for the item's class or its nearest superclass (Realm proxies subclass
     * the entities).
     */
    private int[] getCell(Object item) {
        Class<?> c = item.getClass();
        // A cell must be registered for the class or one of its ancestors; otherwise the walk
        // reaches null and the next getSuperclass throws.
        while (!cells.containsKey(c))
            c = c.getSuperclass();
        return cells.get(c);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so classes sharing a layout also share recycled
        // holders.
        return getCell(items.get(position))[0];
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        T item = items.get(position);
        holder.binding.setVariable(getCell(item)[1], item);
        for (Map.Entry<Integer, Object> global : globalItems.entrySet())
            holder.binding.setVariable(global.getKey(), global.getValue());
        holder.binding.setVariable(BR.viewholder, holder);
        // executePendingBindings applies the values now instead of on the next frame, so the row
        // has its data before it is laid out.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {

        final ViewDataBinding binding;

        BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
