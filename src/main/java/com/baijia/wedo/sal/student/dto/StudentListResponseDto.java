/*
 * Lead list row. Each int code is paired with a Str field for its display label, and owners are
 * shown by name.
 */
package com.baijia.wedo.sal.student.dto;

import lombok.Data;

/**
 * 线索, 带其标签与负责人名称
 */
@Data
public class StudentListResponseDto {
    private Long id;
    private String name;
    private String mobile;
    private String schoolName;
    private Integer channelType;
    private String channelTypeStr;
    private String sourceDetail;
    private Integer consultStatus;
    private String consultStatusStr;
    private Integer studyPhase;
    private String studyPhaseStr;
    private Integer clueStatus;
    private String marketName;
    private String creatorName;
    private String tmkName;
    private String adviserName;
    /**
     * Epoch milliseconds, not a Date, so it serializes as a plain number.
     */
    private Long createTime; //创建时间(ms)
}
