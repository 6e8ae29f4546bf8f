/*
 * Stand-in for the in-app billing helper of Google's TrivialDrive sample, which no registry
 * serves. The error a billing query raises.
 */
package com.example.android.trivialdrivesample.util;

public class IabException extends Exception {
    public IabException(int response, String message) {
        super(message + " (response: " + response + ")");
    }
}
