package com.samsung.android.sdk.camera;

/**
 * <p>
 * A report of failed capture for a single image capture from the image sensor.
 * </p>
 *
 * <p>
 * The report includes the {@link SCaptureRequest} request that failed to capture a
 * {@link SCaptureResult}, and the {@link #getFrameNumber frame number} it is associated with.
 * </p>
 *
 * @see SCameraCaptureSession.CaptureCallback#onCaptureFailed
 */
public class SCaptureFailure {

    /**
     * Immutable report: every field is final and is set only by the constructor.
     */
    private final SCaptureRequest mRequest;
    /**
     * Expected to be REASON_ERROR (0) or REASON_FLUSHED (1). The constructor stores any int
     * unchecked.
     */
    private final int mReason;
    private final boolean mDropped;
    private final int mSequenceId;
    private final long mFrameNumber;

    /**
     * Indicates that the image was not produced due to an error not covered by any other error code.
     */
    public static final int REASON_ERROR = 0;

    /**
     * Indicates that this capture was not produced because its capture request was flushed.
     */
    public static final int REASON_FLUSHED = 1;

    /**
     * Creates an immutable SCaptureFailure with the current states
     *
     * @param request capture request for which this failure was produced
     * @param reason reason for the failure
     * @param dropped whether the frame image was lost
     * @param sequenceId sequence id of the capture
     * @param frameNumber frame number assigned to this result
     */
    SCaptureFailure(SCaptureRequest request, int reason, boolean dropped, int sequenceId, long frameNumber) {
        // The request is stored by reference, not copied.
        mRequest = request;
        mReason = reason;
        mDropped = dropped;
        mSequenceId = sequenceId;
        mFrameNumber = frameNumber;
    }

    /** Get the request associated with this failure.
     *
     * @return The request associated with this failure.
     */
    public SCaptureRequest getRequest() {
        return mRequest;
    }

    /**
     * Get the frame number.
     *
     * @return The frame number associated with this failure.
     */
    public long getFrameNumber() {
        return mFrameNumber;
    }

    /**
     * Get the reason for the failure.
     *
     * @return The reason for the failure.
     */
    public int getReason() {
        return mReason;
    }

    /**
     * Determine whether an image was captured for this failure.
     *
     * @return Whether an image was captured for this failure.
     */
    public boolean wasImageCaptured() {
        // Inverts the stored flag: dropped == true means no image was captured, so this returns
        // false.
        return !mDropped;
    }

    /**
     * Get the sequenceId for this failure.
     *
     * @return sequenceId associated with this capture failure
     * @see SCameraCaptureSession.CaptureCallback#onCaptureSequenceAborted
     */
    public int getSequenceId() {
        return mSequenceId;
    }
}
