/*
 * Caches one protobuf Schema per message class. schemaFor checks a concurrent cache, builds a
 * schema on a miss, and publishes it with putIfAbsent so that racing callers all receive the same
 * instance. createSchema rejects classes outside the supported message hierarchies, then gets
 * schema info from the registry held in lock. If flag bit 2 is set it constructs i; otherwise it
 * calls h.w. In both cases it chooses lite or full factories, stores and extension providers by
 * whether the class extends f.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.f;
import androidx.datastore.preferences.protobuf.h;
import androidx.datastore.preferences.protobuf.i;
import androidx.datastore.preferences.protobuf.k;
import androidx.datastore.preferences.protobuf.m;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageSchemaRegistry {
  public static final MessageSchemaRegistry instance = new MessageSchemaRegistry();

  public final ConcurrentHashMap<Class<?>, Schema> cache = new ConcurrentHashMap<>();
  /**
   * Its value is used as the TypeRegistry that supplies schema info for each message class.
   */
  public final TaggedDelegate lock;

  public MessageSchemaRegistry() {
    this.lock = new TaggedDelegate(2);
  }

  public Schema schemaFor(Class<?> messageType) {
    Checks.checkNotNull(messageType, "messageType");
    // The lookup takes no lock, so two threads can both miss and both build a schema.
    Schema schema = cache.get(messageType);
    if (schema == null) {
      schema =
          createSchema(messageType);
      // If another thread stored a schema first, that one is returned and the one just built is
      // dropped, which keeps one schema per class.
      Schema existing = cache.putIfAbsent(messageType, schema);
      if (existing != null) {
        return existing;
      }
    }
    return schema;
  }

  private Schema createSchema(Class<?> messageType) {
    // Classes extending f pass at once. Any other class must extend the class held in j.a when
    // that is non-null, or an illegal-argument error is raised.
    if (!f.class.isAssignableFrom(messageType)) {
      Class<?> generatedMessageClass = androidx.datastore.preferences.protobuf.j.a;
      if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
        ProtoRegistryFunctions.throwIllegalArgument(
                "Message classes must extend GeneratedMessage or GeneratedMessageLite");
        return null;
      }
    }
    MessageSchemaInfo schemaInfo = ((TypeRegistry) lock.value).getProvider(messageType);
    // Flag bit 2 selects the i form, built from the stored MessageInfo. For example, flags 3 has
    // the bit set, while flags 1 does not.
    if ((schemaInfo.flags & 2) == 2) {
      if (f.class.isAssignableFrom(messageType)) {
        m store = androidx.datastore.preferences.protobuf.j.c;
        ExtensionProvider provider = ExtensionProviders.lite;
        MessageInfo info = schemaInfo.info;
        return new i(store, provider, info);
      } else {
        k store = androidx.datastore.preferences.protobuf.j.b;
        ExtensionProvider provider = ExtensionProviders.full;
        // The full extension provider can be null, and using it then fails with the
        // runtime-not-loaded error.
        if (provider == null) {
          ProtoRegistryFunctions.throwIllegalStateMessage("Protobuf runtime is not correctly loaded.");
          return null;
        }
        MessageInfo info = schemaInfo.info;
        return new i(store, provider, info);
      }
    }

    if (f.class.isAssignableFrom(messageType)) {
        InstanceFactory factory = InstanceFactories.lite;
        ListSchema factory1 = ListSchemas.lite;
        m store = androidx.datastore.preferences.protobuf.j.c;
        // Syntax ordinal 1 gets no extension provider; every other syntax gets the lite provider.
        ExtensionProvider provider = schemaInfo.syntax().ordinal() != 1
                ? ExtensionProviders.lite
                : null;
        return h.w(schemaInfo, factory, factory1, store, provider, SchemaDefaults.lite);
    } else {
        InstanceFactory factory = InstanceFactories.full;
        ListSchema factory1 = ListSchemas.full;
        k store = androidx.datastore.preferences.protobuf.j.b;
        ExtensionProvider provider;
        // As in the lite branch, syntax ordinal 1 gets no provider, but here the full provider
        // must be present for every other syntax.
        if (schemaInfo.syntax().ordinal() != 1) {
            provider = ExtensionProviders.full;
            if (provider == null) {
                ProtoRegistryFunctions.throwIllegalStateMessage("Protobuf runtime is not correctly loaded.");
                return null;
            }
        } else {
            provider = null;
        }
        return h.w(schemaInfo, factory, factory1, store, provider, SchemaDefaults.full);
    }
  }
}
