package sweet.snap.face.camera.art;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

import org.robolectric.shadows.ShadowLooper;

import app.gallery.RetrofitClient;

/**
 * Points the start-up config fetch and the house-ad list at 127.0.0.1 for a test: a ConfigServer
 * on a folder, or a closed port (no server). Tests never reach another host.
 */
public final class LocalConfig {

    public static ConfigServer serve(File folder) throws IOException {
        ConfigServer server = new ConfigServer(folder);
        pointAt(server.baseUrl());
        return server;
    }

    public static void pointAtClosedPort() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        pointAt("http://127.0.0.1:" + port + "/");
    }

    private static void pointAt(String baseUrl) {
        System.setProperty("downloadinfo.url", baseUrl + "downloadinfo.json");
        System.setProperty("ads.base.url", baseUrl);
        // NativeAdsFragment builds the shared Retrofit once, from the base URL of that moment.
        RetrofitClient.retrofit = null;
    }

    /** Runs the main looper until the answers of the background HTTP threads have been handled. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return done.getAsBoolean();
    }
}
