// In-memory stand-in for the Realm-generated accessor interface of Client: one realmGet$/realmSet$ pair per field.
package io.realm;

public interface ru_selbelix_teddybear_model_entity_ClientRealmProxyInterface {
    String realmGet$authMethod();
    void realmSet$authMethod(String value);
    String realmGet$clientOS();
    void realmSet$clientOS(String value);
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$login();
    void realmSet$login(String value);
    String realmGet$modified();
    void realmSet$modified(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$password();
    void realmSet$password(String value);
    byte[] realmGet$userAvatar();
    void realmSet$userAvatar(byte[] value);
    Integer realmGet$userBirthdayDayOfMonth();
    void realmSet$userBirthdayDayOfMonth(Integer value);
    Integer realmGet$userBirthdayMonth();
    void realmSet$userBirthdayMonth(Integer value);
    Integer realmGet$userBirthdayYear();
    void realmSet$userBirthdayYear(Integer value);
    String realmGet$userEmail();
    void realmSet$userEmail(String value);
    boolean realmGet$userGenderFemale();
    void realmSet$userGenderFemale(boolean value);
    boolean realmGet$userGenderMale();
    void realmSet$userGenderMale(boolean value);
    String realmGet$userId();
    void realmSet$userId(String value);
    String realmGet$userName();
    void realmSet$userName(String value);
    String realmGet$userPhone();
    void realmSet$userPhone(String value);
    String realmGet$userToken();
    void realmSet$userToken(String value);
}
