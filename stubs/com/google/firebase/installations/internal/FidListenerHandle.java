// Stand-in for Firebase Installations, which no registry serves: the member the code calls.
package com.google.firebase.installations.internal;

public interface FidListenerHandle {
    void unregister();
}
