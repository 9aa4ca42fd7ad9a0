package com.dorrivik.dianjuke.event;

/**
 * 定位改变: the stored location (town) has changed.
 */
public class LocationChangeEvent {
}
