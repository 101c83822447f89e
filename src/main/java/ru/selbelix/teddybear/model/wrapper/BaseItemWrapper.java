/*
 * Copies the three common fields of any BaseItem into a plain object for a request body; Lombok
 * adds the getters and setters.
 */
package ru.selbelix.teddybear.model.wrapper;

import com.google.gson.annotations.Expose;

import lombok.Getter;
import lombok.Setter;
import ru.selbelix.teddybear.model.entity.BaseItem;

/**
 * Common part of the request bodies: the id, name and modified stamp of the wrapped entity.
 */
@Getter
@Setter
public class BaseItemWrapper {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String modified;

    /**
     * A null item (a command sent with no device) leaves all three fields null.
     */
    public BaseItemWrapper(BaseItem item) {
        // The values are copied once, so later edits to the item do not reach the wrapper.
        if (item != null) {
            id = item.getId();
            name = item.getName();
            modified = item.getModified();
        }
    }
}
