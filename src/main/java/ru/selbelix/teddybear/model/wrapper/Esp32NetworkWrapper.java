/*
 * Request body for Esp32Api.setNetwork that carries Wi-Fi and account settings to the toy. Lombok
 * generates the getters and setters, and Gson writes the @Expose fields.
 */
package ru.selbelix.teddybear.model.wrapper;

import com.google.gson.annotations.Expose;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Esp32NetworkWrapper {

    @Expose
    private String urlUpgrade;
    @Expose
    private String urlWork;
    @Expose
    private String ssid;
    @Expose
    private String password;
    @Expose
    private String clientId;
    @Expose
    private String userToken;

    /**
     * Any field that a constructor does not take stays null, and the two URL fields can only be
     * set through the setters.
     */
    public Esp32NetworkWrapper() {
    }

    public Esp32NetworkWrapper(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public Esp32NetworkWrapper(String ssid, String password, String clientId, String userToken) {
        this.ssid = ssid;
        this.password = password;
        this.clientId = clientId;
        this.userToken = userToken;
    }
}
