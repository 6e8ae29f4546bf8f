/*
 * Builder over an ads_mobile_sdk.au0 that appends values to list fields of the ta message held in
 * the inherited field b. Each method calls b(), reads one list through a ta getter and, when that
 * list's a flag is false, stores a copy through the matching ta setter before appending. The four
 * Set methods follow the same steps with different getter and setter pairs, while addNumbers
 * appends the numbers of enum-like items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class FieldBuilder extends ads_mobile_sdk.au0 {
    public FieldBuilder(ads_mobile_sdk.cu0 message) {
        super(message);
    }

    public final void addAllSetB(Set set) {
        b();
        ads_mobile_sdk.ta message = (ads_mobile_sdk.ta) this.b;
        MessageLite2 setB = ads_mobile_sdk.ta.b(message);
        // After a copy is stored, the list is read again through ta.b rather than reusing setB.
        // Otherwise the values would go into the list that was just replaced.
        if (!((ads_mobile_sdk.j) setB).a) {
            ads_mobile_sdk.ta.m(message, CloseSuppressor.mutableCopy(setB));
        }
        ads_mobile_sdk.au0.a(set, ads_mobile_sdk.ta.b(message));
    }

    public final void addAllSetC(Set set) {
        b();
        ads_mobile_sdk.ta message = (ads_mobile_sdk.ta) this.b;
        MessageLite2 setC = ads_mobile_sdk.ta.c(message);
        if (!((ads_mobile_sdk.j) setC).a) {
            ads_mobile_sdk.ta.o(message, CloseSuppressor.mutableCopy(setC));
        }
        ads_mobile_sdk.au0.a(set, ads_mobile_sdk.ta.c(message));
    }

    public final void addAllSetD(Set set) {
        b();
        ads_mobile_sdk.ta message = (ads_mobile_sdk.ta) this.b;
        MessageLite2 setD = ads_mobile_sdk.ta.f(message);
        if (!((ads_mobile_sdk.j) setD).a) {
            ads_mobile_sdk.ta.q(message, CloseSuppressor.mutableCopy(setD));
        }
        ads_mobile_sdk.au0.a(set, ads_mobile_sdk.ta.f(message));
    }

    public final void addAllSetE(Set set) {
        b();
        ads_mobile_sdk.ta message = (ads_mobile_sdk.ta) this.b;
        MessageLite2 setE = ads_mobile_sdk.ta.g(message);
        if (!((ads_mobile_sdk.j) setE).a) {
            ads_mobile_sdk.ta.r(message, CloseSuppressor.mutableCopy(setE));
        }
        ads_mobile_sdk.au0.a(set, ads_mobile_sdk.ta.g(message));
    }

    public final void addNumbers(ArrayList arrayList) {
        b();
        ads_mobile_sdk.ta message = (ads_mobile_sdk.ta) this.b;
        Placeholder intList = ads_mobile_sdk.ta.d(message);
        if (!((ads_mobile_sdk.j) intList).a) {
            // Replace the immutable list with a mutable copy of twice the size
            ads_mobile_sdk.jb1 ints = (ads_mobile_sdk.jb1) intList;
            ads_mobile_sdk.ta.p(message, ints.a(ints.c * 2));
        }
        // size is taken once; each element must be an xv0 or the cast throws ClassCastException.
        // Its getNumber value is appended to the list read from the message again.
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            Object item = arrayList.get(index);
            index++;
            ads_mobile_sdk.xv0 enumValue = (ads_mobile_sdk.xv0) item;
            Placeholder currentList = ads_mobile_sdk.ta.d(message);
            int number = enumValue.getNumber();
            ((ads_mobile_sdk.jb1) currentList).b(number);
        }
    }
}
