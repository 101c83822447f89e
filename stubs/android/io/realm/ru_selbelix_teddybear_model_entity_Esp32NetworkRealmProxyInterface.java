// In-memory stand-in for the Realm-generated accessor interface of Esp32Network: one realmGet$/realmSet$ pair per field.
package io.realm;

public interface ru_selbelix_teddybear_model_entity_Esp32NetworkRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$modified();
    void realmSet$modified(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$nameForFilter();
    void realmSet$nameForFilter(String value);
    Integer realmGet$rssi();
    void realmSet$rssi(Integer value);
    Integer realmGet$security();
    void realmSet$security(Integer value);
    String realmGet$ssid();
    void realmSet$ssid(String value);
}
