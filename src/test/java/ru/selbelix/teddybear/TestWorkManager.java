/*
 * Replaces the process-wide WorkManager with one whose executors all run tasks on the calling
 * thread, after giving the active network internet and validated capabilities; call init before
 * the code under test asks for WorkManager.
 */
package ru.selbelix.teddybear;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.Executor;

/**
 * Stand-in for androidx.work:work-testing's WorkManagerTestInitHelper (work-testing is not served
 * by the registry): a fresh WorkManager per test, in-memory database, work run on the calling thread.
 * The phone's network is up and validated, so works with a network constraint run.
 */
public final class TestWorkManager {
    private TestWorkManager() {}

    public static void init(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Executor direct = Runnable::run;
        Configuration config = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        // The same direct executor serves as the configuration's executor, its task executor and
        // the WorkManagerTaskExecutor, so enqueued work and its bookkeeping both run inside the
        // enqueuing call.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(direct), true));
    }
}
