/*
 * Lets sync code read and set one flag on any stored entity, such as VoiceCommand.
 */
package ru.selbelix.teddybear.model.entity;

/**
 * Stored item that knows whether its last local change has reached the server.
 */
public interface SyncedItem {
    public boolean isSynced();
    public void setSynced(boolean synced);
}
