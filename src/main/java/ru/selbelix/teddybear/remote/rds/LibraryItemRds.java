/*
 * Fetches library items with the stored credentials and returns the unscheduled Observable, so the
 * caller picks the threads.
 */
package ru.selbelix.teddybear.remote.rds;

import io.reactivex.Observable;

import java.util.List;

import ru.selbelix.teddybear.model.entity.LibraryItem;

public class LibraryItemRds extends Rds {

    public LibraryItemRds(String login, String password) {
        super(login, password);
    }

    public Observable<List<LibraryItem>> getLibraryItems(String dateTime) {
        return getClientApi().getLibraryItems(dateTime);
    }
}
