package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Obtains the image orientation of the given InputStream using the EXIF library. */
@RequiresApi(Build.VERSION_CODES.O_MR1)
public final class ExifOrientationParser implements ImageHeaderParser {

  /**
   * Never identifies image types; both overloads always report UNKNOWN.
   */
  @Override
  @NonNull
  public ImageType getType(@NonNull InputStream is) {
    return ImageType.UNKNOWN;
  }

  @Override
  @NonNull
  public ImageType getType(@NonNull ByteBuffer byteBuffer) {
    return ImageType.UNKNOWN;
  }

  @Override
  public int getOrientation(@NonNull InputStream is, @NonNull ArrayPool byteArrayPool)
      throws IOException {
    // A missing tag falls back to NORMAL; an explicit UNDEFINED value maps to UNKNOWN_ORIENTATION.
    int exifOrientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL);

    return exifOrientation == ExifInterface.ORIENTATION_UNDEFINED ? UNKNOWN_ORIENTATION
        : exifOrientation;
  }
}
