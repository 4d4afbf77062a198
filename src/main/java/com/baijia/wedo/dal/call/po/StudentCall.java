/*
 * A call made to a lead, recording who called, when, how long the call lasted in seconds, and the
 * CallState code.
 */
package com.baijia.wedo.dal.call.po;

import java.util.Date;

import lombok.Data;

/**
 * 线索通话记录
 */
@Data
public class StudentCall {
    private Long studentId; //线索
    private Long creatorId; //呼出人
    private Date callTime;
    private Long talkDuration; //通话时长(s)
    private Integer state; //通话状态
}
