/*
 * Reads and writes booleans, bytes, floats and doubles at a byte offset within an object through
 * sun.misc.Unsafe. Boolean and byte access goes through UnsafeUtil's big- or little-endian helper,
 * chosen by UnsafeUtil.IS_BIG_ENDIAN, while floats and doubles travel as their int or long bit
 * patterns through the base class's unsafe instance. The getters take the offset first and the
 * target second, and the setters take the target first.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessorBase {

    public final int mode;
    public UnsafeMemoryAccessor(Unsafe unsafe, int mode) {
        // Passes 3 to the base constructor whatever mode is given.
        super(unsafe, 3);
        this.mode = mode;
    }

    /**
     * Reads one byte at the offset in target as a boolean, using the helper that matches the
     * platform byte order.
     */
    @Override
    public final boolean getBoolean(long offset, Object target) {
        boolean result;
        switch (this.mode) {
            case 0: {
                if (UnsafeUtil.IS_BIG_ENDIAN) {
                    result = UnsafeUtil.getBooleanBigEndian(offset, target);
                } else {
                    result = UnsafeUtil.getBooleanLittleEndian(offset, target);
                }
                break;
            }
            default: {
                if (UnsafeUtil.IS_BIG_ENDIAN) {
                    result = UnsafeUtil.getBooleanBigEndian(offset, target);
                } else {
                    result = UnsafeUtil.getBooleanLittleEndian(offset, target);
                }
            }
        }

        return result;
    }


    /**
     * Stores true as byte 1 and false as byte 0 at the offset.
     */
    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        switch (this.mode) {
            case 0: {
                if (UnsafeUtil.IS_BIG_ENDIAN) {
                    UnsafeUtil.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
                } else {
                    UnsafeUtil.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
                }
                return;
            }
            default: {
                if (UnsafeUtil.IS_BIG_ENDIAN) {
                    UnsafeUtil.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
                } else {
                    UnsafeUtil.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
                }
            }
        }
    }

    /**
     * Writes the single byte through the endian-specific helper chosen by IS_BIG_ENDIAN.
     */
    @Override
    public final void putByte(Object target, long offset, byte value) {
        switch (this.mode) {
            case 0: {
                if (UnsafeUtil.IS_BIG_ENDIAN) {
                    UnsafeUtil.putByteBigEndian(target, offset, value);
                } else {
                    UnsafeUtil.putByteLittleEndian(target, offset, value);
                }
                return;
            }
            default: {
                if (UnsafeUtil.IS_BIG_ENDIAN) {
                    UnsafeUtil.putByteBigEndian(target, offset, value);
                } else {
                    UnsafeUtil.putByteLittleEndian(target, offset, value);
                }
            }
        }
    }


    /**
     * Reads four bytes as an int and reinterprets its bits with no numeric conversion; for example
     * bits 0x3F800000 give 1.0f.
     */
    @Override
    public final float getFloat(long offset, Object target) {

        float result;
        switch (this.mode) {
            case 0: {
                result = Float.intBitsToFloat(unsafe.getInt(target, offset));
                break;
            }
            default: {
                result = Float.intBitsToFloat(unsafe.getInt(target, offset));
            }
        }

        return result;
    }


    /**
     * Reads eight bytes as a long and reinterprets its bits as a double in the same way.
     */
    @Override
    public final double getDouble(long offset, Object target) {

        double result;
        switch (this.mode) {
            case 0: {
                result = Double.longBitsToDouble(unsafe.getLong(target, offset));
                break;
            }
            default: {
                result = Double.longBitsToDouble(unsafe.getLong(target, offset));
            }
        }

        return result;
    }


    /**
     * floatToIntBits folds every NaN into one canonical pattern, so a NaN payload is not preserved
     * on write.
     */
    @Override
    public final void putFloat(Object target, long offset, float value) {
        switch (this.mode) {
            case 0: {
                unsafe.putInt(target, offset, Float.floatToIntBits(value));
                return;
            }
            default: {
                unsafe.putInt(target, offset, Float.floatToIntBits(value));
            }
        }
    }


    /**
     * doubleToLongBits likewise folds every NaN into one pattern before the eight bytes are
     * written at the offset.
     */
    @Override
    public final void putDouble(Object target, long offset, double value) {

        long doubleToLongBits;
        switch (this.mode) {
            case 0: {
                doubleToLongBits = Double.doubleToLongBits(value);
                unsafe.putLong(target, offset, doubleToLongBits);
                return;
            }
            default: {
                doubleToLongBits = Double.doubleToLongBits(value);
                unsafe.putLong(target, offset, doubleToLongBits);
            }
        }
    }
}
