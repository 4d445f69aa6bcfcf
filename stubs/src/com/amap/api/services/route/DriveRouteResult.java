// Stand-in for AMap search SDK's DriveRouteResult (com.amap.api:search; its route server cannot be
// reached here): named by RouteSearch.OnRouteSearchListener; this stand-in searches walking routes only.
package com.amap.api.services.route;

public class DriveRouteResult {
}
