/*
 * Stand-in for Firebase Remote Config, which no registry serves. The error a config update
 * reports; the stand-in never fetches, so it never raises one.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
