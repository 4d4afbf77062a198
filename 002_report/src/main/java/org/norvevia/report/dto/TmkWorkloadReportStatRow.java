package org.norvevia.report.dto;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.common.util.JacksonUtil;

import lombok.Data;

@Data
public class TmkWorkloadReportStatRow extends ReportRow {
    private String tmkName = "";
    private Integer clueCount = 0;
    private Integer callCount = 0;
    private Long callDuration = 0L;
    private String callDurationStr = "0h";
    private Integer callLossCount = 0;
    private Integer toCCCount = 0;
    private Integer validCount = 0;
    private Double effectiveRate = 0D;
    private String effectiveRateStr = "0%";

    public void increaseClueCount(){
        clueCount++;
    }

    public void increaseCallCount(){
        callCount++;
    }

    public void increaseToCCCount(){
        toCCCount++;
    }

    public void increaseValidCount(){
        validCount++;
    }

    public void addCallDuration(Long callDuration){
        this.callDuration += callDuration;
        Double callDurationHour = BaseUtils.divided(this.callDuration, 3600, 2);
        setCallDurationStr(String.format("%.2fh", callDurationHour));
    }

    public void increaseCallLossCount(){
        callLossCount++;
    }

    public void setEffectiveRate(Double effectiveRate){
        this.effectiveRate = effectiveRate;
        this.effectiveRateStr = BaseUtils.doubleToPercent(effectiveRate);
    }

    public static void main(String[] args) {
        System.out.println(JacksonUtil.obj2Str(new TmkWorkloadReportStatRow()));
    }
}
