// In-memory stand-in for the Realm-generated accessor interface of Device: one realmGet$/realmSet$ pair per field.
package io.realm;

public interface ru_selbelix_teddybear_model_entity_DeviceRealmProxyInterface {
    Boolean realmGet$active();
    void realmSet$active(Boolean value);
    Integer realmGet$battery();
    void realmSet$battery(Integer value);
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$login();
    void realmSet$login(String value);
    String realmGet$modified();
    void realmSet$modified(String value);
    Boolean realmGet$mute();
    void realmSet$mute(Boolean value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$password();
    void realmSet$password(String value);
    Boolean realmGet$playerActive();
    void realmSet$playerActive(Boolean value);
    Boolean realmGet$radioActive();
    void realmSet$radioActive(Boolean value);
    Integer realmGet$rssi();
    void realmSet$rssi(Integer value);
    String realmGet$version();
    void realmSet$version(String value);
    Integer realmGet$volume();
    void realmSet$volume(Integer value);
}
