/*
 * Lead search criteria. The two time bounds are epoch milliseconds on the lead's creation time.
 */
package com.baijia.wedo.sal.student.dto;

import lombok.Data;

/**
 * 线索查询条件, 空的条件不限
 */
@Data
public class ClueListReqDto {
    private Long schoolId;
    private Integer consultStatus;
    private Integer studyPhase;
    private Integer clueType;
    private Integer channelType;
    private Long marketId;
    private Long startTime; //创建时间起(ms)
    private Long endTime; //创建时间止(ms)
}
