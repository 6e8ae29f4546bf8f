package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The program's Application. onCreate publishes it in the static fields that the rest of the code
 * reads (context, app, instance, appContext, applicationContext) and keeps the system language
 * before any saved language replaces it.
 */
public class AppContext extends Application {
    public static Context context;
    public static AppContext app;
    public static AppContext instance;
    public static Context appContext;
    public static Context applicationContext;
    public static String systemLanguage;
    /** Set once a language has been applied to the app's resources (EdgeToEdgeActivity). */
    public static boolean localeApplied;
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // The app key lives in the native library and can't be had: these stay empty, so the purchase
    // signature and licence checks that read them never pass.
    public static byte[] keyBytes = new byte[0];
    public static byte[] keyMaterial = new byte[0];
    public static byte[] keySource = new byte[0];

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        instance = this;
        context = this;
        appContext = this;
        applicationContext = this;
        systemLanguage = Locale.getDefault().getLanguage();
    }

    public static Context getContext() {
        return context;
    }

    public static AppContext get() {
        return instance;
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runLater(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Runs runnable on the main thread: its callers (DispatchTask kinds 2 and 9) refresh views. */
    public static void executeAsync(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void submit(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Shows string resId as a toast on the main thread, long when longDuration. */
    public static void showMessage(int resId, boolean longDuration) {
        mainHandler.post(() -> Toast.makeText(context, resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    public static void showToast(int resId, boolean longDuration) {
        showMessage(resId, longDuration);
    }

    // The launch-fail count (pref 2131886871) that PlaybackController reads before it restores the
    // last track: raised before each restore, cleared once a track is prepared, and set past the
    // limit by a crash right after start, so that the next start skips the restore.
    public static void setRestoreCount(int count) {
        Prefs.setIntByRes(2131886871, count);
    }

    public static void setState(int count) {
        Prefs.setIntByRes(2131886871, count);
    }

    public static void handleStartupCrash(int count) {
        Prefs.setIntByRes(2131886871, count);
    }

    // Album lists are grouped by album id; none of the callers' switches to grouping by album name
    // has a setting in this version.
    public static boolean groupAlbumsByName() {
        return false;
    }

    public static boolean shouldQueryByAlbumName() {
        return groupAlbumsByName();
    }

    public static boolean useAlbumNameMatch() {
        return groupAlbumsByName();
    }

    public static boolean useMediaTitle() {
        return groupAlbumsByName();
    }

    public static File getExternalDir() {
        return context.getExternalFilesDir(null);
    }

    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    // Callers run these before they touch the static state, which onCreate has already set.
    public static void ensureInitialized() {
        if (context == null) {
            throw new IllegalStateException("AppContext is not created");
        }
    }

    public static void prepare() {
        ensureInitialized();
    }

    public static void notifyUserAction() {
        ensureInitialized();
    }
}
