/*
 * Base of each step in the device-adding chain: execute does a step's work, executeNext runs the
 * linked step if there is one, and linkWith returns its argument so that links can be chained.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

public abstract class StateHandler {

    protected SettingsDeviceAddViewModel viewModel;
    private StateHandler next;
    public StateHandler(SettingsDeviceAddViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public abstract void execute();

    public StateHandler linkWith(StateHandler next) {
        this.next = next;
        return next;
    }

    protected void executeNext() {
        if (this.next != null) {
            // Runs the next step synchronously on the calling thread.
            this.next.execute();
        }
    }

}
