// Stand-in for Firebase Installations, which no registry serves: only the member the code calls.
package com.google.firebase.installations;

import java.util.HashSet;
import java.util.Set;

import com.google.firebase.installations.internal.FidListener;

public class FirebaseInstallations {
    public final Set<FidListener> fidListeners = new HashSet<>();
}
