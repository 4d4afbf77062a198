/*
 * Request for the adviser enrollment report: the shared enrollment request plus an adviser id.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.JacksonUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 咨询师报名报表(明细)
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CCEnrollReportReq extends EnrollReportReq {
    private Long adviserId;   // 咨询师Id

    /**
     * Prints an empty request through JacksonUtil as JSON to show its field layout and defaults.
     */
    public static void main(String[] args) {
        System.out.println(JacksonUtil.obj2Str(new CCEnrollReportReq()));
    }
}
