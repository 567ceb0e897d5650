package com.valtedex.phone;

import backend.StandInBackend;
import env.BuildEnv;
import java.io.IOException;
import java.net.URI;

/** The stand-in backend at the address that env.BuildEnv gives the app (the build sets it for the tests). */
final class TestBackend {
    private static StandInBackend backend;

    private TestBackend() {}

    static synchronized StandInBackend get() throws IOException {
        if (backend == null) {
            backend = StandInBackend.start(URI.create(BuildEnv.getServerUrl()).getPort());
        }
        return backend;
    }
}
