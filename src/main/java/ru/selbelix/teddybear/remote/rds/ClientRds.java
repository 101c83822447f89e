/*
 * Account calls against the server: registration goes over the anonymous API, then login, profile
 * and Firebase token updates use the stored credentials. Each call subscribes on the IO scheduler
 * and delivers its result on the Android main thread.
 */
package ru.selbelix.teddybear.remote.rds;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ru.selbelix.teddybear.model.entity.Client;

/**
 * Has only the implicit no-argument constructor, so login and password stay null until they are
 * set through the Rds setters.
 */
public class ClientRds extends Rds {

    public Single<Client> register(Client client) {
        return getAnonymousApi().register(client)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<String> login() {
        // app version code
        return getClientApi().login(String.valueOf(202407290))
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<String> profile(Client client) {
        return getClientApi().profile(client)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> setFirebaseToken(String registrationId) {
        return getClientApi().setFirebaseToken(registrationId)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }
}
