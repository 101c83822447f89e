/*
 * Talks to the toy's local service rather than the main server, with no credentials. Both calls
 * run on IO and deliver their results on the main thread.
 */
package ru.selbelix.teddybear.remote.rds;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.selbelix.teddybear.model.entity.Esp32Network;
import ru.selbelix.teddybear.model.wrapper.Esp32NetworkWrapper;

/**
 * Uses the inherited no-argument constructor; login and password are not needed because
 * getEsp32Api passes none.
 */
public class Esp32Rds extends Rds {

    public Observable<List<Esp32Network>> getNetworks() {
        return getEsp32Api().getNetworks()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<String> setNetwork(Esp32NetworkWrapper esp32NetworkWrapper) {
        return getEsp32Api().setNetwork(esp32NetworkWrapper)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
    }
}
