/*
 * Supplies the library share screen with image loading and a location fix. locationEnable gets the
 * location client from MyLocation on first use, registers this activity as listener once, and
 * starts it. onReceiveLocation stops the client on the first callback, stores a successful fix in
 * LocationPrf and reports it through locationfinish. onDestroy unregisters and stops the client if
 * one was created.
 */
package com.jalratix.newprop.liandongTest.activity.share;

import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cyrotor.lib.imageload.CheckImageLoaderConfiguration;
import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.cyrotor.lib.share.ShareActivity;
import com.cyrotor.lib.util.WLog;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.location.BDLoc;
import com.jalratix.newprop.liandongTest.location.MyLocation;
import com.jalratix.newprop.liandongTest.pref.LocationPrf;

public class ShareEdtiActivity extends ShareActivity implements BDLocationListener {
    private LocationClient mLocationClient;

    @Override
    protected void locationEnable() {
        // The listener is registered only when the client is first obtained, so repeated calls
        // just start the client again without adding another registration.
        if (mLocationClient == null) {
            mLocationClient = MyLocation.getLocationClient();
            mLocationClient.registerLocationListener(this);
        }
        mLocationClient.start();

    }


    @Override
    protected void onStart() {
        // The loader configuration is checked before super.onStart, so it is in place when the
        // parent's onStart runs.
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
        super.onStart();

    }

    @Override
    protected void loadImg(ImageView imageView, String imgUrl) {
        UniversalImageLoadTool.disPlay(imgUrl, imageView, R.drawable.ic_estrep_def);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The client is stopped on the first result, so locationEnable has to be called again to
        // get a new fix.
        mLocationClient.stop();
        int errorCode = bdLocation.getLocType();
        WLog.p("Baidu定位 errorCode：" + errorCode);
        // Only 61 and 161 count as success. Every other value reports 0, 0 with false.
        switch (errorCode) {
            case 61:
            case 161:
                // Latitude, longitude, address and city are saved as the last location before the
                // caller is told.
                LocationPrf.setLast(this, new BDLoc(bdLocation.getLatitude(), bdLocation.getLongitude()), bdLocation.getAddrStr(),bdLocation.getCity());

                locationfinish(bdLocation.getLatitude(), bdLocation.getLongitude(), true);
                break;
            default:
                locationfinish(0, 0, false);
                break;
        }
    }
}
