package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's forward geocoding result (the stand-in never searches forward). */
public class GeoCodeResult extends SearchResult {
}
