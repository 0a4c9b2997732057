package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for XXPermissions on Android's runtime permission calls. isGranted checks with
 * ContextCompat.checkSelfPermission (a permission newer than the running Android counts as
 * granted). request() reports at once when everything is granted; otherwise it asks Android
 * through a headless fragment of the activity and hands the answer to the interceptor
 * (granted part, then denied part; "never" when Android would no longer ask).
 */
public final class XXPermissions {

    private static IPermissionInterceptor sInterceptor;

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static void setInterceptor(IPermissionInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    static IPermissionInterceptor getInterceptor() {
        if (sInterceptor == null) {
            sInterceptor = new IPermissionInterceptor() {
            };
        }
        return sInterceptor;
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(mContext);
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mContext, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            getInterceptor().grantedPermissions(activity, callback, new ArrayList<>(mPermissions), true);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            getInterceptor().deniedPermissions(activity, callback, denied, false);
            return;
        }
        RequestFragment.start(activity, new ArrayList<>(mPermissions), callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT < sinceSdk(permission)) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The permission list is ignored: this stub always opens the app's details page in Settings,
     * while XXPermissions picks a settings page that suits the permissions given.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static int sinceSdk(String permission) {
        switch (permission) {
            case Permission.BLUETOOTH_SCAN:
            case Permission.BLUETOOTH_CONNECT:
                return Build.VERSION_CODES.S;
            default:
                return 1;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks Android for the permissions and passes the answer on; removes itself afterwards. */
    @SuppressWarnings("deprecation")
    public static final class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 0x5858;
        private List<String> mAsked;
        private OnPermissionCallback mCallback;
        private boolean mRequested;

        static void start(Activity activity, ArrayList<String> permissions, OnPermissionCallback callback) {
            RequestFragment fragment = new RequestFragment();
            fragment.mAsked = permissions;
            fragment.mCallback = callback;
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mAsked == null) {
                // Re-created by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (!mRequested) {
                mRequested = true;
                requestPermissions(mAsked.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : mAsked) {
                int i = Arrays.asList(permissions).indexOf(permission);
                boolean ok = i >= 0 ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                        : isGranted(activity, permission);
                (ok ? granted : denied).add(permission);
            }
            IPermissionInterceptor interceptor = getInterceptor();
            if (denied.isEmpty()) {
                interceptor.grantedPermissions(activity, mCallback, granted, true);
            } else {
                boolean never = false;
                for (String permission : denied) {
                    if (!activity.shouldShowRequestPermissionRationale(permission)) {
                        never = true;
                    }
                }
                if (!granted.isEmpty()) {
                    interceptor.grantedPermissions(activity, mCallback, granted, false);
                }
                interceptor.deniedPermissions(activity, mCallback, denied, never);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
