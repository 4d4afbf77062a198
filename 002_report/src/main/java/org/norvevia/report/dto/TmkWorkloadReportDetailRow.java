package org.norvevia.report.dto;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.common.util.JacksonUtil;

import lombok.Data;

import java.util.Date;

@Data
public class TmkWorkloadReportDetailRow extends ReportRow {
    private String tmkName;

    private String clueName;

    private Long callTime;

    private String callTimeStr;

    private String callStatStr;

    private Long callDuration;

    private String callDurationStr;

    private String cluePetitionStr = "0s";

    private String clueValidStr;

    public void setCallTime(Long callTime) {
        this.callTime = callTime;
        this.callTimeStr = BaseUtils.getFormatTime(new Date(callTime), "yyyy-MM-dd HH:mm:ss");
    }

    public void setCallDuration(Long callDuration) {
        this.callDuration = callDuration;
        this.callDurationStr = String.format("%ss", callDuration);
    }

    public static void main(String[] args) {
        System.out.println(JacksonUtil.obj2Str(new TmkWorkloadReportDetailRow()));
        System.out.println(String.format("%ss", 30));
    }

}
