/*
 * Runs a camera preview stream through a native processor that builds a stitched image, and passes
 * the processor's events on to a caller-supplied callback. initialize reads camera
 * characteristics, pushes orientation and view-angle parameters to the native side, and opens a
 * YUV ImageReader whose frames are converted to NV21 on a background thread. start, stop and
 * cancel send command codes and move a three-state machine; native error and still-image events
 * return it to IDLE. Because mLock is this object, the synchronized methods and the frame and
 * event handlers share one monitor. Events reach the user by posting runnables to the user's
 * handler.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;
import android.view.WindowManager;

import com.samsung.android.sdk.camera.impl.internal.ImageUtil;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessorParameters;
import com.samsung.android.sdk.camera.impl.internal.NativeUtil;
import com.samsung.android.sdk.camera.impl.internal.Precondition;
import com.samsung.android.sdk.camera.impl.internal.ProcessorImage;
import com.samsung.android.sdk.camera.internal.SDKLog;
import com.samsung.android.sdk.camera.processor.SCameraPanoramaProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessorParameter;

import java.nio.ByteBuffer;

public class PanoramaProcessorImpl extends SCameraPanoramaProcessor {

    /**
     * Message codes that arrive as the msg argument of the native event callback; the callback
     * also matches the literal codes 1 and 64, and any code it does not list is ignored.
     */
    private static final int NATIVE_PROCESSOR_MSG_PANORAMA_PROGRESS_STITCHING = 5011;
    private static final int NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED = 5012;
    private static final int NATIVE_PROCESSOR_MSG_PANORAMA_DIR = 5013;
    private static final int NATIVE_PROCESSOR_MSG_PANORAMA_LIVE_STITCHING_PREVIEW_DATA = 5014;
    private static final int NATIVE_PROCESSOR_MSG_PANORAMA_RECT_CENTER_POINT = 5010;
    private static final int NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED_MAX_FRAMES = 5015;
    private static final int NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED_MAX_STITCH =  5016;
    private static final int NATIVE_PROCESSOR_MSG_PANORAMA_WARN_MOVE_SLOWLY =  5020;
    private static final String TAG = PanoramaProcessorImpl.class.getSimpleName();

    /**
     * System services fetched once in the constructor; the window manager supplies the display
     * rotation when orientation is computed.
     */
    private WindowManager mWindowManager;
    private CameraManager mCameraManager;
    private Handler mUserHandler;
    private SCameraPanoramaProcessor.EventCallback mUserCallback;

    private final NativeProcessor mProcessor;
    /**
     * Wrapper rebuilt from the native processor's parameters after every push, so reads return
     * what the native side accepted rather than what was requested.
     */
    private ProcessorParameterImpl mParameters;

    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;
    private int mCameraId;
    private Size mStreamSize;
    private int mSensorOrientation;
    /**
     * Two entries, horizontal then vertical field of view in whole degrees, as computed by
     * getSensorViewAngle.
     */
    private int[] mViewAngle;
    /**
     * IDLE accepts start; STARTED accepts stop or cancel and lets frames through; PROCESSING waits
     * for a native still-image or error event to return to IDLE.
     */
    private PANORAMA_STATE mState = PANORAMA_STATE.IDLE;
    /**
     * Aliases this object, so synchronized blocks on mLock exclude the synchronized public methods
     * and the reverse.
     */
    private final Object mLock = this;
    private ImageReader mPreviewReader;
    /**
     * Reused NV21 destination for every converted frame, sized width*height*3/2; dropped on
     * deinitialize so the next initialize allocates it for that session's stream size.
     */
    private ByteBuffer mNV21StreamBuffer = null;

    /**
     * Back-facing until initialize reads the real value from the camera characteristics.
     */
    private int mLensFacing = CameraCharacteristics.LENS_FACING_BACK;

    private enum PANORAMA_STATE {
        IDLE,
        STARTED,
        PROCESSING
    }

    /**
     * Starts the native processor with the supported stream sizes, then forces camera 0 and NV21
     * format as defaults.
     */
    public PanoramaProcessorImpl(Context context, android.util.Size[] supportedSizes) {
        super(context, supportedSizes);
        NativeProcessorParameters parameter = new NativeProcessorParameters();
        parameter.set(NativeProcessorParameters.STREAM_SIZE_LIST, mSupportedSizes);
        mProcessor = new NativeProcessor(
                "com.samsung.android.sdk.camera.processor.panorama",
                parameter);

        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), getClass().getSuperclass());

        mParameters.set(SCameraProcessor.CAMERA_ID, 0);
        mParameters.set(SCameraProcessor.STREAM_FORMAT, ImageFormat.NV21);
        mProcessor.setParameters(mParameters.getNativeParameter());
        // Rebuilt after setParameters so the wrapper reflects the native side's stored values, not
        // the local edits.
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), getClass().getSuperclass());

        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public synchronized void initialize() {
        checkNotInitialized();

        // Stream size and camera id come from whatever parameters were set before initialize; the
        // camera id is turned into the string id CameraManager expects.
        mStreamSize = mParameters.get(SCameraProcessor.STREAM_SIZE);
        mCameraId = mParameters.get(SCameraProcessor.CAMERA_ID);

        // Any exception in this block, including unboxing a missing orientation or lens value or
        // an empty focal-length array, becomes a RuntimeException and leaves the processor
        // uninitialized.
        try {
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(
                    Integer.toString(mCameraId));
            Integer orientation =
                    characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mLensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            mSensorOrientation = getSensorOrientationBaseDisplay(mLensFacing, orientation);

            SizeF size = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            float[] focalLens = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            // Only the first listed focal length is used for the view angle.
            float focalLen = focalLens[0];
            mViewAngle = getSensorViewAngle(size, mStreamSize, focalLen);
        } catch (Exception e) {
            SDKLog.e(TAG, "camera characteristics read fail");
            throw new RuntimeException("camera characteristics read fail.");
        }

        mParameters.set(SCameraProcessor.LENS_FACING, mLensFacing);
        mParameters.set(SCameraProcessor.SENSOR_ORIENTATION, mSensorOrientation);
        mParameters.set(SCameraProcessor.SENSOR_VIEW_ANGLE, mViewAngle);
        // Orientation and view angle must reach the native side before mProcessor.initialize is
        // called below.
        mProcessor.setParameters(mParameters.getNativeParameter());

        if (mNV21StreamBuffer == null) {
            // For a 1920x1080 stream this is 1920*1080*3/2 = 3,110,400 bytes: a full luma plane
            // plus half as much interleaved chroma.
            mNV21StreamBuffer = ByteBuffer.allocateDirect(mStreamSize.getWidth() * mStreamSize.getHeight() * 3 / 2);
        }

        // The thread must exist before the reader listener and the native processor are given its
        // handler.
        startBackgroundThread();
        mPreviewReader = ImageReader.newInstance(mStreamSize.getWidth(), mStreamSize.getHeight(),
                ImageFormat.YUV_420_888, 3);
        mPreviewReader.setOnImageAvailableListener(mPreviewListener, mBackgroundHandler);

        mProcessor.initialize(mBackgroundHandler);
        // Resets the state so a session that ended in PROCESSING does not carry over into this
        // one.
        mState = PANORAMA_STATE.IDLE;
        setInitialized(true);
    }

    // Not synchronized: stopBackgroundThread joins the thread whose frame and event handlers
    // take mLock, so holding it here would hang; cancel takes the lock itself.
    @Override
    public void deinitialize() {
        // cancel throws in PROCESSING; the empty catch lets teardown go on anyway.
        checkInitialized();
        try {
            if (mState != PANORAMA_STATE.IDLE) {
                cancel();
            }
        } catch (Exception e) {}
        mProcessor.deinitialize();
        // Joins the background thread, so no frame or event handler on it can run once this
        // returns and the reader is closed.
        stopBackgroundThread();
        mPreviewReader.close();
        mPreviewReader = null;
        mNV21StreamBuffer = null;
        setInitialized(false);
    }

    @Override
    public SCameraProcessorParameter getParameters() {
        // Wraps the current native parameter in a fresh public wrapper on each call.
        return new ProcessorParameterImpl(mParameters.getNativeParameter(), getClass().getSuperclass());
    }

    @Override
    public void setParameters(SCameraProcessorParameter parameter) {
        Precondition.checkNotNull(parameter, "SCameraProcessorParameter must not null");
        // Only wrappers produced by this processor carry a native parameter that can be pushed.
        if (!(parameter instanceof ProcessorParameterImpl)) {
            throw new IllegalArgumentException("Malformed SCameraProcessorParameter.");
        }
        ProcessorParameterImpl param = (ProcessorParameterImpl)parameter;
        mProcessor.setParameters(param.getNativeParameter());
        // Re-read from the native side so later gets reflect what was actually stored.
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), getClass().getSuperclass());
    }

    @Override
    public void setEventCallback(SCameraPanoramaProcessor.EventCallback eventCallback, Handler handler) {
        checkInitialized();

        // The handler returned by checkHandler is the one stored and later posted to.
        Handler userHandler = checkHandler(handler, eventCallback);
        if (eventCallback != null) {
            mUserHandler = userHandler;
            mUserCallback = eventCallback;
            // The native callback is attached only while a user callback exists; clearing it also
            // detaches the native callback.
            mProcessor.setNativeEventCallback(mNativeEventCallback);
        } else {
            mUserHandler = null;
            mUserCallback = null;
            mProcessor.setNativeEventCallback(null);
        }
    }

    private void startBackgroundThread() {
        // One looper thread serves both the image reader listener and the native processor.
        mBackgroundThread = new HandlerThread("PANORAMA_BG_Thread");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            mBackgroundThread.quitSafely();
            try {
                // Fields are cleared only after a successful join; if the join is interrupted they
                // keep their values.
                mBackgroundThread.join();
                mBackgroundThread = null;
                mBackgroundHandler = null;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the sensor mounting angle into an angle relative to the current display rotation. Back
     * camera, sensor 90, display ROTATION_90: (90 - 90 + 360) % 360 = 0. Front camera, sensor 270,
     * ROTATION_0: (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90.
     */
    private int getSensorOrientationBaseDisplay(int lensFacing, int sensorOrientation) {
        int rotation = mWindowManager.getDefaultDisplay().getRotation();

        // Get device oritation in degrees
        switch (rotation) {
            case Surface.ROTATION_0: rotation = 0; break;
            case Surface.ROTATION_90: rotation = 90; break;
            case Surface.ROTATION_180: rotation = 180; break;
            case Surface.ROTATION_270: rotation = 270; break;
        }
        int deviceOrientationBaseSensor;
        if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            // Front-camera images are mirrored, so the angles add and the sum is then negated
            // modulo 360.
            deviceOrientationBaseSensor = (sensorOrientation + rotation) % 360;
            deviceOrientationBaseSensor = (360 - deviceOrientationBaseSensor) % 360;
        }
        else {
            // Adding 360 keeps the difference non-negative before the modulo.
            deviceOrientationBaseSensor = (sensorOrientation - rotation + 360) % 360;
        }

        SDKLog.v(TAG, "sensor orientation base display: " + deviceOrientationBaseSensor);
        return deviceOrientationBaseSensor;
    }

    /**
     * Crops the physical sensor to the stream's aspect ratio, then applies 2*atan(side /
     * (2*focal)) to each side. Sensor 6.4x4.8 mm (1.333), stream 1920x1080 (1.778): the height is
     * scaled by 0.5625/0.75 = 0.75 to 3.6 mm; with a 4 mm focal length the horizontal angle is
     * 2*atan(0.8) = 77.3, giving 77, and the vertical angle is 2*atan(0.45) = 48.5, giving 48.
     */
    private int[] getSensorViewAngle(SizeF physicalSize, Size streamSize, float focalLen) {
        float sensorAspectRatio = physicalSize.getWidth() / physicalSize.getHeight();
        float streamAspectRatio = (float) streamSize.getWidth() / streamSize.getHeight();
        float effectiveWidth = physicalSize.getWidth();
        float effectiveHeight = physicalSize.getHeight();
        // A wider sensor loses width and a taller sensor loses height; with equal ratios the full
        // sensor is used.
        if (sensorAspectRatio > streamAspectRatio) {
            effectiveWidth *= (streamAspectRatio / sensorAspectRatio);
        } else if (sensorAspectRatio < streamAspectRatio) {
            effectiveHeight *= (1 / streamAspectRatio) / (1 / sensorAspectRatio);
        }
        // The int cast truncates toward zero, so fractional degrees are dropped rather than
        // rounded.
        int horizontalAngle = (int) (2 * Math.atan(effectiveWidth / (focalLen * 2)) * 180 / Math.PI);
        int verticalAngle =(int) (2 * Math.atan(effectiveHeight / (focalLen * 2)) * 180 / Math.PI);

        int[] viewAngle = new int[2];
        viewAngle[0] = horizontalAngle;
        viewAngle[1] = verticalAngle;
        SDKLog.v(TAG, "sensor horizontal angle: " + viewAngle[0] + ", vertical angle: " + viewAngle[1]);

        return viewAngle;
    }

    @Override
    public synchronized Surface getInputSurface() {
        checkInitialized();
        // The caller's camera session must target this surface for frames to reach the listener.
        return mPreviewReader.getSurface();
    }

    @Override
    public synchronized void start() {
        checkInitialized();
        // Only IDLE can start; a session in PROCESSING must end through a native still-image or
        // error event first.
        if (mState != PANORAMA_STATE.IDLE) {
            throw new IllegalStateException("SCameraPanoramaProcessor is already started");
        }
        SDKLog.v(TAG, "start");

        // Command codes 1000, 1001 and 1002 are sent by start, stop and cancel respectively, each
        // paired with its state change under the same lock.
        mProcessor.sendCommand(1000, 0, 0);
        mState = PANORAMA_STATE.STARTED;
    }

    @Override
    public synchronized void stop() {
        checkInitialized();
        if (mState == PANORAMA_STATE.STARTED) {
            SDKLog.v(TAG, "stop");
            mProcessor.sendCommand(1001, 0, 0);
            // Moves to PROCESSING rather than IDLE, so no new session can begin and incoming
            // frames are dropped until the native side reports completion or error.
            mState = PANORAMA_STATE.PROCESSING;
        } else if (mState == PANORAMA_STATE.IDLE) {
            throw new IllegalStateException("SCameraPanoramaProcessor is not started");
        } else if (mState == PANORAMA_STATE.PROCESSING) {
            throw new IllegalStateException("SCameraPanoramaProcessor is already stopped");
        }
    }

    @Override
    public synchronized void cancel() {
        checkInitialized();
        if (mState == PANORAMA_STATE.STARTED) {
            SDKLog.v(TAG, "cancel");
            mProcessor.sendCommand(1002, 0, 0);
            // Unlike stop, cancel returns straight to IDLE without waiting for a native event.
            mState = PANORAMA_STATE.IDLE;
        } else if (mState == PANORAMA_STATE.IDLE) {
            throw new IllegalStateException("SCameraPanoramaProcessor is not started");
        } else if (mState == PANORAMA_STATE.PROCESSING) {
            throw new IllegalStateException("SCameraPanoramaProcessor is already stopped");
        }
    }

    private ImageReader.OnImageAvailableListener mPreviewListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {

            SDKLog.d(TAG, "onImageAvailable..");
            Image image = null;
            try {
                // Runs on the background thread; the image is closed in finally on every path so
                // the three-image reader does not run out of buffers.
                image = reader.acquireLatestImage();
                if (image != null) {
                    // Holding the shared monitor makes the STARTED check and the send atomic with
                    // respect to stop and cancel, so no frame is sent after a state change.
                    synchronized (mLock) {
                        if (mState == PANORAMA_STATE.STARTED) {
                            // Converts into the shared buffer in place; each frame overwrites the
                            // previous one before it is sent.
                            NativeUtil.convertFlexibleToNV21(image, mNV21StreamBuffer);
                            mProcessor.sendToNative(16, mNV21StreamBuffer);
                        }
                    }
                }
            } finally {
                if (image != null) {
                    image.close();
                }
            }
        }
    };

    NativeProcessor.NativeEventCallback mNativeEventCallback = new NativeProcessor.NativeEventCallback() {

        @Override
        public void onEvent(int msg, int arg1, int arg2, ByteBuffer data) {
            // Both are read once into locals, so a concurrent setEventCallback cannot pair one
            // event with a handler and callback from different registrations.
            final Handler userHandler = mUserHandler;
            final SCameraPanoramaProcessor.EventCallback userCallback = mUserCallback;
            switch (msg) {
                // native error
                case 1: {
                    SDKLog.d(TAG, "NATIVE_PROCESSOR_MSG_ERROR: " + arg1);
                    if (userCallback != null && userHandler != null) {
                        Runnable notify = new Runnable() {
                            @Override
                            public void run() {
                                userCallback.onError(arg1);
                            }
                        };
                        userHandler.post(notify);
                    }
                    synchronized (mLock) {
                        // An error ends the session, so start is accepted again.
                        mState = PANORAMA_STATE.IDLE;
                    }
                    break;
                }
                // stitched still image
                case 64: {
                    SDKLog.d(TAG, "NATIVE_PROCESSOR_MSG_STILL_IMAGE");
                    // The payload is wrapped as a JPEG image whose two int arguments are passed to
                    // the ProcessorImage constructor.
                    final Image image = new ProcessorImage(data, ImageFormat.JPEG, arg1, arg2);
                    if (userCallback != null && userHandler != null) {
                        Runnable notify = new Runnable() {
                            @Override
                            public void run() {
                                userCallback.onProcessCompleted(image);
                            }
                        };
                        userHandler.post(notify);
                    }
                    synchronized (mLock) {
                        // A delivered still image ends the session.
                        mState = PANORAMA_STATE.IDLE;
                    }
                    break;
                }

                case NATIVE_PROCESSOR_MSG_PANORAMA_RECT_CENTER_POINT: {
                    SDKLog.d(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_RECT_CENTER_POINT: x(" + arg1 + "), y(" + arg2 + ")");
                    if (userCallback != null && userHandler != null) {
                        Runnable notify = new Runnable() {
                            @Override
                            public void run() {
                                userCallback.onRectChanged(arg1, arg2);
                            }
                        };
                        userHandler.post(notify);
                    }
                    break;
                }

                case NATIVE_PROCESSOR_MSG_PANORAMA_PROGRESS_STITCHING: {
                    SDKLog.d(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_PROGRESS_STITCHING: " + arg1 + "/" + arg2);
                    if (userCallback != null && userHandler != null) {
                        Runnable notify = new Runnable() {
                            @Override
                            public void run() {
                                userCallback.onStitchingProgressed(arg1);
                            }
                        };
                        userHandler.post(notify);
                    }
                    break;
                }

                case NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED: {
                    SDKLog.d(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED");
                    break;
                }
                case NATIVE_PROCESSOR_MSG_PANORAMA_DIR: {
                    SDKLog.d(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_DIR: direction(" + arg1 + ")");

                    if (userCallback != null && userHandler != null) {
                        // Copied into a final local for the posted runnable.
                        final int direction = arg1;
                        Runnable notify = new Runnable() {
                            @Override
                            public void run() {
                                userCallback.onDirectionChanged(direction);
                            }
                        };
                        userHandler.post(notify);
                    }
                    break;
                }
                case NATIVE_PROCESSOR_MSG_PANORAMA_LIVE_STITCHING_PREVIEW_DATA: {
                    SDKLog.d(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_LIVE_STITCHING_PREVIEW_DATA");
                    // The native buffer is released right after decoding, so only the decoded
                    // bitmap may be used afterwards; if decoding yields null nothing is posted.
                    final Bitmap bitmap = ImageUtil.decodeRgbaBitmap(data, null);
                    NativeUtil.releaseNativeHeap(data);
                    if (userCallback != null && userHandler != null && bitmap != null) {
                        Runnable notify = new Runnable() {
                            @Override
                            public void run() {
                                userCallback.onLivePreviewDataStitched(bitmap);
                            }
                        };
                        userHandler.post(notify);
                    }
                    break;
                }
                case NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED_MAX_FRAMES: {
                    SDKLog.d(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED_MAX_FRAMES");
                    if (userCallback != null && userHandler != null) {
                        Runnable notify = new Runnable() {
                            @Override
                            public void run() {
                                userCallback.onMaxFramesCaptured();
                            }
                        };
                        userHandler.post(notify);
                    }
                    break;
                }
                case NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED_MAX_STITCH: {
                    SDKLog.d(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED_MAX_STITCH");
                    if (userCallback != null && userHandler != null) {
                        Runnable notify = new Runnable() {
                            @Override
                            public void run() {
                                userCallback.onMaxFramesCaptured();
                            }
                        };
                        userHandler.post(notify);
                    }
                    break;
                }
                case NATIVE_PROCESSOR_MSG_PANORAMA_WARN_MOVE_SLOWLY: {
                    SDKLog.d(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_WARN_MOVE_SLOWLY");
                    if (userCallback != null && userHandler != null) {
                        Runnable notify = new Runnable() {
                            @Override
                            public void run() {
                                userCallback.onMovingTooFast();
                            }
                        };
                        userHandler.post(notify);
                    }
                    break;
                }
                // Other codes, including ones not listed here, are dropped without notifying the
                // user.
                default: {
                    break;
                }
            }
        }
    };
}
