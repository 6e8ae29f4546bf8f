/*
 * Holds a package name together with its PackageVerificationResult. Both fields are set once and
 * never change.
 */
package unnamed;

import com.google.android.gms.common.PackageVerificationResult;

public final class PackageCheckResult {
    public final String packageName;
    public final PackageVerificationResult result;

    public PackageCheckResult(String str, PackageVerificationResult packageVerificationResult) {
        this.packageName = str;
        this.result = packageVerificationResult;
    }
}
