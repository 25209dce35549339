/*
 * Wraps the framework DngCreator so DNG files can be written from this SDK's characteristics and
 * capture-result types. The constructor converts both metadata objects with MetadataConvertor and
 * builds the wrapped creator. The setters forward to it and return this for chaining, and the
 * write methods pass the output stream and pixel source straight through. close releases the
 * wrapped creator, and finalize calls close as a fallback.
 */
package com.samsung.android.sdk.camera;

import android.graphics.Bitmap;
import android.hardware.camera2.DngCreator;
import android.location.Location;
import android.media.Image;
import android.util.Log;
import android.util.Size;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class SDngCreator implements AutoCloseable {
    /**
     * Max dimension for width/height in
     * {@link android.hardware.camera2.DngCreator#setThumbnail(Bitmap pixels)}.
     */
    public static final int MAX_THUMBNAIL_DIMENSION = 256;

    private final DngCreator mCreator;

    public SDngCreator(SCameraCharacteristics characteristics, SCaptureResult metadata) {
        if ((characteristics == null) || (metadata == null)) {
            throw new IllegalArgumentException("Null argument to SDngCreator constructor");
        }

        // The constructor declares no checked exceptions, so under the precise-rethrow rule only
        // unchecked exceptions reach this handler; each is logged and rethrown unchanged.
        try {
            mCreator = new DngCreator(
                    MetadataConvertor.convert(characteristics),
                    MetadataConvertor.convert(metadata));

        } catch (Exception e) {
            Log.wtf("Fail to create SDngCreator.", e);
            throw e;
        }
    }

    public SDngCreator setOrientation(int orientation) {
        mCreator.setOrientation(orientation);
        return this;
    }

    public SDngCreator setThumbnail(Bitmap pixels) {
        mCreator.setThumbnail(pixels);
        return this;
    }

    public SDngCreator setThumbnail(Image pixels) {
        mCreator.setThumbnail(pixels);
        return this;
    }

    public SDngCreator setLocation(Location location) {
        mCreator.setLocation(location);
        return this;
    }

    public SDngCreator setDescription(String description) {
        mCreator.setDescription(description);
        return this;
    }

    public void writeInputStream(OutputStream dngOutput, Size size,
            InputStream pixels, long offset) throws IOException {
        mCreator.writeInputStream(dngOutput, size, pixels, offset);
    }

    public void writeByteBuffer(OutputStream dngOutput, Size size,
            ByteBuffer pixels, long offset) throws IOException {
        mCreator.writeByteBuffer(dngOutput, size, pixels, offset);
    }

    public void writeImage(OutputStream dngOutput, Image pixels) throws IOException {
        mCreator.writeImage(dngOutput, pixels);
    }

    @Override
    public void close() {
        // finalize can run on an instance whose constructor threw before mCreator was assigned, so
        // close must tolerate a null creator.
        if (mCreator != null) {
            mCreator.close();
        }
    }

    @Override
    protected void finalize() {
        close();
    }
}
