/*
 * Wraps one camera capture's native result metadata and exposes it through typed keys. Most keys
 * mirror the framework CaptureResult keys, and a few vendor keys are built from a name string and
 * a value class. Each Key holds a native key object; get and getProtected cast it to
 * CameraMetadataNative.Key and look it up in the stored metadata. The package-private constructor
 * ties a result to the request that produced it and reads the sequence and frame numbers from the
 * capture extras, while the protected constructor builds a result with no request and no frame
 * number. Both constructors reject metadata that is empty when stored.
 */
package com.samsung.android.sdk.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.impl.CaptureResultExtras;
import android.hardware.camera2.impl.PublicKey;
import android.hardware.camera2.impl.SyntheticKey;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.LensShadingMap;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.RggbChannelVector;
import android.hardware.camera2.params.TonemapCurve;
import android.hardware.camera2.utils.TypeReference;
import android.location.Location;
import android.util.Pair;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.sdk.camera.impl.internal.Precondition;

import java.util.List;

/**
 * Parameterized on its own nested Key type so the SCameraMetadata base works with
 * SCaptureResult.Key; getKeyClass supplies that class at runtime.
 */
public class SCaptureResult extends SCameraMetadata<SCaptureResult.Key<?>> {
    /**
     * Filled by both constructors through CameraMetadataNative.move, and rejected if empty at that
     * point.
     */
    private final CameraMetadataNative mResults;
    /**
     * Null when the result was built through the protected constructor.
     */
    private final SCaptureRequest mRequest;
    /**
     * Comes from the extras' request id in the package-private constructor, or is passed in
     * directly by the protected one.
     */
    private final int mSequenceId;
    /**
     * Set to -1 when no capture extras were available.
     */
    private final long mFrameNumber;

    @PublicKey
    public static final Key<Integer> COLOR_CORRECTION_MODE =
            new Key<>(CaptureResult.COLOR_CORRECTION_MODE);

    @PublicKey
    public static final Key<ColorSpaceTransform> COLOR_CORRECTION_TRANSFORM =
            new Key<>(CaptureResult.COLOR_CORRECTION_TRANSFORM);

    @PublicKey
    public static final Key<RggbChannelVector> COLOR_CORRECTION_GAINS =
            new Key<>(CaptureResult.COLOR_CORRECTION_GAINS);

    @PublicKey
    public static final Key<Integer> COLOR_CORRECTION_ABERRATION_MODE =
            new Key<>(CaptureResult.COLOR_CORRECTION_ABERRATION_MODE);

    @PublicKey
    public static final Key<Integer> CONTROL_AE_ANTIBANDING_MODE =
            new Key<>(CaptureResult.CONTROL_AE_ANTIBANDING_MODE);

    @PublicKey
    public static final Key<Integer> CONTROL_AE_EXPOSURE_COMPENSATION =
            new Key<>(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);

    @PublicKey
    public static final Key<Boolean> CONTROL_AE_LOCK =
            new Key<>(CaptureResult.CONTROL_AE_LOCK);

    @PublicKey
    public static final Key<Integer> CONTROL_AE_MODE =
            new Key<>(CaptureResult.CONTROL_AE_MODE);

    @PublicKey
    public static final Key<MeteringRectangle[]> CONTROL_AE_REGIONS =
            new Key<>(CaptureResult.CONTROL_AE_REGIONS);

    @PublicKey
    public static final Key<Range<Integer>> CONTROL_AE_TARGET_FPS_RANGE =
            new Key<>(CaptureResult.CONTROL_AE_TARGET_FPS_RANGE);

    @PublicKey
    public static final Key<Integer> CONTROL_AE_PRECAPTURE_TRIGGER =
            new Key<>(CaptureResult.CONTROL_AE_PRECAPTURE_TRIGGER);

    @PublicKey
    public static final Key<Integer> CONTROL_AE_STATE =
            new Key<>(CaptureResult.CONTROL_AE_STATE);

    @PublicKey
    public static final Key<Integer> CONTROL_AF_MODE =
            new Key<>(CaptureResult.CONTROL_AF_MODE);

    @PublicKey
    public static final Key<MeteringRectangle[]> CONTROL_AF_REGIONS =
            new Key<>(CaptureResult.CONTROL_AF_REGIONS);

    @PublicKey
    public static final Key<Integer> CONTROL_AF_TRIGGER =
            new Key<>(CaptureResult.CONTROL_AF_TRIGGER);

    @PublicKey
    public static final Key<Integer> CONTROL_AF_STATE =
            new Key<>(CaptureResult.CONTROL_AF_STATE);

    @PublicKey
    public static final Key<Boolean> CONTROL_AWB_LOCK =
            new Key<>(CaptureResult.CONTROL_AWB_LOCK);

    @PublicKey
    public static final Key<Integer> CONTROL_AWB_MODE =
            new Key<>(CaptureResult.CONTROL_AWB_MODE);

    @PublicKey
    public static final Key<MeteringRectangle[]> CONTROL_AWB_REGIONS =
            new Key<>(CaptureResult.CONTROL_AWB_REGIONS);

    @PublicKey
    public static final Key<Integer> CONTROL_CAPTURE_INTENT =
            new Key<>(CaptureResult.CONTROL_CAPTURE_INTENT);

    @PublicKey
    public static final Key<Integer> CONTROL_AWB_STATE =
            new Key<>(CaptureResult.CONTROL_AWB_STATE);

    @PublicKey
    public static final Key<Integer> CONTROL_EFFECT_MODE =
            new Key<>(CaptureResult.CONTROL_EFFECT_MODE);

    @PublicKey
    public static final Key<Integer> CONTROL_MODE =
            new Key<>(CaptureResult.CONTROL_MODE);

    @PublicKey
    public static final Key<Integer> CONTROL_SCENE_MODE =
            new Key<>(CaptureResult.CONTROL_SCENE_MODE);

    @PublicKey
    public static final Key<Integer> CONTROL_VIDEO_STABILIZATION_MODE =
            new Key<>(CaptureResult.CONTROL_VIDEO_STABILIZATION_MODE);

    /**
     * Vendor key built from a name and int.class rather than from a CaptureResult key, so its
     * native key is a new CameraMetadataNative.Key; get still returns it typed as Integer through
     * Key<Integer>.
     */
    @PublicKey
    public static final Key<Integer> CONTROL_LIVE_HDR_LEVEL = new Key<>("samsung.android.control.liveHdrLevel", int.class);

    @PublicKey
    public static final Key<Integer> EDGE_MODE =
        new Key<>(CaptureResult.EDGE_MODE);

    @PublicKey
    public static final Key<Integer> FLASH_MODE =
            new Key<>(CaptureResult.FLASH_MODE);

    @PublicKey
    public static final Key<Integer> FLASH_STATE =
            new Key<>(CaptureResult.FLASH_STATE);

    @PublicKey
    public static final Key<Integer> HOT_PIXEL_MODE =
            new Key<>(CaptureResult.HOT_PIXEL_MODE);

    @PublicKey
    @SyntheticKey
    public static final Key<Location> JPEG_GPS_LOCATION =
            new Key<>(CaptureResult.JPEG_GPS_LOCATION);

    protected static final Key<double[]> JPEG_GPS_COORDINATES =
            new Key<>(CaptureResult.JPEG_GPS_COORDINATES);

    protected static final Key<String> JPEG_GPS_PROCESSING_METHOD =
            new Key<>(CaptureResult.JPEG_GPS_PROCESSING_METHOD);

    protected static final Key<Long> JPEG_GPS_TIMESTAMP =
            new Key<>(CaptureResult.JPEG_GPS_TIMESTAMP);

    @PublicKey
    public static final Key<Integer> JPEG_ORIENTATION =
            new Key<>(CaptureResult.JPEG_ORIENTATION);

    @PublicKey
    public static final Key<Byte> JPEG_QUALITY =
            new Key<>(CaptureResult.JPEG_QUALITY);

    @PublicKey
    public static final Key<Byte> JPEG_THUMBNAIL_QUALITY =
            new Key<>(CaptureResult.JPEG_THUMBNAIL_QUALITY);

    @PublicKey
    public static final Key<Size> JPEG_THUMBNAIL_SIZE =
            new Key<>(CaptureResult.JPEG_THUMBNAIL_SIZE);

    @PublicKey
    public static final Key<Float> LENS_APERTURE =
            new Key<>(CaptureResult.LENS_APERTURE);

    @PublicKey
    public static final Key<Float> LENS_FILTER_DENSITY =
            new Key<>(CaptureResult.LENS_FILTER_DENSITY);

    @PublicKey
    public static final Key<Float> LENS_FOCAL_LENGTH =
            new Key<>(CaptureResult.LENS_FOCAL_LENGTH);

    @PublicKey
    public static final Key<Float> LENS_FOCUS_DISTANCE =
            new Key<>(CaptureResult.LENS_FOCUS_DISTANCE);

    @PublicKey
    public static final Key<Pair<Float, Float>> LENS_FOCUS_RANGE =
            new Key<>(CaptureResult.LENS_FOCUS_RANGE);

    @PublicKey
    public static final Key<Integer> LENS_OPTICAL_STABILIZATION_MODE =
            new Key<>(CaptureResult.LENS_OPTICAL_STABILIZATION_MODE);

    /**
     * Another name-based vendor key, built like CONTROL_LIVE_HDR_LEVEL with int.class.
     */
    @PublicKey
    public static final Key<Integer> LENS_OPTICAL_STABILIZATION_OPERATION_MODE =
            new Key<>("samsung.android.lens.opticalStabilizationOperationMode", int.class);

    @PublicKey
    public static final Key<Integer> LENS_STATE =
            new Key<>(CaptureResult.LENS_STATE);

    @PublicKey
    public static final Key<Integer> NOISE_REDUCTION_MODE =
            new Key<>(CaptureResult.NOISE_REDUCTION_MODE);

    /**
     * Only subclasses and this package can reach it; mSequenceId is taken from the capture extras,
     * not read through this key.
     */
    protected static final Key<Integer> REQUEST_ID =
            new Key<>(CaptureResult.REQUEST_ID);

    @PublicKey
    public static final Key<Byte> REQUEST_PIPELINE_DEPTH =
            new Key<>(CaptureResult.REQUEST_PIPELINE_DEPTH);

    @PublicKey
    public static final Key<Rect> SCALER_CROP_REGION =
            new Key<>(CaptureResult.SCALER_CROP_REGION);

    @PublicKey
    public static final Key<Long> SENSOR_EXPOSURE_TIME =
            new Key<>(CaptureResult.SENSOR_EXPOSURE_TIME);

    @PublicKey
    public static final Key<Long> SENSOR_FRAME_DURATION =
            new Key<>(CaptureResult.SENSOR_FRAME_DURATION);

    @PublicKey
    public static final Key<Integer> SENSOR_SENSITIVITY =
            new Key<>(CaptureResult.SENSOR_SENSITIVITY);

    @PublicKey
    public static final Key<Long> SENSOR_TIMESTAMP =
            new Key<>(CaptureResult.SENSOR_TIMESTAMP);

    @PublicKey
    public static final Key<Rational[]> SENSOR_NEUTRAL_COLOR_POINT =
            new Key<>(CaptureResult.SENSOR_NEUTRAL_COLOR_POINT);

    @PublicKey
    public static final Key<Pair<Double, Double>[]> SENSOR_NOISE_PROFILE =
            new Key<>(CaptureResult.SENSOR_NOISE_PROFILE);

    @PublicKey
    public static final Key<Float> SENSOR_GREEN_SPLIT =
            new Key<>(CaptureResult.SENSOR_GREEN_SPLIT);

    @PublicKey
    public static final Key<int[]> SENSOR_TEST_PATTERN_DATA =
            new Key<>(CaptureResult.SENSOR_TEST_PATTERN_DATA);

    @PublicKey
    public static final Key<Integer> SENSOR_TEST_PATTERN_MODE =
            new Key<>(CaptureResult.SENSOR_TEST_PATTERN_MODE);

    @PublicKey
    public static final Key<Long> SENSOR_ROLLING_SHUTTER_SKEW =
            new Key<>(CaptureResult.SENSOR_ROLLING_SHUTTER_SKEW);

    @PublicKey
    public static final Key<Integer> SHADING_MODE =
            new Key<>(CaptureResult.SHADING_MODE);

    @PublicKey
    public static final Key<Integer> STATISTICS_FACE_DETECT_MODE =
            new Key<>(CaptureResult.STATISTICS_FACE_DETECT_MODE);

    /**
     * The face id, landmark, rectangle and score keys are all protected, while STATISTICS_FACES
     * below is the public one.
     */
    protected static final Key<int[]> STATISTICS_FACE_IDS =
            new Key<>(CaptureResult.STATISTICS_FACE_IDS);

    protected static final Key<int[]> STATISTICS_FACE_LANDMARKS =
            new Key<>(CaptureResult.STATISTICS_FACE_LANDMARKS);
    protected static final Key<Rect[]> STATISTICS_FACE_RECTANGLES =
            new Key<>(CaptureResult.STATISTICS_FACE_RECTANGLES);

    protected static final Key<byte[]> STATISTICS_FACE_SCORES =
            new Key<>(CaptureResult.STATISTICS_FACE_SCORES);

    @PublicKey
    @SyntheticKey
    public static final Key<Face[]> STATISTICS_FACES =
            new Key<>(CaptureResult.STATISTICS_FACES);

    @PublicKey
    public static final Key<LensShadingMap> STATISTICS_LENS_SHADING_CORRECTION_MAP =
            new Key<>(CaptureResult.STATISTICS_LENS_SHADING_CORRECTION_MAP);


    protected static final Key<float[]> STATISTICS_LENS_SHADING_MAP =
            new Key<>(CaptureResult.STATISTICS_LENS_SHADING_MAP);

    @PublicKey
    public static final Key<Integer> STATISTICS_SCENE_FLICKER =
            new Key<>(CaptureResult.STATISTICS_SCENE_FLICKER);

    @PublicKey
    public static final Key<Boolean> STATISTICS_HOT_PIXEL_MAP_MODE =
            new Key<>(CaptureResult.STATISTICS_HOT_PIXEL_MAP_MODE);

    @PublicKey
    public static final Key<Point[]> STATISTICS_HOT_PIXEL_MAP =
            new Key<>(CaptureResult.STATISTICS_HOT_PIXEL_MAP);

    @PublicKey
    public static final Key<Integer> STATISTICS_LENS_SHADING_MAP_MODE =
            new Key<>(CaptureResult.STATISTICS_LENS_SHADING_MAP_MODE);

    /**
     * The per-channel tonemap arrays are protected; callers outside the package read the combined
     * TONEMAP_CURVE instead.
     */
    protected static final Key<float[]> TONEMAP_CURVE_BLUE =
            new Key<>(CaptureResult.TONEMAP_CURVE_BLUE);

    protected static final Key<float[]> TONEMAP_CURVE_GREEN =
            new Key<>(CaptureResult.TONEMAP_CURVE_GREEN);

    protected static final Key<float[]> TONEMAP_CURVE_RED =
            new Key<>(CaptureResult.TONEMAP_CURVE_RED);

    @PublicKey
    @SyntheticKey
    public static final Key<TonemapCurve> TONEMAP_CURVE =
            new Key<>(CaptureResult.TONEMAP_CURVE);

    @PublicKey
    public static final Key<Integer> TONEMAP_MODE =
            new Key<>(CaptureResult.TONEMAP_MODE);

    protected static final Key<Boolean> LED_TRANSMIT =
            new Key<>(CaptureResult.LED_TRANSMIT);

    @PublicKey
    public static final Key<Boolean> BLACK_LEVEL_LOCK =
            new Key<>(CaptureResult.BLACK_LEVEL_LOCK);

    /**
     * Name-based vendor key, like PHASE_AF_MODE below.
     */
    @PublicKey
    public static final Key<Integer> METERING_MODE =
            new Key<>("samsung.android.control.meteringMode", int.class);

    @PublicKey
    public static final Key<Integer> PHASE_AF_MODE =
            new Key<>("samsung.android.control.pafMode", int.class);

    protected static final Key<Long> SYNC_FRAME_NUMBER =
            new Key<>(CaptureResult.SYNC_FRAME_NUMBER);

    /**
     * All three arguments are checked before any is used, so a null fails with an
     * IllegalArgumentException naming that parameter, and move runs only after every check passes.
     */
    SCaptureResult(CameraMetadataNative results, SCaptureRequest parent,
                   CaptureResultExtras extras) {
        if (results == null) {
            throw new IllegalArgumentException("results was null");
        }

        if (parent == null) {
            throw new IllegalArgumentException("parent was null");
        }

        if (extras == null) {
            throw new IllegalArgumentException("extras was null");
        }

        // The emptiness check that follows runs on the stored result of move, not on the caller's
        // argument.
        mResults = CameraMetadataNative.move(results);

        if (mResults.isEmpty()) {
            // An Error, not an Exception, so catch (Exception) blocks around construction will not
            // swallow it.
            throw new AssertionError("Results must not be empty");
        }

        mRequest = parent;
        // The sequence id is the request id reported in the extras, not a value read from the
        // metadata.
        mSequenceId = extras.getRequestId();
        mFrameNumber = extras.getFrameNumber();
    }

    /**
     * Returns a new CameraMetadataNative constructed from mResults rather than the stored field
     * itself.
     */
    private CameraMetadataNative getNativeCopy() {
        return new CameraMetadataNative(mResults);
    }

    /**
     * Used when there is no request or capture extras: getRequest then returns null and
     * getFrameNumber returns -1.
     */
    protected SCaptureResult(CameraMetadataNative results, int sequenceId) {
        if (results == null) {
            throw new IllegalArgumentException("results was null");
        }

        mResults = CameraMetadataNative.move(results);

        if (mResults.isEmpty()) {
            throw new AssertionError("Results must not be empty");
        }

        mRequest = null;
        mSequenceId = sequenceId;
        mFrameNumber = -1;
    }

    /**
     * Fails fast on a null key through Precondition.checkNotNull before unwrapping it. The cast to
     * T is unchecked and erased, so a value of the wrong type would only show up as a
     * ClassCastException where the caller uses it. The Key<T> type parameter keeps the key and the
     * value type matched.
     */
    public <T> T get(Key<T> key) {
        Precondition.checkNotNull(key);
        return (T) mResults.get((CameraMetadataNative.Key) key.getNativeKey());
    }

    /**
     * Same lookup as get but without the precondition, for the base class's generic access; a null
     * key fails with NullPointerException at key.getNativeKey().
     */
    @Override
    protected <T> T getProtected(Key<?> key) {
        return (T) mResults.get((CameraMetadataNative.Key) key.getNativeKey());
    }

    @Override
    protected Class<Key<?>> getKeyClass() {
        // Key.class has the raw type Class<Key>, which Java cannot convert directly to
        // Class<Key<?>>, so it passes through a raw variable and an unchecked cast.
        Class thisClass = Key.class;
        return (Class<Key<?>>) thisClass;
    }

    protected void dumpToLog() {
        mResults.dumpToLog();
    }

    @Override
    public List<Key<?>> getKeys() {
        return super.getKeys();
    }

    public SCaptureRequest getRequest() {
        return mRequest;
    }

    public long getFrameNumber() {
        return mFrameNumber;
    }

    public int getSequenceId() {
        return mSequenceId;
    }

    /**
     * Stores the native key as Object; getName, get and getProtected cast it to
     * CameraMetadataNative.Key, so every constructor must store an object of that type. Because
     * equals and hashCode are final, a key's identity is defined only by the wrapped native key.
     */
    public final static class Key<T> {
        private final Object mKey;

        protected Key(String name, Class<T> type) {
            mKey = new CameraMetadataNative.Key<T>(name, type);
        }

        protected Key(String name, TypeReference<T> typeReference) {
            mKey = new CameraMetadataNative.Key<T>(name, typeReference);
        }

        /**
         * Private; in this class its only callers are the constants above, and each reuses the
         * framework key's native key.
         */
        private Key(CaptureResult.Key<T> key) {
            mKey = key.getNativeKey();
        }

        public String getName() {
            return ((CameraMetadataNative.Key<?>)mKey).getName();
        }

        @Override
        public final int hashCode() {
            return mKey.hashCode();
        }

        @Override
        public final boolean equals(Object o) {
            // Two Keys are equal when their native keys are equal, regardless of T; any object
            // that is not an SCaptureResult.Key fails instanceof and is never equal.
            return o instanceof Key && ((Key<?>)o).mKey.equals(mKey);
        }

        protected Object getNativeKey() {
           return mKey;
        }
    }
}
