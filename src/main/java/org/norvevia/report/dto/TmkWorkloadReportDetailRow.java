/*
 * Row of the per-call detail report; the custom setters for call time and duration also fill their
 * display strings, so setting values through them keeps both forms in step.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.common.util.JacksonUtil;

import java.util.Date;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * 个人通话详情报表行数据
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
public class TmkWorkloadReportDetailRow extends ReportRow {
	private String tmkName;// 创建人名称
    private String clueName;// 呼出线索名称
    private Long callTime;// 通话时间
    private String callTimeStr;
    private String callStatStr;// 通话状态
    private Long callDuration;// 通话时长(s)
    private String callDurationStr;// 通话时长
    private String cluePetitionStr="0s";// 呼出线索是否约课
    private String clueValidStr;// 呼出线索是否有效
    
    /**
     * callTime is read as epoch milliseconds by new Date, then formatted as yyyy-MM-dd HH:mm:ss
     * into callTimeStr.
     */
    public void setCallTime(Long callTime) {
    	this.callTime=callTime;
    	this.callTimeStr = BaseUtils.getFormatTime(new Date(this.callTime), "yyyy-MM-dd HH:mm:ss");
	}
    
    /**
     * Duration is held in seconds and shown with an s suffix, e.g. 30 becomes "30s".
     */
    public void setCallDuration(Long callDuration){
    	this.callDuration = callDuration;
    	this.callDurationStr = String.format("%ss", this.callDuration);
    }
    
    public static void main(String[] args) {
		System.out.println(JacksonUtil.obj2Str(new TmkWorkloadReportDetailRow()));
		System.out.println(String.format("%ss", 30));
	}
}
