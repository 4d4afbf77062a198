/*
 * Enrollment record of a student, with its EnrollType code and enrollment time.
 */
package com.baijia.wedo.dal.finance.po;

import java.util.Date;

import lombok.Data;

/**
 * 报名记录
 */
@Data
public class EnrollRecord {
    private Long id;
    private Long studentId;
    private Integer enrollType; //报名类型
    private Date enrollTime;
}
