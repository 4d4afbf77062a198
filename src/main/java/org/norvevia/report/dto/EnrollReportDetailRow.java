/*
 * Builds one detail row of the enrollment report from an enrollment record. build copies the
 * record's fields through the setters. The time and amount setters also fill the matching display
 * strings, so those strings stay in step only when values are set through the setters. The
 * record's course names are joined into a single string.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.sal.finance.dto.EnrollCourseListDto;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = false)
public class EnrollReportDetailRow extends ReportRow {

    @Setter
    @Getter
    private String clueName;
    @Getter
    private Long enrollTime;
    @Setter
    @Getter
    private String enrollTimeStr;
    @Getter
    private Long enrollAmount;
    @Setter
    @Getter
    private String enrollAmountStr;
    @Getter
    private Long enrollRealPayAmount;
    @Setter
    @Getter
    private String enrollRealPayAmountStr;
    @Setter
    @Getter
    private String enrollCourseNameStr;
    @Setter
    @Getter
    private String channelTypeStr;
    @Setter
    @Getter
    private String sourceDetail;
    @Setter
    @Getter
    private String schoolName;
    @Setter
    @Getter
    private String agent;
    @Setter
    @Getter
    private String enrollTypeStr;

    /**
     * Formats the epoch-millisecond time as yyyy-MM-dd HH:mm:ss. A null time throws when it is
     * unboxed for the Date constructor.
     */
    public void setEnrollTime(Long time) {
        this.enrollTime = time;
        this.enrollTimeStr = BaseUtils.getFormatTime(new Date(enrollTime), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 设置 originPrice，单位为分。 设置 enrollAmountStr，单位为元
     *
     * @param amount
     */
    public void setEnrollAmount(Long amount) {
        this.enrollAmount = amount;
        this.enrollAmountStr = String.format("%.2f", BaseUtils.divided(enrollAmount, 100, 2));
    }

    /**
     * Uses the same fen-to-yuan conversion as setEnrollAmount, here for the real paid amount, so
     * 9900 becomes 99.00.
     */
    public void setEnrollRealPayAmount(Long amount) {
        this.enrollRealPayAmount = amount;
        this.enrollRealPayAmountStr = String.format("%.2f", BaseUtils.divided(enrollRealPayAmount, 100, 2));
    }

    /**
     * Uses setters rather than direct field assignment so the time and amount strings are derived.
     * The record's original price goes to enrollAmount and its real price to enrollRealPayAmount.
     */
    public void build(EnrollRecordListDto enrollRecord) {
        this.setChannelTypeStr(enrollRecord.getChannelTypeStr());
        this.setClueName(enrollRecord.getStudentName());
        this.setEnrollAmount(enrollRecord.getOriginPrice());
        this.setEnrollRealPayAmount(enrollRecord.getRealPrice());
        this.setEnrollTime(enrollRecord.getCreateTime());
        this.setSourceDetail(enrollRecord.getSourceDetail());
        this.setSchoolName(enrollRecord.getSchoolName());
        this.setAgent(enrollRecord.getAgent());
        this.setEnrollTypeStr(enrollRecord.getEnrollTypeStr());

        // Joins course names with commas and no spaces, so courses Math and English give
        // Math,English. An empty course list leaves an empty string.
        StringBuffer courseNameBuff = new StringBuffer();
        for (int i = 0; i < enrollRecord.getCourses().size(); i++) {
            EnrollCourseListDto course = enrollRecord.getCourses().get(i);
            if (i > 0) {
                courseNameBuff.append(",");
            }
            courseNameBuff.append(course.getCourseName());
        }

        this.setEnrollCourseNameStr(courseNameBuff.toString());
    }
}
