package com.baidu.location;

/** Stand-in for the Baidu location SDK's abstract listener. */
public abstract class BDAbstractLocationListener implements BDLocationListener {
}
