package com.wang.umbrella.bean.event;

/**
 * Posted by ReportScanIDActivity with the scanned terminal id.
 */
public class ReportScanEvent {
    /**
     * Public and set once by the constructor; receivers read it directly.
     */
    public String eid;

    public ReportScanEvent(String eid) {
        this.eid = eid;
    }
}
