/*
 * Wraps a platform CameraCaptureSession so that callers work only with SDK types. Outgoing
 * SCaptureRequests are converted to platform CaptureRequests by MetadataConvertor before
 * submission. A non-null listener is wrapped in a proxy that converts each platform callback back
 * to SDK types and reposts it on the caller's handler. capture and setRepeatingRequest wrap their
 * single request in a one-element list and delegate to the burst variants, so validation and
 * conversion live in one place. stopRepeating, abortCaptures and close forward directly, and every
 * public operation except getDevice is synchronized on this session.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class SCameraCaptureSessionImpl extends SCameraCaptureSession {
    /**
     * The device that created this session; getDevice returns it as the public SCameraDevice type.
     */
    private SCameraDeviceImpl mDeviceImpl;
    private CameraCaptureSession mCameraCaptureSession;

    @Override
    public SCameraDevice getDevice() {
        return this.mDeviceImpl;
    }

    @Override
    public synchronized int capture(SCaptureRequest request,
            SCameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }

        // The handler is resolved here while the caller's thread is still current, because a
        // handler created from Looper.myLooper() binds to the caller's thread. With a non-null
        // handler, the second check in captureBurst has nothing more to do.
        handler = checkHandler(handler, listener);
        List<SCaptureRequest> requestList = new ArrayList<SCaptureRequest>();
        requestList.add(request);
        // captureBurst is also synchronized; Java monitors are reentrant, so this nested call does
        // not deadlock. For example, capture(r, l, null) on a looper thread builds the list [r]
        // and returns the sequence id from the platform captureBurst.
        return this.captureBurst(requestList, listener, handler);
    }

    @Override
    public synchronized int captureBurst(List<SCaptureRequest> requests,
            SCameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        if (requests == null) {
            throw new IllegalArgumentException("requests must not be null");
        } else if (requests.isEmpty()) {
            throw new IllegalArgumentException("requests must have at least one element");
        }

        handler = checkHandler(handler, listener);
        // All requests are converted before anything is submitted. If any element throws
        // IllegalArgumentException, no request from the list reaches the camera.
        List<CaptureRequest> googleRequestList = convertRequestList(requests);

        // When the listener is null, no proxy is created and the handler may still be null,
        // because checkHandler only insists on a handler when there is a callback.
        return this.mCameraCaptureSession.captureBurst(googleRequestList,
                listener == null ? null : new SessionCaptureCallbackProxy(listener, handler),
                handler);
    }

    @Override
    public synchronized int setRepeatingRequest(SCaptureRequest request,
            SCameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }

        // The same resolution as in capture: the handler is fixed on the caller's thread before
        // delegating to setRepeatingBurst.
        handler = checkHandler(handler, listener);
        List<SCaptureRequest> requestList = new ArrayList<SCaptureRequest>();
        requestList.add(request);
        return this.setRepeatingBurst(requestList, listener, handler);
    }

    @Override
    public synchronized int setRepeatingBurst(List<SCaptureRequest> requests,
            SCameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        if (requests == null) {
            throw new IllegalArgumentException("requests must not be null");
        } else if (requests.isEmpty()) {
            throw new IllegalArgumentException("requests must have at least one element");
        }

        handler = checkHandler(handler, listener);
        List<CaptureRequest> googleRequestList = convertRequestList(requests);

        // The returned id is the platform's sequence id. It is the same value later passed to
        // onCaptureSequenceCompleted or onCaptureSequenceAborted for this repeating burst.
        return this.mCameraCaptureSession.setRepeatingBurst(googleRequestList,
                listener == null ? null : new SessionCaptureCallbackProxy(listener, handler),
                handler);
    }

    @Override
    public synchronized void stopRepeating() throws CameraAccessException {
        this.mCameraCaptureSession.stopRepeating();
    }

    @Override
    public synchronized void abortCaptures() throws CameraAccessException {
        this.mCameraCaptureSession.abortCaptures();
    }

    @Override
    public synchronized void close() {
        this.mCameraCaptureSession.close();
    }

    /**
     * Forwards to close, so the wrapped platform session is closed when this wrapper is garbage
     * collected.
     */
    @Override
    protected void finalize() {
        this.close();
    }

    public SCameraCaptureSessionImpl(SCameraDeviceImpl deviceImpl,
            CameraCaptureSession session) {
        this.mDeviceImpl = deviceImpl;
        this.mCameraCaptureSession = session;
    }

    /**
     * Builds a new list in the same order as the input, one converted platform request per SDK
     * request.
     */
    private static List<CaptureRequest> convertRequestList(List<SCaptureRequest> orgRequest)
            throws CameraAccessException {

        List<CaptureRequest> googleRequestList = new ArrayList<CaptureRequest>();

        for (SCaptureRequest request : orgRequest) {
            CaptureRequest googleRequest;
            try {
                googleRequest = MetadataConvertor.convert(request, request);
            } catch (IllegalArgumentException e) {
                throw e;
            }
            googleRequestList.add(googleRequest);
        }
        return googleRequestList;
    }

    /**
     * A null handler is replaced by one on the current thread's looper. A thread without a looper,
     * such as a plain worker thread, gets IllegalArgumentException instead.
     */
    static Handler checkHandler(Handler handler) {
        if (handler == null) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalArgumentException(
                        "No handler given, and current thread has no looper!");
            }
            handler = new Handler(looper);
        }
        return handler;
    }


    /**
     * A handler is only needed when there is a callback to deliver. With a null callback, the
     * handler passes through unchanged, even if it is null.
     */
    static <T> Handler checkHandler(Handler handler, T callback) {
        if (callback != null) {
            return checkHandler(handler);
        }
        return handler;
    }


    /**
     * Platform-side callback that translates each event to the SDK callback. Every event is posted
     * to mUserHandler, so the user's code runs on that handler's thread rather than the thread the
     * camera framework calls back on.
     */
    private class SessionCaptureCallbackProxy extends CameraCaptureSession.CaptureCallback {
        private final SCameraCaptureSession.CaptureCallback mUserCallback;
        private final Handler mUserHandler;

        public SessionCaptureCallbackProxy(SCameraCaptureSession.CaptureCallback callback, Handler handler) {
            this.mUserCallback = callback;
            this.mUserHandler = handler;
        }

        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
                final long timestamp, final long frameNumber) {
            // The proxy expects the platform request's tag to hold the originating
            // SCaptureRequest. That tag is how the user's own request object is handed back in
            // every per-request callback.
            final SCaptureRequest orgrequest = (SCaptureRequest) request.getTag();

            Runnable callback = new Runnable() {

                @Override
                public void run() {
                    SessionCaptureCallbackProxy.this.mUserCallback.onCaptureStarted(
                            SCameraCaptureSessionImpl.this, orgrequest, timestamp, frameNumber);
                }
            };
            this.mUserHandler.post(callback);
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
                CaptureResult partialResult) {
            final SCaptureRequest orgrequest = (SCaptureRequest) request.getTag();
            // If conversion throws IllegalArgumentException, the result stays null and the user
            // callback still runs, receiving a null partial result.
            SCaptureResult sResultTemp = null;
            try {
                sResultTemp = MetadataConvertor.convert(partialResult);
            } catch (IllegalArgumentException e) {
                // Ignore exception
            }
            final SCaptureResult sResult = sResultTemp;

            Runnable callback = new Runnable() {

                @Override
                public void run() {
                    SessionCaptureCallbackProxy.this.mUserCallback
                            .onCaptureProgressed(SCameraCaptureSessionImpl.this,
                                    orgrequest, sResult);
                }
            };
            this.mUserHandler.post(callback);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                TotalCaptureResult result) {
            final SCaptureRequest orgrequest = (SCaptureRequest) request.getTag();
            STotalCaptureResult sTotalResultTemp = null;
            try {
                // The originating request is passed along with the platform result when building
                // the total result. A failed conversion again yields null rather than skipping the
                // callback.
                sTotalResultTemp = MetadataConvertor.convert(result, orgrequest);
            } catch (IllegalArgumentException e) {
                // Ignore exception
            }
            final STotalCaptureResult sTotalResult = sTotalResultTemp;

            Runnable callback = new Runnable() {

                @Override
                public void run() {
                    SessionCaptureCallbackProxy.this.mUserCallback
                            .onCaptureCompleted(SCameraCaptureSessionImpl.this,
                                    orgrequest, sTotalResult);

                }
            };
            this.mUserHandler.post(callback);
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
                CaptureFailure failure) {
            final SCaptureRequest orgrequest = (SCaptureRequest) request.getTag();
            SCaptureFailure sFailureTemp = null;
            try {
                // Same pattern as the other callbacks: on a conversion error the user still gets
                // onCaptureFailed, with a null failure object.
                sFailureTemp = MetadataConvertor.convert(failure, orgrequest);
            } catch (IllegalArgumentException e) {
                // Ignore exception
            }
            final SCaptureFailure sFailure = sFailureTemp;

            Runnable callback = new Runnable() {

                @Override
                public void run() {
                    SessionCaptureCallbackProxy.this.mUserCallback
                            .onCaptureFailed(SCameraCaptureSessionImpl.this,
                                    orgrequest, sFailure);
                }
            };
            this.mUserHandler.post(callback);
        }

        @Override
        public void onCaptureSequenceCompleted(CameraCaptureSession session,
                final int sequenceId, final long frameNumber) {
            // Sequence-level events carry no request or metadata, so only the id and frame number
            // are forwarded without conversion.
            Runnable callback = new Runnable() {

                @Override
                public void run() {
                    SessionCaptureCallbackProxy.this.mUserCallback.onCaptureSequenceCompleted(
                            SCameraCaptureSessionImpl.this, sequenceId, frameNumber);
                }
            };
            this.mUserHandler.post(callback);
        }

        @Override
        public void onCaptureSequenceAborted(CameraCaptureSession session,
                final int sequenceId) {
            // An aborted sequence reports only its id. This is the same id that captureBurst or
            // setRepeatingBurst returned when the sequence was submitted.
            Runnable callback = new Runnable() {

                @Override
                public void run() {
                    SessionCaptureCallbackProxy.this.mUserCallback.onCaptureSequenceAborted(
                            SCameraCaptureSessionImpl.this, sequenceId);
                }
            };
            this.mUserHandler.post(callback);
        }
    }
}
