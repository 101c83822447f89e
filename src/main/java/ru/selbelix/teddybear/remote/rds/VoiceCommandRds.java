/*
 * Command list, create, edit and delete calls made with the stored credentials. Each returns the
 * Retrofit stream unscheduled, so subscribers choose the threads. Create and edit send the same
 * wrapper, by POST and by PUT.
 */
package ru.selbelix.teddybear.remote.rds;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.model.wrapper.VoiceCommandWrapper;

public class VoiceCommandRds extends Rds {

    public VoiceCommandRds(String login, String password) {
        super(login, password);
    }

    public Observable<List<VoiceCommand>> getCommands(String dateTime) {
        return getClientApi().getCommands(dateTime);
    }

    public Single<String> createCommand(VoiceCommandWrapper voiceCommand) {
        return getClientApi().createCommand(voiceCommand);
    }

    public Single<String> editCommand(VoiceCommandWrapper voiceCommand) {
        return getClientApi().editCommand(voiceCommand);
    }

    /**
     * Deletes the command whose id is passed as a query parameter.
     */
    public Single<String> deleteCommand(String id) {
        return getClientApi().deleteCommand(id);
    }
}
