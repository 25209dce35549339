package com.samsung.android.sdk.camera.image;

import android.graphics.Bitmap;

import com.samsung.android.sdk.camera.impl.internal.Precondition;
import com.samsung.android.sdk.camera.internal.SDKLog;

import java.io.File;

/**
 * Class SCameraImage is a class to handles several images and help camera app make a picture besides
 * Google ImageClass, this handles several image including RGB24, ARGB32, NV21, YUYV
 */
public class SCameraImage {
    protected static final String TAG = "SCameraImage";

    /**
     * FORMAT_RGBA32 is left out, so public constructors cannot ask for it, though Bitmap-built
     * images use it internally.
     */
    protected static final int[] SUPPORTED_FORMAT = {SCameraImage.FORMAT_RGB24, SCameraImage.FORMAT_NV21, SCameraImage.FORMAT_YUYV};

    /**
     * The setting for the image format.
     * This format has 24bit RGB color format
     */
    public static final int FORMAT_RGB24 = 0;

    /**
     * The setting for the image format.
     * This format has 32bit RGB color format
     */
    private static final int FORMAT_RGBA32 = 2;

    /**
     * The setting for the image format.
     * This format has 12bit NV21 color format
     */
    public static final int FORMAT_NV21 = 3;

    /**
     * The setting for the image format.
     * This format has YUYV color format
     */
    public static final int FORMAT_YUYV = 4;

    /**
     * The setting for the image format.
     * This format has 12bit NV21 color format
     */
    public static final int FORMAT_DEFAULT = SCameraImage.FORMAT_NV21;

    /**
     * The setting for the processing mode
     * This processing mode is processed on application processor
     */
    static final int PROCESSING_MODE_AP = 0;

    /**
     * The setting for the processing mode
     * This processing mode is processed by computer language on neon
     */
    static final int PROCESSING_MODE_CL_NEON = SCameraImage.PROCESSING_MODE_AP + 1;

    /**
     * -1 marks an image with no native data; every accessor checks mWidth against it before
     * calling native code.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    private int mFormat = -1;

    /**
     * Both 0 and -1 mean no native image; release and the constructors check for both.
     */
    private long mNativeImageAddr = -1;

    /**
     * Make a new SCameraImage according to given width height and format
     * You can input NV21 format or YUYV format on this class
     *
     * @param width  the image width
     * @param height the image height
     * @param format the image format
     */
    public SCameraImage(int width, int height, int format) {
        SDKLog.v(SCameraImage.TAG, "SCameraImage Null buffer");
        // Checked before the native allocation so bad sizes never reach native code.
        if (!isAvailableFormat(format) || width <= 0 || height <= 0) {
            throw new IllegalArgumentException("error while create SCameraImage width : " + width + ", height : " + height + ", format : " + format);
        }
        mNativeImageAddr = SCameraImageInterface.nativeCreateSIImage(width, height, format);
        // Size and format are read back from the native image, not copied from the arguments.
        mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
        mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
        mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
    }

    /**
     * Make a new SCameraImage according to given width height format YUVbuffer
     * You can input NV21 format or YUYV format on this class
     *
     * @param width     the image width
     * @param height    the image height
     * @param format    the image format
     * @param yuvbuffer YUV buffer that want to make on class
     */
    public SCameraImage(int width, int height, int format, byte[] yuvbuffer) {
        SDKLog.v(SCameraImage.TAG, "SCameraImage from YuvBuffer");

        if (yuvbuffer == null) {
            throw new IllegalArgumentException("data does not exist");
        }

        if (!isAvailableFormat(format) || width <= 0 || height <= 0) {
            throw new IllegalArgumentException("error while create SCameraImage width : " + width + ", height : " + height + ", format : " + format);
        }

        // The native image exists before the size check, so a mismatch must release it before
        // throwing.
        mNativeImageAddr = SCameraImageInterface.nativeCreateSIImagefromYuvBuffer(width, height, format, yuvbuffer);

        mWidth = width;
        mHeight = height;
        mFormat = format;

        // Expected length is width*height*bpp/8; NV21 at 12 bpp on 640x480 needs 460800 bytes. The
        // int product can overflow for very large images.
        if (((width * height) * getBpp()) / 8 != yuvbuffer.length) {
            release();
            throw new IllegalArgumentException("yuvbuffer size is not fit for given format");
        }
    }

    /**
     * Make a new SCameraImage according to given inputbuffer byte[] buffer format
     * You can input NV21 format or YUYV format on this class
     *
     * @param format    the image format
     * @param jpegbuffer the buffer datas that want to make on jpeg class
     */
    public SCameraImage(int format, byte[] jpegbuffer) {
        SDKLog.v(SCameraImage.TAG, "SCameraImage from JpegBuffer");
        long ret = 0;

        if (jpegbuffer == null) {
            throw new IllegalArgumentException("data does not exist");
        }

        if (!isAvailableFormat(format)) {
            throw new IllegalArgumentException("Format is not supported");
        }

        // RGB24 is not decoded directly: JPEG data is decoded to YUYV, converted, and the
        // temporary image freed.
        if (format == SCameraImage.FORMAT_RGB24) { /* RGB24 */
            long tempImage = SCameraImageInterface.nativeCreateSIImagefromJpegBuffer(SCameraImage.FORMAT_YUYV, jpegbuffer);
            // The native layer signals failure with either 0 or -1, so both are rejected.
            if (tempImage == 0 || tempImage == -1) {
                throw new IllegalArgumentException("file is invalid");
            }
            ret = SCameraImageInterface.nativeConvertImageFormat(tempImage, SCameraImage.FORMAT_RGB24);
            SCameraImageInterface.nativeDeleteSIImage(tempImage);

            mNativeImageAddr = ret;
            mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
            mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
            mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);

        } else { /* NV21, YUYV */
            ret = SCameraImageInterface.nativeCreateSIImagefromJpegBuffer(format, jpegbuffer);
            if (ret == 0 || ret == -1) {
                throw new IllegalArgumentException("Buffer is not Jpeg format");
            }
            mNativeImageAddr = ret;
            mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
            mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
            mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
        }
    }

    /**
     * Make a exact copy of the given SCameraImage. If the given SCameraImage is 0, the element of this class is -1
     *
     * @param imageAddr the address of given image
     */
    SCameraImage(long imageAddr) {
        SDKLog.v(SCameraImage.TAG, "SCameraImage copied");

        // A zero address gives an empty image whose accessors throw "Null image."
        if (imageAddr == 0) {
            mNativeImageAddr = imageAddr;
            mWidth = -1;
            mHeight = -1;
            mFormat = -1;
        } else {
            mNativeImageAddr = imageAddr;
            mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
            mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
            mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
        }
    }

    /**
     * Make a new SCameraImage according to given bitmap buffer format
     *
     * @param bitmap bitmap element make SCameraImage
     */
    public SCameraImage(Bitmap bitmap) {
        SDKLog.v(SCameraImage.TAG, "SCameraImage from Bitmap");
        // Bitmaps always import as RGBA32, the one format not in SUPPORTED_FORMAT.
        mNativeImageAddr = SCameraImageInterface.nativeCreateSIImagefromBitmap(bitmap, SCameraImage.FORMAT_RGBA32);
        // A failed import does not throw; it gives an empty image with all fields -1.
        if (mNativeImageAddr == -1 || mNativeImageAddr == 0) {
            mWidth = -1;
            mHeight = -1;
            mFormat = -1;
        } else {
            mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
            mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
            mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
        }
    }

    /**
     * Make a new SCameraImage according to given filepath buffer format
     * Only jpeg format will be accepted
     *
     * @param filepath file path to make SCameraImage
     */
    public SCameraImage(String filepath) {
        SDKLog.v(SCameraImage.TAG, "SCameraImage from filePath");
        if (filepath == null) {
            throw new IllegalArgumentException("filepath is null");
        }

        File file = new File(filepath);
        // Checked in Java so a missing file gives a clear error before native decoding.
        if (!file.exists()) {
            throw new IllegalArgumentException("file does not exist");
        }

        // Decoded as NV21 (FORMAT_DEFAULT).
        mNativeImageAddr = SCameraImageInterface.nativeCreateSIImagefromFile(filepath, SCameraImage.FORMAT_DEFAULT);
        if (mNativeImageAddr == 0 || mNativeImageAddr == -1) {
            throw new IllegalArgumentException("file is invalid");
        }
        mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
        mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
        mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
    }

    /**
     * Make a new SCameraImage according to given filepath buffer format
     * Only jpeg format will be accepted
     *
     * @param filepath file path to make SCameraImage
     * @param format   the image format
     */
    public SCameraImage(String filepath, int format) {
        SDKLog.v(SCameraImage.TAG, "SCameraImage from Filepath");
        long ret = 0;

        if (filepath == null) {
            throw new IllegalArgumentException("filepath is null");
        }

        File file = new File(filepath);
        if (!file.exists()) {
            throw new IllegalArgumentException("file does not exist");
        }

        if (!isAvailableFormat(format)) {
            throw new IllegalArgumentException("Format is not supported");
        }

        // Same detour as the JPEG buffer constructor: decode to YUYV, convert to RGB24, free the
        // temporary.
        if (format == SCameraImage.FORMAT_RGB24) { /* RGB24 */
            long tempImage = SCameraImageInterface.nativeCreateSIImagefromFile(filepath, SCameraImage.FORMAT_YUYV);
            if (tempImage == 0 || tempImage == -1) {
                throw new IllegalArgumentException("file is invalid");
            }

            ret = SCameraImageInterface.nativeConvertImageFormat(tempImage, SCameraImage.FORMAT_RGB24);
            SCameraImageInterface.nativeDeleteSIImage(tempImage);

            mNativeImageAddr = ret;
            mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
            mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
            mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
        } else { /* NV21, YUYV */
            ret = SCameraImageInterface.nativeCreateSIImagefromFile(filepath, format);
            if (ret == 0 || ret == -1) {
                throw new IllegalArgumentException("file is invalid");
            }
            mNativeImageAddr = ret;
            mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
            mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
            mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
        }
    }

    // APIs
    /**
     * Get Image width.
     *
     * @return the width of image. If data does not contained, it will return -1
     */
    public int getWidth() {
        SDKLog.v(SCameraImage.TAG, "getWidth " + mWidth);
        return mWidth;
    }

    /**
     * Get Image height.
     *
     * @return the height of image. If data does not contained, it will return -1
     */
    public int getHeight() {
        SDKLog.v(SCameraImage.TAG, "getHeight " + mHeight);
        return mHeight;
    }

    /**
     * Get Image format.
     *
     * @return the format of image. If data does not contained, it will return -1
     */
    public int getFormat() {
        SDKLog.v(SCameraImage.TAG, "getFormat " + mFormat);
        return mFormat;
    }

    /**
     * Get a 4 bytes pixel data of the given point on Image.
     *
     * @param x the looking point x
     * @param y the looking point y
     *
     * @return the Data of the given point. R, G, B, 0 will put from high bits to low bits.
     */
    public int getPixel(int x, int y) {
        SDKLog.v(SCameraImage.TAG, "getPixel " + x + " " + y);
        if (mWidth == -1) {
            throw new IllegalArgumentException("Null image.");
        }

        // Bounds are half-open: valid x runs 0 to mWidth-1 and y runs 0 to mHeight-1.
        if (x < 0 || x >= mWidth || y < 0 || y >= mHeight) {
            throw new IllegalArgumentException("wrong point");
        }
        return SCameraImageInterface.nativeGetPixel(mNativeImageAddr, x, y);
    }

    /**
     * Set a 4 bytes pixel data of the given point on Image.
     *
     * @param x     the looking point x
     * @param y     the looking point y
     * @param color the data on need to set color.
     *              R, G, B, 0 will put from high bits to low bits.
     */
    public void setPixel(int x, int y, int color) {
        SDKLog.v(SCameraImage.TAG, "setPixel " + x + " " + y);
        if (mWidth == -1) {
            throw new IllegalArgumentException("Null image.");
        }

        if (x < 0 || x >= mWidth || y < 0 || y >= mHeight) {
            throw new IllegalArgumentException("wrong point");
        }
        SCameraImageInterface.nativeSetPixel(mNativeImageAddr, x, y, color);
    }

    /**
     * Save Data to JPEG format file.
     * This will only JPEG format file. For others, it will be returned as exception
     *
     * @param pathname the path of file for saving the SCameraImage data
     * @param quality  to set the JPEG quality. (range:1 ~ 100)
     */
    public void saveAsJpeg(String pathname, int quality) {
        SDKLog.v(SCameraImage.TAG, "saveAsJpeg");

        // Quality must be 1 to 100 inclusive; it is checked before the path and the data.
        Precondition.checkArgumentInRange(quality, 1, 100, "quality");

        if (pathname == null) {
            throw new IllegalArgumentException("pathname is null");
        }

        if (mWidth == -1) {
            throw new IllegalArgumentException("Data is null");
        }

        // RGB24 is turned into a temporary YUYV image for encoding, and that image is freed on
        // both success and failure.
        if (mFormat == SCameraImage.FORMAT_RGB24) {
            long tempImage = SCameraImageInterface.nativeConvertImageFormat(mNativeImageAddr, SCameraImage.FORMAT_YUYV);

            if (SCameraImageInterface.nativeSaveAsJpeg(tempImage, pathname, quality) == -1) {
                SCameraImageInterface.nativeDeleteSIImage(tempImage);
                throw new IllegalArgumentException("Can not make file from given path");
            }
            SCameraImageInterface.nativeDeleteSIImage(tempImage);

        } else {
            if (SCameraImageInterface.nativeSaveAsJpeg(mNativeImageAddr, pathname, quality) == -1) {
                throw new IllegalArgumentException("Can not make file from given path");
            }
        }
    }

    /**
     * To Save Data as RAW format.
     *
     * @param pathname the path of file for saving the SCameraImage data
     */
    public void saveAsRaw(String pathname) {
        SDKLog.v(SCameraImage.TAG, "saveAsRaw");

        if (pathname == null) {
            throw new IllegalArgumentException("pathname is null");
        }

        if (mWidth == -1) {
            throw new IllegalArgumentException("Data is null");
        }

        if (SCameraImageInterface.nativeSaveAsRaw(mNativeImageAddr, pathname) == -1) {
            throw new IllegalArgumentException("Can not make file from given path");
        }
    }

    /**
     * This will get the serialized data from SCameraImage class.
     * To get All Data inside Image, serialize Pixel data and bring to java
     *
     * @return the buffer which contains serialized data. The format of data depends on SCameraImage class created.
     */
    public byte[] getPixels() {
        SDKLog.v(SCameraImage.TAG, "getPixels");
        if (mWidth == -1) {
            throw new IllegalArgumentException("Null image.");
        }

        return SCameraImageInterface.nativeReadData(mNativeImageAddr);
    }

    /**
     * This will set the serialized data into SCameraImage class.
     * To get All Data inside Image, serialize Pixel data from jave to SCameraImage
     *
     * @param buffer the buffer which contains serialized data The format of data depends on SCameraImage class created.
     */
    public void setPixels(byte[] buffer) {
        SDKLog.v(SCameraImage.TAG, "setPixels");
        if (mWidth == -1) {
            throw new IllegalArgumentException("Null image.");
        }

        if (buffer == null) {
            throw new IllegalArgumentException("null buffer");
        }

        // The buffer must be exactly width*height*bpp/8 bytes; the two checks give separate errors
        // for too short and too long.
        if (buffer.length < ((mWidth * mHeight) * getBpp()) / 8) {
            throw new IllegalArgumentException("too short buffer");
        }

        if (buffer.length > ((mWidth * mHeight) * getBpp()) / 8) {
            throw new IllegalArgumentException("too long buffer");
        }

        SCameraImageInterface.nativeWriteData(mNativeImageAddr, buffer);
    }

    /**
     * Returns Bit per pixel of pixel
     *
     * @return Bit per pixel
     */
    public int getBpp() {
        SDKLog.v(SCameraImage.TAG, "getBpp");
        // Checks mFormat, not mWidth; both are set to -1 together, so the effect is the same.
        if (mFormat == -1) {
            throw new IllegalArgumentException("Null image.");
        }

        return SCameraImageInterface.nativeGetBpp(mNativeImageAddr);
    }

    /**
     * To release the SCameraImage data this will try to delete the C-instance.
     * If SCameraImage does not need be exist, you must set NULL explicitly to make the memory clear.
     */
    public void release() {
        SDKLog.v(SCameraImage.TAG, "release");
        // Setting the address to -1 makes a second release, or the later finalize, skip the native
        // delete.
        if (mNativeImageAddr != -1 && mNativeImageAddr != 0) {
            SCameraImageInterface.nativeDeleteSIImage(mNativeImageAddr);
            mNativeImageAddr = -1;
        }

        mWidth = -1;
        mHeight = -1;
        mFormat = -1;
    }

    /**
     * This will get SCameraImage address to use native level. This address meant Native SCameraImage handler.
     *
     * @return the representation as SCameraImage
     */
    long getImageAddr() {
        return mNativeImageAddr;
    }

    /**
     * This will get Bitmap data from SCameraImage class.
     * Some information like Bitmap is lost.
     *
     * @return the Bitmap data.
     */
    public Bitmap getBitmap() {
        SDKLog.v(SCameraImage.TAG, "getBitmap");
        if (mWidth == -1) {
            throw new IllegalArgumentException("Null image.");
        }

        Bitmap ret;
        // Only Bitmap-built images are RGBA32; those pixels go straight to ARGB_8888.
        if (mFormat == SCameraImage.FORMAT_RGBA32) {
            ret = Bitmap.createBitmap(SCameraImageInterface.nativeGetArgb(mNativeImageAddr), mWidth, mHeight, Bitmap.Config.ARGB_8888);

        } else if (mFormat == SCameraImage.FORMAT_RGB24) {

            long tempImage = SCameraImageInterface.nativeConvertImageFormat(mNativeImageAddr, SCameraImage.FORMAT_YUYV);
            long rgbaImage = SCameraImageInterface.nativeConvertImageFormat(tempImage, SCameraImage.FORMAT_RGBA32);
            SCameraImageInterface.nativeDeleteSIImage(tempImage);

            ret = Bitmap.createBitmap(SCameraImageInterface.nativeGetArgb(rgbaImage), mWidth, mHeight, Bitmap.Config.ARGB_8888);
            SCameraImageInterface.nativeDeleteSIImage(rgbaImage);

        } else {
            long tempImage = SCameraImageInterface.nativeConvertImageFormat(mNativeImageAddr, SCameraImage.FORMAT_RGBA32);
            ret = Bitmap.createBitmap(SCameraImageInterface.nativeGetArgb(tempImage), mWidth, mHeight, Bitmap.Config.ARGB_8888);
            SCameraImageInterface.nativeDeleteSIImage(tempImage);
        }

        return ret;
    }

    /**
     * This will get Bitmap data from SCameraImage class with resize.
     * Some information like Bitmap is lost.
     *
     * @param width  the width of resized Image
     * @param height the height of resized Image
     *
     * @return the resized Bitmap data.
     */
    public Bitmap getBitmap(int width, int height) {
        SDKLog.v(SCameraImage.TAG, "getBitmap witdh : " + width + " height " + height);
        if (mWidth == -1) {
            throw new IllegalArgumentException("Null image.");
        }

        // Target must be at least 100x100 and no larger than the source; only downscaling is
        // accepted.
        if (width < 100 || height < 100) {
            throw new IllegalArgumentException("Too small to resize.");
        }

        if (width > mWidth || height > mHeight) {
            throw new IllegalArgumentException("Too Big to resize.");
        }

        // The resized image uses the source format, and its real size is read back from native
        // code.
        long reSizeImage = SCameraImageInterface.nativeCreateSIImage(width, height, mFormat);
        int reSizeWidth = SCameraImageInterface.nativeGetWidth(reSizeImage);
        int reSizeHeight = SCameraImageInterface.nativeGetHeight(reSizeImage);

        /* First, Earliest image is converted into NV21 format */
        long convertImage = mNativeImageAddr;
        // Resizing runs on an NV21 copy unless the source is already NV21.
        if (mFormat != SCameraImage.FORMAT_DEFAULT) {
            convertImage = SCameraImageInterface.nativeConvertImageFormat(mNativeImageAddr, SCameraImage.FORMAT_DEFAULT);
        }

        /* Resize image is made from YUV format */
        SCameraImageInterface.nativeResize(convertImage, reSizeImage);
        // The copy is freed only when one was made, so the source image is never deleted here.
        if (convertImage != mNativeImageAddr) {
            SCameraImageInterface.nativeDeleteSIImage(convertImage);
        }

        /* Creating the final bitmap from resized image. */
        Bitmap ret;
        if (mFormat == SCameraImage.FORMAT_RGBA32) {
            /* If original format is RGBA32, It will get bitmap in sole format */
            ret = Bitmap.createBitmap(SCameraImageInterface.nativeGetArgb(reSizeImage), reSizeWidth, reSizeHeight, Bitmap.Config.ARGB_8888);
            SCameraImageInterface.nativeDeleteSIImage(reSizeImage);

        } else if (mFormat == SCameraImage.FORMAT_RGB24) {
            /* If original format is RGB24, resized image is converted through YUYV into RGBA32 */
            long tempImage = SCameraImageInterface.nativeConvertImageFormat(reSizeImage, SCameraImage.FORMAT_YUYV);
            SCameraImageInterface.nativeDeleteSIImage(reSizeImage);
            long rgbaImage = SCameraImageInterface.nativeConvertImageFormat(tempImage, SCameraImage.FORMAT_RGBA32);
            SCameraImageInterface.nativeDeleteSIImage(tempImage);

            ret = Bitmap.createBitmap(SCameraImageInterface.nativeGetArgb(rgbaImage), reSizeWidth, reSizeHeight, Bitmap.Config.ARGB_8888);
            SCameraImageInterface.nativeDeleteSIImage(rgbaImage);
        } else {
            /* Otherwise resized image is converted directly into RGBA32 */
            long tempImage = SCameraImageInterface.nativeConvertImageFormat(reSizeImage, SCameraImage.FORMAT_RGBA32);
            SCameraImageInterface.nativeDeleteSIImage(reSizeImage);
            ret = Bitmap.createBitmap(SCameraImageInterface.nativeGetArgb(tempImage), reSizeWidth, reSizeHeight, Bitmap.Config.ARGB_8888);
            SCameraImageInterface.nativeDeleteSIImage(tempImage);
        }
        return ret;
    }

    /**
     * Creates the byte stream of SCameraImage in Jpeg format
     *
     * @return The byte stream of SCameraImage in Jpeg format
     */
    public byte[] getJpegStream() {
        SDKLog.v(SCameraImage.TAG, "getJpegStream");
        if (mWidth == -1) {
            throw new IllegalArgumentException("Null image.");
        }

        byte[] ret;
        // JPEG encoding of RGB24 goes through a temporary YUYV image that is freed afterwards.
        if (mFormat == SCameraImage.FORMAT_RGB24) {
            long tempImage = SCameraImageInterface.nativeConvertImageFormat(mNativeImageAddr, SCameraImage.FORMAT_YUYV);
            ret = SCameraImageInterface.nativeGetJpeg(tempImage);
            SCameraImageInterface.nativeDeleteSIImage(tempImage);
        } else {
            ret = SCameraImageInterface.nativeGetJpeg(mNativeImageAddr);
        }
        return ret;
    }

    @Override
    protected void finalize() throws Throwable {
        // Tests mWidth instead of the address; after release mWidth is -1, so there is no double
        // delete.
        if (mWidth != -1) {
            SCameraImageInterface.nativeDeleteSIImage(mNativeImageAddr);
        }
        super.finalize();
    }

    /**
     * A linear scan of SUPPORTED_FORMAT; RGBA32 and -1 return false.
     */
    static boolean isAvailableFormat(int format) {
        boolean found = false;

        for (int i = 0; i < SCameraImage.SUPPORTED_FORMAT.length; i++) {
            if (SCameraImage.SUPPORTED_FORMAT[i] == format) {
                found = true;
                break;
            }
        }
        return found;
    }
}
