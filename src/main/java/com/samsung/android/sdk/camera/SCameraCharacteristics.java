package com.samsung.android.sdk.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.impl.PublicKey;
import android.hardware.camera2.impl.SyntheticKey;
import android.hardware.camera2.params.BlackLevelPattern;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.HighSpeedVideoConfiguration;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.hardware.camera2.utils.TypeReference;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;

import com.samsung.android.sdk.camera.impl.internal.Precondition;

import java.util.Collections;
import java.util.List;

/**
 * <p>A class to query the Samsung extended camera characteristics.</p>
 */
public final class SCameraCharacteristics extends SCameraMetadata<SCameraCharacteristics.Key<?>> {

    private final CameraMetadataNative mProperties;
    private List<SCaptureRequest.Key<?>> mAvailableRequestKeys;
    private List<SCaptureResult.Key<?>> mAvailableResultKeys;
    private List<Key<?>> mKeys;

    SCameraCharacteristics(CameraMetadataNative properties) {
        // The argument is handed over through CameraMetadataNative.move rather than copied, so
        // callers should treat the object they passed in as given up.
        mProperties = CameraMetadataNative.move(properties);
    }

    private CameraMetadataNative getNativeCopy() {
        return new CameraMetadataNative(mProperties);
    }

    /**
     * <p>
     * A key class to get the camera characteristics.
     * </p>
     *
     * @param <T> The type of the key.
     */
    public static final class Key<T> {
        /**
         * Every constructor stores a CameraMetadataNative.Key here. getName and the outer get cast
         * it to that type, so any new constructor must keep doing so.
         */
        private final Object mKey;

        /**
         * Creates a new key.
         *
         * @param name Name of the key.
         * @param type Type of the key.
         */
        protected Key(String name, Class<T> type) {
            // The Class form only suits non-generic value types such as int[] or Boolean; generic
            // ones need the TypeReference constructor.
            mKey = new CameraMetadataNative.Key<T>(name, type);
        }

        /**
         * Creates a new key with an extra type token.
         *
         * @param name Name of the key.
         * @param typeReference Type reference of the key.
         */
        protected Key(String name, TypeReference<T> typeReference) {
            // A TypeReference carries generic type arguments that a Class cannot, such as the
            // Integer in Range<Integer>, so values come back with the full type.
            mKey = new CameraMetadataNative.Key<T>(name, typeReference);
        }

        /**
         * Creates a new key from public key.
         *
         * @param key The public key.
         */
        private Key(CameraCharacteristics.Key<T> key) {
            // The platform key's native key is reused, so this wrapper reads the same tag and type
            // as the matching CameraCharacteristics key.
            mKey = key.getNativeKey();
        }

        /**
         * Returns the name of the key.
         *
         * @return Name of the key.
         */
        public String getName() {
            // Relies on mKey always holding a CameraMetadataNative.Key, as every constructor
            // ensures.
            return ((CameraMetadataNative.Key) mKey).getName();
        }

        @Override
        public final int hashCode() {
            // Hashing delegates to the native key, in step with equals, so wrappers work as map or
            // set keys next to each other.
            return mKey.hashCode();
        }

        @Override
        @SuppressWarnings("unchecked")
        public final boolean equals(Object o) {
            // Two wrappers are equal when their native keys are equal, even if they are separate
            // objects. The type parameter is erased, so the cast cannot check T.
            return o instanceof Key && ((Key<T>)o).mKey.equals(mKey);
        }

        /**
         * Returns the native key.
         *
         * @return The native key.
         */
        protected Object getNativeKey() {
            // Returned as Object; callers cast it to CameraMetadataNative.Key before passing it to
            // the metadata.
            return mKey;
        }
    }

    /**
     * <p>
     * Get a camera characteristics field value.
     * </p>
     * <p>
     * The field definitions can be found in {@link SCameraCharacteristics}.
     * </p>
     *
     * @param key Key
     * @param <T> The type of the key.
     *
     * @return The value of the key.
     */
    public <T> T get(Key<T> key) {
        // A null key is rejected here, before any metadata lookup.
        Precondition.checkNotNull(key);
        // The cast to T is unchecked. It holds only because the key's declared T matches the type
        // the native key was built with.
        return (T) mProperties.get((CameraMetadataNative.Key) key.getNativeKey());
    }

    @Override
    protected <T> T getProtected(Key<?> key) {
        // Same lookup as get but without the null check; this is the path the base class calls
        // through.
        return (T) mProperties.get((CameraMetadataNative.Key) key.getNativeKey());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Class<Key<?>> getKeyClass() {
        // Key.class is a Class<Key>, which cannot be cast straight to Class<Key<?>>, so it passes
        // through Object first.
        Object thisClass = Key.class;
        return (Class<Key<?>>)thisClass;
    }

    /**
     * Returns the characteristics keys this device reports, built once and then reused.
     */
    @Override
    public List<Key<?>> getKeys() {
        // List is assumed unmodifiable
        if (mKeys != null) {
            return mKeys;
        }

        // The tag list comes from this device's own characteristics. Without it, no key can be
        // filtered, so the method fails hard.
        int[] filterTags = get(REQUEST_AVAILABLE_CHARACTERISTICS_KEYS);
        if (filterTags == null) {
            // The throw leaves mKeys null, so a later call reads the tags again instead of
            // returning a cached result.
            throw new AssertionError("android.request.availableCharacteristicsKeys must be non-null "
                    + "in the characteristics");
        }

        // The wrapped list is cached and returned to every caller, so it must stay unmodifiable; a
        // caller could otherwise change what later calls see.
        mKeys = Collections.unmodifiableList(
                getKeysStatic(getClass(), getKeyClass(), this, filterTags));
        return mKeys;
    }

    /**
     * <p>
     * Returns the list of keys supported by {@link SCaptureRequest requests} for this
     * {@link SCameraDevice}.
     * </p>
     * <p>
     * The list returned is not modifiable, so any attempts to modify it will result in
     * an {@link UnsupportedOperationException}.
     * </p>
     *
     * @return List of keys supported by this {@link SCameraDevice} for capture requests.
     */
    @SuppressWarnings("unchecked")
    public List<SCaptureRequest.Key<?>> getAvailableCaptureRequestKeys() {
        // The list is filled lazily, since most callers never ask for request keys.
        if (mAvailableRequestKeys == null) {
            // The same detour through Object is needed to get a Class<SCaptureRequest.Key<?>>.
            Object crKey = SCaptureRequest.Key.class;
            Class<SCaptureRequest.Key<?>> crKeyTyped = (Class<SCaptureRequest.Key<?>>)crKey;
            int[] filterTags = get(REQUEST_AVAILABLE_REQUEST_KEYS);
            // Like getKeys, nothing is cached on this path, so mAvailableRequestKeys stays null
            // until a call succeeds.
            if (filterTags == null) {
                throw new AssertionError("android.request.availableRequestKeys must be non-null "
                        + "in the characteristics");
            }
            // The result is built and cached on the first successful call. Later calls return the
            // same unmodifiable list.
            mAvailableRequestKeys = getAvailableKeyList(SCaptureRequest.class, crKeyTyped, filterTags);
        }
        return mAvailableRequestKeys;
    }

    /**
     * <p>
     * Returns the list of keys supported by {@link SCaptureResult results} for this
     * {@link SCameraDevice}.
     * </p>
     * <p>
     * The list returned is not modifiable, so any attempts to modify it will result in
     * an {@link UnsupportedOperationException}.
     * </p>
     *
     * @return List of keys supported by this {@link SCameraDevice} for capture results.
     */
    @SuppressWarnings("unchecked")
    public List<SCaptureResult.Key<?>> getAvailableCaptureResultKeys() {
        // The list is filled lazily, since most callers never ask for result keys.
        if (mAvailableResultKeys == null) {
            // The same detour through Object is needed to get a Class<SCaptureResult.Key<?>>.
            Object crKey = SCaptureResult.Key.class;
            Class<SCaptureResult.Key<?>> crKeyTyped = (Class<SCaptureResult.Key<?>>)crKey;

            int[] filterTags = get(REQUEST_AVAILABLE_RESULT_KEYS);
            // Like getKeys, nothing is cached on this path, so mAvailableResultKeys stays null
            // until a call succeeds.
            if (filterTags == null) {
                throw new AssertionError("android.request.availableResultKeys must be non-null "
                        + "in the characteristics");
            }
            // The result is built and cached on the first successful call. Later calls return the
            // same unmodifiable list.
            mAvailableResultKeys = getAvailableKeyList(SCaptureResult.class, crKeyTyped, filterTags);
        }
        return mAvailableResultKeys;
    }

    /**
     * Builds the request or result key list from the key fields declared on metadataClass, keeping
     * only keys whose tags appear in filterTags.
     */
    private <TKey> List<TKey> getAvailableKeyList(Class<?> metadataClass, Class<TKey> keyClass, int[] filterTags) {

        // Equality is tested first because isAssignableFrom is also true for SCameraMetadata
        // itself, which would otherwise pass the second check.
        if (metadataClass.equals(SCameraMetadata.class)) {
            throw new AssertionError(
                    "metadataClass must be a strict subclass of SCameraMetadata");
        } else if (!SCameraMetadata.class.isAssignableFrom(metadataClass)) {
            throw new AssertionError(
                    "metadataClass must be a subclass of SCameraMetadata");
        }

        // Passes a null instance, unlike getKeys, which passes this object; only the class's
        // declared keys and the tag filter decide the result.
        List<TKey> staticKeyList = getKeysStatic(metadataClass, keyClass, /*instance*/null, filterTags);
        return Collections.unmodifiableList(staticKeyList);
    }

    /**
     * Each key below wraps the platform CameraCharacteristics key of the same name, so values read
     * here match what the platform class returns for this device.
     */
    @PublicKey
    public static final Key<int[]> COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES =
            new Key<int[]>(CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES);

    @PublicKey
    public static final Key<int[]> CONTROL_AE_AVAILABLE_ANTIBANDING_MODES =
            new Key<int[]>(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES);

    @PublicKey
    public static final Key<int[]> CONTROL_AE_AVAILABLE_MODES =
            new Key<int[]>(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);

    /**
     * Generic arrays such as Range<Integer>[] cannot be created or checked at runtime, so the
     * unchecked warning is suppressed.
     */
    @PublicKey
    @SuppressWarnings({"unchecked"})
    public static final Key<Range<Integer>[]> CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES =
            new Key<Range<Integer>[]>(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

    @PublicKey
    public static final Key<Range<Integer>> CONTROL_AE_COMPENSATION_RANGE =
            new Key<Range<Integer>>(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);

    @PublicKey
    public static final Key<Rational> CONTROL_AE_COMPENSATION_STEP =
            new Key<Rational>(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);

    @PublicKey
    public static final Key<int[]> CONTROL_AF_AVAILABLE_MODES =
            new Key<int[]>(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);

    @PublicKey
    public static final Key<int[]> CONTROL_AVAILABLE_EFFECTS =
            new Key<int[]>(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS);

    @PublicKey
    public static final Key<int[]> CONTROL_AVAILABLE_SCENE_MODES =
            new Key<int[]>(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);

    @PublicKey
    public static final Key<int[]> CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES =
            new Key<int[]>(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);

    @PublicKey
    public static final Key<int[]> CONTROL_AWB_AVAILABLE_MODES =
            new Key<int[]>(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);

    /**
     * <p>List of the maximum number of regions that can be used for metering in
     * auto-exposure (AE), auto-white balance (AWB), and auto-focus (AF).</p>
     */
    protected static final Key<int[]> CONTROL_MAX_REGIONS =
            new Key<int[]>(CameraCharacteristics.CONTROL_MAX_REGIONS);

    /**
     * <p>Maximum number of metering regions that can be used by the auto-exposure (AE)
     * routine.</p>
     */
    @PublicKey
    @SyntheticKey
    public static final Key<Integer> CONTROL_MAX_REGIONS_AE =
            new Key<Integer>(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);

    /**
     * <p>Maximum number of metering regions that can be used by the auto-white balance (AWB)
     * routine.</p>
     */
    @PublicKey
    @SyntheticKey
    public static final Key<Integer> CONTROL_MAX_REGIONS_AWB =
            new Key<Integer>(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);

    /**
     * <p>Maximum number of metering regions that can be used by the auto-focus (AF) routine.</p>
     */
    @PublicKey
    @SyntheticKey
    public static final Key<Integer> CONTROL_MAX_REGIONS_AF =
            new Key<Integer>(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);

    /**
     * <p>List of available high speed video configurations supported by the camera device.</p>
     */
    protected static final Key<HighSpeedVideoConfiguration[]> CONTROL_AVAILABLE_HIGH_SPEED_VIDEO_CONFIGURATIONS =
            new Key<HighSpeedVideoConfiguration[]>(CameraCharacteristics.CONTROL_AVAILABLE_HIGH_SPEED_VIDEO_CONFIGURATIONS);

    @PublicKey
    public static final Key<int[]> EDGE_AVAILABLE_EDGE_MODES =
            new Key<int[]>(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES);

    @PublicKey
    public static final Key<Boolean> FLASH_INFO_AVAILABLE =
            new Key<Boolean>(CameraCharacteristics.FLASH_INFO_AVAILABLE);

    @PublicKey
    public static final Key<int[]> HOT_PIXEL_AVAILABLE_HOT_PIXEL_MODES =
            new Key<int[]>(CameraCharacteristics.HOT_PIXEL_AVAILABLE_HOT_PIXEL_MODES);

    @PublicKey
    public static final Key<Size[]> JPEG_AVAILABLE_THUMBNAIL_SIZES =
            new Key<Size[]>(CameraCharacteristics.JPEG_AVAILABLE_THUMBNAIL_SIZES);

    @PublicKey
    public static final Key<float[]> LENS_INFO_AVAILABLE_APERTURES =
            new Key<float[]>(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);

    @PublicKey
    public static final Key<float[]> LENS_INFO_AVAILABLE_FILTER_DENSITIES =
            new Key<float[]>(CameraCharacteristics.LENS_INFO_AVAILABLE_FILTER_DENSITIES);

    @PublicKey
    public static final Key<float[]> LENS_INFO_AVAILABLE_FOCAL_LENGTHS =
            new Key<float[]>(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);

    @PublicKey
    public static final Key<int[]> LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION =
            new Key<int[]>(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);

    @PublicKey
    public static final Key<Float> LENS_INFO_HYPERFOCAL_DISTANCE =
            new Key<Float>(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);

    @PublicKey
    public static final Key<Float> LENS_INFO_MINIMUM_FOCUS_DISTANCE =
            new Key<Float>(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);

    /**
     * <p>Dimensions of lens shading map.</p>
     */
    protected static final Key<Size> LENS_INFO_SHADING_MAP_SIZE =
            new Key<Size>(CameraCharacteristics.LENS_INFO_SHADING_MAP_SIZE);

    @PublicKey
    public static final Key<Integer> LENS_INFO_FOCUS_DISTANCE_CALIBRATION =
            new Key<Integer>(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION);

    @PublicKey
    public static final Key<Integer> LENS_FACING =
            new Key<Integer>(CameraCharacteristics.LENS_FACING);

    @PublicKey
    public static final Key<int[]> NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES =
            new Key<int[]>(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES);

    /**
     * <p>The maximum numbers of different types of output streams
     * that can be configured and used simultaneously by a camera device.</p>
     */
    protected static final Key<int[]> REQUEST_MAX_NUM_OUTPUT_STREAMS =
            new Key<int[]>(CameraCharacteristics.REQUEST_MAX_NUM_OUTPUT_STREAMS);

    /**
     * <p>The maximum numbers of any type of output streams
     * that can be configured and used simultaneously by a camera device
     * for any <code>RAW</code> formats.</p>
     */
    @PublicKey
    @SyntheticKey
    public static final Key<Integer> REQUEST_MAX_NUM_OUTPUT_RAW =
            new Key<Integer>(CameraCharacteristics.REQUEST_MAX_NUM_OUTPUT_RAW);

    /**
     * <p>The maximum numbers of any type of output streams
     * that can be configured and used simultaneously by a camera device
     * for any processed (but not-stalling) formats.</p>
     */
    @PublicKey
    @SyntheticKey
    public static final Key<Integer> REQUEST_MAX_NUM_OUTPUT_PROC =
            new Key<Integer>(CameraCharacteristics.REQUEST_MAX_NUM_OUTPUT_PROC);

    /**
     * <p>The maximum numbers of any type of output streams
     * that can be configured and used simultaneously by a camera device
     * for any processed (and stalling) formats.</p>
     */
    @PublicKey
    @SyntheticKey
    public static final Key<Integer> REQUEST_MAX_NUM_OUTPUT_PROC_STALLING =
            new Key<Integer>(CameraCharacteristics.REQUEST_MAX_NUM_OUTPUT_PROC_STALLING);

    /**
     * <p>The maximum numbers of any type of input streams
     * that can be configured and used simultaneously by a camera device.</p>
     */
    protected static final Key<Integer> REQUEST_MAX_NUM_INPUT_STREAMS =
            new Key<Integer>(CameraCharacteristics.REQUEST_MAX_NUM_INPUT_STREAMS);

    /**
     * The declared value type must match the platform key's type, because get casts the stored
     * value to it without checking.
     */
    @PublicKey
    public static final Key<Byte> REQUEST_PIPELINE_MAX_DEPTH =
            new Key<Byte>(CameraCharacteristics.REQUEST_PIPELINE_MAX_DEPTH);

    /**
     * <p>The number of partial results the camera device may deliver for a single capture.</p>
     */
    @PublicKey
    public static final Key<Integer> REQUEST_PARTIAL_RESULT_COUNT =
            new Key<Integer>(CameraCharacteristics.REQUEST_PARTIAL_RESULT_COUNT);

    /**
     * The capability list is read by value; any key missing from the device metadata is simply not
     * in the tag lists used by getKeys.
     */
    @PublicKey
    public static final Key<int[]> REQUEST_AVAILABLE_CAPABILITIES =
            new Key<int[]>(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);

    /**
     * <p>A list of all keys that the camera device has available
     * to use with {@link SCaptureRequest}.</p>
     */
    protected static final Key<int[]> REQUEST_AVAILABLE_REQUEST_KEYS =
            new Key<int[]>(CameraCharacteristics.REQUEST_AVAILABLE_REQUEST_KEYS);

    /**
     * <p>A list of all keys that the camera device has available
     * to use with {@link SCaptureResult}.</p>
     */
    protected static final Key<int[]> REQUEST_AVAILABLE_RESULT_KEYS =
            new Key<int[]>(CameraCharacteristics.REQUEST_AVAILABLE_RESULT_KEYS);

    /**
     * <p>A list of all keys that the camera device has available
     * to use with {@link SCameraCharacteristics}.</p>
     */
    protected static final Key<int[]> REQUEST_AVAILABLE_CHARACTERISTICS_KEYS =
            new Key<int[]>(CameraCharacteristics.REQUEST_AVAILABLE_CHARACTERISTICS_KEYS);

    /**
     * <p>The maximum digital zoom supported by the camera device.</p>
     */
    @PublicKey
    public static final Key<Float> SCALER_AVAILABLE_MAX_DIGITAL_ZOOM =
            new Key<Float>(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

    /**
     * <p>The mapping of image formats that are supported by this
     * camera device for input streams, to their corresponding output formats.</p>
     */
    protected static final Key<int[]> SCALER_AVAILABLE_INPUT_OUTPUT_FORMATS_MAP =
            new Key<int[]>(CameraCharacteristics.SCALER_AVAILABLE_INPUT_OUTPUT_FORMATS_MAP);

    /**
     * <p>The available stream configurations that this
     * camera device supports
     * (i.e. format, width, height, output/input stream).</p>
     */
    protected static final Key<StreamConfiguration[]> SCALER_AVAILABLE_STREAM_CONFIGURATIONS =
            new Key<StreamConfiguration[]>(CameraCharacteristics.SCALER_AVAILABLE_STREAM_CONFIGURATIONS);

    /**
     * <p>This lists the minimum frame duration for each
     * format/size combination.</p>
     */
    protected static final Key<StreamConfigurationDuration[]> SCALER_AVAILABLE_MIN_FRAME_DURATIONS =
            new Key<StreamConfigurationDuration[]>(CameraCharacteristics.SCALER_AVAILABLE_MIN_FRAME_DURATIONS);

    /**
     * <p>This lists the maximum stall duration for each
     * output format/size combination.</p>
     */
    protected static final Key<StreamConfigurationDuration[]> SCALER_AVAILABLE_STALL_DURATIONS =
            new Key<StreamConfigurationDuration[]>(CameraCharacteristics.SCALER_AVAILABLE_STALL_DURATIONS);

    /**
     * <p>The available stream configurations that this camera device supports.</p>
     */
    @PublicKey
    @SyntheticKey
    public static final Key<StreamConfigurationMap> SCALER_STREAM_CONFIGURATION_MAP =
            new Key<StreamConfigurationMap>(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

    /**
     * <p>The crop type that this camera device supports.</p>
     */
    @PublicKey
    public static final Key<Integer> SCALER_CROPPING_TYPE =
            new Key<Integer>(CameraCharacteristics.SCALER_CROPPING_TYPE);

    /**
     * Shares its native key with the platform constant, so this wrapper equals any other wrapper
     * built from the same key.
     */
    @PublicKey
    public static final Key<Rect> SENSOR_INFO_ACTIVE_ARRAY_SIZE =
            new Key<Rect>(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

    @PublicKey
    public static final Key<Range<Integer>> SENSOR_INFO_SENSITIVITY_RANGE =
            new Key<Range<Integer>>(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);

    @PublicKey
    public static final Key<Integer> SENSOR_INFO_COLOR_FILTER_ARRANGEMENT =
            new Key<Integer>(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);

    @PublicKey
    public static final Key<Range<Long>> SENSOR_INFO_EXPOSURE_TIME_RANGE =
            new Key<Range<Long>>(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);

    @PublicKey
    public static final Key<Long> SENSOR_INFO_MAX_FRAME_DURATION =
            new Key<Long>(CameraCharacteristics.SENSOR_INFO_MAX_FRAME_DURATION);

    @PublicKey
    public static final Key<SizeF> SENSOR_INFO_PHYSICAL_SIZE =
            new Key<SizeF>(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);

    @PublicKey
    public static final Key<Size> SENSOR_INFO_PIXEL_ARRAY_SIZE =
            new Key<Size>(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);

    @PublicKey
    public static final Key<Integer> SENSOR_INFO_WHITE_LEVEL =
            new Key<Integer>(CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL);

    @PublicKey
    public static final Key<Integer> SENSOR_INFO_TIMESTAMP_SOURCE =
            new Key<Integer>(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE);

    @PublicKey
    public static final Key<Integer> SENSOR_REFERENCE_ILLUMINANT1 =
            new Key<Integer>(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT1);

    @PublicKey
    public static final Key<Byte> SENSOR_REFERENCE_ILLUMINANT2 =
            new Key<Byte>(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT2);

    @PublicKey
    public static final Key<ColorSpaceTransform> SENSOR_CALIBRATION_TRANSFORM1 =
            new Key<ColorSpaceTransform>(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM1);

    @PublicKey
    public static final Key<ColorSpaceTransform> SENSOR_CALIBRATION_TRANSFORM2 =
            new Key<ColorSpaceTransform>(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM2);

    @PublicKey
    public static final Key<ColorSpaceTransform> SENSOR_COLOR_TRANSFORM1 =
            new Key<ColorSpaceTransform>(CameraCharacteristics.SENSOR_COLOR_TRANSFORM1);

    @PublicKey
    public static final Key<ColorSpaceTransform> SENSOR_COLOR_TRANSFORM2 =
            new Key<ColorSpaceTransform>(CameraCharacteristics.SENSOR_COLOR_TRANSFORM2);

    @PublicKey
    public static final Key<ColorSpaceTransform> SENSOR_FORWARD_MATRIX1 =
            new Key<ColorSpaceTransform>(CameraCharacteristics.SENSOR_FORWARD_MATRIX1);

    @PublicKey
    public static final Key<ColorSpaceTransform> SENSOR_FORWARD_MATRIX2 =
            new Key<ColorSpaceTransform>(CameraCharacteristics.SENSOR_FORWARD_MATRIX2);

    @PublicKey
    public static final Key<BlackLevelPattern> SENSOR_BLACK_LEVEL_PATTERN =
            new Key<BlackLevelPattern>(CameraCharacteristics.SENSOR_BLACK_LEVEL_PATTERN);

    @PublicKey
    public static final Key<Integer> SENSOR_MAX_ANALOG_SENSITIVITY =
            new Key<Integer>(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY);

    @PublicKey
    public static final Key<Integer> SENSOR_ORIENTATION =
            new Key<Integer>(CameraCharacteristics.SENSOR_ORIENTATION);

    @PublicKey
    public static final Key<int[]> SENSOR_AVAILABLE_TEST_PATTERN_MODES =
            new Key<int[]>(CameraCharacteristics.SENSOR_AVAILABLE_TEST_PATTERN_MODES);

    @PublicKey
    public static final Key<int[]> STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES =
            new Key<int[]>(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);

    @PublicKey
    public static final Key<Integer> STATISTICS_INFO_MAX_FACE_COUNT =
            new Key<Integer>(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);

    @PublicKey
    public static final Key<boolean[]> STATISTICS_INFO_AVAILABLE_HOT_PIXEL_MAP_MODES =
            new Key<boolean[]>(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_HOT_PIXEL_MAP_MODES);

    @PublicKey
    public static final Key<Integer> TONEMAP_MAX_CURVE_POINTS =
            new Key<Integer>(CameraCharacteristics.TONEMAP_MAX_CURVE_POINTS);

    @PublicKey
    public static final Key<int[]> TONEMAP_AVAILABLE_TONE_MAP_MODES =
            new Key<int[]>(CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES);

    protected static final Key<int[]> LED_AVAILABLE_LEDS =
            new Key<int[]>(CameraCharacteristics.LED_AVAILABLE_LEDS);

    /**
     * Wraps the platform key directly; the value is the same integer the platform class reports.
     */
    @PublicKey
    public static final Key<Integer> INFO_SUPPORTED_HARDWARE_LEVEL =
            new Key<Integer>(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

    @PublicKey
    public static final Key<Integer> SYNC_MAX_LATENCY =
            new Key<Integer>(CameraCharacteristics.SYNC_MAX_LATENCY);

    /**
     * <p>Range of supported live HDR levels.</p>
     */
    @PublicKey
    public static final Key<Range<Integer>> LIVE_HDR_INFO_LEVEL_RANGE =
            new Key<Range<Integer>> ("samsung.android.control.liveHdrLevelRange", new TypeReference<Range<Integer>>(){});

    /**
     * <p>List of metering modes supported by this camera device.</p>
     */
    @PublicKey
    public static final Key<int[]> METERING_AVAILABLE_MODES =
            new Key<int[]> ("samsung.android.control.meteringAvailableMode", int[].class);

    /**
     * <p>Indicate if Phase AF is available on the device.</p>
     */
    @PublicKey
    public static final Key<Boolean> PHASE_AF_INFO_AVAILABLE =
            new Key<Boolean> ("samsung.android.control.pafAvailableMode", boolean.class);

    /**
     * <p>List of optical stabilization (OIS) operation modes supported by this camera device.</p>
     */
    @PublicKey
    public static final Key<int[]> LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION_OPERATION_MODE =
            new Key<int[]> ("samsung.android.lens.info.availableOpticalStabilizationOperationMode", int[].class);

}
