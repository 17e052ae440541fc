/* Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): locates through Android
 * instead of Baidu's service. start() takes Android's last known location (LocationManager, newest
 * of the enabled providers), looks up its address with android.location.Geocoder when the option
 * asks for one (off the main thread), and hands it to the registered listeners on the main thread;
 * this repeats every scanSpan ms while started. Nothing is delivered when there is no location
 * (none known, or no location permission). */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private volatile boolean mStarted;

    private final Runnable mLocateTask = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            final boolean needAddress = mOption.isNeedAddress();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final BDLocation location = locate(needAddress);
                    if (location != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mStarted) {
                                    for (BDLocationListener listener : mListeners) {
                                        listener.onReceiveLocation(location);
                                    }
                                }
                            }
                        });
                    }
                }
            }, "LocationClient").start();
            if (mOption.getScanSpan() >= 1000) {
                mMainHandler.postDelayed(this, mOption.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mMainHandler.post(mLocateTask);
    }

    public void stop() {
        mStarted = false;
        mMainHandler.removeCallbacks(mLocateTask);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private BDLocation locate(boolean needAddress) {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        if (best == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(best.getLatitude());
        location.setLongitude(best.getLongitude());
        location.setRadius(best.getAccuracy());
        if (needAddress && Geocoder.isPresent()) {
            try {
                @SuppressWarnings("deprecation")
                List<Address> found = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    String city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                    location.setCountry(address.getCountryName());
                    location.setProvince(address.getAdminArea());
                    location.setCity(city);
                    location.setDistrict(address.getSubLocality());
                    if (address.getMaxAddressLineIndex() >= 0) {
                        location.setAddrStr(address.getAddressLine(0));
                    } else {
                        StringBuilder addr = new StringBuilder();
                        for (String part : new String[]{address.getCountryName(), address.getAdminArea(), city,
                                address.getSubLocality(), address.getThoroughfare(), address.getFeatureName()}) {
                            if (part != null) {
                                addr.append(part);
                            }
                        }
                        location.setAddrStr(addr.toString());
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // No address service reachable: the location goes out without an address.
            }
        }
        return location;
    }
}
