/*
 * Immutable value object for one validated push: title, body, parsed command and an optional
 * object id that may be null.
 */
package ru.selbelix.teddybear.services;

public class PushMessage {
    private final String title;
    private final String message;
    private final COMMAND command;
    private final String objectId;

    public PushMessage(String title, String message, COMMAND command, String objectId) {
        this.title = title;
        this.message = message;
        this.command = command;
        this.objectId = objectId;
    }

    public COMMAND getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Constant names must match exactly the strings sent in a push's COMMAND field, which are
     * parsed with valueOf. Renaming a constant makes messages carrying the old name fail.
     */
    public enum COMMAND {
        TEST,
        NEW_DEVICE_REGISTERED,
        VOICE_COMMAND_PLAYING,
        VOICE_COMMAND_COMPLETED,
        DEVICE_INFO
    }
}
