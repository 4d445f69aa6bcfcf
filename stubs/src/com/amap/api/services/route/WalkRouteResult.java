// Stand-in for AMap search SDK's WalkRouteResult (com.amap.api:search; its route server cannot be
// reached here): the walking paths RouteSearch found.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {
    private final List<WalkPath> paths;

    WalkRouteResult(List<WalkPath> paths) {
        this.paths = paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
