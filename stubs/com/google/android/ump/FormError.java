/*
 * Stand-in for Google's User Messaging Platform (UMP consent SDK), which no registry serves.
 * The error a consent-form load reports.
 */
package com.google.android.ump;

public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
