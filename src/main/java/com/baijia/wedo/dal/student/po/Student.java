/*
 * Lead or student row with contact data, school, owners, lead type and times.
 */
package com.baijia.wedo.dal.student.po;

import java.util.Date;

import lombok.Data;

/**
 * 线索/学员
 */
@Data
public class Student {
    private Long id;
    private String name;
    private String mobile;
    private Long schoolId; //校区
    /**
     * A primitive long is never null, so an unassigned adviser reads as 0.
     */
    private long adviserId; //咨询师, 0为未分配
    private Long tmkId; //电销
    private Integer clueType; //线索类型
    private Date petitionTime; //邀约时间
    private Date createTime;
}
