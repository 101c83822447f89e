/*
 * Lists stored devices through a DeviceDao that uses a Realm instance held for the ViewModel's
 * whole life. A timer queues a READ sync for all devices every 5 seconds and starts the sync
 * queue, but only while the refresh flag is on, which the fragment switches. Delete and rename
 * change the local record first and then queue a DELETE or UPDATE carrying the device id. The icon
 * getters map a device's active flag, RSSI and battery level to drawable names. onCleared stops
 * the timer and closes the Realm instance.
 */
package ru.selbelix.teddybear.ui.settings;

import android.app.Application;

import io.realm.Realm;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.selbelix.teddybear.model.dao.BaseItemDao;
import ru.selbelix.teddybear.model.dao.DeviceDao;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.services.SyncQueueHelper;
import ru.selbelix.teddybear.ui.base.BaseListViewModel;
import ru.selbelix.teddybear.utils.DateTimeUtils;
import ru.selbelix.teddybear.utils.PreferencesHelper;

/**
 *  <p>SettingsDeviceListViewModel</p>
 *
 * <ul>
 *     <li>предназначен для получения списка устройств.
 *     А также получение иконок для отображения заряда, сигнала и активности устройства.</li>
 *     <li>методы для удаления и переименования устройств с постановкой изменений в очередь синхронизации.</li>
 *     Для периодического обновления реализованы методы для начала и остановки обновления списка.
 * </ul>
 */
public class SettingsDeviceListViewModel extends BaseListViewModel<Device> {
    // === Константы
    private static final Integer REFRESH_DEVICE_LIST_PERIOD = 5000; // 5 Секунд

    // === Переменные
    // volatile: set on the main thread, read by the timer's thread
    private volatile boolean isRefreshDeviceListEnabled = true;

    // === Объекты
    private final DeviceDao deviceDao;
    /**
     * Opened in the constructor and closed in onCleared; the DAO depends on it staying open until
     * then.
     */
    private final Realm realm;
    /**
     * The timer runs its task on its own background thread, not on the main thread.
     */
    private final Timer refreshDeviceListTimer;
    private final TimerTask refreshDeviceListTimerTask = new TimerTask() {
        @Override
        public void run() {
            // The flag only skips the work; the timer keeps running, so re-enabling takes effect
            // at the next tick.
            if (isRefreshDeviceListEnabled) {
                SyncQueueHelper.getInstance().addSyncQueueWork(Device.class, SyncQueue.SyncType.READ, null);
                SyncQueueHelper.getInstance().startSyncQueue();
            }
        }
    };

    public SettingsDeviceListViewModel(Application application) {
        super(application);
        this.realm = Realm.getDefaultInstance();
        this.deviceDao = new DeviceDao(realm);
        this.refreshDeviceListTimer = new Timer();
        // The first run has no delay and then repeats every 5000 ms, starting as soon as the
        // ViewModel is built, even before any onResume.
        this.refreshDeviceListTimer.schedule(refreshDeviceListTimerTask,
                0, REFRESH_DEVICE_LIST_PERIOD);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Отключение таймера
        refreshDeviceListTimerTask.cancel();
        // Cancelling the task and the timer ends the timer thread, so no sync is queued after the
        // ViewModel is cleared.
        refreshDeviceListTimer.cancel();

        // The Realm is closed last, after the timer has been stopped.
        realm.close();
    }

    // === Обработчики событий
    public void onSwipeRefresh() {
        // Провести синхронизацию со всеми устройствами, чтобы получить их актуальные данные
        SyncQueueHelper.getInstance().addSyncQueueWork(Device.class, SyncQueue.SyncType.READ, null);
        // The spinner is hidden right after the sync is queued; it does not wait for the sync to
        // finish.
        SyncQueueHelper.getInstance().startSyncQueue();

        // Закрыть всплывающее колесо
        dataLoadingProgressStatus.setValue(false);
    }

    // === Основные методы

    public void onDeleteDevice(int position) {
        dataLoadingProgressStatus.setValue(true);

        List<Device> listItems = getListItems().getValue();

        // A null or empty list does nothing; otherwise the position must lie within the list, as
        // List.get throws for any index outside it. The stored selected messenger position is also
        // reset to 0.
        if ((listItems != null) && !listItems.isEmpty()) {
            // Сбросить выбранную позицию устройства
            PreferencesHelper.getInstance().putInt("DEVICE_MESSENGER_SELECTED_POSITION", 0);

            // Удалить устройство из списка
            Device device = listItems.get(position);
            // The device is deleted locally first, and then a DELETE for its id is queued and the
            // queue started.
            getDao().delete(device);

            // Добавить удаление устройства в очередь синхронизации
            SyncQueueHelper.getInstance().addSyncQueueWork(Device.class, SyncQueue.SyncType.DELETE, device.getId());
            SyncQueueHelper.getInstance().startSyncQueue();
        }

        dataLoadingProgressStatus.setValue(false);
    }

    public void onItemNameChanged(int position, String text) {
        dataLoadingProgressStatus.setValue(true);

        List<Device> listItems = getListItems().getValue();

        if ((listItems != null) && !listItems.isEmpty()) {
            // Обновить имя устройства
            Device device = listItems.get(position);
            // The modified time and the last-updated mark are set before the save, so the stored
            // record carries the time of the rename.
            device.setModified(DateTimeUtils.getCurrentTimeStamp());
            device.setName(text);

            getDao().setLastUpdated(device);
            getDao().save(device);

            // Добавить обновление устройства в очередь синхронизации
            SyncQueueHelper.getInstance().addSyncQueueWork(Device.class, SyncQueue.SyncType.UPDATE, device.getId());
            SyncQueueHelper.getInstance().startSyncQueue();
        }

        dataLoadingProgressStatus.setValue(false);
    }

    public String getWiFiIcon(Device device) {
        Boolean isActive = device.getActive();

        if ((isActive != null) && isActive) {
            Integer wifiSignalLevel = device.getRssi();
            // Null or -85 and below gives ic_wifi0; otherwise the first bound reached decides, for
            // example -70 is above -73 but at or below -65, which gives ic_wifi3, and above -65
            // gives ic_wifi4.
            if ((wifiSignalLevel != null) && (wifiSignalLevel > -85)) {
                if (wifiSignalLevel <= -80)
                    return "ic_wifi1";
                if (wifiSignalLevel <= -73)
                    return "ic_wifi2";
                if (wifiSignalLevel <= -65)
                    return "ic_wifi3";

                return "ic_wifi4";
            }
        }

        return "ic_wifi0";
    }

    public String getBatteryIcon(Device device) {
        Boolean isActive = device.getActive();

        if ((isActive != null) && isActive) {
            Integer batteryLevel = device.getBattery();
            // Null, zero or negative levels give ic_battery0; for example 60 is above 50 and at
            // most 75, which gives ic_battery3, and any level above 75 gives ic_battery4.
            if ((batteryLevel != null) && (batteryLevel > 0)) {
                if (batteryLevel <= 25)
                    return "ic_battery1";
                if (batteryLevel <= 50)
                    return "ic_battery2";
                if (batteryLevel <= 75)
                    return "ic_battery3";

                return "ic_battery4";
            }
        }

        return "ic_battery0";
    }

    public String getActiveIcon(Device device) {
        Boolean isActive = device.getActive();

        // A null active flag counts as inactive, which gives the red circle.
        if ((isActive != null) && isActive)
            return "ic_circle_green";

        return "ic_circle_red";
    }
    // === Геттеры
    @Override
    public BaseItemDao<Device> getDao() {
        return deviceDao;
    }

    public void startRefreshDeviceList() {
        // The volatile write is seen by the timer thread on its next tick.
        isRefreshDeviceListEnabled = true;
    }

    public void stopRefreshDeviceList() {
        isRefreshDeviceListEnabled = false;
    }
}
