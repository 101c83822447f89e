/*
 * Content list, create, edit and delete calls made with the stored credentials, returned without
 * schedulers so that the caller chooses the threads.
 */
package ru.selbelix.teddybear.remote.rds;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.wrapper.VoiceContainerWrapper;

public class VoiceContainerRds extends Rds {

    public VoiceContainerRds(String login, String password) {
        super(login, password);
    }

    public Observable<List<VoiceContainer>> getContents(String dateTime) {
        return getClientApi().getContents(dateTime);
    }

    /**
     * Creating and editing send the same VoiceContainerWrapper body; only the HTTP verb differs,
     * POST here and PUT in editContent.
     */
    public Single<String> createContent(VoiceContainerWrapper voiceContainer) {
        return getClientApi().createContent(voiceContainer);
    }

    public Single<String> editContent(VoiceContainerWrapper voiceContainer) {
        return getClientApi().editContent(voiceContainer);
    }

    public Single<String> deleteContent(String id) {
        return getClientApi().deleteContent(id);
    }
}
