package com.samsung.android.sdk.camera.filter;

import android.graphics.Bitmap;
import android.media.Image;
import android.util.Range;

import com.samsung.android.sdk.camera.impl.filter.CameraFilterContextImpl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Represents a SCameraFilter
 *
 */
public abstract class SCameraFilter {
    private SCameraFilterInfo mFilterInfo = null;
    /**
     * Holds only values accepted by setParameter, so every entry names a declared parameter and
     * lies within its range.
     */
    protected Hashtable<String, Number> mFilterParameterMap = new Hashtable<String, Number>();
    /**
     * Declares the accepted parameter names and ranges; while it is empty, setParameter and
     * getParameter reject every key.
     */
    protected ArrayList<FilterParameterInfo> mFilterParameterInfoList = new ArrayList<FilterParameterInfo>();

    /**
     * Stays null until set elsewhere; while null, every processImage overload does nothing, and
     * the returning ones give null.
     */
    protected CameraFilterContextImpl mFilterContext = null;

    /**
     * Structure to represent a parameter of filter
     *
     */
    public static class FilterParameterInfo {

        /**
         * Parameter name of filter
         */
        public final String mParameterName;

        /**
         * Range of parameter value
         */
        public final Range<Integer> mParameterRange;

        /**
         * Default parameter value of filter
         */
        public final Integer mParameterDefault;

        /**
         * Constructs a FilterParameterInfo
         *
         * @param name  The parameter name
         * @param range The parameter range
         * @param defaultValue The default value
         */
        public FilterParameterInfo(String name, Range<Integer> range, Integer defaultValue) {
            mParameterName = name;
            mParameterRange = range;
            mParameterDefault = defaultValue;
        }
    }

    /**
     * Holds the info so every processImage overload can pass it to the filter context; the
     * parameter list and map start empty.
     */
    protected SCameraFilter(SCameraFilterInfo filterInfo) {
        mFilterInfo = filterInfo;
    }

    /**
     * Gets the information of filter
     *
     * @return the SCameraFilterInfo
     */
    public SCameraFilterInfo getInfo() {
        return mFilterInfo;
    }

    /**
     * Sets the filter parameter
     *
     * @param key the name of parameter
     * @param value the value of parameter
     */
    public void setParameter(String key, Number value) {
        boolean findkey = false;

        if (key == null) throw new NullPointerException("key must not be null");
        if (value == null) throw new NullPointerException("value must not be null");
        // Only Integer is accepted because the declared ranges are Range<Integer>; a Long or
        // Double with an in-range value is still rejected.
        if (!(value instanceof Integer)) {
            throw new IllegalArgumentException("invalid data type of value ");
        }

        // An empty declaration list fails at once with the same "invalid key" error as an unknown
        // name.
        if (mFilterParameterInfoList.size() > 0) {
            for (FilterParameterInfo info : mFilterParameterInfoList) {
                if (info.mParameterName.equals(key)) {
                    findkey = true;
                    // Range.contains is inclusive at both ends, so for a range of 0 to 100 both 0
                    // and 100 are stored.
                    if (info.mParameterRange.contains((Integer) value)) {
                        mFilterParameterMap.put(key, value);
                    } else {
                        throw new IllegalArgumentException("invalid range of value ");
                    }
                    // Stops at the first matching name, so if a name is declared twice only the
                    // first range applies.
                    break;
                }
            }

        } else {
            throw new IllegalArgumentException("invalid key");
        }

        // Reached when the list is non-empty but no entry has this name.
        if (findkey == false) {
            throw new IllegalArgumentException("invalid key");
        }
    }

    /**
     * Gets the value of parameter in filter
     *
     * @param key name of parameter
     *
     * @return  value of parameter
     */
    public Number getParameter(String key) {
        boolean findkey = false;
        Number ret = null;

        if (key == null) throw new NullPointerException("key must not be null");

        if (mFilterParameterInfoList.size() > 0) {
            for (FilterParameterInfo info : mFilterParameterInfoList) {
                if (info.mParameterName.equals(key)) {
                    findkey = true;
                    // A declared key that was never set returns null rather than its
                    // mParameterDefault.
                    ret = mFilterParameterMap.get(key);
                    break;
                }
            }
        }
        // An empty declaration list falls through to here, so every key is rejected.
        if (findkey == false) {
            throw new IllegalArgumentException("invalid key");
        }
        return ret;
    }

    /**
     * Gets all parameter value
     *
     * @return the value of parameters
     */
    public String getParameters() {
        String ret = null;
        // Returns null, not an empty string, when no parameter has been set.
        if (mFilterParameterMap.size() > 0) {
            StringBuilder builder = new StringBuilder();

            Set<Map.Entry<String, Number>> entrySet = mFilterParameterMap.entrySet();
            // Hashtable gives no fixed order, so pairs come out in any order, for example
            // "b=2,a=1".
            for (Iterator<Map.Entry<String, Number>> itr = entrySet.iterator(); itr.hasNext();) {
                Map.Entry<String, Number> entry = itr.next();
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue().toString());

                // Puts a comma only between pairs, never after the last one.
                if (itr.hasNext()) {
                    builder.append(",");
                }
            }
            ret = builder.toString();
        }
        return ret;
    }

    /**
     * Transforms the given bitmap as filter which is selected
     *
     * @return image in form of bitmap.
     */
    public synchronized Bitmap processImage(Bitmap data) {
        Bitmap ret = null;
        if (mFilterContext != null) {
            // Sends the current parameters before every run, so values changed since the last call
            // take effect.
            mFilterContext.setFilter(mFilterInfo, getParameters());
            ret = mFilterContext.processImage(data);
        }
        return ret;
    }

    /**
     * Generate a new image from the existing image file
     *
     * @param inputFileName  The existing image file name
     * @param outputFileName The new generating image file name
     */
    public synchronized void processImage(String inputFileName, String outputFileName) {
        // With no filter context, no output file is written and no error is raised.
        if (mFilterContext != null) {
            mFilterContext.setFilter(mFilterInfo, getParameters());
            mFilterContext.processImage(inputFileName, outputFileName);
        }
    }

    /**
     * Transforms the given image as filter which is selected
     *
     * @param data image in form of Image which is a class
     *
     * @return image in form of Image which is a class.
     */
    public synchronized Image processImage(Image data) {
        Image ret = null;
        if (mFilterContext != null) {
            mFilterContext.setFilter(mFilterInfo, getParameters());
            ret = mFilterContext.processImage(data);
        }
        return ret;
    }

    /**
     * Only empties the Java collections; the filter context is not touched here.
     */
    @Override
    protected void finalize() {
        // To clear HashTable
        mFilterParameterMap.clear();
        mFilterParameterInfoList.clear();
    }
}
