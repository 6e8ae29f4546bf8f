package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;

/**
 * The throw helpers that many classes share: each method throws the exception its name says
 * (logError only logs).
 */
public final class ErrorReporter {

    public static void report() {
        throw new RuntimeException();
    }

    public static void report(String message) {
        throw new RuntimeException(message);
    }

    public static void report(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void raise(String message) {
        throw new RuntimeException(message);
    }

    public static void reportError(String message) {
        throw new RuntimeException(message);
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwError(String message) {
        throw new IllegalStateException(message);
    }

    public static void failNoBranch() {
        throw new IllegalStateException();
    }

    public static void noBranchMatched() {
        throw new IllegalStateException();
    }

    public static void unexpectedBranch() {
        throw new IllegalStateException();
    }

    public static void unexpectedCase() {
        throw new IllegalStateException();
    }

    public static void unexpectedElement() {
        throw new IllegalStateException();
    }

    public static void reportUnexpected() {
        throw new IllegalStateException();
    }

    public static void reportIllegalState() {
        throw new IllegalStateException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void failNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void missingProvider(String name) {
        throw new NullPointerException(name);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void reportImmutable() {
        throw new UnsupportedOperationException();
    }

    public static void rethrow(Throwable e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        if (e instanceof Error) {
            throw (Error) e;
        }
        throw new RuntimeException(e);
    }

    public static void logError(String message, Throwable e) {
        Log.e("ErrorReporter", message, e);
    }
}
