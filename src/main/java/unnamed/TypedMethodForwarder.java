/*
 * Wraps a reflected Method and reports its generic signature as seen from a given owner TypeToken,
 * with type variables resolved against that owner. Exception and return types go through the
 * covariant resolver, and parameter types through the invariant one. toString prefixes the owner
 * type to the base description.
 */
package unnamed;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class TypedMethodForwarder extends InvokableBase {
    public final TypeToken ownerType;

    public TypedMethodForwarder(TypeToken ownerType, Method method) {
        super(method);
        this.ownerType = ownerType;
    }

    @Override
    public final Type[] getGenericExceptionTypes() {
        return this.ownerType.getCovariantTypeResolver().resolveTypesInPlace(this.method.getGenericExceptionTypes());
    }

    @Override
    public final Type[] getGenericParameterTypes() {
        return this.ownerType.getInvariantTypeResolver().resolveTypesInPlace(this.method.getGenericParameterTypes());
    }

    @Override
    public final Type getGenericReturnType() {
        return this.ownerType.getCovariantTypeResolver().resolveType(this.method.getGenericReturnType());
    }

    @Override
    public final TypeToken getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final String toString() {
        return this.ownerType + "." + super.toString();
    }
}
