package com.samsung.android.sdk.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.util.ArrayMap;

import com.samsung.android.sdk.camera.impl.internal.Precondition;

/**
 * Entry point that wraps the platform CameraManager and converts its devices, characteristics and
 * callbacks into the S* types.
 */
public final class SCameraManager {

    private final Object mLock = new Object();
    /**
     * Maps each caller callback to the proxy registered with the platform, so unregistering can
     * hand the platform the same proxy object. Guarded by mLock.
     */
    private final ArrayMap<AvailabilityCallback, CameraManager.AvailabilityCallback> mCallbackMap =
            new ArrayMap<AvailabilityCallback, CameraManager.AvailabilityCallback>();

    private CameraManager mCameraManager = null;
    private Context mContext = null;

    /**
     * Package-private. The context must be non-null, and the CameraManager is looked up once here.
     */
    SCameraManager(Context context) {
        Precondition.checkNotNull(context, "context must not be null");
        mContext = context;
        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Returns the list of currently connected camera devices by identifier. Identifiers are strings
     * to handle both standard and
     * vendor-defined camera devices. The default identifiers are numerical.
     *
     * @return The list of currently connected camera devices.
     */
    public String[] getCameraIdList() throws CameraAccessException {
        return mCameraManager.getCameraIdList();
    }

    public abstract static class AvailabilityCallback {
        /**
         * A new camera has become available to use.
         *
         * @param cameraId The unique identifier of the new camera.
         */
        public void onCameraAvailable(String cameraId) {
            // default empty
        }

        /**
         * A previously available camera device has become unavailable for use.
         *
         * @param cameraId The unique identifier of the disabled camera.
         */
        public void onCameraUnavailable(String cameraId) {
            // default empty
        }
    }

    /**
     * Register a callback to be notified about camera device availability.
     *
     * <p>
     * Registering a callback that is already registered has no effect.
     * </p>
     *
     * @param callback The new callback to send camera availability notices to
     * @param handler The handler on which the callback should be invoked, or {@code null} to use
     *            the current thread's {@link android.os.Looper looper}.
     */
    public void registerAvailabilityCallback(AvailabilityCallback callback, Handler handler) {
        synchronized (mLock) {
            // Registering a callback that is already a key is a no-op. A null callback registers
            // null with the platform and stores a null entry, so a second null registration is
            // skipped.
            if (!mCallbackMap.containsKey(callback)) {
                CameraManager.AvailabilityCallback proxyCallback = new CameraManager.AvailabilityCallback() {
                    @Override
                    public void onCameraAvailable(String cameraId) {
                        callback.onCameraAvailable(cameraId);
                    }

                    @Override
                    public void onCameraUnavailable(String cameraId) {
                        callback.onCameraUnavailable(cameraId);
                    }
                };

                // The platform registration comes before the map update, so if it throws, nothing
                // is recorded and the same callback can be registered again.
                mCameraManager.registerAvailabilityCallback(callback == null ? null : proxyCallback, handler);
                mCallbackMap.put(callback, callback == null ? null : proxyCallback);
            }
        }
    }

    /**
     * Remove a previously-added callback; the callback will no longer receive connection and
     * disconnection callbacks.
     *
     * <p>
     * Removing a callback that isn't registered has no effect.
     * </p>
     *
     * @param callback The callback to remove from the notification list
     */
    public void unregisterAvailabilityCallback(AvailabilityCallback callback) {
        CameraManager.AvailabilityCallback proxyCallback;

        synchronized (mLock) {
            // Removal happens under the lock so that only one concurrent caller receives the
            // proxy. The platform call below runs outside the lock.
            proxyCallback = mCallbackMap.remove(callback);
        }

        // A null result means the callback was never registered, or was registered as null. In
        // both cases there is nothing to unregister with the platform.
        if (proxyCallback != null) {
            mCameraManager.unregisterAvailabilityCallback(proxyCallback);
        }
    }

    /**
     * Query the capabilities of a camera device.
     *
     * @return The properties of the given camera
     */
    public SCameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraAccessException {
        // A new SCameraCharacteristics is converted on every call. Nothing is cached.
        return MetadataConvertor.convert(mCameraManager.getCameraCharacteristics(cameraId));
    }

    /**
     * Open a connection to a camera with the given ID.
     *
     * @param cameraId The unique identifier of the camera device to open
     * @param callback The callback which is invoked once the camera is opened
     * @param handler The handler on which the callback should be invoked, or {@code null} to use
     *            the current thread's
     *            {@link android.os.Looper looper}.
     */
    public void openCamera(String cameraId, final SCameraDevice.StateCallback callback, Handler handler)
            throws CameraAccessException {
        CameraDevice.StateCallback proxyCallback = new CameraDevice.StateCallback() {

            // One wrapper per openCamera call, created by the first callback to fire. onOpened,
            // onClosed, onDisconnected and onError all receive the same SCameraDeviceImpl, so
            // callers can compare devices by identity.
            SCameraDeviceImpl mDevice = null;

            @Override
            public void onOpened(CameraDevice camera) {
                if (mDevice == null) {
                    mDevice = new SCameraDeviceImpl(camera);
                }
                callback.onOpened(mDevice);
            }

            @Override
            public void onClosed(CameraDevice camera) {
                if (mDevice == null) {
                    mDevice = new SCameraDeviceImpl(camera);
                }
                callback.onClosed(mDevice);
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                if (mDevice == null) {
                    mDevice = new SCameraDeviceImpl(camera);
                }
                callback.onDisconnected(mDevice);
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                if (mDevice == null) {
                    mDevice = new SCameraDeviceImpl(camera);
                }
                callback.onError(mDevice, error);
            }
        };

        // A null callback is passed through as null rather than as a proxy that would dereference
        // it.
        mCameraManager.openCamera(cameraId, callback == null ? null : proxyCallback, handler);
    }
}
