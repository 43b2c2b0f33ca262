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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.ApiServer;

// Test helpers: the API stand-in on the test's own data, fresh singletons, pumping the main looper.
public class TestSupport {
    /**
     * Created on first use and kept for the whole JVM; reset() empties it but never replaces it,
     * because the running server keeps serving this folder.
     */
    static File data;

    // one server for the whole test JVM, serving a folder that each test fills anew
    public static void serve(String path, String body) throws IOException {
        if (data == null) {
            data = Files.createTempDirectory("api").toFile();
            new ApiServer(data).start();
        }
        // A path without a dot is served as JSON: "api/movie" is written to api/movie.json, while
        // "images/k5.jpg" keeps its name.
        File file = new File(data, path.contains(".") ? path : path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    // a small image from the sample content, served at path
    public static void serveImage(String path) throws IOException {
        // The placeholder write creates the parent folders and starts the server if needed; the
        // copy then overwrites it.
        serve(path, "");
        Files.copy(new File("stubs/data/images/home1.jpg").toPath(), new File(data, path).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    public static void reset() throws Exception {
        // Only the folder's contents go: it is recreated at once so the server still has its root.
        if (data != null) {
            delete(data);
            data.mkdirs();
        }
        // Cleared so the next test builds new instances against its own application.
        All_DBManager.INSTANCE = null;
        DBManager.INSTANCE = null;
        ParseTestReset.reset();
        // The private static singleton is cleared by reflection, so the next use builds a fresh
        // Picasso.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    /**
     * Depth-first, because a folder can only be deleted once it is empty. listFiles() gives null
     * for a plain file, and failed deletes are ignored.
     */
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
        // At most 500 rounds with a 20 ms sleep, about 10 s plus idle time. The sleep lets
        // background threads progress between rounds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    // the calendar path's JSON: months 7, 8 and 9 of Nepali year 2083, 30 days each, laid out so
    // that today is day `today` of month 8
    public static String calendarAroundToday(int today) {
        Calendar day = Calendar.getInstance();
        // Goes back to day 1 of month 7. With today = 5 that is 4 + 30 = 34 days ago, so month 8
        // starts 4 days ago.
        day.add(Calendar.DAY_OF_MONTH, -(today - 1) - 30);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        StringBuilder json = new StringBuilder("[");
        for (int month = 7; month <= 9; month++) {
            String start = format.format(day.getTime());
            // Moves to the month's last day, 29 days on. The later +1 makes the next month start
            // the day after.
            day.add(Calendar.DAY_OF_MONTH, 29);
            json.append(month == 7 ? "" : ",").append("{\"nepali_year\":2083,\"month_code\":").append(month)
                    .append(",\"eng_start_date\":\"").append(start).append("\",\"eng_end_date\":\"")
                    .append(format.format(day.getTime())).append("\",\"no_days\":30}");
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return json.append("]").toString();
    }

    public static void noNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
