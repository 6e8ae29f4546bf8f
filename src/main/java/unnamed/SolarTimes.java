/*
 * Computes sunrise and sunset in epoch milliseconds for a location and instant with an approximate
 * solar model, and sets dayState to 0 when that instant is in daylight and 1 otherwise.
 */
package unnamed;

public final class SolarTimes {

    public static SolarTimes instance = null;
    public long sunrise;
    public long sunset;
    public int dayState;

    public final void computeSunTimes(double latitude, double longitude, long now) {
        // Days elapsed since the reference instant 946728000000 ms, at 86400000 ms per day.
        float daysSince2000Jan0 = (now - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSince2000Jan0 + 6.24006F;
        double anomaly = meanAnomaly;
        double trueAnomaly = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        trueAnomaly = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + trueAnomaly;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + trueAnomaly + 1.796593063 + Math.PI;
        double longitudeOffset = -longitude / 360.0;
        // Rounds to a whole day count, then adds the longitude offset back to get this longitude's
        // transit day; the sine terms below correct it.
        double solarTransit = Math.round(daysSince2000Jan0 - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        solarTransit = Math.sin(anomaly) * 0.0053 + solarTransit;
        solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + solarTransit;
        double declination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(eclipticLongitude));
        // Converts degrees to radians.
        double latitudeRadians = 0.01745329238474369 * latitude;
        // Cosine of the hour angle at which the sun reaches an altitude of -0.1047 rad, about -6
        // degrees.
        double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(declination) * Math.sin(latitudeRadians))
                / (Math.cos(declination) * Math.cos(latitudeRadians));
        // At or above 1 the sun never reaches that altitude this day, so both times are -1 and
        // dayState is 1.
        if (cosHourAngle >= 1.0) {
            dayState = 1;
            sunrise = -1L;
            sunset = -1L;
            return;
        }
        // At or below -1 the sun stays above it all day, so both times are -1 and dayState is 0.
        if (cosHourAngle <= -1.0) {
            dayState = 0;
            sunrise = -1L;
            sunset = -1L;
            return;
        }

        // Hour angle as a fraction of a day; sunrise and sunset lie that far before and after
        // transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / (2 * Math.PI));
        // Converts day fractions back to epoch milliseconds with the same reference instant and
        // day length.
        sunrise = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
        sunset = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;

        // dayState is 0 only when now lies strictly between sunrise and sunset.
        if (sunrise < now && sunset > now) {
            dayState = 0;
        } else {
            dayState = 1;
        }
    }

}
