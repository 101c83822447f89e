/*
 * Holds in Realm a device's identity and credentials, player and radio state, volume and mute,
 * battery, rssi, a version string and an active flag. As in Client, each public accessor passes
 * through a realmGet$ or realmSet$ method, so a Realm-managed proxy can override storage. The
 * constructor gives a random UUID id, the current timestamp and an empty name. The state fields
 * are boxed types, so null means not set, and only getActive turns null into a value.
 */
package ru.selbelix.teddybear.model.entity;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_selbelix_teddybear_model_entity_DeviceRealmProxyInterface;

import java.util.UUID;

import ru.selbelix.teddybear.utils.DateTimeUtils;

@RealmClass
public class Device extends RealmObject implements BaseItem, ru_selbelix_teddybear_model_entity_DeviceRealmProxyInterface {
    @PrimaryKey
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String modified;
    @Expose
    private String version;

    @Expose
    private String login;
    @Expose
    private String password;
    /**
     * These boxed Booleans and Integers stay null until set, and their getters return that null
     * unchanged, except getActive.
     */
    @Expose
    private Boolean playerActive;
    @Expose
    private Boolean radioActive;
    /**
     * setVolume, setBattery and setRssi store any Integer, including null and negative values; no
     * range is enforced here.
     */
    @Expose
    private Integer volume;
    @Expose
    private Boolean mute;
    @Expose
    private Integer battery;
    @Expose
    private Integer rssi;
    @Expose
    private Boolean active;

    public Device() {
        // Injects the proxy's object context before the setters run when this object is a Realm
        // proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(UUID.randomUUID().toString());
        // modified holds the creation time; no setter in this class refreshes it.
        setModified(DateTimeUtils.getCurrentTimeStamp());
        setName("");
    }

    public String getId() {
        return realmGet$id();
    }
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getModified() {
        return realmGet$modified();
    }
    public void setModified(String modified) {
        realmSet$modified(modified);
    }

    public String getName() {
        return realmGet$name();
    }
    public void setName(String name) {
        realmSet$name(name);
    }

    public String getLogin() {
        return realmGet$login();
    }

    public void setLogin(String login) {
        realmSet$login(login);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public Boolean getPlayerActive() {
        return realmGet$playerActive();
    }

    public void setPlayerActive(Boolean playerActive) {
        realmSet$playerActive(playerActive);
    }

    public Boolean getRadioActive() {
        return realmGet$radioActive();
    }

    public void setRadioActive(Boolean radioActive) {
        realmSet$radioActive(radioActive);
    }

    public Integer getVolume() {
        return realmGet$volume();
    }

    public void setVolume(Integer volume) {
        realmSet$volume(volume);
    }

    public Boolean getMute() {
        return realmGet$mute();
    }

    public void setMute(Boolean mute) {
        realmSet$mute(mute);
    }

    public Integer getBattery() {
        return realmGet$battery();
    }

    public void setBattery(Integer battery) {
        realmSet$battery(battery);
    }

    public Integer getRssi() {
        return realmGet$rssi();
    }

    public void setRssi(Integer rssi) {
        realmSet$rssi(rssi);
    }

    public Boolean getActive() {
        // Maps a null active flag to false, so this getter does not return null; a Device fresh
        // from the constructor reports false until setActive(true).
        return (realmGet$active() == null ? false : realmGet$active());
    }
    public void setActive(Boolean active) {
        realmSet$active(active);
    }

    public String getVersion() {
        return realmGet$version();
    }

    public void setVersion(String version) {
        realmSet$version(version);
    }

    public String toString() {
        // Builds a label from the raw name in quotes after a Russian prefix meaning "Device"; e.g.
        // the name Bear gives Устройство: "Bear", and a null name prints as null inside the
        // quotes.
        return "Устройство: \"" + (realmGet$name()) + "\"";
    }

    /**
     * Returns an empty string every time, independent of any field.
     */
    public String getEmpty(){
        return "";
    }

    // ---- МЕТОДЫ Realm

    @Override
    public Boolean realmGet$active() {
        return active;
    }

    @Override
    public Integer realmGet$battery() {
        return battery;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$login() {
        return login;
    }

    @Override
    public String realmGet$modified() {
        return modified;
    }

    @Override
    public Boolean realmGet$mute() {
        return mute;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public Boolean realmGet$playerActive() {
        return playerActive;
    }

    @Override
    public Boolean realmGet$radioActive() {
        return radioActive;
    }

    @Override
    public Integer realmGet$rssi() {
        return rssi;
    }

    @Override
    public String realmGet$version() {
        return version;
    }

    @Override
    public Integer realmGet$volume() {
        return volume;
    }

    @Override
    public void realmSet$active(Boolean value) {
        this.active = value;
    }

    @Override
    public void realmSet$battery(Integer value) {
        this.battery = value;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$login(String value) {
        this.login = value;
    }

    @Override
    public void realmSet$modified(String value) {
        this.modified = value;
    }

    @Override
    public void realmSet$mute(Boolean value) {
        this.mute = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$password(String value) {
        this.password = value;
    }

    @Override
    public void realmSet$playerActive(Boolean value) {
        this.playerActive = value;
    }

    @Override
    public void realmSet$radioActive(Boolean value) {
        this.radioActive = value;
    }

    @Override
    public void realmSet$rssi(Integer value) {
        this.rssi = value;
    }

    @Override
    public void realmSet$version(String value) {
        this.version = value;
    }

    @Override
    public void realmSet$volume(Integer value) {
        this.volume = value;
    }
}
