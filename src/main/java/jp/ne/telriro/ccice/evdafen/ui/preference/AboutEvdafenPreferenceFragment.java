/*
 * Builds the About screen in settings by inflating a fixed layout, setting the action bar title
 * and filling two text views. The first shows the installed version name, tagged as Pro when
 * AdsGate.isPurchased() is true. The second shows a block of signing-certificate digests plus a
 * stored Crashlytics id. onCreateView reads package info through the app-wide AppContext.context
 * for the version and through getContext() for the signatures, then calls the two static hashing
 * helpers below. getCertificateSha1 hex-encodes a SHA-1 of the first signing certificate's
 * encoding, and md5Hex hex-encodes an MD5 of a string.
 */
package jp.ne.telriro.ccice.evdafen.ui.preference;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import jp.ne.telriro.ccice.evdafen.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.BaseFragment2;
import unnamed.LongClickListener;
import unnamed.Prefs;

public class AboutEvdafenPreferenceFragment extends BaseFragment2 {

    /**
     * Taken from AppContext.context rather than from the fragment's own context, and used only for
     * the version lookup.
     */
    public Context appContext;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        appContext = AppContext.context;
        // Inflated without a parent, so the root element's layout params are not applied; the view
        // the base onCreateView returns is discarded and this one is returned instead.
        rootView = inflater.inflate( R.layout.preference_fragment_about_evdafen, null, false );
        ((EvdafenActivity)this.getActivity()).getSupportActionBar().setTitle(R.string.setting_about_evdafen);

        // Stays empty if the package lookup fails, so the label then reads just "v ".
        String versionName="";
        try {
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView textVersion = (TextView) rootView.findViewById(R.id.textVersion);
        // Long-pressing the version label is handed to LongClickListener with the argument 0 and
        // this fragment.
        textVersion.setOnLongClickListener(new LongClickListener(0, this));

        // For example, versionName 1.2.3 with a purchase gives "v 1.2.3 ( Pro version )".
        String versionText = "v " + versionName;
        if (AdsGate.isPurchased()) {
            versionText += " ( Pro version )";
        }
        TextView versionTextView = (TextView) rootView.findViewById(R.id.textVersion2);
        versionTextView.setText(versionText);

        TextView certContents = (TextView)rootView.findViewById(R.id.textCertificateHash);
        try {
            // A NameNotFoundException here skips the whole digest block and leaves the certificate
            // text view as the layout defines it.
            Signature[] sigs = getContext().getPackageManager().getPackageInfo("jp.ne.telriro.ccice.evdafen", PackageManager.GET_SIGNATURES).signatures;
            // A package without signatures (as on a test host) leaves the digest lines empty.
            if (sigs != null) {
            // Only the first signature is shown, even when the package has more than one.
            Signature sig = sigs[0];

            // Hashes the signature's string form rather than its bytes; the 32-character MD5 hex
            // is split at length / 2 = 16 into two 16-character lines.
            String hash = md5Hex(sig + "");
            String part1 = hash.substring(0, hash.length() / 2);
            String part2 = hash.substring(hash.length() / 2, hash.length());
            // The text is two MD5 halves, a blank line, the SHA-1 hex, a blank line, then the
            // value stored under PREF_KEY_CRASHLYTICS_UID, with "" passed as the default.
            certContents.setText(part1 + "\n" + part2 + "\n\n" + getCertificateSha1() + "\n\n" + Prefs.getString2("PREF_KEY_CRASHLYTICS_UID", ""));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Reads this app's own package signatures through AppContext.context and parses the first one
     * as an X.509 certificate. It returns the lowercase hex of a SHA-1 over the certificate's
     * encoded form, which is 40 characters. It returns "" if SHA1 is unavailable, and null after
     * reporting to Crashlytics if the certificate cannot be encoded.
     */
    public static String getCertificateSha1() {
        PackageManager pm = AppContext.context.getPackageManager();
        String packageName = AppContext.context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        byte[] cert = packageInfo.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            StringBuffer str = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF maps a negative byte into 0–255: byte -16 becomes 240, giving
                // "f0", while 10 gives "a", which is padded to "0a" on the next line.
                String h = Integer.toHexString(publicKey[i] & 0xFF);
                if (h.length() == 1) str.append("0");

                str.append(h);
            }
            return str.toString();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            return "";
        } catch (CertificateEncodingException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset (32
     * characters), or "" if MD5 is unavailable.
     */
    public static final String md5Hex (String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] array = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : array) {
                String s = Integer.toHexString(b & 0xFF);
                while (s.length() < 2) s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final ActionMode onStartActionMode() {
        // do nothing
        return null;
    }

    @Override
    public final void onDestroyActionMode() {
        // do nothing
    }
}
