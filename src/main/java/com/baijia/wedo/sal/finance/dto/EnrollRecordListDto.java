/*
 * Enrollment record row that the report filters read. Each responsible role has an id field and a
 * name field. Amounts are in fen and the enrollment time is in epoch milliseconds.
 */
package com.baijia.wedo.sal.finance.dto;

import com.beust.jcommander.internal.Lists;

import java.util.List;

import lombok.Data;

/**
 * 报名记录, 带其学员的负责人与名称, 金额单位为分
 */
@Data
public class EnrollRecordListDto {
    private Long id;
    private Long studentId;
    private String studentName;
    private Long schoolId;
    private String schoolName;
    /**
     * Filters compare this id against the ids of the role's users, and a null id drops the record
     * from the assistant report.
     */
    private Long assistantId;
    private String assistant; //助教
    private Long adviserId;
    private String adviser; //咨询师
    private Long marketId;
    private String market; //市场专员
    private Long tmkId;
    private String tmk; //电销
    private Long originPrice; //报名金额(分)
    private Long realPrice; //实收(分)
    private Integer enrollType;
    private String enrollTypeStr;
    private Integer payType;
    private Long createTime; //报名时间(ms)
    private Integer channelType;
    private String channelTypeStr;
    private String sourceDetail; //来源明细
    private String agent; //经办人
    /**
     * Starts as an empty mutable list, so courses can be added without a null check unless a
     * setter replaces it.
     */
    private List<EnrollCourseListDto> courses = Lists.newArrayList();
}
