/*
 * Request for the clue channel report: the shared report request plus channel, consult status,
 * study phase, school, staff, clue type and clue status fields.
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
public class ClueChannelReportReq extends ReportReq {
    /**
     * Every field here is a wrapper type, so it stays null when the caller leaves it out.
     */
    private Integer channelType; //渠道类型
    private Integer consultStatus; //咨询状态
    private Integer studyPhase; //学习阶段
    private Long schoolId; //校区
    private Long tmkId; //电销
    private Long adviserId; //咨询师
    private Long marketId; //市场专员
    private Integer clueType; //是否微信/电话/上门
    private Integer clueStatus; //线索状态


    /**
     * Prints an empty request as JSON to show its fields.
     */
    public static void main(String[] args) {
        System.out.println(JacksonUtil.obj2Str(new ClueChannelReportReq()));
    }
}
