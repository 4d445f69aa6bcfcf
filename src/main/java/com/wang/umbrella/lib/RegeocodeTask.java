package com.wang.umbrella.lib;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

/**
 * Looks up the address of a position with Android's Geocoder off the main thread and hands the
 * position to the listener's onRegecodeGet on the main thread.
 */
public class RegeocodeTask {
    private final Geocoder mGeocoder;
    private OnLocationGetListener mOnLocationGetListener;

    public RegeocodeTask(Context context) {
        mGeocoder = new Geocoder(context);
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        mOnLocationGetListener = onLocationGetListener;
    }

    public void search(double latitude, double longitude) {
        Observable.fromCallable(() -> {
            PositionEntity entity = new PositionEntity();
            entity.latitue = latitude;
            entity.longitude = longitude;
            try {
                List<Address> addresses = mGeocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    entity.address = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                // No geocoding service reachable: the position goes on without an address.
            }
            return entity;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> mOnLocationGetListener.onRegecodeGet(entity));
    }
}
