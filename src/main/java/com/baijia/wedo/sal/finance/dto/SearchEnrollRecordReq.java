/*
 * Enrollment search: a time range in epoch milliseconds and an optional school.
 */
package com.baijia.wedo.sal.finance.dto;

import lombok.Data;

@Data
public class SearchEnrollRecordReq {
    private Long startTime; //报名时间起(ms)
    private Long endTime; //报名时间止(ms)
    private Long schoolId; //校区, 空为全部
}
