/*
 * Holds in Realm a client's login credentials, auth method, token and profile data: gender flags,
 * a birthday split into three parts, and avatar bytes. Each public getter and setter passes
 * through the realmGet$ or realmSet$ method of the same field. On an unmanaged object those
 * methods read and write the plain fields, while a Realm-managed proxy overrides them to reach the
 * database. The constructor gives a random UUID key, stamps modified with the current time, blanks
 * the name and fixes clientOS to ANDROID. setUserBirthday fills the three birthday Integers from a
 * Date, and getUserBirthday formats them back into text.
 */
package ru.selbelix.teddybear.model.entity;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_selbelix_teddybear_model_entity_ClientRealmProxyInterface;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import ru.selbelix.teddybear.utils.DateTimeUtils;

@RealmClass
public class Client extends RealmObject implements BaseItem, ru_selbelix_teddybear_model_entity_ClientRealmProxyInterface {
    /**
     * Primary key; the constructor assigns a fresh random UUID string, so each new Client gets its
     * own key unless setId replaces it.
     */
    @PrimaryKey
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String modified;
    /**
     * Among this class's methods only the constructor writes this, always with ClientOS.ANDROID's
     * name; the class has no public setClientOS.
     */
    @Expose
    private String clientOS;

    @Expose
    private String login;
    @Expose
    private String password;
    /**
     * Kept as a free-form String; setAuthMethod accepts any value, and nothing in this class maps
     * it to or from the AuthMethod constants.
     */
    @Expose
    private String authMethod;
    @Expose
    private String userToken;

    @Expose
    private String userId;
    @Expose
    private String userName;
    @Expose
    private String userEmail;
    @Expose
    private String userPhone;
    /**
     * The two gender flags are independent booleans, each changed only by its own setter, so both
     * may be true or both false at once.
     */
    @Expose
    private boolean userGenderMale;
    @Expose
    private boolean userGenderFemale;
    @Expose
    private Integer userBirthdayYear;    // год рождения
    @Expose
    private Integer userBirthdayMonth;   // месяц рождения (от 1 до 12)
    @Expose
    private Integer userBirthdayDayOfMonth;  // день рождения (от 1 до 31)
    @Expose
    private byte[] userAvatar;

    /**
     * No field has this type; callers convert to the stored String themselves, e.g.
     * AuthMethod.PHONE.toString() gives "PHONE".
     */
    public enum AuthMethod {
        PHONE,
        VKONTAKTE,
        ODNOKLASSNIKI,
        FACEBOOK,
        GOOGLE
    }

    public enum ClientOS {
        ANDROID,
        IOS
    }

    public Client() {
        // When this object is a Realm proxy, its object context is injected first, so the setter
        // calls below reach a proxy that already has its context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Written through realmSet$clientOS directly because there is no public setter; the stored
        // value is the string "ANDROID".
        realmSet$clientOS(ClientOS.ANDROID.toString());
        setId(UUID.randomUUID().toString());
        // modified starts as the creation time; no setter in this class refreshes it when other
        // fields change.
        setModified(DateTimeUtils.getCurrentTimeStamp());
        // The name starts as an empty string rather than null.
        setName("");
    }

    @Override
    public String getId() {
        return realmGet$id();
    }

    @Override
    public void setId(String id) {
        realmSet$id(id);
    }

    @Override
    public String getModified() {
        return realmGet$modified();
    }

    @Override
    public void setModified(String modified) {
        realmSet$modified(modified);
    }

    @Override
    public String getName() {
        return realmGet$name();
    }

    @Override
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

    public String getAuthMethod() {
        return realmGet$authMethod();
    }

    public void setAuthMethod(String authMethod) {
        realmSet$authMethod(authMethod);
    }

    public String getUserToken() {
        return realmGet$userToken();
    }

    public void setUserToken(String userToken) {
        realmSet$userToken(userToken);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getUserEmail() {
        return realmGet$userEmail();
    }

    public void setUserEmail(String userEmail) {
        realmSet$userEmail(userEmail);
    }

    public String getUserPhone() {
        return realmGet$userPhone();
    }

    public void setUserPhone(String userPhone) {
        realmSet$userPhone(userPhone);
    }

    public boolean isUserGenderMale() {
        return realmGet$userGenderMale();
    }

    public void setUserGenderMale(boolean userGenderMale) {
        realmSet$userGenderMale(userGenderMale);
    }

    public boolean isUserGenderFemale() {
        return realmGet$userGenderFemale();
    }

    public void setUserGenderFemale(boolean userGenderFemale) {
        realmSet$userGenderFemale(userGenderFemale);
    }

    public Integer getUserBirthdayYear() {
        return realmGet$userBirthdayYear();
    }

    public void setUserBirthdayYear(Integer userBirthdayYear) {
        realmSet$userBirthdayYear(userBirthdayYear);
    }

    public Integer getUserBirthdayMonth() {
        return realmGet$userBirthdayMonth();
    }

    public void setUserBirthdayMonth(Integer userBirthdayMonth) {
        realmSet$userBirthdayMonth(userBirthdayMonth);
    }

    public Integer getUserBirthdayDayOfMonth() {
        return realmGet$userBirthdayDayOfMonth();
    }

    public void setUserBirthdayDayOfMonth(Integer userBirthdayDayOfMonth) {
        realmSet$userBirthdayDayOfMonth(userBirthdayDayOfMonth);
    }

    /**
     * Splits a Date into day, month and year with a Calendar in the default time zone, and sets
     * all three from that one calendar. A null date leaves the fields as they were. Calendar.MONTH
     * counts from 0, hence the +1: a Date on 5 March 1990 gives day 5, month 2 + 1 = 3, year 1990.
     */
    public void setUserBirthday(Date date) {
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            this.setUserBirthdayDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
            this.setUserBirthdayMonth(calendar.get(Calendar.MONTH) + 1);
            this.setUserBirthdayYear(calendar.get(Calendar.YEAR));
        }
    }

    public byte[] getUserAvatar() {
        return realmGet$userAvatar();
    }

    public void setUserAvatar(byte[] userAvatar) {
        realmSet$userAvatar(userAvatar);
    }

    /**
     * Formats the birthday as day.month.year with zero padding, or as day.month when the year is
     * null. For example, 5, 3, 1990 gives "05.03.1990" and 5, 3, null gives "05.03". If the day or
     * the month is null, the result is null even when a year is set. Locale.US keeps the digits
     * ASCII whatever the device locale.
     */
    public String getUserBirthday() {
        if(getUserBirthdayDayOfMonth()!=null && getUserBirthdayMonth()!=null){
            if(getUserBirthdayYear()!=null){
                return String.format(Locale.US,"%02d.%02d.%04d",getUserBirthdayDayOfMonth(),getUserBirthdayMonth(),getUserBirthdayYear());
            } else {
                return String.format(Locale.US,"%02d.%02d",getUserBirthdayDayOfMonth(),getUserBirthdayMonth());
            }
        } else {
            return null;
        }
    }

    public String getClientOS() {
        return realmGet$clientOS();
    }

    /**
     * The realmGet$ and realmSet$ pairs from here down implement the Realm proxy interface. The
     * public accessors above go through them rather than the fields, so a managed proxy's
     * overrides are used instead of these plain field reads and writes.
     */
    @Override
    public String realmGet$authMethod() {
        return authMethod;
    }

    @Override
    public String realmGet$clientOS() {
        return clientOS;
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public byte[] realmGet$userAvatar() {
        return userAvatar;
    }

    @Override
    public Integer realmGet$userBirthdayDayOfMonth() {
        return userBirthdayDayOfMonth;
    }

    @Override
    public Integer realmGet$userBirthdayMonth() {
        return userBirthdayMonth;
    }

    @Override
    public Integer realmGet$userBirthdayYear() {
        return userBirthdayYear;
    }

    @Override
    public String realmGet$userEmail() {
        return userEmail;
    }

    @Override
    public boolean realmGet$userGenderFemale() {
        return userGenderFemale;
    }

    @Override
    public boolean realmGet$userGenderMale() {
        return userGenderMale;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public String realmGet$userPhone() {
        return userPhone;
    }

    @Override
    public String realmGet$userToken() {
        return userToken;
    }

    @Override
    public void realmSet$authMethod(String value) {
        this.authMethod = value;
    }

    @Override
    public void realmSet$clientOS(String value) {
        this.clientOS = value;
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
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$password(String value) {
        this.password = value;
    }

    @Override
    public void realmSet$userAvatar(byte[] value) {
        this.userAvatar = value;
    }

    @Override
    public void realmSet$userBirthdayDayOfMonth(Integer value) {
        this.userBirthdayDayOfMonth = value;
    }

    @Override
    public void realmSet$userBirthdayMonth(Integer value) {
        this.userBirthdayMonth = value;
    }

    @Override
    public void realmSet$userBirthdayYear(Integer value) {
        this.userBirthdayYear = value;
    }

    @Override
    public void realmSet$userEmail(String value) {
        this.userEmail = value;
    }

    @Override
    public void realmSet$userGenderFemale(boolean value) {
        this.userGenderFemale = value;
    }

    @Override
    public void realmSet$userGenderMale(boolean value) {
        this.userGenderMale = value;
    }

    @Override
    public void realmSet$userId(String value) {
        this.userId = value;
    }

    @Override
    public void realmSet$userName(String value) {
        this.userName = value;
    }

    @Override
    public void realmSet$userPhone(String value) {
        this.userPhone = value;
    }

    @Override
    public void realmSet$userToken(String value) {
        this.userToken = value;
    }
}
