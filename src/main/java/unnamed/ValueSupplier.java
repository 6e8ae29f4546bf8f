/*
 * A single-method contract returning an untyped value from zza, implemented by ConstantSupplier.
 */
package unnamed;

public interface ValueSupplier
{
    Object zza();
}
