package com.samsung.android.sdk.camera.filter;

import android.content.Context;

import java.util.List;

/**
 * Represents a SCameraFilterManager
 *
 */
public abstract class SCameraFilterManager {
    /**
     * Kept final so every subclass query and filter creation uses the context given at
     * construction.
     */
    protected final Context mContext;

    protected SCameraFilterManager(Context context) {
        mContext = context;
    }

    /**
     * Gets the list of available filter from Camera service
     *
     * @return the list of available filter
     */
    public abstract List<SCameraFilterInfo> getAvailableFilters();

    /**
     * Gets the list of available filter, which is supported for the filter type.
     *
     * This means that camera can apply the filter in processing a camera stream.
     *
     * @param filterType type of filter
     *
     * @return the list of available filter.
     */
    public abstract List<SCameraFilterInfo> getAvailableFilters(int filterType);

    /**
     * Gets the list of available filter from Camera service.
     *
     * @param packageName package name who want to use camera apk
     *
     * @return the list of available filter.
     */
    public abstract List<SCameraFilterInfo> getAvailableFilters(String packageName);

    /**
     * Gets the list of available filter, which is supported for the filter type.
     *
     * This means that camera can apply the filter in processing a camera stream.
     *
     * @param packageName package name who want to use camera apk
     * @param filterType type of filter
     *
     * @return the list of available filter.
     */
    public abstract List<SCameraFilterInfo> getAvailableFilters(String packageName, int filterType);

    /**
     * Creates the filter based on the SCameraFilterInfo
     *
     * @param filterInfo the information of filter
     *
     * @return the instance of filter
     */
    public abstract SCameraFilter createFilter(SCameraFilterInfo filterInfo);

    /**
     * Creates the filter based on the SCameraFilterInfo
     *
     * @param packageName  the package name of apk
     * @param filterName   the name of filter
     *
     * @return the instance of filter
     */
    public abstract SCameraFilter createFilter(String packageName, String filterName);
}
