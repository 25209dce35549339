/*
 * Exposes a native multi-image still processor through the SCameraHdrProcessor API. The
 * constructor creates the native processor with the supported still sizes and reads back its
 * parameters. initialize snapshots the still size and formats and starts a worker thread for
 * native. requestMultiProcess checks each image against that snapshot and then pushes every buffer
 * to native. Native results come back through mNativeEventCallback, which reposts them to the
 * caller's handler; later setParameters calls do not change the snapshot until the next
 * initialize.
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
import com.samsung.android.sdk.camera.processor.SCameraHdrProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessorParameter;

import java.nio.ByteBuffer;
import java.util.List;

public final class HdrProcessorImpl extends SCameraHdrProcessor {
    private static final String TAG = HdrProcessorImpl.class.getSimpleName();

    /**
     * Created once in the constructor and reused across every initialize/deinitialize cycle.
     */
    private final NativeProcessor mProcessor;
    /**
     * Always replaced by a wrapper over what native reports after a push, never kept as the
     * caller's object.
     */
    private ProcessorParameterImpl mParameters;
    /**
     * Bounds on how many images one requestMultiProcess call may carry, re-read each time
     * parameters are pushed to native.
     */
    private Range<Integer> mMaxCount;

    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    private Handler mUserHandler;
    private EventCallback mUserCallback;
    /**
     * Set by initialize and used both to reject mismatched inputs and to describe output images.
     */
    private int mInputFormat;
    private int mOutputFormat;
    private Size mInputSize;

    private ByteBufferHelper mBufferHelper;

    /**
     * Reads the handler and callback into locals once, so the null check and the post see the same
     * pair even if setEventCallback runs meanwhile. Events with no registered pair, or with other
     * codes, are dropped.
     */
    private NativeProcessor.NativeEventCallback mNativeEventCallback = new NativeProcessor.NativeEventCallback() {
        @Override
        public void onEvent(final int what, final int arg1, final int arg2, final ByteBuffer data) {
            final Handler handler = mUserHandler;
            final EventCallback callback = mUserCallback;
            if (callback != null && handler != null) {
                // 64: processed still image, 1: native error
                if (what == 64) {
                    Runnable r = new Runnable() {
                        public void run() {
                            // The output image takes its width and height from the input still
                            // size and its format from the output format snapshotted at
                            // initialize.
                            ProcessorImage outImage = new ProcessorImage(data,
                                    mOutputFormat,
                                    mInputSize.getWidth(),
                                    mInputSize.getHeight());
                            callback.onProcessCompleted(outImage);
                        }
                    };
                    handler.post(r);
                } else if (what == 1) {
                    SDKLog.v(TAG, "Native error arg1:" + arg1 + " arg2:" + arg2);
                    Runnable r = new Runnable() {
                        public void run() {
                            // Only arg1 reaches the user; arg2 appears only in the log line above.
                            callback.onError(arg1);
                        }
                    };
                    handler.post(r);
                }
            }
        }
    };

    public HdrProcessorImpl(final Context context, final Size[] sizeList) {
        super(context, sizeList);

        NativeProcessorParameters parameter = new NativeProcessorParameters();
        // Native receives the supported still size list at creation, before any parameter is read.
        parameter.set(NativeProcessorParameters.STILL_SIZE_LIST, mSupportedSizes);

        mProcessor = new NativeProcessor("com.samsung.android.sdk.camera.processor.hdr", parameter);
        mProcessor.setNativeEventCallback(mNativeEventCallback);

        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), getClass().getSuperclass());
        // Camera id is fixed to 0 and pushed; the re-read below makes mParameters and mMaxCount
        // reflect native's state after that push.
        mParameters.set(SCameraProcessor.CAMERA_ID, 0);

        mProcessor.setParameters(mParameters.getNativeParameter());
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), getClass().getSuperclass());
        mMaxCount = mParameters.get(MULTI_INPUT_COUNT_RANGE);
    }

    @Override
    public void initialize() {
        // Throws if already initialized, so the thread and buffer helper are never created twice.
        checkNotInitialized();
        // Snapshot taken here; parameter changes after this point do not affect validation or
        // output sizing until the next initialize.
        mInputSize = mParameters.get(SCameraProcessor.STILL_SIZE);
        mInputFormat = mParameters.get(SCameraProcessor.STILL_INPUT_FORMAT);
        mOutputFormat = mParameters.get(SCameraProcessor.STILL_OUTPUT_FORMAT);
        mBufferHelper = new ByteBufferHelper();

        // The thread must be running before native initialize, because native is given its
        // handler.
        startBackgroundThread();
        mProcessor.initialize(mBackgroundHandler);
        setInitialized(true);
    }

    @Override
    public synchronized void deinitialize() {
        checkInitialized();
        // Native is shut down first, while its worker thread's looper is still running, and only
        // then is the thread stopped.
        mProcessor.deinitialize();

        stopBackgroundThread();
        mBufferHelper = null;
        setInitialized(false);
    }

    @Override
    public SCameraProcessorParameter getParameters() {
        // Builds a new wrapper around the current native parameter on each call.
        return new ProcessorParameterImpl(mParameters.getNativeParameter(), getClass().getSuperclass());
    }

    @Override
    public void setParameters(final SCameraProcessorParameter params) {
        Precondition.checkNotNull(params, "SCameraProcessorParameter must not null");
        // Only ProcessorParameterImpl carries the native parameter that gets pushed, so any other
        // implementation is rejected.
        if (!(params instanceof ProcessorParameterImpl)) {
            throw new IllegalArgumentException("Malformed SCameraProcessorParameter.");
        }
        ProcessorParameterImpl param = (ProcessorParameterImpl) params;

        mProcessor.setParameters(param.getNativeParameter());
        // Re-read from native so mParameters holds native's reported state and mMaxCount follows
        // any count change.
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), getClass().getSuperclass());
        mMaxCount = mParameters.get(MULTI_INPUT_COUNT_RANGE);
    }

    @Override
    public synchronized void requestMultiProcess(final List<Image> data) {
        checkInitialized();

        Precondition.checkNotNull(data, "data must not null");
        // The list size must fall within the bounds of the native-reported count range.
        Precondition.checkArgumentInRange(data.size(), mMaxCount.getLower(), mMaxCount.getUpper(), "List<Image> Size");
        Precondition.checkCollectionElementsNotNull(data, "data");

        // Every image is validated before any is sent, so one bad image fails the call without
        // pushing a partial set.
        for (Image i: data) {
            Size imageSize = new Size(i.getWidth(), i.getHeight());
            if (i.getFormat() != mInputFormat || !imageSize.equals(mInputSize)) {
                String s;
                // A matching size means the format is what differs; a wrong size is reported as
                // size even if the format is also wrong.
                if (imageSize.equals(mInputSize)) {
                    s = "format is invalid.";
                } else {
                    s = "size is invalid";
                }
                SDKLog.e(TAG, String.format("Image with size (w=%d, h=%d) and format 0x%x is not valid, %s", imageSize.getWidth(), imageSize.getHeight(), i.getFormat(), s));
                throw new IllegalArgumentException(
                        String.format("Image with size (w=%d, h=%d) and format 0x%x is not valid, %s",
                                imageSize.getWidth(), imageSize.getHeight(), i.getFormat(), s));
            }
        }

        // Each image goes to native separately; a RuntimeException mid-loop is logged and
        // rethrown, and images already sent stay sent.
        for (Image i: data) {
            try {
                mProcessor.sendToNative(64, mBufferHelper.getByteBuffer(i));
            }catch (RuntimeException e) {
                SDKLog.e(TAG, "Process image fail");
                throw e;
            }
        }
    }

    @Override
    public void setEventCallback(final EventCallback callback, final Handler handler) {
        // Requires initialize first.
        checkInitialized();

        Handler h = checkHandler(handler, callback);
        // A null callback clears both fields, which makes mNativeEventCallback drop every later
        // event.
        if (callback != null) {
            mUserHandler = h;
            mUserCallback = callback;
        } else {
            mUserHandler = null;
            mUserCallback = null;
        }
    }

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("HDR_BG_Thread");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            // quitSafely lets queued messages finish, and join waits for the thread to end before
            // the fields are cleared; if interrupted, both fields keep their old values.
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
