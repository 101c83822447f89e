/*
 * Adds a getter and setter for an Integer selection order to BaseItem; LibraryItem stores that
 * order.
 */
package ru.selbelix.teddybear.model.entity;

public interface SelectedItem extends BaseItem {
    public Integer getSelectedOrder();
    public void setSelectedOrder(Integer position);
}
