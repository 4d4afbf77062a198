/*
 * Per-salesperson call statistics row built up step by step: counters start at zero and rise by
 * one per increase call, addCallDuration sums seconds, and setEffectiveRate stores the rate.
 * Duration and rate also refresh their display strings, so change them through these methods, not
 * plain setters.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.common.util.JacksonUtil;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * 销售人员通话统计报表行数据
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
public class TmkWorkloadReportStatRow extends ReportRow {
	private String tmkName = "";// 创建人名称
	private Integer clueCount = 0;// 线索数
	private Integer callCount = 0;// 总通话数
	private Long callDuration = 0L;// 总通话时长(s)
	private String callDurationStr = "0h";// 总通话时长
	private Integer callLossCount = 0; // 主动呼出未接次数
	private Integer toCCCount = 0;// 呼出次数
	private Integer validCount = 0;// 有效次数
	private Double effectiveRate = 0.0;// 有效率
	private String effectiveRateStr = "0%";// 有效率

	public void increaseClueCount() {
		this.clueCount++;
	}

	public void increaseCallCount() {
		this.callCount++;
	}

	public void increaseToCCCount() {
		this.toCCCount++;
	}

	public void increaseValidCount() {
		this.validCount++;
	}

	/**
	 * Adds seconds to the running total and reformats it in hours to two decimals, e.g. a 5400 s
	 * total gives BaseUtils.divided(5400, 3600, 2) = 1.50, shown as "1.50h".
	 */
	public void addCallDuration(Long callDuration) {
		this.callDuration += callDuration;
		Double callDurationHour = BaseUtils.divided(this.callDuration, 3600, 2);
		this.setCallDurationStr(String.format("%.2fh", callDurationHour));
	}

	public void increaseCallLossCount() {
		this.callLossCount++;
	}

	public void setEffectiveRate(Double effectiveRate) {
		this.effectiveRate = effectiveRate;
		this.effectiveRateStr = BaseUtils.doubleToPercent(this.effectiveRate);
	}

	public static void main(String[] args) {
		System.out.println(JacksonUtil.obj2Str(new TmkWorkloadReportStatRow()));
	}
}
