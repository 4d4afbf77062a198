/*
 * One course within an enrollment record, with its prices in yuan.
 */
package com.baijia.wedo.sal.finance.dto;

import lombok.Data;

/**
 * 报名记录中的一门课程, 金额单位为元
 */
@Data
public class EnrollCourseListDto {
    private String courseName;
    private Integer courseType;
    private Long subjectId;
    private Double coursePrice; //课程价格(元)
    private Double realPay; //实付(元)
}
