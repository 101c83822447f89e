/*
 * Keeps the selected items in a 1-based order with no gaps, where a selectedOrder of 0 means
 * unselected. Adding gives the item 99 so it sorts last, and removing sets 0. Both then renumber
 * everything above zero in its current order.
 */
package ru.selbelix.teddybear.model.dao;

import io.realm.Realm;

import java.util.List;

import ru.selbelix.teddybear.model.entity.SelectedItem;

public class BaseItemWithSelectedDao<T extends SelectedItem> extends BaseItemDao<T> {

    public BaseItemWithSelectedDao(Class<T> clazz) {
        super(clazz);
    }

    public BaseItemWithSelectedDao(Realm realm, Class<T> clazz) {
        super(realm, clazz);
    }

    public void addSelectedOrder(T item) {
        // The item must already be stored, since getById returns null for an unknown id.
        T addItem = getById(item.getId());
        addItem.setSelectedOrder(99);
        save(addItem);
        recalcSelectedOrders();
    }

    public void deleteSelectedOrder(T item) {
        T removedItem = getById(item.getId());
        removedItem.setSelectedOrder(0);
        save(removedItem);
        recalcSelectedOrders();
    }

    public void clearSelectedOrders() {
        List<T> list = getBySelected();
        for (T item : list) {
            item.setSelectedOrder(0);
        }
        save(list);
    }

    public List<T> getBySelected() {
        return detach(where().greaterThan("selectedOrder", 0).sort("selectedOrder").findAll());
    }

    /**
     * Example: stored orders 1, 3, 99 become 1, 2, 3. The list holds detached copies, so the
     * renumbering takes effect only through save.
     */
    private void recalcSelectedOrders() {
        List<T> list = getBySelected();
        int i = 1;
        for (T item : list) {
            item.setSelectedOrder(i++);
        }
        save(list);
    }

}
