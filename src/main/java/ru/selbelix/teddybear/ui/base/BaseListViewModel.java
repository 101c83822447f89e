/*
 * Holds the search text in a LiveData and switches the list to a new DAO query whenever it
 * changes; start re-posts the same text so the query runs again. The DAO comes from the subclass.
 */
package ru.selbelix.teddybear.ui.base;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import ru.selbelix.teddybear.model.dao.BaseItemDao;
import ru.selbelix.teddybear.model.entity.BaseItem;

public abstract class BaseListViewModel<T extends BaseItem> extends BaseViewModel {

    private MutableLiveData<String> filterText = new MutableLiveData<>();

    private final LiveData<List<T>> listItems;

    public BaseListViewModel(Application application) {
        super(application);

        setFilter("");

        // getDao is only called inside the mapping, once the list is observed, so subclass fields
        // assigned after this constructor are ready by then.
        listItems = Transformations.switchMap( filterText,
                text -> getDao().getByFilterAsync(text));
    }

    public void setFilter(String text) {
        filterText.setValue(text);
    }

    public void start() {
        filterText.setValue(filterText.getValue());
    }

    public abstract BaseItemDao<T> getDao();

    public LiveData<List<T>> getListItems() {
        return listItems;
    }

}
