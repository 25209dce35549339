/*
 * Builds the catalogue of camera processors the device supports, and creates processor instances
 * on request. The constructor first collects a set of still sizes, ordered largest area first,
 * from four fixed defaults plus every camera's JPEG output sizes. It then registers each processor
 * row whose system feature the device declares, loading the implementation class and the matching
 * ProcessorType constant by reflection. The feature name is the key that `createProcessor` and
 * `isProcessorAvailable` look up. `ProcessorInfo` holds each registered type's class and builds at
 * most one instance of it.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.hardware.camera2.utils.SizeAreaComparator;
import android.util.Size;

import com.samsung.android.sdk.camera.internal.SDKLog;
import com.samsung.android.sdk.camera.processor.SCameraProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * This class is to query information about available processors
 */

public class CameraProcessorManagerImpl extends SCameraProcessorManager {
    private static final String TAG = CameraProcessorManagerImpl.class.getSimpleName();

    private final SortedSet<Size> mSupportedSizeSet;
    private final Map<String, ProcessorInfo> mMap;

    public CameraProcessorManagerImpl(Context context) {
        super(context);
        final CameraManager cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        // Reversing the area comparator puts the largest sizes first, and sizes the comparator
        // ranks as equal are stored only once.
        mSupportedSizeSet = new TreeSet<>(Collections.reverseOrder(new SizeAreaComparator()));
        // The defaults are added before querying the cameras, so the set is never empty even if
        // camera access fails.
        mSupportedSizeSet.addAll(Arrays.asList(
                new Size(1920, 1080),
                new Size(1280, 720),
                new Size(640, 480),
                new Size(320, 240)));
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics cc = cameraManager.getCameraCharacteristics(cameraId);
                StreamConfigurationMap map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // The JPEG sizes of all cameras are merged into one set, so every processor
                // receives the union of sizes rather than one camera's list.
                mSupportedSizeSet.addAll(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)));
            }
        } catch (CameraAccessException e) {
            // On failure the set keeps the defaults plus whatever sizes were gathered before the
            // exception.
            SDKLog.v(TAG, "Fail to access camera.", e);
        }

        // Insertion order is kept, so `getAvailableProcessorTypeList` returns types in the order
        // of the table below.
        mMap = new LinkedHashMap<>();
        // Each row is {system feature name, implementation class name, name of a static
        // ProcessorType field declared on SCameraProcessorManager}.
        String[][] modules = {
                {"com.samsung.android.sdk.camera.processor.panorama", "com.samsung.android.sdk.camera.impl.processor.PanoramaProcessorImpl", "PROCESSOR_TYPE_PANORAMA"},
                {"com.samsung.android.sdk.camera.processor.lls", "com.samsung.android.sdk.camera.impl.processor.LowLightProcessorImpl","PROCESSOR_TYPE_LOW_LIGHT"},
                {"com.samsung.android.sdk.camera.processor.effect","com.samsung.android.sdk.camera.impl.processor.EffectProcessorImpl", "PROCESSOR_TYPE_EFFECT"},
                {"com.samsung.android.sdk.camera.processor.hdr","com.samsung.android.sdk.camera.impl.processor.HdrProcessorImpl", "PROCESSOR_TYPE_HDR"},
                {"com.samsung.android.sdk.camera.processor.dof","com.samsung.android.sdk.camera.impl.processor.DepthOfFieldProcessorImpl", "PROCESSOR_TYPE_DEPTH_OF_FIELD"}
        };

        for (String[] module : modules) {
            // Rows whose feature the device does not declare are skipped silently and never appear
            // as available.
            if (mContext.getPackageManager().hasSystemFeature(module[0])) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends SCameraProcessor> processorclass = (Class<? extends SCameraProcessor>)
                            Class.forName(module[1], true, CameraProcessorManagerImpl.class.getClassLoader());
                    @SuppressWarnings("unchecked")
                    ProcessorType<?> key = (ProcessorType<?>) SCameraProcessorManager.class.getDeclaredField(module[2]).get(null);
                    mMap.put(module[0], new ProcessorInfo(key, processorclass));
                } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchFieldException
                        | SecurityException e) {
                    // A row that fails to load is logged and left out of the map, so its processor
                    // is reported as unavailable.
                    SDKLog.e(TAG, "Unable to find implementation Class for (" + module[0] + ")", e);
                }
            }
        }
    }

    @Override
    protected SCameraProcessor createProcessor(String processorName) {
        SCameraProcessor processor = null;
        // An unregistered name yields null rather than an exception.
        if (mMap.containsKey(processorName)) {
            processor = mMap.get(processorName).createProcessor(mContext, mSupportedSizeSet.toArray(new Size[0]));
        }
        return processor;
    }

    @Override
    public List<ProcessorType<?>> getAvailableProcessorTypeList() {
        List<ProcessorType<?>> list = new ArrayList<>();
        for (String name : mMap.keySet()) {
            list.add(mMap.get(name).getKey());
        }
        return Collections.unmodifiableList(list);
    }

    @Override
    public boolean isProcessorAvailable(ProcessorType<?> type) {
        // Availability is decided by matching the type's name against the registered feature
        // names; a null type is mapped to an empty name instead of being dereferenced.
        return getAvailableProcessorNameList().contains(type == null ? "" : type.getName());
    }

    private List<String> getAvailableProcessorNameList() {
        return Collections.unmodifiableList(new ArrayList<>(mMap.keySet()));
    }

    private static class ProcessorInfo {
        private ProcessorType<?> mKey;
        private Class<? extends SCameraProcessor> mProcessorClass;
        /**
         * Caches the one instance built for this type; it stays null if construction failed.
         */
        SCameraProcessor mInstance = null;

        protected ProcessorInfo(ProcessorType<? extends SCameraProcessor> key,
                                Class<? extends SCameraProcessor> processorClass) {
            mKey = key;
            mProcessorClass = processorClass;
        }

        public ProcessorType<?> getKey() {
            return mKey;
        }

        SCameraProcessor createProcessor(Context context, Size[] sizeList) {
            // Once an instance exists, any further request throws, so each processor type can be
            // created only once per manager. After a failed construction the field is still null,
            // so a later call tries again.
            if (mInstance != null) {
                throw new UnsupportedOperationException();
            }
            try {
                if (mInstance == null) {
                    // The implementation must declare a public constructor taking (Context,
                    // Size[]).
                    mInstance = mProcessorClass.getConstructor(Context.class, Size[].class).newInstance(context, sizeList);
                }
            } catch (Exception e) {
                SDKLog.e(TAG, "Unable to create instance for " + getKey().getName(), e);
            }
            return mInstance;
        }
    }
}
