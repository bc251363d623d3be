/*
 * Report of another user: the reported user's id, a reason, and extra and returnVisit strings,
 * plus BaseRequest's common fields, with plain accessors.
 */
package com.melrarex.figo.user.api;

public class ReportRequest extends BaseRequest{
    /**
     * Nothing here checks that reportedUserId is set, and a missing one stays null.
     */
    String reportedUserId;
    String reason;
    String extra;
    String returnVisit;

    public String getExtra() {
        return extra;
    }

    public String getReason() {
        return reason;
    }

    public String getReportedUserId() {
        return reportedUserId;
    }

    public String getReturnVisit() {
        return returnVisit;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReportedUserId(String reportedUserId) {
        this.reportedUserId = reportedUserId;
    }

    public void setReturnVisit(String returnVisit) {
        this.returnVisit = returnVisit;
    }
}
