package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndroidX ExifInterface (its artifact is not served), which Glide reads an image's
 * orientation with: the members Glide calls, read through the platform's own
 * android.media.ExifInterface.
 */
public class ExifInterface {
    public static final String TAG_ORIENTATION = "Orientation";
    public static final int ORIENTATION_UNDEFINED = 0;
    public static final int ORIENTATION_NORMAL = 1;

    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    /**
     * Only getAttributeInt is offered here; AndroidX's ExifInterface also has getAttribute,
     * setAttribute and saveAttributes.
     */
    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
