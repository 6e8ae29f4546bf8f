package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.PreferencesProto$Value$ValueCase;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.android.gms.internal.consent_sdk.zzqm;
import com.google.android.gms.internal.consent_sdk.zzqp;
import com.google.android.gms.internal.play_billing.zzfg;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.common.base.FinalizableReferenceQueue;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Library cases of the merged MultiTypeHelper that cannot compile against the libraries' public API
 * or the stand-ins: the billing and UMP message-info lookups (getService, hasService,
 * getValueProvider: play_billing/consent_sdk zz* internals), Guava's Finalizer loader (the private
 * FinalizableReferenceQueue.logger), EditTextPreference's summary provider (obfuscated fields),
 * material's fade evaluators (module 27 and the default; package-private helpers), the window
 * insets listener (WindowInsetsCompat internals) and datastore's preferences serializer
 * (PreferencesProto internals). They stay here, out of the build; the README lists this file.
 * Nothing in the program calls these methods or builds a MultiTypeHelper for them.
 */
final class MultiTypeHelperLibraryCases {
    /**
     * Accepts only zzfg subclasses. If the lookup fails, the failure is reported and null is
     * returned.
     */
    @Override
    public BillingMessageInfo getService(final Class type) {
        if (zzfg.class.isAssignableFrom(type)) {
            try {
                final zzfg message = zzfg.zzp(type.asSubclass(zzfg.class));
                return (BillingMessageInfo) message.zze(3, null, null);
            }
            catch (final Exception cause) {
                ErrorReporter.report("Unable to get message info for ".concat(type.getName()), cause);
                return null;
            }
        }
        // Any other class is rejected here.
        ProtoRegistryFunctions.throwIllegalArgument("Unsupported message type: ".concat(type.getName()));
        return null;
    }

    @Override
    public boolean hasService(final Class type) {
        // Module 6 answers for zzfg types. Every other module answers for zzqm types, matching
        // getService and getValueProvider.
        switch (module) {
            case 6:
                return zzfg.class.isAssignableFrom(type);
            default:
                return zzqm.class.isAssignableFrom(type);
        }
    }

    // Kind 0 loads Finalizer through its own class loader, the others through the system class loader
    @Override
    public Class loadFinalizerClass() {
        // Every failure path returns null rather than throwing.
        int id = module;
        Class loaded = null;
        switch (id) {
            case 0:
                try {
                    URL finalizer = getFinalizerUrl();
                    // The parent is null, so the class comes from this URL alone instead of being
                    // delegated to the current loader.
                    URLClassLoader finalizerLoader = new URLClassLoader(new URL[]{finalizer}, null);
                    loaded = finalizerLoader.loadClass("com.google.common.base.internal.Finalizer");
                    return loaded;
                } catch (Exception e) {
                    FinalizableReferenceQueue.logger.log(Level.WARNING, "Could not load Finalizer in its own class loader. Loading Finalizer in the current class loader instead. As a result, you will not be able to garbage collect this class loader. To support reclaiming this class loader, either resolve the underlying issue, or move Guava to your system class path.", e);
                    return loaded;
                }
            default:
                ClassLoader systemLoader;
                try {
                    systemLoader = ClassLoader.getSystemClassLoader();
                    // With no system loader there is nothing to try, so the result is null.
                    if (systemLoader == null) {
                        return loaded;
                    }
                } catch (SecurityException e) {
                    FinalizableReferenceQueue.logger.info("Not allowed to access system class loader.");
                    return loaded;
                }

                try {
                    // A ClassNotFoundException is swallowed, which leaves the result null.
                    loaded = systemLoader.loadClass("com.google.common.base.internal.Finalizer");
                } catch (ClassNotFoundException e) {
                }

                return loaded;
        }
    }
    /**
     * Returns the classpath root that holds Finalizer. For example,
     * jar:file:/x.jar!/com/google/common/base/internal/Finalizer.class becomes jar:file:/x.jar!/.
     * Throws FileNotFoundException if the resource is absent.
     */
    public static URL getFinalizerUrl() throws FileNotFoundException, MalformedURLException {
        // Produces "com/google/common/base/internal/Finalizer.class".
        String finalizerPath = "com.google.common.base.internal.Finalizer".replace('.', '/') + ".class";
        URL url = MultiTypeHelper.class.getClassLoader().getResource(finalizerPath);
        if (url == null) {
            throw new FileNotFoundException(finalizerPath);
        } else {
            String urlString = url.toString();
            if (urlString.endsWith(finalizerPath)) {
                // Resolving against url keeps its protocol handler, for example jar:.
                URL directoryUrl = new URL(url, urlString.substring(0, urlString.length() - finalizerPath.length()));
                return directoryUrl;
            }
            else {
                FatalErrorHandler.fail("Unsupported path style: ".concat(urlString));
                return null;
            }
        }
    }
    @Override
    public CharSequence provideSummary(final Preference preference) {
        final EditTextPreference editTextPreference = (EditTextPreference)preference;
        // When the text is null or empty, the summary shows a string resource. Otherwise it shows
        // the text itself.
        if (TextUtils.isEmpty((CharSequence)editTextPreference.T)) {
            return (CharSequence)editTextPreference.a.getString(2131886768);
        }
        return editTextPreference.T;
    }
    /**
     * In the default case, the two ends use mirrored output ranges, 255 to 0 and 0 to 255. Module
     * 27 fixes the first end at 255 and sets the flag to true.
     */
    @Override
    public PlaybackRange createInterpolator(float value, float start, float end) {
        switch(module){
            default:{
                int from = ValueMapper.mapToRange(start, end, value, 255, 0);
                int to = ValueMapper.mapToRange(start, end, value, 0, 255);
                return new PlaybackRange(from, to, false);
            }
            case 27: {
                int to = ValueMapper.mapToRange(start, end, value, 0, 255);
                return new PlaybackRange(255, to, true);
            }
        }
    }
    @Override
    public InsetsHolder onApplyWindowInsets(View view, InsetsHolder insets) {
        InsetValues bars = insets.impl.getInsets(135);
        // Only the left and right padding are replaced. Top and bottom padding are kept, and the
        // insets are returned as they are.
        view.setPadding(bars.left, view.getPaddingTop(), bars.right, view.getPaddingBottom());
        return insets;
    }
    /**
     * Same pattern as getService, but for zzqm subclasses.
     */
    @Override
    public ValueProvider getValueProvider(Class type) {
        if (zzqm.class.isAssignableFrom(type)) {
            try {
                final zzqm zzq = zzqm.zzq(type.asSubclass(zzqm.class));
                return (ValueProvider)zzq.zzb(3, null, null);
            }
            catch (final Exception cause) {
                ErrorReporter.report("Unable to get message info for ".concat(type.getName()), cause);
                return null;
            }
        }
        ProtoRegistryFunctions.throwIllegalArgument("Unsupported message type: ".concat(type.getName()));
        return null;
    }

    /**
     * Parses a PreferenceMap proto from source. Protobuf parse errors become CorruptionException.
     * Other failures, checked ones included, are rethrown unchanged.
     */
    public static androidx.datastore.preferences.core.a readPreferences(final DataSource source) {
        try {
            final SourceInputStream input = new SourceInputStream(source);
            final PreferenceMapProto preferenceMap;
            try {
                preferenceMap = PreferenceMapProto.parseFrom(input);
            } catch (Exception e) {
                if (e instanceof InvalidProtocolBufferException) {
                    throw new CorruptionException("Unable to parse preferences proto.", e);
                }
                throw e;
            }
            final PreferencePair[] array = new PreferencePair[0];
            final androidx.datastore.preferences.core.a mutablePreferences = new androidx.datastore.preferences.core.a(false);
            final PreferencePair[] copyOf = Arrays.copyOf(array, 0);
            mutablePreferences.c();
            if (copyOf.length > 0) {
                final PreferencePair pair = copyOf[0];
                throw null;
            }
            final Map<?, ?> preferences = preferenceMap.getPreferencesMap();
            for (final Map.Entry<?, ?> entry : preferences.entrySet()) {
                final String key = (String) entry.getKey();
                final PreferenceValueProto value = (PreferenceValueProto) entry.getValue();
                final PreferencesProto$Value$ValueCase valueCase = value.getValueCase();
                // A null value case maps to -1. Case 9 means no value was set. Both of these are
                // corruption. Any unmapped ordinal fails.
                switch (valueCase == null ? -1
                        : ValueCaseMappings.$SwitchMap$androidx$datastore$preferences$PreferencesProto$Value$ValueCase[valueCase.ordinal()]) {
                    case -1: {
                        throw new CorruptionException("Value case is null.", null);
                    }
                    case 1: {
                        mutablePreferences.d(new PreferenceKey(key), value.getBoolean());
                        continue;
                    }
                    case 2: {
                        mutablePreferences.d(new PreferenceKey(key), value.getFloat());
                        continue;
                    }
                    case 3: {
                        mutablePreferences.d(new PreferenceKey(key), value.getDouble());
                        continue;
                    }
                    case 4: {
                        mutablePreferences.d(new PreferenceKey(key), value.getInteger());
                        continue;
                    }
                    case 5: {
                        mutablePreferences.d(new PreferenceKey(key), value.getLong());
                        continue;
                    }
                    case 6: {
                        final PreferenceKey stringKey = new PreferenceKey(key);
                        final String string = value.getString();
                        mutablePreferences.d(stringKey, string);
                        continue;
                    }
                    case 7: {
                        final PreferenceKey stringSetKey = new PreferenceKey(key);
                        final ProtoStringList strings = value.getStringSet().getStrings();
                        mutablePreferences.d(stringSetKey, CollectionJoinKt.toSet(strings));
                        continue;
                    }
                    case 8: {
                        final PreferenceKey bytesKey = new PreferenceKey(key);
                        final ByteString bytes = value.getBytes();
                        final int size = bytes.size();
                        byte[] data;
                        // Empty byte values share one empty array instead of allocating a new one.
                        if (size == 0) {
                            data = ProtoInternal.EMPTY_BYTE_ARRAY;
                        } else {
                            data = new byte[size];
                            bytes.f(size, data);
                        }
                        mutablePreferences.d(bytesKey, data);
                        continue;
                    }
                    case 9: {
                        throw new CorruptionException("Value not set.", null);
                    }
                    default: {
                        ErrorReporter.failNoBranch();
                        return null;
                    }
                }
            }
            // The result is built over a LinkedHashMap copy, which keeps the entry order of a().
            final Map a = mutablePreferences.a();
            final LinkedHashMap linkedHashMap = new LinkedHashMap<>(a);
            final androidx.datastore.preferences.core.a a2 = new androidx.datastore.preferences.core.a(linkedHashMap, true);
            return a2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes each entry as the proto field that matches its Java type. Keys are stored by name, so
     * a later entry with the same name replaces the earlier one.
     */
    public static void writePreferences(final Object o, final DataSink sink) {
        final Map<?, ?> pm = ((PreferenceStore)o).asMap();
        final ProtoBuilder mapBuilder = PreferenceMapProto.newBuilder();
        for (final Map.Entry<?, ?> entry : pm.entrySet()) {
            final PreferenceKey key = (PreferenceKey) entry.getKey();
            final Object value = entry.getValue();
            PreferenceValueProto value2;
            if (value instanceof Boolean) {
                final ProtoBuilder v = PreferenceValueProto.newBuilder();
                final boolean booleanValue = (Boolean) value;
                // ensureMutable precedes every direct write to builder.message, so a message that
                // was already built is not changed.
                v.ensureMutable();
                ((PreferenceValueProto)v.message).setBoolean(booleanValue);
                value2 = (PreferenceValueProto) v.build();
            } else if (value instanceof Float) {
                final ProtoBuilder v2 = PreferenceValueProto.newBuilder();
                final float floatValue = (float)value;
                v2.ensureMutable();
                ((PreferenceValueProto)v2.message).setFloat(floatValue);
                value2 = (PreferenceValueProto) v2.build();
            } else if (value instanceof Double) {
                final ProtoBuilder v3 = PreferenceValueProto.newBuilder();
                final double doubleValue = (double)value;
                v3.ensureMutable();
                ((PreferenceValueProto)v3.message).setDouble(doubleValue);
                value2 = (PreferenceValueProto) v3.build();
            } else if (value instanceof Integer) {
                final ProtoBuilder v4 = PreferenceValueProto.newBuilder();
                final int intValue = (int)value;
                v4.ensureMutable();
                ((PreferenceValueProto)v4.message).setInteger(intValue);
                value2 = (PreferenceValueProto) v4.build();
            } else if (value instanceof Long) {
                final ProtoBuilder v5 = PreferenceValueProto.newBuilder();
                final long longValue = (long)value;
                v5.ensureMutable();
                ((PreferenceValueProto)v5.message).setLong(longValue);
                value2 = (PreferenceValueProto) v5.build();
            } else if (value instanceof String) {
                final ProtoBuilder v6 = PreferenceValueProto.newBuilder();
                final String str = (String)value;
                v6.ensureMutable();
                ((PreferenceValueProto)v6.message).setString(str);
                value2 = (PreferenceValueProto) v6.build();
            } else if (value instanceof Set) {
                final ProtoBuilder v7 = PreferenceValueProto.newBuilder();
                final ProtoBuilder setBuilder = StringSetProto.newBuilder();
                final Set b = (Set)value;
                setBuilder.ensureMutable();
                ((StringSetProto)setBuilder.message).addAllStrings((Iterable)b);
                v7.ensureMutable();
                ((PreferenceValueProto)v7.message).setStringSet((StringSetProto)setBuilder.build());
                value2 = (PreferenceValueProto) v7.build();
            } else {
                // On an unsupported type, including a null value through getClass(), the write
                // stops and nothing reaches the sink.
                if (!(value instanceof byte[])) {
                    ProtoRegistryFunctions.throwIllegalStateMessage("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
                    return;
                }
                final ProtoBuilder v8 = PreferenceValueProto.newBuilder();
                final byte[] byteArray = (byte[])value;
                final ByteString e = ByteString.e(byteArray, 0, byteArray.length);
                v8.ensureMutable();
                ((PreferenceValueProto)v8.message).setBytes(e);
                value2 = (PreferenceValueProto) v8.build();
            }
            final String name = key.name;
            mapBuilder.ensureMutable();
            ((PreferenceMapProto)mapBuilder.message).getMutablePreferencesMap().put(name, value2);
        }
        final androidx.datastore.preferences.protobuf.f message = (PreferenceMapProto) mapBuilder.build();
        final Logger logger = androidx.datastore.preferences.protobuf.e.f;
        // The buffer is the serialized size, capped at 4096. A 100-byte message gets 100 bytes of
        // buffer, and a 10000-byte message gets 4096.
        final int a = message.a(null);
        final SinkOutputStream stream = new SinkOutputStream(sink);
        int k = a;
        if (a > 4096) {
            k = 4096;
        }
        final androidx.datastore.preferences.protobuf.e output = new androidx.datastore.preferences.protobuf.e(stream, k);
        message.k(output);
        // The sink stream is not closed here.
        if (output.d > 0) {
            output.k();
        }
    }

    // Throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics erase the cast, so any Throwable escapes unchecked, checked ones included. The
        // return type lets callers write "throw rethrow(x)".
        throw (T) thrown;
    }

}
