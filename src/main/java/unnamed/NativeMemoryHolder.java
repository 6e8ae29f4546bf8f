package unnamed;

import libcore.io.Memory;

public abstract class NativeMemoryHolder {
    /**
     * VALUE is always 0. Reading it runs the class initialiser.
     */
    public static final int VALUE;

    // Touches libcore.io.Memory while the class is initialised.
    static {
        VALUE = 0;
        Class<Memory> memoryClass = Memory.class;
    }
}
