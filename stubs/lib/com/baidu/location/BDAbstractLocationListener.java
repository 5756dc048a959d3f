// Stand-in for Baidu location's BDAbstractLocationListener: a listener base class.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
