/*
 * One enrolled course, tagged with its enroll record, student and subject; money is in fen and the
 * time is epoch milliseconds.
 */
package com.baijia.wedo.dal.finance.dto;

import lombok.Data;

/**
 * 报名课程, 带其报名记录
 */
@Data
public class EnrollCourseReportDto {
    private Long enrollId;
    private Long studentId;
    private Long courseId;
    private String courseName;
    /**
     * The courseTypeStr field beside it holds the display label for this code.
     */
    private Integer courseType;
    private String courseTypeStr;
    private Long subjectId;
    private String subjectName;
    private Long coursePrice; //课程价格(分)
    private Long realPay; //实付(分)
    private Long enrollTtime; //报名时间(ms)
}
