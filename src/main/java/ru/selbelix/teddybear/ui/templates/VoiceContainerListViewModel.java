/*
 * Backs the voice container list with its own Realm instance and DAO, holds the call type that
 * decides what a tap does, and turns editor results into snackbar messages and deletions into sync
 * work.
 */
package ru.selbelix.teddybear.ui.templates;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.realm.Realm;

import ru.selbelix.teddybear.model.dao.VoiceContainerDao;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.services.SyncQueueHelper;
import ru.selbelix.teddybear.ui.base.BaseListViewModel;

public class VoiceContainerListViewModel extends BaseListViewModel<VoiceContainer> {

    /**
     * Set to CALL_TYPE_EDIT by the constructor; the fragment may overwrite it from its argument.
     */
    private MutableLiveData<ListCallType> listCallType = new MutableLiveData<>();

    /**
     * Opened in the constructor and closed in onCleared; the DAO shares it, so the DAO is unusable
     * once the view model is cleared.
     */
    private final Realm realm;
    private final VoiceContainerDao voiceContainerDao;

    public VoiceContainerListViewModel(@NonNull Application application) {
        super(application);
        realm = Realm.getDefaultInstance();
        voiceContainerDao = new VoiceContainerDao(realm);
        setListCallType(ListCallType.CALL_TYPE_EDIT);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        realm.close();
    }

    public void setListCallType(ListCallType listCallType) {
        this.listCallType.setValue(listCallType);
    }
    public LiveData<ListCallType> getListCallType() { return listCallType; }

    public void onReturnMessage(Intent data){

        // Missing data, a missing extra or an empty string all show nothing.
        String returnMessage = data == null ? null : data.getStringExtra("RETURN_MESSAGE");
        if (returnMessage != null && !returnMessage.isEmpty()) {
            showSnackbarMessage(returnMessage);
        }
    }

    public void onItemDelete(int position){

        dataLoadingProgressStatus.setValue(true);
        // The item at the position in the current list value is deleted from Realm, then a DELETE
        // entry keyed by its ID is queued before the sync queue is started.
        VoiceContainer item = getListItems().getValue().get(position);
        voiceContainerDao.delete(item);
        SyncQueueHelper.getInstance().addSyncQueueWork(VoiceContainer.class, SyncQueue.SyncType.DELETE, item.getId());
        dataLoadingProgressStatus.setValue(false);
        SyncQueueHelper.getInstance().startSyncQueue();
    }

    @Override
    public VoiceContainerDao getDao() {
        return voiceContainerDao;
    }

    public enum ListCallType {
        CALL_TYPE_EDIT,
        CALL_TYPE_SELECT
    }
}
