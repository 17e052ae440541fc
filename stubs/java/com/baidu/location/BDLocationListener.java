/* Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener): told each location
 * a LocationClient finds. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int connectType);
}
