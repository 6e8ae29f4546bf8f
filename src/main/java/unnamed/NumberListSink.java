/*
 * Appends numbers to, and snapshots, a list reached through the object held in the inherited field
 * b.
 */
package unnamed;

import java.util.ArrayList;

public final class NumberListSink extends ads_mobile_sdk.au0 {
    public NumberListSink(ads_mobile_sdk.cu0 defaultInstance) {
        super(defaultInstance);
    }

    public final void addNumbers(ArrayList numbers) {
        // b() runs before the field is read. The list is fetched again for each add because the
        // step below may have swapped it for a copy.
        b();
        ads_mobile_sdk.ax message = (ads_mobile_sdk.ax) this.b;
        ProtoListHandle current = ads_mobile_sdk.ax.b(message);
        // Replace an immutable list with a larger mutable copy before adding
        if (!((ads_mobile_sdk.j) current).a) {
            ads_mobile_sdk.jb1 intList = (ads_mobile_sdk.jb1) current;
            // The copy is requested at twice the current c; for example, c = 5 asks for 10.
            ads_mobile_sdk.ax.c(message, intList.a(intList.c * 2));
        }
        int size = numbers.size();
        for (int i = 0; i < size; i++) {
            // Only each entry's getNumber() value is stored, not the entry itself.
            Object item = numbers.get(i);
            ads_mobile_sdk.yw entry = (ads_mobile_sdk.yw) item;
            ((ads_mobile_sdk.jb1) ads_mobile_sdk.ax.b(message)).b(entry.getNumber());
        }
    }

    public final ads_mobile_sdk.ob1 createSnapshot() {
        ads_mobile_sdk.ax message = (ads_mobile_sdk.ax) this.b;
        message.getClass();
        return new ads_mobile_sdk.ob1(ads_mobile_sdk.ax.b(message), ads_mobile_sdk.ax.d());
    }
}
