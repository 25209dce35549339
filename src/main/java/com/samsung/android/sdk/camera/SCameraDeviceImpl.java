/*
 * Wraps a framework CameraDevice and forwards getId, session creation, request creation and close
 * to it. createCaptureSession installs a proxy session callback that wraps the framework session
 * in one SCameraCaptureSessionImpl. That wrapper is built by whichever callback fires first and is
 * reused by the rest, so the client sees the same session object throughout. createCaptureRequest
 * turns the framework request builder into the SDK's builder through MetadataConvertor.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import java.util.List;

final class SCameraDeviceImpl extends SCameraDevice {

    /**
     * Set only by the constructor and used by every method, so a null device makes the first call
     * throw NullPointerException.
     */
    private CameraDevice mCameraDevice = null;

    @Override
    public String getId() {
        return mCameraDevice.getId();
    }

    @Override
    public void createCaptureSession(final List<Surface> outputs, final SCameraCaptureSession.StateCallback callback,
            final Handler handler) throws CameraAccessException {
        // Each call creates a fresh proxy with its own cached wrapper, so different sessions never
        // share one.
        CameraCaptureSession.StateCallback proxyCallback = new CameraCaptureSession.StateCallback() {

            // Shared by all five callbacks: the first to fire creates it with this device as
            // parent, and later callbacks reuse it even if handed a different session object.
            SCameraCaptureSessionImpl mSession = null;

            @Override
            public void onConfigured(CameraCaptureSession session) {
                if (mSession == null) {
                    mSession = new SCameraCaptureSessionImpl(SCameraDeviceImpl.this, session);
                }
                callback.onConfigured(mSession);
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                if (mSession == null) {
                    mSession = new SCameraCaptureSessionImpl(SCameraDeviceImpl.this, session);
                }
                callback.onConfigureFailed(mSession);
            }

            @Override
            public void onReady(CameraCaptureSession session) {
                if (mSession == null) {
                    mSession = new SCameraCaptureSessionImpl(SCameraDeviceImpl.this, session);
                }
                callback.onReady(mSession);
            }

            @Override
            public void onActive(CameraCaptureSession session) {
                if (mSession == null) {
                    mSession = new SCameraCaptureSessionImpl(SCameraDeviceImpl.this, session);
                }
                callback.onActive(mSession);
            }

            @Override
            public void onClosed(CameraCaptureSession session) {
                if (mSession == null) {
                    mSession = new SCameraCaptureSessionImpl(SCameraDeviceImpl.this, session);
                }
                callback.onClosed(mSession);
            }
        };

        // With no client callback, null goes to the framework instead of a proxy whose methods
        // would call through a null callback.
        mCameraDevice.createCaptureSession(outputs, callback == null ? null : proxyCallback, handler);
    }

    @Override
    public SCaptureRequest.Builder createCaptureRequest(int templateType) throws CameraAccessException {
        CaptureRequest.Builder requestBuilder = mCameraDevice.createCaptureRequest(templateType);

        try {
            return MetadataConvertor.convert(requestBuilder);
        }
        catch (IllegalArgumentException e) {
            // The original IllegalArgumentException is logged here but not attached as the cause
            // of the exception thrown below.
            Log.wtf("Fail to create SCaptureRequest.Builder.", e);
            throw new IllegalStateException("Fail to create SCaptureRequest.Builder.");
        }
    }

    @Override
    public void close() {
        mCameraDevice.close();
    }

    /**
     * Closes the wrapped device when this wrapper is garbage-collected.
     */
    @Override
    protected void finalize() {
        close();
    }

    public SCameraDeviceImpl(CameraDevice cameraDevice) {
        mCameraDevice = cameraDevice;
    }
}
