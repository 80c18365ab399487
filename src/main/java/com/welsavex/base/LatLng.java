/*
 * Latitude/longitude pair that is checked on construction to lie within ±90 and ±180, with
 * field-based equality and a matching hash.
 */
package com.welsavex.base;

public final class LatLng implements Applicable {

    public final float latitude;

    public final float longitude;

    /**
     * Bounds are inclusive, so (90, -180) is accepted; NaN fails every comparison and is rejected.
     */
    public LatLng(float latitude, float longitude) {
        Checks.checkArgument(
                "Invalid latitude or longitude",
                latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void apply(ApplyTarget target) {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LatLng.class != o.getClass()) {
            return false;
        }
        LatLng other = (LatLng) o;
        // Compares with == on floats, so 0.0f and -0.0f count as equal and NaN would never equal
        // itself.
        return this.latitude == other.latitude && this.longitude == other.longitude;
    }

    @Override
    public final int hashCode() {
        // Combines both coordinates' bit patterns with the usual 17 and 31 multipliers, so equal
        // pairs always give equal hashes.
        int result = 17;
        // Adding 0.0f turns -0.0f into 0.0f, which equals treats as the same value.
        result = result * 31 + Float.floatToIntBits(this.latitude + 0.0f);
        result = result * 31 + Float.floatToIntBits(this.longitude + 0.0f);
        return result;
    }

    @Override
    public final String toString() {
        return "xyz: " + "latitude=" + latitude + ", longitude=" + longitude;
    }
}
