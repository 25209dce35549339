/*
 * Depth-of-field processor that hands multi-image requests to a NativeProcessor and relays its
 * results to the user. The constructor configures the native side with the supported sizes and
 * camera 0, then reads the parameters back. `initialize` captures the still size and formats and
 * starts a background thread for native work. `requestMultiProcess` validates every image against
 * those captured values before sending any. Native events go through `mNativeEventCallback` and
 * are reposted to the user's handler.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;

import com.samsung.android.sdk.camera.impl.internal.ByteBufferHelper;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessorParameters;
import com.samsung.android.sdk.camera.impl.internal.Precondition;
import com.samsung.android.sdk.camera.impl.internal.ProcessorImage;
import com.samsung.android.sdk.camera.internal.SDKLog;
import com.samsung.android.sdk.camera.processor.SCameraDepthOfFieldProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessorParameter;

import java.nio.ByteBuffer;
import java.util.List;

public final class DepthOfFieldProcessorImpl extends SCameraDepthOfFieldProcessor {

    private static final String TAG = DepthOfFieldProcessorImpl.class.getSimpleName();

    private final NativeProcessor mProcessor;
    private ByteBufferHelper mBufferHelper;
    private Size mInputSize;
    private int mInputFormat;
    private int mOutputFormat;

    private ProcessorParameterImpl mParameters;
    private Handler mUserHandler;
    private SCameraDepthOfFieldProcessor.EventCallback mUserCallback;
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    private Range<Integer> mMaxCount;

    public DepthOfFieldProcessorImpl(Context context, Size[] sizeList) {
        super(context, sizeList);

        NativeProcessorParameters parameter = new NativeProcessorParameters();
        parameter.set(NativeProcessorParameters.STILL_SIZE_LIST, mSupportedSizes);
        // The feature name passed here is the same key the processor manager registers this
        // processor under.
        mProcessor = new NativeProcessor("com.samsung.android.sdk.camera.processor.dof", parameter);
        mProcessor.setNativeEventCallback(mNativeEventCallback);
        // The parameter wrapper is bound to SCameraDepthOfFieldProcessor, the direct superclass of
        // this final class.
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), getClass().getSuperclass());

        // Assign default cameraId
        mParameters.set(SCameraProcessor.CAMERA_ID, 0);
        // The value is written and then read back, so `mParameters` holds what the native side
        // actually accepted, not what was requested.
        mProcessor.setParameters(mParameters.getNativeParameter());
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), getClass().getSuperclass());

        // This range bounds how many images one `requestMultiProcess` call may pass;
        // `setParameters` refreshes it.
        mMaxCount = mParameters.get(SCameraProcessor.MULTI_INPUT_COUNT_RANGE);
    }

    @Override
    public void initialize() {
        checkNotInitialized();
        // Size and formats are snapshotted here, so parameter changes made after initialization do
        // not affect image validation until the next initialize.
        mInputSize = mParameters.get(SCameraProcessor.STILL_SIZE);
        mInputFormat = mParameters.get(SCameraProcessor.STILL_INPUT_FORMAT);
        mOutputFormat = mParameters.get(SCameraProcessor.STILL_OUTPUT_FORMAT);
        mBufferHelper = new ByteBufferHelper();

        // The thread must be running before native initialize, because its handler is passed in.
        startBackgroundThread();
        mProcessor.initialize(mBackgroundHandler);
        setInitialized(true);
    }

    @Override
    public synchronized void deinitialize() {
        checkInitialized();

        // The native side is shut down before its thread is stopped.
        mProcessor.deinitialize();
        stopBackgroundThread();
        mBufferHelper = null;
        setInitialized(false);
    }

    @Override
    public SCameraProcessorParameter getParameters() {
        // Each call returns a new wrapper bound to the same superclass.
        return new ProcessorParameterImpl(mParameters.getNativeParameter(), getClass().getSuperclass());
    }

    @Override
    public void setParameters(SCameraProcessorParameter params) {
        Precondition.checkNotNull(params, "SCameraProcessorParameter must not null");
        // Only wrappers of this package's type are accepted, because the native parameters are
        // pulled from them directly.
        if (!(params instanceof ProcessorParameterImpl)) {
            throw new IllegalArgumentException("Malformed SCameraProcessorParameter.");
        }

        ProcessorParameterImpl param = (ProcessorParameterImpl) params;
        mProcessor.setParameters(param.getNativeParameter());
        // The values are re-read after writing so that `mParameters` and `mMaxCount` reflect the
        // values native accepted.
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), getClass().getSuperclass());
        mMaxCount = mParameters.get(SCameraProcessor.MULTI_INPUT_COUNT_RANGE);
    }

    @Override
    public synchronized void requestMultiProcess(List<Image> data) {
        checkInitialized();
        Precondition.checkNotNull(data, "data must not null");
        // For example, if the range were 2 to 3, a list of 4 images would be rejected here before
        // any image is inspected.
        Precondition.checkArgumentInRange(data.size(), mMaxCount.getLower(), mMaxCount.getUpper(), "List<Image> Size");
        Precondition.checkCollectionElementsNotNull(data, "data");

        // All images are checked before any is sent, so one bad image means none reach the native
        // side.
        for(Image i : data) {
            Size imageSize = new Size(i.getWidth(), i.getHeight());
            if (i.getFormat() != mInputFormat || !imageSize.equals(mInputSize)) {
                // If the size matches, the format must be the mismatch; otherwise the size is
                // reported, even when both are wrong.
                String s = imageSize.equals(mInputSize) ? "format is invalid." : "size is invalid";
                SDKLog.e(TAG, String.format("Image with size (w=%d, h=%d) and format 0x%x is not valid, %s",
                        imageSize.getWidth(), imageSize.getHeight(), i.getFormat(), s));
                throw new IllegalArgumentException(String.format("Image with size (w=%d, h=%d) and format 0x%x is not valid, %s",
                        imageSize.getWidth(), imageSize.getHeight(), i.getFormat(), s));
            }
        }

        for(Image i : data) {
            try {
                // 64: frame command
                mProcessor.sendToNative(64, mBufferHelper.getByteBuffer(i));
            } catch (RuntimeException e){
                SDKLog.e(TAG, "Process image fail");
                throw e;
            }
        }
    }

    @Override
    public void setEventCallback(SCameraDepthOfFieldProcessor.EventCallback callback, Handler handler) {
        checkInitialized();
        // The handler returned by `checkHandler` is stored, not the argument itself.
        Handler userHandler = checkHandler(handler, callback);

        // A null callback clears both fields, so later native events are dropped.
        if (callback != null) {
            mUserHandler = userHandler;
            mUserCallback = callback;
        } else {
            mUserHandler = null;
            mUserCallback = null;
        }
    }

    private NativeProcessor.NativeEventCallback mNativeEventCallback = new NativeProcessor.NativeEventCallback() {
        @Override
        public void onEvent(int what, final int arg1, final int arg2, final ByteBuffer data) {
            // Reading both fields into locals keeps the check and the post consistent if
            // `setEventCallback` runs concurrently.
            final Handler handler = mUserHandler;
            final SCameraDepthOfFieldProcessor.EventCallback callback = mUserCallback;
            if (callback != null && handler != null) {
                // 64: processing completed, 1: native error
                if (what == 64) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The result image is built on the user's handler thread, using the
                            // output format and the input dimensions captured at initialize.
                            ProcessorImage image = new ProcessorImage(data, mOutputFormat, mInputSize.getWidth(), mInputSize.getHeight());
                            callback.onProcessCompleted(image, arg1);
                        }
                    };
                    handler.post(runnable);
                } else if (what == 1) {
                    SDKLog.v(TAG, "Native error arg1:" + arg1 + " arg2:" + arg2);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(arg1);
                        }
                    };
                    handler.post(runnable);
                }
            }
        }
    };

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("DOF_BG_Thread");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            // `quitSafely` lets messages already queued run before the looper ends, and `join`
            // waits for that.
            mBackgroundThread.quitSafely();
            try {
                mBackgroundThread.join();
                mBackgroundThread = null;
                mBackgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
