package unnamed;

import android.util.Base64;

import com.example.android.trivialdrivesample.util.Base64DecoderException;

/**
 * Decodes the Base64 of a purchase signature; text that is not Base64 raises
 * Base64DecoderException, as the IAB helper's decoder does.
 */
public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static byte[] decode(String text) throws Base64DecoderException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
