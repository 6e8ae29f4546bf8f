// Stand-in for Firebase Installations, which no registry serves: the listener type the code names.
package com.google.firebase.installations.internal;

public interface FidListener {
}
