/*
 * Extends a capture result with the partial results that came before it, kept as a list and
 * exposed read-only.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.impl.CaptureResultExtras;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class STotalCaptureResult extends SCaptureResult {
    private final List<SCaptureResult> mPartialResults;

    STotalCaptureResult(CameraMetadataNative results, SCaptureRequest parent,
                CaptureResultExtras extras, List<SCaptureResult> partials) {
        super(results, parent, extras);
        // A null list becomes an empty one, so getPartialResults never wraps null; a non-null list
        // is stored as given, not copied.
        if (partials == null) {
            mPartialResults = new ArrayList<>();
        } else {
            mPartialResults = partials;
        }
    }

    private STotalCaptureResult(CameraMetadataNative results, int sequenceId) {
        super(results, sequenceId);
        mPartialResults = new ArrayList<>();
    }

    public List<SCaptureResult> getPartialResults() {
        // The view blocks changes made through it, but it still reflects later changes to the
        // stored list.
        return Collections.unmodifiableList(mPartialResults);
    }
}
