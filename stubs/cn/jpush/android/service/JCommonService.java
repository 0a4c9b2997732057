package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for JCore's JCommonService: the service the app declares for the SDK to keep its
 * connection alive in. There is no SDK process here, so it is started or stopped like any service
 * and offers no binding.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
