/*
 * Detail row of the clue channel report, with one clue per row. It carries the clue's channel,
 * source, school, student, status and staff names as display text, and its creation time in both
 * text and numeric form. Lombok's default equality compares only the fields declared here and
 * leaves out inherited ones.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.JacksonUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 线索渠道报表(明细)
 *
 */
@Data
@EqualsAndHashCode
public class ClueChannelReportDetailRow extends ReportRow {
    private String channelTypeStr; //渠道类型
    private String sourceDetail; //来源明细
    private String schoolName; //学校名称
    private String clueName; //	 学生姓名
    private String clueMobile; //手机号
    private String consultStatusStr; //咨询状态
    private String studyPhaseStr; //学习阶段
    private String isStudent; //是否学生
    private String marketName; //市场专员
    private String creatorName; //线索创建人
    private String tmkName; //电销
    private String adviserName; //咨询师
    /**
     * Display text of the creation time, kept next to the numeric value below.
     */
    private String createTimeStr; //创建时间
    private Long createTime; // 创建时间

    /**
     * Prints an empty row as JSON, which shows every field name.
     */
    public static void main(String[] args) {
        System.out.println(JacksonUtil.obj2Str(new ClueChannelReportDetailRow()));
    }

}
