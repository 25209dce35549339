package com.samsung.android.sdk.camera.filter;

/**
 * @hide
 *
 * Represents a SCameraFilterInfo
 *
 */
public abstract class SCameraFilterInfo {
    // Filter Type
    /**
     * Represents a none type of filter
     */
    public static final int FILTER_TYPE_NONE = 0;

    /**
     * Represents a effect filter which is added as a 3rd party
     */
    public static final int FILTER_TYPE_EFFECT = 1;

    private String mPackageName = "";
    private String mFilterName = "";
    /**
     * Compared against FILTER_TYPE_NONE or FILTER_TYPE_EFFECT; the constructor does not check the
     * value.
     */
    private int mFilterType;

    /**
     * Replaces the empty-string defaults with the given values, including null if null is passed.
     */
    protected SCameraFilterInfo(String packageName, String filterName, int filterType) {
        mPackageName = packageName;
        mFilterName = filterName;
        mFilterType = filterType;
    }

    /**
     * Returns the package name of the filter
     *
     * @return the package name.
     */
    public String getPackageName() {
        return mPackageName;
    }

    /**
     * Returns the name of filter
     *
     * @return the filter name
     */
    public String getName() {
        return mFilterName;
    }

    /**
     * Returns the type of filter
     *
     * @return the type of filter
     */
    public int getType() {
        return mFilterType;
    }
}
