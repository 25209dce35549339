package com.samsung.android.sdk.camera.image;

/**
 * @hide
 */
public class SCameraImageMatrix {

    /**
     * A width, height and address of -1 mean not initialized or released. Every accessor checks
     * mWidth for this.
     */
    private int mWidth;
    private int mHeight;
    private long mMatrixAddr;

    /**
     * Constructor to initialize matrix.
     *
     * @param width matrix width
     * @param height matrix height
     */
    public SCameraImageMatrix(int width, int height) {
        // The fields are set to -1 before validation, so a constructor that throws leaves the
        // sentinel values.
        mWidth = -1;
        mHeight = -1;
        mMatrixAddr = -1;
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Too small size. width : "
                    + width + ", height : " + height);
        }
        // The native allocation happens only after the size check passes. The caller must call
        // release to free it.
        mMatrixAddr = SCameraImageInterface.nativeCreateSMMarixf(width, height);
        mWidth = width;
        mHeight = height;
    }

    /**
     * Wraps an existing native address, but width and height stay -1, so every check on mWidth
     * treats this object as uninitialized.
     */
    SCameraImageMatrix(long matAddr) {
        mWidth = -1;
        mHeight = -1;
        mMatrixAddr = -1;
        mMatrixAddr = matAddr;
    }

    /**
     * Deallocates a matrix.
     */
    public void release() {
        // Freeing only when the address is set makes repeated release calls harmless.
        if (mMatrixAddr != -1) {
            SCameraImageInterface.nativeDeleteSMMatrixf(mMatrixAddr);
            mMatrixAddr = -1;
        }
        mWidth = -1;
        mHeight = -1;
        mMatrixAddr = -1;
    }

    /**
     * Copies the elements of matrix from specified one dimension buffer
     *
     * @param buffer one dimensional buffer
     */
    public void setValues(float[] buffer) {
        if (mWidth == -1) {
            throw new IllegalArgumentException("Matrix does not intialized.");
        }
        if (buffer == null) {
            throw new IllegalArgumentException("data is null");
        }
        // The length must equal width*height exactly, for example 9 for a 3*3 matrix.
        if (buffer.length != mWidth * mHeight) {
            throw new IllegalArgumentException("wrong buffer size");
        }

        SCameraImageInterface.nativeSetSMMatrixf(mMatrixAddr, buffer);
    }

    /**
     * Gets the matrix elements to specified buffer
     *
     * @return float[] elements of one dimensional buffer
     */
    public float[] getValues() {
        if (mWidth == -1) {
            throw new IllegalArgumentException("Matrix does not intialized.");
        }
        // The returned array comes from the native layer. Its length is not checked here.
        return SCameraImageInterface.nativeGetSMMatrixf(mMatrixAddr);
    }

    /**
     * Gets matrix width
     *
     * @return int matrix width
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * Gets matrix height
     *
     * @return int matrix Height
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * Copies the element from specified value on specified point
     *
     * @param x x coordinate of point
     * @param y y coordinate of point
     * @param value new value
     */
    public void setAt(int x, int y, float value) {
        if (mWidth == -1) {
            throw new IllegalArgumentException("Matrix does not intialized.");
        }
        // x is the column and is bounded by width. y is the row and is bounded by height. Both are
        // zero-based.
        if (x < 0 || x >= mWidth || y < 0 || y >= mHeight) {
            throw new IllegalArgumentException("wrong point");
        }
        SCameraImageInterface.nativeSetSMMatrixfAt(mMatrixAddr, x, y, value);
    }

    /**
     * Gets the element from specified point
     *
     * @param x x coordinate of point
     * @param y y coordinate of point
     *
     * @return float value of specified point
     */
    public float getAt(int x, int y) {
        if (mWidth == -1) {
            throw new IllegalArgumentException("Matrix does not intialized.");
        }
        // Uses the same zero-based bounds as setAt.
        if (x < 0 || x >= mWidth || y < 0 || y >= mHeight) {
            throw new IllegalArgumentException("wrong point");
        }
        return SCameraImageInterface.nativeGetSMMatrixfAt(mMatrixAddr, x, y);
    }

    /**
     * Exposes the native address for native calls within this package, and returns -1 after
     * release.
     */
    long getAddress() {
        return mMatrixAddr;
    }
}
