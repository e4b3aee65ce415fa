/*
 * Contract for looking up an address from latitude and longitude coordinates.
 */
package com.elrodex.data.net.geo;

import android.arch.lifecycle.LiveData;

import com.elrodex.entity.GeoResult;

public interface GeoNetAPI {

    LiveData<GeoResult> getAddressByLocation(double latitude, double longitude);
}
