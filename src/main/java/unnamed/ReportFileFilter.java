/*
 * Filename filter whose kind picks the rule: 0 accepts names starting with "aqs.", 1 accepts names
 * starting with ".ae", 2 defers to CrashlyticsReportPersistence.a, and any other kind defers to
 * its b.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {

    public final int kind;

    public ReportFileFilter(int n) {
        this.kind = n;
    }

    @Override
    public final boolean accept(File file, String string) {
        ReportFileFilter _this = this;
        // kind is fixed at construction, so one instance always applies the same rule.
        switch (_this.kind) {
            case 0: {
                return string.startsWith("aqs.");
            }
            case 1: {
                return string.startsWith(".ae");
            }
            case 2: {
                return CrashlyticsReportPersistence.a(file, string);
            }
        }
        return CrashlyticsReportPersistence.b(file, string);
    }
}
