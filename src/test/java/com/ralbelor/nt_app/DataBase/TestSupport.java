package com.ralbelor.nt_app.DataBase;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.parse.ParseTestReset;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import server.ApiServer;

// Test helpers: the API stand-in on the test's own data, fresh singletons, pumping the main looper.
public class TestSupport {
    static File data;

    // one server for the whole test JVM, serving a folder that each test fills anew
    public static void serve(String path, String body) throws IOException {
        if (data == null) {
            data = Files.createTempDirectory("api").toFile();
            new ApiServer(data).start();
        }
        File file = new File(data, path.contains(".") ? path : path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    // a small image from the sample content, served at path
    public static void serveImage(String path) throws IOException {
        serve(path, "");
        Files.copy(new File("stubs/data/images/home1.jpg").toPath(), new File(data, path).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    public static void reset() throws Exception {
        if (data != null) {
            delete(data);
            data.mkdirs();
        }
        All_DBManager.INSTANCE = null;
        DBManager.INSTANCE = null;
        ParseTestReset.reset();
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    // runs the main looper until the condition holds (AQuery and AsyncTask deliver there)
    public static void pumpUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    public static void noNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
