/*
 * Holds capture settings, output surfaces and a user tag, and exposes only readers, equality and
 * parceling. Each Key wraps a framework native metadata key, and get and set cast it back to read
 * or write the CameraMetadataNative store. Builder owns one mutable request seeded from a
 * template. build() copies that request, so later builder changes never reach requests already
 * built. Parceling writes settings, then surfaces, and CREATOR reads them back in the same order.
 */
package com.samsung.android.sdk.camera;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.impl.PublicKey;
import android.hardware.camera2.impl.SyntheticKey;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.RggbChannelVector;
import android.hardware.camera2.params.TonemapCurve;
import android.hardware.camera2.utils.HashCodeHelpers;
import android.hardware.camera2.utils.TypeReference;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.sdk.camera.impl.internal.Precondition;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class SCaptureRequest extends SCameraMetadata<SCaptureRequest.Key<?>> implements Parcelable {

    /**
     * Starts from an empty request and fills it in readFromParcel, which must read fields in the
     * order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<SCaptureRequest> CREATOR = new Parcelable.Creator<SCaptureRequest>() {
        @Override
        public SCaptureRequest createFromParcel(Parcel in) {
            SCaptureRequest request = new SCaptureRequest();
            request.readFromParcel(in);

            return request;
        }

        @Override
        public SCaptureRequest[] newArray(int size) {
            return new SCaptureRequest[size];
        }
    };

    /**
     * Each public key stores the framework key's own native key, so key equality and metadata
     * lookup match the framework's.
     */
    @PublicKey
    public static final Key<Integer> COLOR_CORRECTION_MODE = new Key<Integer>(CaptureRequest.COLOR_CORRECTION_MODE);

    @PublicKey
    public static final Key<ColorSpaceTransform> COLOR_CORRECTION_TRANSFORM = new Key<ColorSpaceTransform>(
            CaptureRequest.COLOR_CORRECTION_TRANSFORM);

    @PublicKey
    public static final Key<RggbChannelVector> COLOR_CORRECTION_GAINS = new Key<RggbChannelVector>(
            CaptureRequest.COLOR_CORRECTION_GAINS);

    @PublicKey
    public static final Key<Integer> COLOR_CORRECTION_ABERRATION_MODE = new Key<Integer>(
            CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE);

    @PublicKey
    public static final Key<Integer> CONTROL_AE_ANTIBANDING_MODE = new Key<Integer>(
            CaptureRequest.CONTROL_AE_ANTIBANDING_MODE);

    @PublicKey
    public static final Key<Integer> CONTROL_AE_EXPOSURE_COMPENSATION = new Key<Integer>(
            CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION);

    @PublicKey
    public static final Key<Boolean> CONTROL_AE_LOCK = new Key<Boolean>(CaptureRequest.CONTROL_AE_LOCK);

    @PublicKey
    public static final Key<Integer> CONTROL_AE_MODE = new Key<Integer>(CaptureRequest.CONTROL_AE_MODE);

    @PublicKey
    public static final Key<MeteringRectangle[]> CONTROL_AE_REGIONS = new Key<MeteringRectangle[]>(
            CaptureRequest.CONTROL_AE_REGIONS);

    @PublicKey
    public static final Key<Range<Integer>> CONTROL_AE_TARGET_FPS_RANGE = new Key<Range<Integer>>(
            CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);

    @PublicKey
    public static final Key<Integer> CONTROL_AE_PRECAPTURE_TRIGGER = new Key<Integer>(
            CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER);

    @PublicKey
    public static final Key<Integer> CONTROL_AF_MODE = new Key<Integer>(CaptureRequest.CONTROL_AF_MODE);

    @PublicKey
    public static final Key<MeteringRectangle[]> CONTROL_AF_REGIONS = new Key<MeteringRectangle[]>(
            CaptureRequest.CONTROL_AF_REGIONS);

    @PublicKey
    public static final Key<Integer> CONTROL_AF_TRIGGER = new Key<Integer>(CaptureRequest.CONTROL_AF_TRIGGER);

    @PublicKey
    public static final Key<Boolean> CONTROL_AWB_LOCK = new Key<Boolean>(CaptureRequest.CONTROL_AWB_LOCK);

    @PublicKey
    public static final Key<Integer> CONTROL_AWB_MODE = new Key<Integer>(CaptureRequest.CONTROL_AWB_MODE);

    @PublicKey
    public static final Key<MeteringRectangle[]> CONTROL_AWB_REGIONS = new Key<MeteringRectangle[]>(
            CaptureRequest.CONTROL_AWB_REGIONS);

    @PublicKey
    public static final Key<Integer> CONTROL_CAPTURE_INTENT = new Key<Integer>(CaptureRequest.CONTROL_CAPTURE_INTENT);

    @PublicKey
    public static final Key<Integer> CONTROL_EFFECT_MODE = new Key<Integer>(CaptureRequest.CONTROL_EFFECT_MODE);

    @PublicKey
    public static final Key<Integer> CONTROL_MODE = new Key<Integer>(CaptureRequest.CONTROL_MODE);

    @PublicKey
    public static final Key<Integer> CONTROL_SCENE_MODE = new Key<Integer>(CaptureRequest.CONTROL_SCENE_MODE);

    @PublicKey
    public static final Key<Integer> CONTROL_VIDEO_STABILIZATION_MODE = new Key<Integer>(
            CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE);

    @PublicKey
    public static final Key<Integer> EDGE_MODE = new Key<Integer>(CaptureRequest.EDGE_MODE);

    @PublicKey
    public static final Key<Integer> FLASH_MODE = new Key<Integer>(CaptureRequest.FLASH_MODE);

    @PublicKey
    public static final Key<Integer> HOT_PIXEL_MODE = new Key<Integer>(CaptureRequest.HOT_PIXEL_MODE);

    /**
     * Marked synthetic for the framework metadata. The GPS coordinate, processing-method and
     * timestamp keys below are protected, and this final class has no subclasses, so they are
     * reachable only within the package.
     */
    @PublicKey
    @SyntheticKey
    public static final Key<Location> JPEG_GPS_LOCATION = new Key<Location>(CaptureRequest.JPEG_GPS_LOCATION);

    protected static final Key<double[]> JPEG_GPS_COORDINATES = new Key<double[]>(CaptureRequest.JPEG_GPS_COORDINATES);

    protected static final Key<String> JPEG_GPS_PROCESSING_METHOD = new Key<String>(
            CaptureRequest.JPEG_GPS_PROCESSING_METHOD);

    protected static final Key<Long> JPEG_GPS_TIMESTAMP = new Key<Long>(CaptureRequest.JPEG_GPS_TIMESTAMP);

    @PublicKey
    public static final Key<Integer> JPEG_ORIENTATION = new Key<Integer>(CaptureRequest.JPEG_ORIENTATION);

    @PublicKey
    public static final Key<Byte> JPEG_QUALITY = new Key<Byte>(CaptureRequest.JPEG_QUALITY);

    @PublicKey
    public static final Key<Byte> JPEG_THUMBNAIL_QUALITY = new Key<Byte>(CaptureRequest.JPEG_THUMBNAIL_QUALITY);

    @PublicKey
    public static final Key<Size> JPEG_THUMBNAIL_SIZE = new Key<Size>(CaptureRequest.JPEG_THUMBNAIL_SIZE);

    @PublicKey
    public static final Key<Float> LENS_APERTURE = new Key<Float>(CaptureRequest.LENS_APERTURE);

    @PublicKey
    public static final Key<Float> LENS_FILTER_DENSITY = new Key<Float>(CaptureRequest.LENS_FILTER_DENSITY);

    @PublicKey
    public static final Key<Float> LENS_FOCAL_LENGTH = new Key<Float>(CaptureRequest.LENS_FOCAL_LENGTH);

    @PublicKey
    public static final Key<Float> LENS_FOCUS_DISTANCE = new Key<Float>(CaptureRequest.LENS_FOCUS_DISTANCE);

    @PublicKey
    public static final Key<Integer> LENS_OPTICAL_STABILIZATION_MODE = new Key<Integer>(
            CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE);

    @PublicKey
    public static final Key<Integer> NOISE_REDUCTION_MODE = new Key<Integer>(CaptureRequest.NOISE_REDUCTION_MODE);

    protected static final Key<Integer> REQUEST_ID = new Key<Integer>(CaptureRequest.REQUEST_ID);

    @PublicKey
    public static final Key<Rect> SCALER_CROP_REGION = new Key<Rect>(CaptureRequest.SCALER_CROP_REGION);

    @PublicKey
    public static final Key<Long> SENSOR_EXPOSURE_TIME = new Key<Long>(CaptureRequest.SENSOR_EXPOSURE_TIME);

    @PublicKey
    public static final Key<Long> SENSOR_FRAME_DURATION = new Key<Long>(CaptureRequest.SENSOR_FRAME_DURATION);

    @PublicKey
    public static final Key<Integer> SENSOR_SENSITIVITY = new Key<Integer>(CaptureRequest.SENSOR_SENSITIVITY);

    @PublicKey
    public static final Key<int[]> SENSOR_TEST_PATTERN_DATA = new Key<int[]>(CaptureRequest.SENSOR_TEST_PATTERN_DATA);

    @PublicKey
    public static final Key<Integer> SENSOR_TEST_PATTERN_MODE = new Key<Integer>(
            CaptureRequest.SENSOR_TEST_PATTERN_MODE);

    @PublicKey
    public static final Key<Integer> SHADING_MODE = new Key<Integer>(CaptureRequest.SHADING_MODE);

    @PublicKey
    public static final Key<Integer> STATISTICS_FACE_DETECT_MODE = new Key<Integer>(
            CaptureRequest.STATISTICS_FACE_DETECT_MODE);

    @PublicKey
    public static final Key<Boolean> STATISTICS_HOT_PIXEL_MAP_MODE = new Key<Boolean>(
            CaptureRequest.STATISTICS_HOT_PIXEL_MAP_MODE);

    @PublicKey
    public static final Key<Integer> STATISTICS_LENS_SHADING_MAP_MODE = new Key<Integer>(
            CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE);

    protected static final Key<float[]> TONEMAP_CURVE_BLUE = new Key<float[]>(CaptureRequest.TONEMAP_CURVE_BLUE);

    protected static final Key<float[]> TONEMAP_CURVE_GREEN = new Key<float[]>(CaptureRequest.TONEMAP_CURVE_GREEN);

    protected static final Key<float[]> TONEMAP_CURVE_RED = new Key<float[]>(CaptureRequest.TONEMAP_CURVE_RED);

    /**
     * Synthetic counterpart of the three protected per-channel float[] curve keys above.
     */
    @PublicKey
    @SyntheticKey
    public static final Key<TonemapCurve> TONEMAP_CURVE = new Key<TonemapCurve>(CaptureRequest.TONEMAP_CURVE);

    @PublicKey
    public static final Key<Integer> TONEMAP_MODE = new Key<Integer>(CaptureRequest.TONEMAP_MODE);

    protected static final Key<Boolean> LED_TRANSMIT = new Key<Boolean>(CaptureRequest.LED_TRANSMIT);

    @PublicKey
    public static final Key<Boolean> BLACK_LEVEL_LOCK = new Key<Boolean>(CaptureRequest.BLACK_LEVEL_LOCK);

    // +++ Samsung Extension Keys
    /***
     * @hide <p>Sets the level of HDR.</p>
     */
    @PublicKey
    public static final Key<Integer> CONTROL_LIVE_HDR_LEVEL = new Key<Integer>(
            "samsung.android.control.liveHdrLevel", int.class);

    /***
     * @hide <p>Sets the scene metering mode.</p>
     */
    @PublicKey
    public static final Key<Integer> METERING_MODE = new Key<Integer>("samsung.android.control.meteringMode", int.class);

    /***
     * @hide <p>Sets the phase detection auto focus mode.</p>
     */
    @PublicKey
    public static final Key<Integer> PHASE_AF_MODE = new Key<Integer>("samsung.android.control.pafMode", int.class);

    /***
     * @hide <p>Sets the operation mode of optical stabilization.</p>
     */
    @PublicKey
    public static final Key<Integer> LENS_OPTICAL_STABILIZATION_OPERATION_MODE = new Key<Integer>(
            "samsung.android.lens.opticalStabilizationOperationMode", int.class);
    // --- Samsung Extension Keys

    private final CameraMetadataNative mSettings;

    /**
     * Held as a set: adding the same surface twice keeps one entry, and iteration order is not
     * insertion order.
     */
    private final HashSet<Surface> mSurfaceSet;

    /**
     * Compared with Objects.equals, so two requests with null tags count as equal.
     */
    private Object mUserTag;

    /**
     * Used only by CREATOR; readFromParcel fills it afterwards.
     */
    private SCaptureRequest() {
        mSettings = new CameraMetadataNative();
        mSurfaceSet = new HashSet<Surface>();
    }

    /**
     * Used by Builder.build(). The metadata goes into a new CameraMetadataNative built from the
     * source's. clone() on the HashSet is shallow, so the Surface objects are shared while the set
     * is not. The tag is shared by reference.
     */
    private SCaptureRequest(SCaptureRequest copy) {
        mSettings = new CameraMetadataNative(copy.mSettings);
        mSurfaceSet = (HashSet<Surface>) copy.mSurfaceSet.clone();
        mUserTag = copy.mUserTag;
    }

    /**
     * Used by Builder; the template's metadata is taken with move rather than passed to the copy
     * constructor.
     */
    private SCaptureRequest(CameraMetadataNative settings) {
        mSettings = CameraMetadataNative.move(settings);
        mSurfaceSet = new HashSet<Surface>();
    }

    /**
     * A null key is rejected before lookup. The cast holds because every Key constructor stores a
     * CameraMetadataNative.Key.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        Precondition.checkNotNull(key);
        return mSettings.get((CameraMetadataNative.Key<T>) key.getNativeKey());
    }

    /**
     * Same lookup as get, without the null check, for the base class's use.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected <T> T getProtected(Key<?> key) {
        return mSettings.get((CameraMetadataNative.Key<T>) key.getNativeKey());
    }

    /**
     * Goes through Object because Key.class is a Class<Key>, which cannot be cast straight to
     * Class<Key<?>>.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Class<Key<?>> getKeyClass() {
        Object thisClass = Key.class;
        return (Class<Key<?>>) thisClass;
    }

    @Override
    public List<Key<?>> getKeys() {
        return super.getKeys();
    }

    public Object getTag() {
        return mUserTag;
    }

    /**
     * Only another SCaptureRequest can be equal. The private overload then compares tag, surface
     * set and settings.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SCaptureRequest && equals((SCaptureRequest) obj);
    }

    private boolean equals(SCaptureRequest other) {
        return other != null && Objects.equals(mUserTag, other.mUserTag) && mSurfaceSet.equals(other.mSurfaceSet)
                && mSettings.equals(other.mSettings);
    }

    /**
     * Hashes the same three fields that equals compares, so equal requests get equal hash codes.
     */
    @Override
    public int hashCode() {
        return HashCodeHelpers.hashCode(mSettings, mSurfaceSet, mUserTag);
    }

    /**
     * Clears the surfaces first so a reused instance drops its old targets. A null array from the
     * parcel leaves the request with no targets.
     */
    private void readFromParcel(Parcel in) {
        mSettings.readFromParcel(in);
        mSurfaceSet.clear();

        // Surface's class loader lets the parcel instantiate Surface entries.
        Parcelable[] parcelableArray = in.readParcelableArray(Surface.class.getClassLoader());
        if (parcelableArray != null) {
            for (Parcelable p : parcelableArray) {
                mSurfaceSet.add((Surface) p);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Settings go first and surfaces second. Swapping this order without changing
        // readFromParcel would misread the parcel.
        mSettings.writeToParcel(dest, flags);
        // Surfaces are written in HashSet iteration order, so their order in the parcel is not the
        // order they were added.
        dest.writeParcelableArray(mSurfaceSet.toArray(new Surface[mSurfaceSet.size()]), flags);
    }

    /**
     * Tests membership in the set using the Surface's equals and hashCode.
     */
    protected boolean containsTarget(Surface surface) {
        return mSurfaceSet.contains(surface);
    }

    protected Collection<Surface> getTargets() {
        // Returns a read-only view: callers cannot add or remove targets through it.
        return Collections.unmodifiableCollection(mSurfaceSet);
    }

    /**
     * Wraps one mutable request that addTarget, removeTarget, set and setTag change in place.
     * build() takes snapshots of it.
     */
    public static final class Builder extends Object {

        private final SCaptureRequest mRequest;

        /**
         * Package-private, so builders are created only within this package. The template's
         * metadata is moved into the request this builder owns.
         */
        Builder(CameraMetadataNative template) {
            mRequest = new SCaptureRequest(template);

        }

        /**
         * Adding a surface already present keeps a single entry, and removeTarget on an absent
         * surface changes nothing.
         */
        public void addTarget(Surface outputTarget) {
            mRequest.mSurfaceSet.add(outputTarget);
        }

        public void removeTarget(Surface outputTarget) {
            mRequest.mSurfaceSet.remove(outputTarget);
        }

        /**
         * Key<T> ties the value's type to the key at compile time. A null key is rejected with the
         * message below.
         */
        @SuppressWarnings("unchecked")
        public <T> void set(Key<T> key, T value) {
            Precondition.checkNotNull(key, "key must not null");
            mRequest.mSettings.set((CameraMetadataNative.Key<T>) key.getNativeKey(), value);
        }

        /**
         * Reads from the request being built, so it reflects every set call made so far.
         */
        @SuppressWarnings("unchecked")
        public <T> T get(Key<T> key) {
            Precondition.checkNotNull(key);
            return mRequest.mSettings.get((CameraMetadataNative.Key<T>) key.getNativeKey());
        }

        public void setTag(Object tag) {
            mRequest.mUserTag = tag;
        }

        /**
         * Each call returns an independent copy. For example, if you build, set JPEG_QUALITY to
         * another value and build again, the first request keeps the old quality, and targets
         * added later are absent from it too.
         */
        public SCaptureRequest build() {
            return new SCaptureRequest(mRequest);
        }

        /**
         * Reports whether the underlying metadata has no entries, whatever the surfaces or tag.
         */
        protected boolean isEmpty() {
            return mRequest.mSettings.isEmpty();
        }
    }

    /**
     * getName, get and set all cast mKey to CameraMetadataNative.Key, and every constructor stores
     * one.
     */
    public static final class Key<T> {

        /**
         * Typed as Object, but each constructor sets it to a CameraMetadataNative.Key.
         */
        private final Object mKey;

        /**
         * Builds a native key from a name and a plain Class, as the extension keys above do with
         * int.class.
         */
        protected Key(String name, Class<T> type) {
            mKey = new CameraMetadataNative.Key<T>(name, type);
        }

        /**
         * Takes a TypeReference, for value types with generic parameters that a plain Class cannot
         * express.
         */
        protected Key(String name, TypeReference<T> typeReference) {
            mKey = new CameraMetadataNative.Key<T>(name, typeReference);
        }

        /**
         * Reuses the framework key's native key instead of making a new one, so lookups hit the
         * same metadata entry.
         */
        private Key(CaptureRequest.Key<T> keyAOSP) {
            mKey = keyAOSP.getNativeKey();
        }

        public String getName() {
            return ((CameraMetadataNative.Key<?>) mKey).getName();
        }

        /**
         * Delegates to the native key, matching equals so Keys work as hash map and hash set
         * entries.
         */
        @Override
        public final int hashCode() {
            return mKey.hashCode();
        }

        @Override
        public final boolean equals(Object o) {
            // Two Key instances wrapping equal native keys are equal, for example two wrappers
            // built from the same framework key.
            return o instanceof Key && ((Key<?>) o).mKey.equals(mKey);
        }

        protected Object getNativeKey() {
            return mKey;
        }
    }
}
