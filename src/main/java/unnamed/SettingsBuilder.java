/*
 * Sets fields on a te2 message held by the au0 builder. Each setter calls b() first, reads this.b
 * as the te2 message, ORs its own bit into the message's bit field, and stores the value.
 */
package unnamed;

public final class SettingsBuilder extends ads_mobile_sdk.au0 {
    public SettingsBuilder(final ads_mobile_sdk.cu0 defaultInstance) {
        super(defaultInstance);
    }

    public final void setDurationMillis(final long n) {
        this.b();
        final ads_mobile_sdk.te2 message = (ads_mobile_sdk.te2)this.b;
        // Marks the field as present in the message's bit field before storing it.
        ads_mobile_sdk.te2.c(message, ads_mobile_sdk.te2.b(message) | 0x20);
        ads_mobile_sdk.te2.o(message, n);
    }

    public final void setType(final ads_mobile_sdk.se2 type) {
        this.b();
        final ads_mobile_sdk.te2 message = (ads_mobile_sdk.te2)this.b;
        message.getClass();
        // Stores the enum's number rather than the enum, and sets bit 0x4 only after storing the
        // value, unlike the other setters.
        ads_mobile_sdk.te2.f(message, type.getNumber());
        ads_mobile_sdk.te2.c(message, ads_mobile_sdk.te2.b(message) | 0x4);
    }

    public final void setEnabled(final boolean enabled) {
        this.b();
        final ads_mobile_sdk.te2 message = (ads_mobile_sdk.te2)this.b;
        ads_mobile_sdk.te2.c(message, ads_mobile_sdk.te2.b(message) | 0x1);
        ads_mobile_sdk.te2.d(message, enabled);
    }

    public final void setCount(final int count) {
        this.b();
        final ads_mobile_sdk.te2 message = (ads_mobile_sdk.te2)this.b;
        // Bits accumulate, so earlier ones survive: a bit field of 0x1 becomes 0x9 after setCount.
        ads_mobile_sdk.te2.c(message, ads_mobile_sdk.te2.b(message) | 0x8);
        ads_mobile_sdk.te2.m(message, count);
    }
}
