/*
 * Builds the list of camera filters and creates filter objects from three sources: a built-in "No
 * Effect" entry, an XML file of preloaded internal filters on the system partition, and rows from
 * the filter content provider. The getAvailableFilters overloads all go through loadFilter, which
 * appends entries in that source order and narrows them by an optional package name and type
 * string. The createFilter overloads go through findFilter, which searches the same sources in the
 * same order and wraps the first match in a FilterImpl. Both paths share processInternalEffect,
 * which rereads and reparses the XML file on every call using readFilter, readText and skip. Every
 * filter that findFilter returns shares this manager's single CameraFilterContextImpl, initialized
 * in the constructor and deinitialized in finalize.
 */
package com.samsung.android.sdk.camera.impl.filter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Range;
import android.util.Xml;

import com.samsung.android.sdk.camera.filter.SCameraFilter;
import com.samsung.android.sdk.camera.filter.SCameraFilterInfo;
import com.samsung.android.sdk.camera.filter.SCameraFilterManager;
import com.samsung.android.sdk.camera.impl.internal.Precondition;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CameraFilterManagerImpl extends SCameraFilterManager {
    private static final String TAG = CameraFilterManagerImpl.class.getSimpleName();

    private static final String AUTHORITY = "com.samsung.android.provider.filterprovider/filters";
    private static final String FILTER_AUTHORITY = "com.samsung.android.provider.filterprovider/filters/include_deleted";
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Both provider queries in loadFilter and findFilter go to this include_deleted path, not to
     * BASE_URI.
     */
    private static final Uri FILTER_URI = Uri.parse("content://" + FILTER_AUTHORITY);

    private static final String FILTER_NAME = "name";
    private static final String FILE_NAME = "filename";
    private static final String FILTER_TYPE = "filter_type";
    private static final String PACKAGE_NAME = "package_name";
    /**
     * The column order here must match the INDEX_ constants below, since cursor values are read by
     * position.
     */
    private static final String[] FILTER_PROJECTION = new String[] {
            FILTER_NAME, FILE_NAME, FILTER_TYPE, PACKAGE_NAME
    };
    private static final int INDEX_FILTER_NAME = 0;
    private static final int INDEX_FILE_NAME = 1;
    private static final int INDEX_FILTER_TYPE = 2;
    private static final int INDEX_PACKAGE_NAME = 3;

    public static final String FILTER_PACKAGE = "com.samsung.android.provider.filterprovider";

    private static final int SI_KEY_FILTER_VALUE_GS_NO_EFFECT = 400;
    /**
     * MODE_INSERT makes processInternalEffect append matches to a caller's list; MODE_FIND makes
     * it return the first entry matching both package and name.
     */
    private static final int MODE_INSERT = 1;
    private static final int MODE_FIND = 2;
    /**
     * This shared instance has no filter context, unlike the No Effect filter that findFilter
     * builds with the manager's context.
     */
    public static FilterImpl NO_EFFECT_FILTER = new FilterImpl(null, new FilterInfoImpl(
            FILTER_PACKAGE, "No Effect", SCameraFilterInfo.FILTER_TYPE_EFFECT, "internal://" + SI_KEY_FILTER_VALUE_GS_NO_EFFECT));

    private CameraFilterContextImpl mCameraFilterContext = null;

    public CameraFilterManagerImpl (Context context) {
        super(context);
        // The context is created and initialized once per manager and passed to every FilterImpl
        // that findFilter returns.
        if (mCameraFilterContext == null) {
            mCameraFilterContext = new CameraFilterContextImpl();
            mCameraFilterContext.initialize();
        }
    }

    @Override
    protected void finalize() {
        // An IllegalStateException from deinitialize is swallowed so that finalization cannot
        // throw.
        try {
            if (mCameraFilterContext != null) {
                mCameraFilterContext.deinitialize();
            }
        } catch (IllegalStateException ignore) {
        }
    }

    @Override
    public List<SCameraFilterInfo> getAvailableFilters() {
        // Passing null for both criteria keeps every entry from all three sources; callers receive
        // a read-only view.
        return Collections.unmodifiableList(loadFilter(null, null));
    }

    @Override
    public List<SCameraFilterInfo> getAvailableFilters(String packageName) {
        Precondition.checkNotNull(packageName, "packageName must not null");
        return Collections.unmodifiableList(loadFilter(packageName, null));
    }

    @Override
    public List<SCameraFilterInfo> getAvailableFilters(int filterType) {
        // The type travels as a decimal string because loadFilter and processInternalEffect
        // compare it with String.valueOf results instead of ints.
        return Collections.unmodifiableList(loadFilter(null, String.valueOf(filterType)));
    }

    @Override
    public List<SCameraFilterInfo> getAvailableFilters(String packageName, int filterType) {
        Precondition.checkNotNull(packageName, "packageName must not null");
        return Collections.unmodifiableList(loadFilter(packageName, String.valueOf(filterType)));
    }

    @Override
    public SCameraFilter createFilter(SCameraFilterInfo filterInfo) {
        Precondition.checkNotNull(filterInfo, "filterInfo must not null");
        return findFilter(filterInfo.getPackageName(), filterInfo.getName());
    }

    @Override
    public SCameraFilter createFilter(String packageName, String filterName) {
        Precondition.checkNotNull(packageName, "packageName must not null");
        Precondition.checkNotNull(filterName, "filterName must not null");
        return findFilter(packageName, filterName);
    }

    // "SINGLE" maps to type 1, anything else to type 0
    private String convertFilterType(String type) {
        // Returning a decimal string lets the result be compared with the filterType argument and
        // parsed back with Integer.parseInt; a null type falls into the NONE branch.
        if (type != null && type.equals("SINGLE")) {
            return String.valueOf(SCameraFilterInfo.FILTER_TYPE_EFFECT);
        }
        else {
            return String.valueOf(SCameraFilterInfo.FILTER_TYPE_NONE);
        }
    }

    /**
     * Never returns null: an XML failure is printed and skipped, and a provider failure returns
     * whatever was gathered before it.
     */
    private List<SCameraFilterInfo> loadFilter(String packageName, String filterType) {
        ArrayList<SCameraFilterInfo> filterList = new ArrayList<SCameraFilterInfo>();

        // The No Effect entry is listed only when the package criterion is absent or equals
        // FILTER_PACKAGE, and the type criterion is absent or equals the effect type.
        if (packageName == null || packageName.equals(FILTER_PACKAGE)) {
            if (filterType == null || filterType.equals(String.valueOf(SCameraFilterInfo.FILTER_TYPE_EFFECT))) {
                FilterInfoImpl filterInfo = new FilterInfoImpl(FILTER_PACKAGE, "No Effect", SCameraFilterInfo.FILTER_TYPE_EFFECT, "internal://" + SI_KEY_FILTER_VALUE_GS_NO_EFFECT);
                filterList.add(filterInfo);
            }
        }

        // Preload internal filter
        try {
            // processInternalEffect applies packageName and filterType itself, so only matching
            // XML entries reach the list.
            processInternalEffect(filterList, MODE_INSERT, packageName, null, filterType);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Cursor filterCursor = null;
        try {
            // No selection is passed to the provider, so every row is returned and all filtering
            // happens in the loop below.
            filterCursor = mContext.getContentResolver().query(FILTER_URI, FILTER_PROJECTION, null, null, null);
            if (filterCursor == null) {
                return filterList;
            }

            while (filterCursor.moveToNext()) {
                String name = filterCursor.getString(INDEX_FILTER_NAME);
                // Rows holding the provider's placeholder strings, or nulls, are skipped rather
                // than listed.
                if (name == null || name.equals("Unnamed filter")) {
                    continue;
                }

                String filename = filterCursor.getString(INDEX_FILE_NAME);
                if (filename == null || filename.equals("Unnamed filter")) {
                    continue;
                }

                String type = filterCursor.getString(INDEX_FILTER_TYPE);
                if (type == null || type.equals("Unknown FilterType")) {
                    continue;
                }
                type = convertFilterType(type);
                // The type criterion is checked after conversion, so asking for
                // String.valueOf(FILTER_TYPE_EFFECT) keeps only rows whose raw type is "SINGLE".
                if (filterType != null && !filterType.equals(type)) {
                    continue;
                }

                String packageResource = filterCursor.getString(INDEX_PACKAGE_NAME);
                if (packageResource == null || packageResource.isEmpty()) {
                    continue;
                }

                if (packageName != null && !packageName.equals(packageResource)) {
                    continue;
                }

                // Assumes the stored filename starts with the package name plus one separator
                // character. For example, package "com.x" (5 chars) and filename "com.x/a.dat"
                // give "a.dat". A row with a shorter filename is skipped.
                if (filename.length() <= packageResource.length()) {
                    continue;
                }
                String fileNameOnly = filename.substring(packageResource.length() + 1);

                FilterInfoImpl filterInfo = new FilterInfoImpl(packageResource, name, Integer.parseInt(type), "external://" + packageResource + ","
                        + fileNameOnly);
                filterList.add(filterInfo);
            }
            return filterList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (filterCursor != null) {
                filterCursor.close();
            }
        }

        return filterList;
    }

    /**
     * Returns null when either argument is null or no source holds a matching entry.
     */
    private SCameraFilter findFilter(String packageName, String filterName) {
        SCameraFilter filter = null;

        if (packageName == null || filterName == null) {
            return null;
        }

        // No Effect is matched by package and name first, so neither the XML file nor the provider
        // is consulted for it.
        if (packageName.equals(FILTER_PACKAGE)) {
            if (filterName.equals("No Effect")) {
                FilterInfoImpl filterInfo = new FilterInfoImpl(FILTER_PACKAGE, "No Effect", SCameraFilterInfo.FILTER_TYPE_EFFECT, "internal://" + SI_KEY_FILTER_VALUE_GS_NO_EFFECT);
                return new FilterImpl(mCameraFilterContext, filterInfo);
            }
        }

        // Preload internal filter
        try {
            // MODE_FIND returns the first XML entry whose package and name both match, or null,
            // and a parse error falls through to the provider search.
            FilterInfoImpl filterInfo = processInternalEffect(null, MODE_FIND, packageName, filterName, null);
            if (filterInfo != null) {
                return new FilterImpl(mCameraFilterContext, filterInfo);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Cursor filterCursor = null;
        try {
            filterCursor = mContext.getContentResolver().query(FILTER_URI, FILTER_PROJECTION, null, null, null);
            if (filterCursor == null) {
                return null;
            }

            // Unlike loadFilter, no type criterion applies; the first row matching both package
            // and name wins, and later duplicates are never reached.
            while (filterCursor.moveToNext()) {
                String name = filterCursor.getString(INDEX_FILTER_NAME);
                if (name == null || name.equals("Unnamed filter")) {
                    continue;
                }

                String filename = filterCursor.getString(INDEX_FILE_NAME);
                if (filename == null || filename.equals("Unnamed filter")) {
                    continue;
                }

                String type = filterCursor.getString(INDEX_FILTER_TYPE);
                if (type == null || type.equals("Unknown FilterType")) {
                    continue;
                }
                type = convertFilterType(type);

                String packageResource = filterCursor.getString(INDEX_PACKAGE_NAME);
                if (packageResource == null || packageResource.isEmpty()) {
                    continue;
                }

                // A row whose filename is too short to hold the package prefix is skipped.
                if (filename.length() <= packageResource.length()) {
                    continue;
                }
                String fileNameOnly = filename.substring(packageResource.length() + 1);
                if (packageName.equals(packageResource) && filterName.equals(name)) {
                    FilterInfoImpl filterInfo = new FilterInfoImpl(packageResource, name, Integer.parseInt(type), "external://" + packageResource + "," + fileNameOnly);
                    return new FilterImpl(mCameraFilterContext, filterInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (filterCursor != null) {
                filterCursor.close();
            }
        }

        return filter;
    }

    /**
     * In MODE_INSERT the result is always null and matches go into filterList; in MODE_FIND the
     * first match is returned. A missing list or missing search keys return null before the file
     * is touched.
     */
    private FilterInfoImpl processInternalEffect(ArrayList<SCameraFilterInfo> filterList, int mode, String packageName, String filterName, String filterType) throws XmlPullParserException, IOException {
        if (mode == MODE_FIND && (packageName == null || filterName == null)) {
            return null;
        }
        else if (mode == MODE_INSERT && filterList == null) {
            return null;
        }

        String xmlConfig = "";
        BufferedReader fReader = null;
        try {
            // If the file cannot be opened or read, the IOException is caught below and no
            // internal filters are produced.
            fReader = new BufferedReader(new InputStreamReader(new FileInputStream("/system/cameradata/preloadfilters/internal_filter.xml"), "UTF-8"));
            if (fReader != null) {
                StringBuilder readString = new StringBuilder();
                // The loop appends a newline after each line, so the parser sees the file's line
                // structure intact.
                for (String line = fReader.readLine(); line != null;) {
                    readString.append(line).append("\n");
                    line = fReader.readLine();
                }
                fReader.close();
                xmlConfig = readString.toString();
            }
        } catch (IOException e) {
            if (fReader != null) {
                fReader.close();
            }
            e.printStackTrace();
            return null;
        }

        // An empty file yields no entries instead of a parse error.
        if (xmlConfig.equals("")) {
            return null;
        }

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xmlConfig));
        // nextTag moves to the root element, and require throws XmlPullParserException unless that
        // root is internal_filter.
        parser.nextTag();

        parser.require(XmlPullParser.START_TAG, null, "internal_filter");
        // The loop stops at the root's end tag because readFilter and skip each consume a child
        // element through its own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("filter")) {
                    if (mode == MODE_INSERT) {
                        FilterInfoImpl filterInfo = readFilter(parser);
                        if (filterInfo != null) {
                            // A null criterion matches every entry; the type is compared as a
                            // decimal string, e.g. "SINGLE" in the file matches
                            // String.valueOf(FILTER_TYPE_EFFECT).
                            if ((packageName == null || (packageName != null && packageName.equals(filterInfo.getPackageName())))
                                    && (filterType == null || (filterType != null && filterType.equals(String.valueOf(filterInfo.getType()))))) {
                                filterList.add(filterInfo);
                            }
                        }
                    } else {
                        // The method returns on the first match, so a duplicate later in the file
                        // is never read.
                        FilterInfoImpl filterInfo = readFilter(parser);
                        if (filterInfo != null && packageName.equals(filterInfo.getPackageName())
                                && filterName.equals(filterInfo.getName())) {
                            return filterInfo;
                        }
                    }
                } else {
                    skip(parser);
                }
            }
        }
        return null;
    }

    /**
     * Consumes one filter element through its end tag; unknown children are skipped, and an absent
     * type child falls back to FILTER_TYPE_NONE through convertFilterType(null).
     */
    private FilterInfoImpl readFilter(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "filter");
        String packageName = null;
        String name = null;
        String type = null;
        String id = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String curTag = parser.getName();
                if (curTag.equals("package")) {
                    packageName = readText(parser, "package");
                } else if (curTag.equals("name")) {
                    name = readText(parser, "name");
                } else if (curTag.equals("type")) {
                    type = readText(parser, "type");
                } else if (curTag.equals("identifier")) {
                    id = readText(parser, "identifier");
                } else {
                    skip(parser);
                }
            }
        }
        return new FilterInfoImpl(packageName, name, Integer.parseInt(convertFilterType(type)), "internal://" + id);
    }

    /**
     * Returns "" for an element with no text, and in both cases leaves the parser on the element's
     * end tag, which the callers' loops depend on.
     */
    private String readText(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        String result = "";
        parser.require(XmlPullParser.START_TAG, null, tag);
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        parser.require(XmlPullParser.END_TAG, null, tag);
        return result;
    }

    /**
     * Consumes the current element and all of its descendants by counting depth; for <a><b/></a>
     * the count goes 1, 2 at <b>, 1 at </b>, 0 at </a>.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            }
        }
    }

    public static class FilterInfoImpl extends SCameraFilterInfo {
        private String mFilterIdentifier = "";

        FilterInfoImpl(String packageName, String filterName, int filterType, String filterIdentifier) {
            super(packageName, filterName, filterType);
            mFilterIdentifier = filterIdentifier;
        }

        public String getFilterIdentifier() {
            return mFilterIdentifier;
        }
    }

    public static class FilterImpl extends SCameraFilter implements Cloneable {

        /**
         * The context may be null, as for the static NO_EFFECT_FILTER.
         */
        FilterImpl(CameraFilterContextImpl filterContext, FilterInfoImpl filterInfo) {
            super(filterInfo);
            mFilterContext = filterContext;
            initParameterInfo(filterInfo);
        }

        /**
         * Only filters from FILTER_PACKAGE with one of these exact names get tunable parameters;
         * every other filter gets an empty parameter list.
         */
        private void initParameterInfo(FilterInfoImpl filterInfo) {
            if (filterInfo.getPackageName().equals(FILTER_PACKAGE)) {
                if (filterInfo.getName().equals("Beauty")) {
                    // Beauty accepts 0 to 4, while the other named filters accept -100 to 100;
                    // every default is 0.
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(0, 4), 0));
                } else if (filterInfo.getName().equals("Brightness")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(-100, 100), 0));
                } else if (filterInfo.getName().equals("Contrast")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(-100, 100), 0));
                } else if (filterInfo.getName().equals("Saturate")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(-100, 100), 0));
                } else if (filterInfo.getName().equals("Temperature")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(-100, 100), 0));
                } else if (filterInfo.getName().equals("Tint Control")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("intensity", new Range<Integer>(-100, 100), 0));
                } else if (filterInfo.getName().equals("Highlights and Shadows")) {
                    mFilterParameterInfoList.add(new FilterParameterInfo("highlight", new Range<Integer>(-100, 100), 0));
                    mFilterParameterInfoList.add(new FilterParameterInfo("shadow", new Range<Integer>(-100, 100), 0));
                }
            }
            // Each declared parameter is set to its default right away, so a new filter starts
            // with a value for every parameter it lists.
            if (mFilterParameterInfoList.size() > 0) {
                for (FilterParameterInfo info : mFilterParameterInfoList) {
                    setParameter(info.mParameterName, info.mParameterDefault);
                }
            }
        }

        @Override
        public FilterImpl clone() {
            try {
                // super.clone copies fields shallowly, so the two containers would be shared
                // between original and clone without the copies below; the filter context is still
                // shared.
                FilterImpl result = (FilterImpl) super.clone();
                // the clone takes fresh copies, this instance keeps its own containers
                result.mFilterParameterMap = (Hashtable) mFilterParameterMap.clone();
                result.mFilterParameterInfoList = (ArrayList) mFilterParameterInfoList.clone();
                return result;
            } catch (CloneNotSupportedException cnse) {
                throw new AssertionError();
            }
        }
    }
}
