/*
 * Lists the library items of one folder that match a search text. The filter and parent id are
 * held as one pair, and each new pair switches the list to a fresh DAO query. It opens its own
 * Realm instance for the DAO and closes it when cleared. Selection is stored through the DAO as a
 * selected order on items: a tap toggles it, and every folder change clears all marks.
 */
package ru.selbelix.teddybear.ui.library;

import android.app.Application;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import io.realm.Realm;

import java.util.List;

import ru.selbelix.teddybear.model.dao.LibraryItemDao;
import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.ui.base.BaseListViewModel;

public class LibraryItemListViewModel extends BaseListViewModel<LibraryItem> {

    /**
     * Both values live in one LiveData, so setting either re-runs the query with the other
     * unchanged.
     */
    private MutableLiveData<Pair<String,String>> filterAndParent = new MutableLiveData<>();

    private final LiveData<List<LibraryItem>> listItems;

    private final Realm realm;

    private final LibraryItemDao libraryItemDao;

    public static LibraryItemListViewModel obtainViewModel(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(LibraryItemListViewModel.class);
    }

    public LibraryItemListViewModel(Application application) {
        super(application);

        realm = Realm.getDefaultInstance();
        libraryItemDao = new LibraryItemDao(realm);

        // The base constructor's setFilter was skipped because filterAndParent was not yet
        // assigned, so the pair is built here; setParent(null) also clears any stored selection.
        setFilter("");
        setParent(null);

        listItems = Transformations.switchMap(filterAndParent,
                input -> getDao().getByFilterAndParentAsync(input.first, input.second));
    }

    public String getFilter() {
        return (filterAndParent != null && filterAndParent.getValue() != null) ? filterAndParent.getValue().first : null;
    }

    public String getParent() {
        return (filterAndParent != null && filterAndParent.getValue() != null) ? filterAndParent.getValue().second : null;
    }

    @Override
    public void setFilter(String text) {
        // May be called from the base constructor before filterAndParent is initialised
        if (filterAndParent != null) {
            // Keeps the current parent: typing in folder X gives the pair (text, X).
            filterAndParent.setValue(new Pair<>(text, getParent()));
        }
    }

    public void setParent(String parentId) {
        clearSelectedOrders();
        if (filterAndParent != null) {
            filterAndParent.setValue(new Pair<>(getFilter(), parentId));
        }
    }

    public Boolean levelUp(){
        if (getParent() == null) return false;
        // Moves to the current folder's own parent; returns false at the top level or when the
        // folder is not found, so the activity closes instead.
        LibraryItem item = getDao().findById(getParent());
        if (item == null) return false;
        setParent(item.getParentId());
        return true;
    }

    @Override
    public void start() {
        // Re-posting the same pair makes switchMap run a new query with filter and folder
        // unchanged.
        if (filterAndParent != null)
            filterAndParent.setValue(filterAndParent.getValue());
    }

    @Override
    protected void onCleared(){
        super.onCleared();
        realm.close();
    }

    public void setSelected(LibraryItem libraryItem){
        // A null or zero order means unselected; any other value removes the item from the
        // selection.
        if (libraryItem.getSelectedOrder() != null && libraryItem.getSelectedOrder() != 0){
            deleteSelected(libraryItem);
        } else {
            addSelected(libraryItem);
        }
    }

    public List<LibraryItem> getSelected() {
        return getDao().getBySelected();
    }

    private void addSelected(LibraryItem libraryItem) {
        getDao().addSelectedOrder(libraryItem);
    }

    private void deleteSelected(LibraryItem libraryItem) {
        getDao().deleteSelectedOrder(libraryItem);
    }

    private void clearSelectedOrders() {
        getDao().clearSelectedOrders();
    }

    @Override
    public LibraryItemDao getDao() {
        return libraryItemDao;
    }

    @Override
    public LiveData<List<LibraryItem>> getListItems() {
        return  listItems;
    }
}
