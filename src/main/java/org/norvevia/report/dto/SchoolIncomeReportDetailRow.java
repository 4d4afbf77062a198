/*
 * Holds one detail row of a school income report, pairing raw enrollment, course and student
 * values with string counterparts; Lombok generates accessors, equals, hashCode and toString.
 */
package org.norvevia.report.dto;

import lombok.Data;

@Data
public class SchoolIncomeReportDetailRow extends ReportRow {
    private String  schoolName;
    private Integer enrollType;
    private String  enrollTypeStr;
    private Long    enrollTime;
    private String  enrollTimeStr;
    /**
     * Both amounts are primitive longs, so an unset amount reads as 0, while the boxed fields stay
     * null until set.
     */
    private long    enrollAmount;
    private String  enrollAmountStr;
    private long    enrollRealPayAmount;
    private String  enrollRealPayAmountStr;
    private Long    courseId;
    private String  courseName;
    private Long    subjectId;
    private String  subjectName;
    private Integer courseType;
    private String  coruseTypeStr;
    private Long    studentId;
    private String  studentName;
    private String  mobile;
    private Long    schoolId;
}
