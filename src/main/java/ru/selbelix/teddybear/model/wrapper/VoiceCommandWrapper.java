/*
 * Flattens a VoiceCommand into a Gson-ready body for the ClientApi create and edit calls. The
 * device and voice item become nested wrappers, and the send date and status become strings.
 */
package ru.selbelix.teddybear.model.wrapper;

import com.google.gson.annotations.Expose;

import lombok.Getter;
import lombok.Setter;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.utils.DateTimeUtils;

@Getter
@Setter
public class VoiceCommandWrapper extends BaseItemWrapper {

    @Expose
    private DeviceWrapper device;
    @Expose
    private String sendDate;
    @Expose
    private String status;
    @Expose
    private VoiceItemWrapper voiceItem;

    public VoiceCommandWrapper(VoiceCommand voiceCommand) {
        super(voiceCommand);

        device = new DeviceWrapper(voiceCommand.getDevice());
        sendDate = DateTimeUtils.formatDate(voiceCommand.getSendDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
        // The status must not be null, because toString is called on it directly.
        status = voiceCommand.getStatus().toString();
        // A null voice item fails here, since VoiceItemWrapper reads its type at once.
        voiceItem = new VoiceItemWrapper(voiceCommand.getVoiceItem());
    }
}
