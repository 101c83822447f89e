/*
 * Library item queries for browsing a tree: active items under one parent, optionally narrowed by
 * name, returned as live results.
 */
package ru.selbelix.teddybear.model.dao;

import androidx.lifecycle.LiveData;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.List;

import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.model.utils.LiveRealmResults;

public class LibraryItemDao extends BaseItemWithSelectedDao<LibraryItem> {

    public LibraryItemDao(Realm realm) {
        super(realm, LibraryItem.class);
    }

    public LiveData<List<LibraryItem>> getByFilterAndParentAsync(String filter, String parent) {
        RealmQuery<LibraryItem> query = where();
        query.equalTo("active", true);
        // Blank or whitespace-only filters are skipped. Otherwise the trimmed, upper-cased text is
        // matched case-insensitively as a substring of nameForFilter.
        if (filter != null && !"".equals(filter.trim())) {
            query.contains("nameForFilter", filter.toUpperCase().trim(), Case.INSENSITIVE);
        }
        // A null parent selects top-level items, those with no parentId.
        if (parent == null) {
            query.isNull("parentId");
        } else {
            query.equalTo("parentId", parent);
        }
        // Items are sorted by type in descending order, then by name in ascending order within
        // each type.
        query.sort("type", Sort.DESCENDING, "name", Sort.ASCENDING);
        return new LiveRealmResults<>(getRealm(), query.findAllAsync());
    }

}
