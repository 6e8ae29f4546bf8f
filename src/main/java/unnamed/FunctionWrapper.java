package unnamed;

public final class FunctionWrapper implements ValueCallback2 {

    public final SolverContext function;

    public FunctionWrapper(SolverContext function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashing follow the wrapped function. function must also be a
        // FunctionObject, or both methods throw ClassCastException.
        if (!(obj instanceof ValueCallback2) || !(obj instanceof FunctionWrapper)) {
            return false;
        }
        return ((FunctionObject) this.function).equals((FunctionObject) ((FunctionWrapper) obj).function);
    }

    @Override
    public final int hashCode() {
        return ((FunctionObject) this.function).hashCode();
    }
}
