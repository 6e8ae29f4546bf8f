package unnamed;

import com.google.crypto.tink.shaded.protobuf.ExtensionSchemaLite;

/**
 * Holds the lite extension schema factory and, when it can be loaded, the full schema.
 */
public abstract class ExtensionSchemaHolder {

    public static final ExtensionSchemaLite FACTORY = new ExtensionSchemaLite();
    public static final ExtensionSchema SCHEMA;

    static {
        ProtobufRuntime runtime = ProtobufRuntime.instance;
        ExtensionSchema schema = null;
        // The full runtime schema is only present when the full protobuf runtime is on the classpath
        try {
            Class<?> clz = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionSchemaFull");
            schema = (ExtensionSchema) clz.getDeclaredConstructor(null).newInstance(null);
        } catch (Exception e) {
        }
        // Any lookup or construction failure leaves SCHEMA null, so users must check it before
        // use.
        SCHEMA = schema;
    }
}
