/*
 * Holds in Realm one Wi-Fi network, keyed by a random UUID, with its ssid, rssi signal value and a
 * security code from the SECURITY_ constants. setSsid also sets the name, and setName also stores
 * an upper-case copy in nameForFilter, so the public setters keep ssid, name and nameForFilter in
 * step. getSecurityFromCapabilities turns capabilities text into a code, and getSecurityName turns
 * a stored code back into a short label.
 */
package ru.selbelix.teddybear.model.entity;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_selbelix_teddybear_model_entity_Esp32NetworkRealmProxyInterface;

import java.util.UUID;

import ru.selbelix.teddybear.utils.DateTimeUtils;

@RealmClass
public class Esp32Network extends RealmObject implements BaseItem,
        ru_selbelix_teddybear_model_entity_Esp32NetworkRealmProxyInterface {

    // Wi-Fi защита
    public static final int SECURITY_NONE = 0;  //  Без пароля (открытый)
    public static final int SECURITY_WEP = 1;   //  WEP
    public static final int SECURITY_PSK = 2;   //  WPA или WPA2
    public static final int SECURITY_EAP = 3;   //  WPA2-EAP

    @PrimaryKey
    private String id;
    private String name;                // Наименование сети
    private String modified;            // Время создания строки
    private String nameForFilter;       // Имя в верхнем регистре для фильтра

    @Expose
    private String ssid;
    @Expose
    private Integer rssi;
    @Expose
    private Integer security;

    public Esp32Network() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(UUID.randomUUID().toString());
        setModified(DateTimeUtils.getCurrentTimeStamp());
        setName("");
    }

    /**
     * A null ssid throws NullPointerException here, because setName upper-cases it.
     */
    public Esp32Network(String ssid, Integer rssi, Integer security) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(UUID.randomUUID().toString());
        setModified(DateTimeUtils.getCurrentTimeStamp());
        setName(ssid);

        // setSsid writes name and nameForFilter again from the same ssid.
        setSsid(ssid);
        setRssi(rssi);
        setSecurity(security);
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
        // toUpperCase uses the default locale. A null name is stored first, and the call then
        // throws, leaving the old nameForFilter in place.
        realmSet$nameForFilter(name.toUpperCase());
    }

    public String getNameForFilter() {
        return realmGet$nameForFilter();
    }
    /**
     * Writes nameForFilter alone, so a direct call can make it differ from the upper-cased name.
     */
    public void setNameForFilter(String nameForFilter) {
        realmSet$nameForFilter(nameForFilter);
    }

    public String getSsid() {
        return realmGet$ssid();
    }

    public void setSsid(String ssid) {
        realmSet$ssid(ssid);
        setName(ssid);
    }

    public Integer getRssi() {
        return realmGet$rssi();
    }

    public void setRssi(Integer rssi) {
        realmSet$rssi(rssi);
    }

    public Integer getSecurity() {
        return realmGet$security();
    }

    public void setSecurity(Integer security) {
        realmSet$security(security);
    }

    /**
     * Checks for substrings in the fixed order WEP, PSK, EAP, so the first match wins. For
     * example, "[WPA2-PSK-CCMP][ESS]" gives SECURITY_PSK, text containing both PSK and EAP also
     * gives SECURITY_PSK, and "[ESS]" gives SECURITY_NONE. A null argument throws
     * NullPointerException.
     */
    public static int getSecurityFromCapabilities(String capabilities){

        if(capabilities.contains("WEP")) return SECURITY_WEP;
        if(capabilities.contains("PSK")) return SECURITY_PSK;
        if(capabilities.contains("EAP")) return SECURITY_EAP;

        return SECURITY_NONE;
    }

    public String getSecurityName() {

        // The null check comes before the switch because switching on a null Integer throws when
        // it is unboxed. Null and any code outside 0 to 3 both give "???".
        if (realmGet$security() == null) return "???";

        switch (realmGet$security()) {
            case SECURITY_NONE:
                return "NONE";
            case SECURITY_WEP:
                return "WEP";
            case SECURITY_PSK:
                return "PSK";
            case SECURITY_EAP:
                return "EAP";
            default: {
                return "???";
            }
        }
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$modified() {
        return modified;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$nameForFilter() {
        return nameForFilter;
    }

    @Override
    public Integer realmGet$rssi() {
        return rssi;
    }

    @Override
    public Integer realmGet$security() {
        return security;
    }

    @Override
    public String realmGet$ssid() {
        return ssid;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$modified(String value) {
        this.modified = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$nameForFilter(String value) {
        this.nameForFilter = value;
    }

    @Override
    public void realmSet$rssi(Integer value) {
        this.rssi = value;
    }

    @Override
    public void realmSet$security(Integer value) {
        this.security = value;
    }

    @Override
    public void realmSet$ssid(String value) {
        this.ssid = value;
    }
}
