/*
 * Precomputes CAM16-style viewing-condition constants for one default environment, from
 * ColorMath's white point, adaptation matrix and adapting luminance. The static block turns the
 * white point into cone responses, derives the degree of adaptation, per-channel white scaling,
 * the luminance adaptation factor, background and induction factors and the achromatic response of
 * white, then stores them in DEFAULT. All fields are final, but the adaptedRgbWhite array stays
 * mutable.
 */
package unnamed;

public final class ViewingConditions {
    public final float backgroundInduction;
    public final float backgroundRatio;
    public final float achromaticResponse;
    public final float brightnessFactor;
    public final float chromaticInductionFactor;
    public final float surroundFactor;
    public final float illuminantFactor;
    public final float[] adaptedRgbWhite;
    public final float luminanceAdaptationRoot;
    public final float luminanceAdaptation;

    public final static ViewingConditions DEFAULT;

    public ViewingConditions(
            float backgroundRatio,
            float achromaticResponse,
            float brightnessFactor,
            float chromaticInductionFactor,
            float surroundFactor,
            float illuminantFactor,
            float[] adaptedRgbWhite,
            float luminanceAdaptation,
            float luminanceAdaptationRoot,
            float backgroundInduction
    ) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessFactor = brightnessFactor;
        this.chromaticInductionFactor = chromaticInductionFactor;
        this.surroundFactor = surroundFactor;
        this.illuminantFactor = illuminantFactor;
        this.adaptedRgbWhite = adaptedRgbWhite;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.backgroundInduction = backgroundInduction;
    }

    static {
        float[] whitePoint = ColorMath.whitePoint;
        final float adaptingLuminance = (float) (ColorMath.getAdaptingLuminance() * 63.66197723675813 / 100.0);
        final float[][] matrix = ColorMath.matrix;

        final float wx = whitePoint[0];
        final float wy = whitePoint[1];
        final float wz = whitePoint[2];

        // Multiplies the white point by the 3x3 matrix to get its cone responses rL, gL and bL.
        float rL = matrix[0][0] * wx + matrix[0][1] * wy + matrix[0][2] * wz;
        float gL = matrix[1][0] * wx + matrix[1][1] * wy + matrix[1][2] * wz;
        float bL = matrix[2][0] * wx + matrix[2][1] * wy + matrix[2][2] * wz;

        // Degree of adaptation, clamped to [0, 1]
        float scaleFactor = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        // With adaptingLuminance 0 the degree is about 1 - 0.634 × 0.278 ≈ 0.82; larger luminance
        // pushes it toward 1, so the clamps act only on extreme inputs.
        if ((double) scaleFactor > 1.0) {
            scaleFactor = 1.0f;
        } else {
            if ((double) scaleFactor < 0.0) {
                scaleFactor = 0.0f;
            }
        }

        // Each channel's scale blends full adaptation (100 over the white response) with none (1)
        // by the degree; with degree 0.82 and rL of 100, the red scale is 1.
        float rMult = (100.0f / rL) * scaleFactor + 1 - scaleFactor;
        float gMult = (100.0f / gL) * scaleFactor + 1 - scaleFactor;
        float bMult = (100.0f / bL) * scaleFactor + 1 - scaleFactor;

        float[] adaptedRgbWhite = new float[] { rMult, gMult, bMult };
        // k and fl form the luminance-level adaptation factor; for adaptingLuminance 0, k is 1 and
        // fl is 0.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float oneMinusK4 = 1.0F - k * k * k * k;
        float fl = k * k * k * k * adaptingLuminance + 0.1F * oneMinusK4 * oneMinusK4 * (float)Math.cbrt(adaptingLuminance * 5.0);
        // n is the luminance ratio against the white's Y component, and z and nbb follow from it;
        // n = 1 gives z = 2.48 and nbb = 0.725.
        float n = ColorMath.getAdaptingLuminance() / wy;
        float z = (float) Math.sqrt(n) + 1.48F;
        float nbb = 0.725F / (float)Math.pow((double)n, 0.2D);
        // White's cone responses, scaled by adaptation and fl, are compressed with exponent 0.42,
        // then mapped through 400·x/(x+27.13), which approaches 400 as x grows.
        float[] rgbWhitePre = { (float)Math.pow(adaptedRgbWhite[0] * fl * rL / 100.0D, 0.42D),
                (float)Math.pow(adaptedRgbWhite[1] * fl * gL / 100.0D, 0.42D),
                (float)Math.pow(adaptedRgbWhite[2] * fl * bL / 100.0D, 0.42D) };
        float[] rgbWhitePreScaled = { 400.0F * rgbWhitePre[0] / (rgbWhitePre[0] + 27.13F),
                400.0F * rgbWhitePre[1] / (rgbWhitePre[1] + 27.13F),
                400.0F * rgbWhitePre[2] / (rgbWhitePre[2] + 27.13F) };

        // The achromatic response of white weighs the channels 2 : 1 : 0.05 and scales the sum by
        // nbb.
        float achromaticResponse = (2.0F * rgbWhitePreScaled[0] + rgbWhitePreScaled[1] + 0.05F * rgbWhitePreScaled[2]) * nbb;

        final float backgroundRatio = n;
        final float brightnessFactor = nbb;
        final float chromaticInductionFactor = nbb;
        final float surroundFactor = 0.69f;
        final float illuminantFactor = 1.0f;
        final float luminanceAdaptation = fl;
        final float luminanceAdaptationRoot = (float) Math.pow(fl, 0.25);
        final float backgroundInduction = z;

        // Arguments follow the constructor's parameter order, which differs from the field
        // declaration order.
        DEFAULT = new ViewingConditions(
                backgroundRatio,
                achromaticResponse,
                brightnessFactor,
                chromaticInductionFactor,
                surroundFactor,
                illuminantFactor,
                adaptedRgbWhite,
                luminanceAdaptation,
                luminanceAdaptationRoot,
                backgroundInduction);
    }
}
