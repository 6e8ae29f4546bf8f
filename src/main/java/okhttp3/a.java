/*
 * Holds a Set and an optional AlphaHelper, with equality and hashing over both. The static
 * instance c is built from an empty list, so its set is empty. Method b iterates the set: an empty
 * set returns at once, while any entry makes it call ErrorReporter.fail(). Method a wraps the
 * hostname and peer certificates in a CertificatePinner$check$1 block and hands that to b.
 */
package okhttp3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;

import unnamed.AlphaHelper;
import unnamed.CheckBlock;
import unnamed.ColorMath;
import unnamed.CollectionJoinKt;
import unnamed.ErrorReporter;

public final class a {
    /**
     * A shared instance with an empty set and no AlphaHelper.
     */
    public static final a c;
    public final AlphaHelper b;
    public final Set a;

    static {
        ArrayList list = new ArrayList();
        c = new a(CollectionJoinKt.toSet(list), null);
    }

    public a(Set set, AlphaHelper alphaHelper) {
        this.a = set;
        this.b = alphaHelper;
    }

    public final void a(String hostname, final List peerCertificates) {
        b(hostname, new CertificatePinner$check$1(this, peerCertificates, hostname));
    }

    public final void b(String hostname, CheckBlock checkBlock) {
        EmptyList emptyList = EmptyList.INSTANCE;
        Iterator it = ((Iterable) this.a).iterator();
        if (!it.hasNext()) {
            return;
        }
        // Only the first element is taken before ErrorReporter.fail() runs; the remaining elements
        // are not visited.
        it.next();
        ErrorReporter.fail();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof a)) {
            return false;
        }
        a certificatePinner = (a) obj;
        return ColorMath.areEqual(certificatePinner.a, this.a) && ColorMath.areEqual(certificatePinner.b, this.b);
    }

    @Override
    public final int hashCode() {
        // For an empty set (hash 0) and a null b this gives (0 + 1517) * 41 = 62197.
        int hashCode = (this.a.hashCode() + 1517) * 41;
        AlphaHelper alphaHelper = this.b;
        // A null AlphaHelper adds 0, matching the null the constructor accepts.
        return hashCode + (alphaHelper != null ? alphaHelper.hashCode() : 0);
    }
}
