/*
 * Call list query: the call time range in epoch milliseconds and the caller ids.
 */
package com.baijia.wedo.sal.call.dto;

import java.util.Set;

import lombok.Data;

@Data
public class CallListReqDto {
    private Long startTime; //通话时间起(ms)
    private Long endTime; //通话时间止(ms)
    private Set<Long> userIds; //呼出人
}
