/*
 * Wraps a Device by passing it to the BaseItemWrapper constructor and adds no fields of its own.
 */
package ru.selbelix.teddybear.model.wrapper;

import ru.selbelix.teddybear.model.entity.Device;

public class DeviceWrapper extends BaseItemWrapper {

    public DeviceWrapper(Device device) {
        super(device);
    }
}
