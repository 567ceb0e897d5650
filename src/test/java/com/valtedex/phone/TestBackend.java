package com.valtedex.phone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerApiServices;
import env.BuildEnv;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The stand-in backend at the address that env.BuildEnv gives the app (the build sets it for the tests). */
final class TestBackend {
    private static StandInBackend backend;

    private TestBackend() {}

    /**
     * The app's API client outlives each test's Application: calls that an earlier test left in
     * flight finish here, and their results are handled, before this test's user logs in.
     */
    static synchronized StandInBackend get() throws IOException {
        if (backend == null) {
            backend = StandInBackend.start(URI.create(BuildEnv.getServerUrl()).getPort());
        }
        try {
            Field field = ManagerApiServices.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(ManagerApiServices.Companion.getInstance());
            if (retrofit != null) {
                Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
                for (int i = 0; i < 250 && calls.runningCallsCount() > 0; i++) Thread.sleep(20);
            }
            Thread.sleep(50);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IOException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return backend;
    }
}
