/*
 * Builds, once during class initialization, a table indexed by GeneratedMessageLite.MethodToInvoke
 * ordinal. It gives seven constants the fixed codes 1 to 7, in order from NEW_MUTABLE_INSTANCE to
 * SET_MEMOIZED_IS_INITIALIZED. A switch can then branch on these stable codes instead of on the
 * enum's own ordinals.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public abstract class ProtoMethodSwitchMap {
    public static final int[] methodToInvokeOrdinals;

    static {
        // The table is sized from values().length, so any constant not listed below keeps the
        // default 0, which matches none of the codes.
        methodToInvokeOrdinals = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        // Each assignment has its own try block. A constant missing at run time raises a
        // NoSuchFieldError that is swallowed, which leaves only that slot at 0 while the remaining
        // slots are still filled.
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        }
        catch (NoSuchFieldError ignored) {
        }
    }
}
