package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.consent_sdk.zzqp;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.internal.Finalizer;

import java.util.Arrays;

/**
 * Library cases of the merged ColorRangeHelper that cannot compile against the libraries' public
 * API or the stand-ins: protobuf's package-private byte copier (copyRange), the location SDK's
 * obfuscated client call (accept), the consent SDK's zzqp, guava's obfuscated Finalizer field, the
 * material transitions' package-private fit and fade evaluators (insetRect, isDescending,
 * createRange, createAnimator), the insets listener's internal types (applyInsets) and the ads SDK's
 * obfuscated enum lookup (forNumber). They stay here, out of the build; the README lists this file.
 * The class once read:
 * public class ColorRangeHelper implements ByteRangeCopier, RemoteCall, zzqp, AdLoadCallback, FinalizerClassSource, PreferenceChangeHandler, FitCalculator, AnimatorFactory, InsetsApplier, SignatureSource {
 */
final class ColorRangeHelperLibraryCases {

    public static ads_mobile_sdk.y1 forNumber(int n) {
        ads_mobile_sdk.y1 item = (ads_mobile_sdk.y1) ads_mobile_sdk.y1.c.get(n);
        if (item != null) {
            return item;
        }
        // An unknown number never yields null; it throws a checked Exception that is not declared.
        throw sneakyThrow(new Exception("Invalid for value enum " + ColorRangeHelper.class.getName() + ": " + n));
    }

    @Override
    public byte[] copyRange(byte[] source, int offset, int length) {
        switch (value) {
            case 21: {
                return Arrays.copyOfRange(source, offset, length + offset);
            }
            default: {
                byte[] copy = new byte[length];
                System.arraycopy(source, offset, copy, 0, length);
                return copy;
            }
        }
    }

    @Override
    public void accept(Object client, Object completionSource) {
        zzaz locationClient = (zzaz) client;
        ((TaskCompletionSource) completionSource).setResult(locationClient.zzA());
    }

    @Override
    public Class getFinalizerClass() {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // reads a static field of the class before handing the class out
            int finalizerField = Finalizer.a;
            return Finalizer.class;
        } catch (ClassNotFoundException e) {
            // The null return is reached only if throwAssertion returns normally.
            ProtoRegistryFunctions.throwAssertion(e);
            return null;
        }
    }

    @Override
    public void insetRect(RectF rect, float fraction, FitResult range) {
        // Each side moves in by half the width change times fraction; widths 100 and 60 at 0.5
        // give 10. Only left and right change.
        float insetAmount = (Math.abs(range.endWidth - range.startWidth) / 2.0f) * fraction;
        rect.left += insetAmount;
        rect.right -= insetAmount;
    }

    @Override
    public PlaybackRange createAnimator(float progress, float startVolume, float endVolume) {
        switch (value) {
            // Value 26 holds the first factor at 255 and ramps only the second from 0 to 255;
            // other values ramp the first down as the second rises.
            case 26: {
                int fadeInFactor = InterpolationUtils.interpolateInt(startVolume, endVolume, progress, 0, 255);
                return new PlaybackRange(255, fadeInFactor, true);
            }
            default: {
                int fadeOutFactor = InterpolationUtils.interpolateInt(startVolume, endVolume, progress, 255, 0);
                int fadeInFactor = InterpolationUtils.interpolateInt(startVolume, endVolume, progress, 0, 255);
                return new PlaybackRange(fadeOutFactor, fadeInFactor, false);
            }
        }
    }

    @Override
    public boolean isDescending(FitResult range) {
        // Equal widths count as not descending.
        return range.startWidth > range.endWidth;
    }

    @Override
    public FitResult createRange(float progress, float startFraction, float endFraction, float startWidth, float startHeight, float endWidth, float endHeight) {
        // The same interpolated value is divided by startHeight and by endHeight; 150 with heights
        // 100 and 200 gives 1.5 and 0.75. A zero height yields Infinity or NaN, not an exception.
        float scaleFactor = InterpolationUtils.interpolate(startHeight, endHeight, startFraction, endFraction, progress, true);
        float widthScale = scaleFactor / startHeight;
        float heightScale = scaleFactor / endHeight;
        float endX = startWidth * widthScale;
        float endY = endWidth * heightScale;
        return new FitResult(widthScale, heightScale, endX, scaleFactor, endY, scaleFactor);
    }

    @Override
    public InsetsSnapshot applyInsets(View view, InsetsSnapshot insets) {
        Insets2 navInsets = insets.impl.getInsets(135);
        // Top padding is kept, while the other three sides come from the insets. The same insets
        // object is returned unchanged.
        view.setPadding(navInsets.left, view.getPaddingTop(), navInsets.right, navInsets.bottom);
        return insets;
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable passes through unchanged. The return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
