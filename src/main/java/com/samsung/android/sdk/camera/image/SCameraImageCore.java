package com.samsung.android.sdk.camera.image;

import android.graphics.Matrix;

import com.samsung.android.sdk.camera.internal.SDKLog;

/**
 * @hide
 */
public class SCameraImageCore {

    /**
     * Tag passed to SDKLog by the methods of this class.
     */
    protected static final String TAG = "SCameraImageCore";

    /**
     * Set the preferred method of data processing
     *
     * @param value data division flag to set
     */
    void setDataDivisionFlag(int value) {
        // Forwards the flag to the native layer. Nothing in this class reads it back.
        SCameraImageInterface.nativeSetDataDivisionFlag(value);
    }

    /**
     * Filters an image using spatiality filter with a specified kernel.
     *
     * @param src Input image
     * @param kernel The filter kernel
     *
     * @return SCameraImage Generated image by filter
     *
     * @hide
     */
    public static SCameraImage filterSpatial(SCameraImage src, SCameraImageMatrix kernel) {
        // A width of -1 marks an image or matrix that was released or never initialized, so it is
        // rejected the same way as null.
        if (src == null || kernel == null || src.getWidth() == -1 || kernel.getWidth() == -1) {
            throw new IllegalArgumentException("Input data is null");
        }

        // The native filter is only called with format 3 input. Other formats are first converted
        // into a temporary copy.
        SCameraImage temp = src;
        if (src.getFormat() != SCameraImage.FORMAT_NV21) {
            temp = convertImageFormat(src, SCameraImage.FORMAT_NV21);
        }
        SCameraImage ret = new SCameraImage(SCameraImageInterface.nativeFilterSpatial(temp.getImageAddr(),
                kernel.getAddress()));
        // Only the temporary copy made above is released. The caller's src stays owned by the
        // caller and is never released here.
        if (temp.getImageAddr() != src.getImageAddr()) {
            temp.release();
        }
        return ret;
    }

    /**
     * Applies a generic affine transformation to an image to
     * map every point from src to dst.
     *
     * @param src Input image
     * @param transform 3*3 affine matrix of float type
     *
     * @return SCameraImage Generated image by affine transformation
     *
     * @hide
     */
    public static SCameraImage warpAffine(SCameraImage src, SCameraImageMatrix transform) {
        // A width of -1 marks a released or uninitialized image.
        if (src == null || src.getWidth() == -1) {
            throw new IllegalArgumentException("Input data is null");
        }
        if (transform == null || transform.getWidth() == -1) {
            throw new IllegalArgumentException("Input matrix is null");
        }
        // Only 3*3 matrices are accepted, matching the nine values of android.graphics.Matrix.
        if (transform.getWidth() != 3 || transform.getHeight() != 3) {
            throw new IllegalArgumentException("Illegal dimension of transform matrix. must be 3*3.");
        }

        // The native call needs format 3 input, so other formats go through a temporary converted
        // copy.
        SCameraImage temp = src;
        if (src.getFormat() != SCameraImage.FORMAT_NV21) {
            temp = convertImageFormat(src, SCameraImage.FORMAT_NV21);
        }
        SCameraImage ret = new SCameraImage(SCameraImageInterface.nativeWarpAffine(temp.getImageAddr(),
                transform.getAddress()));
        // Releases the converted copy only, never the caller's src.
        if (temp.getImageAddr() != src.getImageAddr()) {
            temp.release();
        }
        return ret;
    }

    /**
     * Calculates an affine matrix of 2D rotation.
     *
     * @param transformMatrix Generated affine transform matrix
     * @param angle Rotation angle in degrees
     * @param centerX x coordinate of the rotation center
     * @param centerY y coordinate of the rotation center
     *
     * @hide
     */
    public static void calculateAffineRotation(SCameraImageMatrix transformMatrix,
            float angle, float centerX, float centerY) {

        // A width of -1 marks a released or uninitialized matrix.
        if (transformMatrix == null || transformMatrix.getWidth() == -1) {
            throw new IllegalArgumentException("Input matrix is null");
        }
        if (transformMatrix.getHeight() != 3
                || transformMatrix.getWidth() != 3) {
            throw new IllegalArgumentException("Illegal dimension of transform matrix. must be 3*3.");
        }

        // The nine values are round-tripped through android.graphics.Matrix in row-major order and
        // written back in place.
        float[] data = transformMatrix.getValues();
        Matrix mat = new Matrix();
        mat.setValues(data);
        // postRotate multiplies after the existing transform, so the rotation applies after
        // whatever the matrix already held. Call order therefore matters when composing.
        mat.postRotate(angle, centerX, centerY);
        mat.getValues(data);
        transformMatrix.setValues(data);
    }

    /**
     * Calculates an affine matrix of a translation.
     *
     * @param transformMatrix 3*3 affine transform matrix of float type
     * @param offsetX x displacement of the translation
     * @param offsetY y displacement of the translation
     *
     * @hide
     */
    public static void calculateAffineTranslation(SCameraImageMatrix transformMatrix,
            float offsetX, float offsetY) {

        // A width of -1 marks a released or uninitialized matrix.
        if (transformMatrix == null || transformMatrix.getWidth() == -1) {
            throw new IllegalArgumentException("Input matrix is null");
        }
        if (transformMatrix.getHeight() != 3
                || transformMatrix.getWidth() != 3) {
            throw new IllegalArgumentException("Illegal dimension of transform matrix. must be 3*3.");
        }

        float[] data = transformMatrix.getValues();
        Matrix mat = new Matrix();
        mat.setValues(data);
        // The translation applies after the existing transform. For example, from identity with
        // offsets (5, 2), values 2 and 5 become 5 and 2.
        mat.postTranslate(offsetX, offsetY);
        mat.getValues(data);
        transformMatrix.setValues(data);
    }

    /**
     * Calculates an affine matrix of a scaling.
     *
     * @param transformMatrix Generated affine transform matrix
     * @param sizeX Scale factor along the horizontal axis
     * @param sizeY Scale factor along the vertical axis
     *
     * @hide
     */
    public static void calculateAffineScale(SCameraImageMatrix transformMatrix,
            float sizeX, float sizeY) {

        // A width of -1 marks a released or uninitialized matrix.
        if (transformMatrix == null || transformMatrix.getWidth() == -1) {
            throw new IllegalArgumentException("Input matrix is null");
        }
        if (transformMatrix.getHeight() != 3
                || transformMatrix.getWidth() != 3) {
            throw new IllegalArgumentException("Illegal dimension of transform matrix. must be 3*3.");
        }

        float[] data = transformMatrix.getValues();
        Matrix mat = new Matrix();
        mat.setValues(data);
        // The scale is about the origin, not a center, and applies after the existing transform.
        mat.postScale(sizeX, sizeY);
        mat.getValues(data);
        transformMatrix.setValues(data);
    }

    /**
     * Calculates an affine matrix of a skew.
     *
     * @param transformMatrix Generated affine transform matrix
     * @param dx X skew factor
     * @param dy Y skew factor
     *
     * @hide
     */
    public static void calculateAffineSkew(SCameraImageMatrix transformMatrix,
            float dx, float dy) {

        // A width of -1 marks a released or uninitialized matrix.
        if (transformMatrix == null || transformMatrix.getWidth() == -1) {
            throw new IllegalArgumentException("Input matrix is null");
        }
        if (transformMatrix.getHeight() != 3
                || transformMatrix.getWidth() != 3) {
            throw new IllegalArgumentException("Illegal dimension of transform matrix. must be 3*3.");
        }

        float[] data = transformMatrix.getValues();
        Matrix mat = new Matrix();
        mat.setValues(data);
        // The skew applies after the existing transform, like the other calculateAffine methods.
        mat.postSkew(dx, dy);
        mat.getValues(data);
        transformMatrix.setValues(data);
    }

    /**
     * Calculates default affine transform matrix.
     *
     * @return SCameraImageMatrix Default affine transform matrix is 3*3 identity matrix
     *
     * @hide
     */
    public static SCameraImageMatrix getDefaultAffineMatrix() {
        // A new android.graphics.Matrix is the identity, so data becomes 1,0,0,0,1,0,0,0,1.
        Matrix mat = new Matrix();
        float[] data = new float[9];
        mat.getValues(data);
        // The caller owns the returned matrix and must release it to free its native storage.
        SCameraImageMatrix reMat = new SCameraImageMatrix(3, 3);
        reMat.setValues(data);
        return reMat;
    }

    /**
     * Converts an image to another data format.
     *
     * @param src Input image
     * @param dstFormat The new data format to convert
     *
     * @return SCameraImage Converted image
     */
    public static SCameraImage convertImageFormat(SCameraImage src, int dstFormat) {
        if (src == null || src.getWidth() == -1) {
            throw new IllegalArgumentException("Input data is null");
        }
        // The target format is checked before the source format is compared, so an unsupported
        // dstFormat throws even when it equals src's format.
        if (!SCameraImage.isAvailableFormat(dstFormat)) {
            throw new IllegalArgumentException("Unsupported format");
        }
        SCameraImage image;
        // The same format still yields a new image built from src's pixels, so the result is
        // always a separate object the caller must release.
        if (src.getFormat() == dstFormat) {
            SDKLog.e(TAG, "No need to convert.");
            image = new SCameraImage(src.getWidth(), src.getHeight(),
                    src.getFormat(), src.getPixels());
        } else {
            image = new SCameraImage(SCameraImageInterface.nativeConvertImageFormat(src.getImageAddr(), dstFormat));
        }
        return image;
    }

    /**
     * Equalizes the histogram of an image.
     *
     * @param src Input image
     *
     * @return SCameraImage Converted image
     *
     * @hide
     */
    public static SCameraImage equalizeHistogram(SCameraImage src) {

        if (src == null || src.getWidth() == -1) {
            throw new IllegalArgumentException("Input data is null");
        }

        // Non-format-3 input is converted into a temporary copy before the native call.
        SCameraImage temp = src;
        if (src.getFormat() != SCameraImage.FORMAT_NV21) {
            temp = convertImageFormat(src, SCameraImage.FORMAT_NV21);
        }
        SCameraImage ret = new SCameraImage(SCameraImageInterface.nativeEqualizeHistogram(temp.getImageAddr()));
        // Releases only the temporary conversion, never the caller's src.
        if (temp.getImageAddr() != src.getImageAddr()) {
            temp.release();
        }
        return ret;
    }

    /**
     * Enhances the contrast of an image
     *
     * @param src Input image
     * @param pivot pivot value. valid range (0 ~ 255).
     * @param enhanceRate rate of enhance of data. valid range (0.0f ~ 1.0f)
     *
     * @return SCameraImage converted image
     *
     * @hide
     */
    public static SCameraImage enhanceContrast(SCameraImage src, int pivot, float enhanceRate) {

        if (src == null || src.getWidth() == -1) {
            throw new IllegalArgumentException("Input data is null");
        }
        // Both bounds are inclusive: pivot 0 and 255, and rate 0.0f and 1.0f, are accepted.
        if (pivot < 0 || pivot > 255 || enhanceRate < 0.0f || enhanceRate > 1.0f) {
            throw new IllegalArgumentException("Does not support parameter");
        }

        // Non-format-3 input is converted into a temporary copy before the native call.
        SCameraImage temp = src;
        if (src.getFormat() != SCameraImage.FORMAT_NV21) {
            temp = convertImageFormat(src, SCameraImage.FORMAT_NV21);
        }
        SCameraImage ret = new SCameraImage(SCameraImageInterface.nativeEnhanceContrast(temp.getImageAddr(), pivot,
                enhanceRate));
        // Releases only the temporary conversion, never the caller's src.
        if (temp.getImageAddr() != src.getImageAddr()) {
            temp.release();
        }
        return ret;
    }

    /**
     * Computes edge detections by a sobel filter
     *
     * @param src Input image
     * @param threshold filter threshold, must not be negative
     *
     * @return SCameraImage sobel image
     *
     * @hide
     */
    public static SCameraImage processSobel(SCameraImage src, int threshold) {

        if (src == null || src.getWidth() == -1) {
            throw new IllegalArgumentException("Input data is null");
        }
        // A threshold of zero is accepted. Only negative values are rejected.
        if (threshold < 0) {
            throw new IllegalArgumentException("Does not support threshold " + threshold);
        }

        // Non-format-3 input is converted into a temporary copy before the native call.
        SCameraImage temp = src;
        if (src.getFormat() != SCameraImage.FORMAT_NV21) {
            temp = convertImageFormat(src, SCameraImage.FORMAT_NV21);
        }
        SCameraImage ret = new SCameraImage(SCameraImageInterface.nativeProcessSobel(temp.getImageAddr(), threshold));
        // Releases only the temporary conversion, never the caller's src.
        if (temp.getImageAddr() != src.getImageAddr()) {
            temp.release();
        }
        return ret;
    }

    /**
     * Computes a median filter of image
     *
     * @param src Input image
     * @param size kernel size of median filter
     *
     * @return SCameraImage median filtered image
     *
     * @hide
     */
    public static SCameraImage processMedian(SCameraImage src, int size) {

        if (src == null || src.getWidth() == -1) {
            throw new IllegalArgumentException("Input data is null");
        }
        // Any size of 1 or more passes here. No other constraint on size is checked in this
        // method.
        if (size < 1) {
            throw new IllegalArgumentException("Does not support size" + size);
        }

        // Non-format-3 input is converted into a temporary copy before the native call.
        SCameraImage temp = src;
        if (src.getFormat() != SCameraImage.FORMAT_NV21) {
            temp = convertImageFormat(src, SCameraImage.FORMAT_NV21);
        }
        SCameraImage ret = new SCameraImage(SCameraImageInterface.nativeProcessMedian(temp.getImageAddr(), size));
        // Releases only the temporary conversion, never the caller's src.
        if (temp.getImageAddr() != src.getImageAddr()) {
            temp.release();
        }
        return ret;
    }
}
