package unnamed;

import android.content.DialogInterface;

import kotlin.text.Regex;

/**
 * Library cases of the merged DialogActionListener that cannot compile: kind 5 and the former
 * default branch call the ads SDK's obfuscated internals (ads_mobile_sdk.fq1, tx0, dq1, cs1), an
 * SDK that no registry serves. Nothing in the program builds a DialogActionListener of these kinds.
 */
final class DialogActionListenerLibraryCases {
    public final void onClick(DialogInterface dialogInterface, int i2) {
        switch (id) {
            case 5:
                {
                    ads_mobile_sdk.fq1 fq = (ads_mobile_sdk.fq1) first;
                    ads_mobile_sdk.tx0 tx = (ads_mobile_sdk.tx0) second;
                    CoroutineLauncher.launch(fq.d, null, null, new ads_mobile_sdk.dq1(fq, tx, "Operation denied by user.", null), 3);
                    return;
                }
            // Every classId other than 0 to 5 lands here.
            default:
                {
                    ads_mobile_sdk.cs1 cs = (ads_mobile_sdk.cs1) first;
                    ads_mobile_sdk.tx0 tx = (ads_mobile_sdk.tx0) second;
                    Regex pattern = ads_mobile_sdk.cs1.i;
                    cs.a("User canceled the download.", tx, false);
                    return;
                }
        }
    }
}
