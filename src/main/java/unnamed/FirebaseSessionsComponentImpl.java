/*
 * Serves the session objects of the Firebase sessions component by reading provider fields. Each
 * getter calls get on one provider and casts the result to the interface's return type. Whether
 * repeated calls return a shared instance depends on the provider. The fields are public and are
 * not assigned anywhere in this class, so they must be set before any getter runs, or that getter
 * throws NullPointerException. This class reads only five of the fields.
 */
package unnamed;

import com.google.firebase.sessions.FirebaseSessions;
import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.google.firebase.sessions.SessionDatastore;
import com.google.firebase.sessions.SessionFirelogPublisher;
import com.google.firebase.sessions.SessionGenerator;
import com.google.firebase.sessions.dagger.internal.Factory;
import com.google.firebase.sessions.settings.SessionsSettings;

public final class FirebaseSessionsComponentImpl implements FirebaseSessionsComponent {
    public Factory appContextFactory;
    public Factory backgroundDispatcherFactory;
    public ValueProvider localSettingsProvider;
    public Factory blockingDispatcherFactory;
    public Factory firebaseAppFactory;
    public ValueProvider appInfoProvider;
    public ValueProvider settingsFetcherProvider;
    public ValueProvider settingsDataStoreProvider;
    public ValueProvider settingsCacheProvider;
    public ValueProvider remoteSettingsProvider;
    public ValueProvider sessionsSettingsProvider;
    public ValueProvider lifecycleServiceBinderProvider;
    public ValueProvider firebaseSessionsProvider;
    public ValueProvider dataStoreProvider;
    public ValueProvider sessionDatastoreProvider;
    public Factory transportFactory;
    public ValueProvider eventLoggerProvider;
    public ValueProvider sessionFirelogPublisherProvider;
    public ValueProvider timeProvider;
    public ValueProvider uuidGeneratorProvider;
    public ValueProvider sessionGeneratorProvider;

    @Override
    public final FirebaseSessions getFirebaseSessions() {
        // If the provider returns another type, this cast throws ClassCastException.
        return (FirebaseSessions)this.firebaseSessionsProvider.get();
    }

    @Override
    public final SessionDatastore getSessionDatastore() {
        return (SessionDatastore)this.sessionDatastoreProvider.get();
    }

    @Override
    public final SessionFirelogPublisher getSessionFirelogPublisher() {
        return (SessionFirelogPublisher)this.sessionFirelogPublisherProvider.get();
    }

    @Override
    public final SessionGenerator getSessionGenerator() {
        return (SessionGenerator)this.sessionGeneratorProvider.get();
    }

    @Override
    public final SessionsSettings getSessionsSettings() {
        return (SessionsSettings)this.sessionsSettingsProvider.get();
    }
}
