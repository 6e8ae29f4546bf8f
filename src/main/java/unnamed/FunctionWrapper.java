/*
 * Adapts a Kotlin Function1 to ValueCallback2: each onChanged value is passed to the function. Two
 * wrappers are equal and hash alike when they wrap equal functions.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FunctionWrapper implements ValueCallback2 {

    public final Function1 function;

    public FunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashing follow the wrapped function.
        if (!(obj instanceof ValueCallback2) || !(obj instanceof FunctionWrapper)) {
            // Anything that is not a FunctionWrapper, including null, is unequal.
            return false;
        }
        return this.function.equals(((FunctionWrapper) obj).function);
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
