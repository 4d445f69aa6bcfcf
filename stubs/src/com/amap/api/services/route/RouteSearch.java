// Stand-in for AMap search SDK's RouteSearch (com.amap.api:search; its route server cannot be reached
// here, and the served SDK then calls back with a null result): a walking route is worked out on the
// device as one straight path -- great-circle distance between the two points, time at walking pace --
// and delivered to the listener on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

public class RouteSearch {
    /** AMap's code for a successful search. */
    private static final int CODE_SUCCESS = 1000;
    private static final double EARTH_RADIUS_METRES = 6371000;
    private static final double WALKING_METRES_PER_SECOND = 1.2;

    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        float distance = (float) distance(query.fromAndTo.from, query.fromAndTo.to);
        long duration = Math.round(distance / WALKING_METRES_PER_SECOND);
        final WalkRouteResult result = new WalkRouteResult(Collections.singletonList(new WalkPath(distance, duration)));
        // Every search reports success; no error code is ever passed.
        new Handler(Looper.getMainLooper()).post(() -> mListener.onWalkRouteSearched(result, CODE_SUCCESS));
    }

    /** Haversine distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode argument is ignored, so every mode gives the same straight path.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
