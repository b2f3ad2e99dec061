package com.app.utme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.StubServer;

final class TestUtil {

    // Runs the main looper until the condition holds, as a background HTTP answer arrives; at most 5 s.
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    // The stand-in server of stubs/, with the app's server setting pointing at it until stopped.
    static StubServer startStub() throws Exception {
        StubServer stub = new StubServer(0, java.nio.file.Paths.get("stubs/announcements.txt"));
        stub.start();
        System.setProperty("utme.server", stub.getUrl());
        return stub;
    }

    static void stopStub(StubServer stub) {
        stub.stop();
        System.setProperty("utme.server", "http://127.0.0.1:1");
    }
}
