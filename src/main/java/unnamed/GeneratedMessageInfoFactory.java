/*
 * Supplies message info for protobuf lite message classes when flavor is 0, by asking the class's
 * default instance to build it; any other flavor reports no support for every class and throws if
 * asked.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class GeneratedMessageInfoFactory implements ComponentRegistry2 {

    public static final GeneratedMessageInfoFactory INSTANCE = new GeneratedMessageInfoFactory(0);
    public final int flavor;

    public GeneratedMessageInfoFactory(int flavor) {
        this.flavor = flavor;
    }

    @Override
    public final Component getComponent(final Class cls) {
        switch (this.flavor) {
            case 0:
                // Classes that are not lite messages are rejected; the null return after the throw
                // helper is reached only if that helper returns.
                if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
                    ProtoRegistryFunctions.throwIllegalArgument("Unsupported message type: " + cls.getName());
                    return null;
                }
                try {
                    return (Component) GeneratedMessageLite.getDefaultInstance(cls.asSubclass(GeneratedMessageLite.class)).buildMessageInfo();
                } catch (Exception e) {
                    AdsDebug.logError("Unable to get message info for " + cls.getName(), e);
                    throw new RuntimeException("Unable to get message info for " + cls.getName(), e);
                }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean hasComponent(final Class cls) {
        switch (this.flavor) {
            case 0:
                return GeneratedMessageLite.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
