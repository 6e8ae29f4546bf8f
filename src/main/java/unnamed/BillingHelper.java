package unnamed;

import android.content.ServiceConnection;

import com.example.android.trivialdrivesample.util.IabException;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The app's copy of the IAB helper (Google's TrivialDrive IabHelper), the billing path of older
 * versions, which binds Play's in-app billing service. Stand-in: no registry serves that service
 * and none is bound here, so setup reports billing unavailable (response 3), nothing is ever
 * found bought through it and the app stays unpaid.
 */
public final class BillingHelper {
    public static final Object instanceLock = new Object();
    public static volatile BillingHelper helperInstance;
    public static boolean loggingEnabled;
    public static File logFile;

    public final byte[] publicKey;
    /** Runs after setup, keyed by who asked (MultiTaskRunnable case 1 runs them). */
    public final LinkedHashMap<String, Runnable> listeners = new LinkedHashMap<>();
    public SetupStatus setupResult;
    public ServiceConnection serviceConnection;
    public boolean busy;
    public boolean loading;

    public BillingHelper(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public static BillingHelper getInstance(byte[] publicKey) {
        synchronized (instanceLock) {
            if (helperInstance == null) {
                helperInstance = new BillingHelper(publicKey);
            }
            return helperInstance;
        }
    }

    public static void log(String message) {
        if (loggingEnabled) {
            AppLogger.debug("IabHelper", message);
        }
    }

    /** Starts setup: with no billing service to bind, it ends at once as unavailable. */
    public void start() {
        log("Starting in-app billing setup.");
        setupResult = new SetupStatus(3);
        loading = false;
    }

    public HelperState queryInventory(List skus) throws IabException {
        throw new IabException(3, "Billing service unavailable on device.");
    }
}
