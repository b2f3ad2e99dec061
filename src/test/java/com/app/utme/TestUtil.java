package com.app.utme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import network.NetworkRequest;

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

    private static String serverBefore;

    // The stand-in server of stubs/, with the app's server setting pointing at it until stopped.
    static StubServer startStub() throws Exception {
        StubServer stub = new StubServer(0, java.nio.file.Paths.get("stubs/announcements.txt"));
        stub.start();
        serverBefore = System.getProperty(NetworkRequest.SERVER_PROPERTY);
        System.setProperty(NetworkRequest.SERVER_PROPERTY, stub.getUrl());
        return stub;
    }

    // Gives the server setting back the value it had before startStub (the pom's closed port).
    static void stopStub(StubServer stub) {
        stub.stop();
        System.setProperty(NetworkRequest.SERVER_PROPERTY, serverBefore);
    }
}
