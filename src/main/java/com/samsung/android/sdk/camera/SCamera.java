package com.samsung.android.sdk.camera;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.samsung.android.sdk.SsdkInterface;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;
import com.samsung.android.sdk.camera.filter.SCameraFilterManager;
import com.samsung.android.sdk.camera.impl.filter.CameraFilterManagerImpl;
import com.samsung.android.sdk.camera.impl.internal.Precondition;
import com.samsung.android.sdk.camera.impl.processor.CameraProcessorManagerImpl;
import com.samsung.android.sdk.camera.internal.SDKLog;
import com.samsung.android.sdk.camera.processor.SCameraProcessorManager;

/**
 * The main class of the Camera SDK.
 *
 */
public final class SCamera implements SsdkInterface {

    /**
     * The filter is supported.
     *
     */
    public static final int SCAMERA_FILTER = 1;
    /**
     * The processor is supported.
     *
     */
    public static final int SCAMERA_PROCESSOR = 2;
    /**
     * The image is supported.
     *
     */
    public static final int SCAMERA_IMAGE = 3;

    /**
     * Internal feature list
     *
     */
    private static final String FILTER_FEATURE = "com.sec.android.secimaging";
    /**
     * PROCESSOR_FEATURE gates the native library load, the filter manager and the processor
     * manager, so changing it affects all three.
     */
    private static final String PROCESSOR_FEATURE = "com.samsung.android.sdk.camera.processor";
    private static final String IPX_FEATURE = "com.samsung.android.sdk.camera.ipx";
    private static final String TAG = SCamera.class.getSimpleName();

    /**
     * SCameraManager instance
     *
     */
    private static SCameraManager mManager = null;

    /**
     * SCameraFilterManager instance.
     *
     */
    private static SCameraFilterManager mFilterManager = null;
    /**
     * CameraProcessorManager instance.
     *
     */
    private static SCameraProcessorManager mProcessorManager = null;

    /**
     * Monitor object for synchronization
     *
     */
    private static final Object sLock = new Object();

    private static String SDK_VERSION_NAME = "1.0.0";
    private static int SDK_VERSION_CODE = 1;
    private Context mContext = null;
    private boolean mIsInitialized = false;

    /**
     * Initializes the Camera SDK.
     * This method must be called before using the Camera SDK and be called once to initialize.
     *
     * @throws SsdkUnsupportedException if the Android version is lower than 5.0
     * or the native engine cannot be loaded
     * @param context The context
     */
    @Override
    public void initialize(Context context) throws SsdkUnsupportedException {
        // A null context fails here; the next two calls only probe that a non-null context can
        // reach its package manager and name.
        Precondition.checkNotNull(context, "context must not be null");
        try {
            context.getPackageManager();
            context.getPackageName();
        } catch (NullPointerException e) {
            // A context that throws NullPointerException on these probes is reported as an invalid
            // argument rather than letting the NPE escape.
            throw new IllegalArgumentException("context must valid");
        }
        //Check os version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw new SsdkUnsupportedException("Android 5.0 (Lollipop) or above supports the Camera SDK",
                    1);
        }

        //Add the regular jni library
        if (context.getPackageManager().hasSystemFeature(PROCESSOR_FEATURE)
                || context.getPackageManager().hasSystemFeature(IPX_FEATURE)) {
            // The native library is loaded only when the processor or IPX system feature is
            // present; on other devices initialization continues without it.
            try {
                System.loadLibrary("scamera_jni");
            } catch (UnsatisfiedLinkError e) {
                throw new SsdkUnsupportedException("Fail to load native engine",
                        1);
            } catch (Exception e) {
                throw new SsdkUnsupportedException("Fail to load native engine",
                        1);
            } catch (Throwable e) {
                // Every failure to load, including errors other than UnsatisfiedLinkError, becomes
                // SsdkUnsupportedException with the same message and code 1.
                throw new SsdkUnsupportedException("Fail to load native engine",
                        1);
            }
        }

        //Use feature survey
        if (SsdkVendorCheck.isSamsungDevice()) {
            // A SecurityException from the survey log is rethrown with a message naming the
            // missing permission, and initialization does not complete.
            try {
                insertLog(context);
            } catch (SecurityException e) {
                throw new SecurityException("com.samsung.android.providers.context.permission." +
                        "WRITE_USE_APP_FEATURE_SURVEY permission is required.");
            }
        }

        // These are set only after every check has passed, so a failed initialize leaves the
        // instance unusable and checkInitialized keeps throwing.
        mContext = context;
        mIsInitialized = true;
    }

    /**
     * Checks if the feature is supported.
     * @throws IllegalStateException if the Camera SDK is not initialized
     * @throws IllegalArgumentException if the feature type is invalid
     * @param type The feature type
     */
    @Override
    public boolean isFeatureEnabled(int type) {
        checkInitialized();
        boolean ret = false;
        switch (type) {
            case SCAMERA_FILTER:
                // The filter feature counts as enabled only when both the filter and processor
                // system features exist, matching the check in getSCameraFilterManager.
                ret = (mContext.getPackageManager().hasSystemFeature(FILTER_FEATURE)
                        && mContext.getPackageManager().hasSystemFeature(PROCESSOR_FEATURE));
                break;
            case SCAMERA_PROCESSOR:
                ret = (mContext.getPackageManager().hasSystemFeature(PROCESSOR_FEATURE));
                break;
            case SCAMERA_IMAGE:
                ret = (mContext.getPackageManager().hasSystemFeature(IPX_FEATURE));
                break;
            default:
                throw new IllegalArgumentException("Invalid feature type.");
        }
        return ret;
    }

    /**
     * Gets the version code.
     * @return The version code
     */
    @Override
    public int getVersionCode() {
        return SDK_VERSION_CODE;
    }

    /**
     * Gets the version name.
     * @return The version name
     */
    @Override
    public String getVersionName() {
        return SDK_VERSION_NAME;
    }

    /**
     * Gets an instance of {@link SCameraManager}.
     *
     * @throws IllegalStateException if the Camera SDK is not initialized
     * @return The {@link SCameraManager}
     */
    public SCameraManager getSCameraManager() {
        // The managers are static and shared by every SCamera instance; the first initialized
        // instance's context is the one they keep.
        checkInitialized();
        synchronized (sLock) {
            if (mManager == null) {
                mManager = new SCameraManager(mContext);
            }
            return mManager;
        }
    }


    /**
     * Gets an instance of {@link SCameraFilterManager}.
     *
     * @throws IllegalStateException if the Camera SDK is not initialized
     * @return The {@link SCameraFilterManager} if filters and processors are supported.
     * Otherwise, null
     */
    public SCameraFilterManager getSCameraFilterManager() {
        checkInitialized();
        synchronized (sLock) {
            if (mFilterManager == null) {
                // When the features are missing, null is returned and nothing is cached, so each
                // later call checks the features again.
                if (mContext.getPackageManager().hasSystemFeature(FILTER_FEATURE)
                        && mContext.getPackageManager().hasSystemFeature(PROCESSOR_FEATURE)) {
                    mFilterManager = new CameraFilterManagerImpl(mContext);
                }
            }
            return mFilterManager;
        }
    }

    /**
     * Gets an instance of {@link SCameraProcessorManager}.
     * <br/><b>Required permissions:</b> android.permission.CAMERA
     *
     * @throws IllegalStateException if the Camera SDK is not initialized
     * @throws SecurityException if the android.permission.CAMERA permission is not granted
     * @return The {@link SCameraProcessorManager} if processors are supported.
     * Otherwise, null
     */
    public SCameraProcessorManager getSCameraProcessorManager() {
        checkInitialized();
        // The camera permission is checked on every call, even when a processor manager is already
        // cached.
        if (mContext.checkCallingOrSelfPermission("android.permission.CAMERA")
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("android.permission.CAMERA permission is required.");
        }
        synchronized (sLock) {
            if (mProcessorManager == null) {
                if (mContext.getPackageManager().hasSystemFeature(PROCESSOR_FEATURE)) {
                    mProcessorManager = new CameraProcessorManagerImpl(mContext);
                }
            }
            return mProcessorManager;
        }
    }


    private void checkInitialized() {
        if (!mIsInitialized) {
            throw new IllegalStateException("Call initialize() first.");
        }
    }

    /**
     * Inserts the feature survey log.
     *
     */
    private void insertLog(final Context context) {
        // The value stays -1 when the provider package is not installed, which makes the check
        // below skip the broadcast.
        int version = -1;
        try {
            PackageInfo pInfo = context.getPackageManager()
                    .getPackageInfo("com.samsung.android.providers.context",
                            PackageManager.GET_META_DATA);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            SDKLog.d("SM_SDK", "Could not find ContextProvider");
        }
        SDKLog.d("SM_SDK", "versionCode: " + version);
        // Only provider versions above 1 receive the survey broadcast; the permission is required
        // only on that path.
        if (version > 1) {
            if (context.checkCallingOrSelfPermission(
                    "com.samsung.android.providers.context.permission." +
                            "WRITE_USE_APP_FEATURE_SURVEY") != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException();
            }
            ContentValues cv = new ContentValues();
            String appId = this.getClass().getPackage().getName();
            // The feature string is the app package joined to the SDK version code with '#', for
            // example "com.example.app#1".
            String feature = context.getPackageName() + "#" + getVersionCode();
            cv.put("app_id", appId);
            cv.put("feature", feature);
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.samsung.android.providers.context." +
                    "log.action.USE_APP_FEATURE_SURVEY");
            broadcastIntent.putExtra("data", cv);
            broadcastIntent.setPackage("com.samsung.android.providers.context");
            context.sendBroadcast(broadcastIntent);
        } else {
            SDKLog.d("SM_SDK", "Add com.samsung.android.providers.context.permission." +
                    "WRITE_USE_APP_FEATURE_SURVEY permission");
        }
    }
}
