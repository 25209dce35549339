package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.os.Handler;

import java.util.List;

/**
 * A configured SCameraCaptureSession for capturing images from camera
 */
public abstract class SCameraCaptureSession implements AutoCloseable {

    /**
     * Gets the camera device which creates this session.
     */
    public abstract SCameraDevice getDevice();

    /**
     * Capture request with the given request.
     * @param request - The request settings, must not be null
     * @param listener - A callback method to notify the status of the captured request.
     * @param handler - A handler that the listener runs
     * @return the capture sequence id
     */
    public abstract int capture(SCaptureRequest request,
            CaptureCallback listener, Handler handler) throws CameraAccessException;

    /**
     * Capture burst with the given requests.
     * @param requests - The requests list, must not be null
     * @param listener - A callback method to notify the status of the captured request.
     * @param handler - A handler that the listener runs
     * @return the capture sequence id
     */
    public abstract int captureBurst(List<SCaptureRequest> requests,
            CaptureCallback listener, Handler handler) throws CameraAccessException;

    /**
     * Start streaming request with the given settings
     * @param request - The request settings, must not be null
     * @param listener - A callback method to notify the status of the captured request.
     * @param handler - A handler that the listener runs
     * @return the capture sequence id
     */
    public abstract int setRepeatingRequest(SCaptureRequest request,
            CaptureCallback listener, Handler handler) throws CameraAccessException;

    /**
     * Start streaming burst with the given settings
     * @param requests - The requests list, must not be null
     * @param listener - A callback method to notify the status of the captured request.
     * @param handler - A handler that the listener runs
     * @return the capture sequence id
     */
    public abstract int setRepeatingBurst(List<SCaptureRequest> requests,
            CaptureCallback listener, Handler handler) throws CameraAccessException;

    /**
     * Stop current repeating request.
     * @throws CameraAccessException
     */
    public abstract void stopRepeating() throws CameraAccessException;

    /**
     * Discard all requests
     */
    public abstract void abortCaptures() throws CameraAccessException;

    /**
     * Closing releases the underlying session; the implementation also calls this from finalize.
     */
    @Override
    public abstract void close();

    /**
     * Callbacks for session state; the configured and failed cases must be handled, the rest
     * default to no-ops.
     */
    public abstract static class StateCallback {

        public abstract void onConfigured(SCameraCaptureSession session);

        public abstract void onConfigureFailed(SCameraCaptureSession session);

        public void onReady(SCameraCaptureSession session) {
        }

        public void onClosed(SCameraCaptureSession session) {
        }

        public void onActive(SCameraCaptureSession session) {
        }
    }


    /**
     * Per-capture callbacks, all no-ops by default so subclasses override only the events they
     * need.
     */
    public abstract static class CaptureCallback {
        /**
         * Sentinel value for a frame number when no frames were captured.
         */
        protected static final int NO_FRAMES_CAPTURED = -1;

        /**
         * The request passed here is the SDK request the capture was submitted with, not the
         * platform request.
         */
        public void onCaptureStarted(SCameraCaptureSession session, SCaptureRequest request,
                long timestamp, long frameNumber) {
        }

        public void onCaptureProgressed(SCameraCaptureSession session, SCaptureRequest request,
                SCaptureResult partialResult) {
        }

        public void onCaptureCompleted(SCameraCaptureSession session, SCaptureRequest request,
                STotalCaptureResult result) {
        }

        public void onCaptureFailed(SCameraCaptureSession session,
                SCaptureRequest request, SCaptureFailure failure) {
        }

        public void onCaptureSequenceCompleted(SCameraCaptureSession session, int sequenceId,
                long frameNumber) {
        }

        public void onCaptureSequenceAborted(SCameraCaptureSession session, int sequenceId) {
        }

    }

    /**
     * @hide
     */
    protected SCameraCaptureSession() {
    }

}
