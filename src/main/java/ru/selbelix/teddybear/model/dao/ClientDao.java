/*
 * Binds BaseItemDao to Client on a Realm supplied by the caller.
 */
package ru.selbelix.teddybear.model.dao;

import io.realm.Realm;

import ru.selbelix.teddybear.model.entity.Client;

public class ClientDao extends BaseItemDao<Client> {

    public ClientDao(Realm realm) {
        super(realm, Client.class);
    }

}
