package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Library members of the merged ConfigurationFactory that cannot compile: EmojiCompat's font
 * metadata loader (load, run by DispatchRunnable2 kind 7), the datatransport dagger component
 * (buildComponent: generated factories no registry serves in a public form) and the SQLite open
 * helper factory (createHelper, on helper types that are not in the tree). They stay here, out of
 * the build. Nothing in the program builds a ConfigurationFactory.
 */
final class ConfigurationFactoryLibraryCases {

    @Override
    public void load(final LoaderCallback callback) {
        // One worker thread at most, since the core size is 0 and the maximum is 1. The queue is
        // unbounded, so extra tasks wait in order. The thread ends after 15 s idle. The executor
        // itself goes to the task together with the callback.
        final NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, queue, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new DispatchRunnable2(7, this, callback, threadPoolExecutor));
    }

    /**
     * Providers are built in dependency order, so each factory gets only providers that already
     * exist. The DoubleCheck-wrapped ones (executor, backend registry, package name, event store,
     * runtime) give one shared instance per component. The rest build a new object on each get.
     * For example, the scheduler, uploader and work initializer all see the same event store, but
     * each asks for its own schema manager.
     */
    public TransportComponent buildComponent() {
        // A null context stops the build here, before any provider is created.
        Preconditions.checkBuilderRequirement(this.context, Context.class);
        final Context context = this.context;
        final TransportComponent component = new TransportComponent();
        component.executorProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
        component.contextFactory = InstanceFactory.create(context);
        final CreationContextFactory_Factory create = CreationContextFactory_Factory.create(component.contextFactory, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create());
        component.metadataBackendRegistryProvider = DoubleCheck.provider(MetadataBackendRegistry_Factory.create(component.contextFactory, create));
        component.schemaManagerProvider = SchemaManager_Factory.create(component.contextFactory, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
        component.packageNameProvider = DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(component.contextFactory));
        component.eventStoreProvider = DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), component.schemaManagerProvider, component.packageNameProvider));
        final SchedulingConfigModule_ConfigFactory configFactory = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create());
        final SchedulingModule_WorkSchedulerFactory workSchedulerFactory = component.workSchedulerProvider = SchedulingModule_WorkSchedulerFactory.create(component.contextFactory, component.eventStoreProvider, configFactory, TimeModule_UptimeClockFactory.create());
        component.defaultSchedulerProvider = DefaultScheduler_Factory.create(component.executorProvider, component.metadataBackendRegistryProvider, workSchedulerFactory, component.eventStoreProvider, component.eventStoreProvider);
        component.uploaderProvider = Uploader_Factory.create(component.contextFactory, component.metadataBackendRegistryProvider, component.eventStoreProvider, component.workSchedulerProvider, component.executorProvider, component.eventStoreProvider, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), component.eventStoreProvider);
        component.workInitializerProvider = WorkInitializer_Factory.create(component.executorProvider, component.eventStoreProvider, component.workSchedulerProvider, component.eventStoreProvider);
        component.transportRuntimeProvider = DoubleCheck.provider(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), component.defaultSchedulerProvider, component.uploaderProvider, component.workInitializerProvider));
        return component;
    }

    @Override
    public OpenHelper createHelper(final HelperConfiguration configuration) {
        // Checks run in a fixed order: callback, then context, then name. Only the first failure
        // is reported.
        final Context context = this.context;
        String sdkEnvironment = (String) configuration.name;
        OpenHelperCallback logger = (OpenHelperCallback) configuration.callback;
        if (logger == null) {
            ProtoRegistryFunctions.throwIllegalArgument("Must set a callback to create the configuration.");
            return null;
        }
        if (context == null) {
            ProtoRegistryFunctions.throwIllegalArgument("Must set a non-null context to create the configuration.");
            return null;
        }
        // TextUtils.isEmpty treats null and "" alike, so both are rejected.
        if (!TextUtils.isEmpty(sdkEnvironment)) {
            // The helper is always built with the no-backup-directory flag set to true.
            final HelperConfiguration noBackupConfiguration = new HelperConfiguration(true, context, sdkEnvironment, logger);
            return new SqliteOpenHelperImpl((Context) noBackupConfiguration.context, (String) noBackupConfiguration.name, (OpenHelperCallback) noBackupConfiguration.callback, noBackupConfiguration.noBackupDirectory);
        }
        ProtoRegistryFunctions.throwIllegalArgument("Must set a non-null database name to a configuration that uses the no backup directory.");
        return null;
    }

}
