/*
 * Accumulates enrollment statistics for one report row. Counters are bumped one at a time, and
 * money totals are kept in cents. Each add method refreshes a two-decimal string copy of its
 * total, so the display strings track the raw sums. The average price string is computed only when
 * it is read.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.BaseUtils;

import lombok.Data;

@Data
public class EnrollReportStatRow extends ReportRow {
	//分配的有效线索
	private Integer allocateClueCount = 0;
	//报名
	private Integer enrollCount = 0;
	//报名学生数（去重）
	private Integer enrollStudentCount = 0;
	//报名金额(分)
	private Long enrollAmount = 0L;
	/**
	 * Only addEnrollAmount rewrites this string, so setting enrollAmount through its Lombok setter
	 * leaves it stale.
	 */
	private String enrollAmountStr = "0";
	//报名实收
	private Long enrollRealPayAmount = 0L;
	private String enrollRealPayAmountStr = "0";
	private String averagePriceStr = "0";
	//新生报名
	private Integer newEnrollCount = 0;
	//新生报名金额
	private Long newEnrollAmount = 0L;
	private String newEnrollAmountStr = "0";
	//续报
	private Integer reEnrollCount = 0;
	//续报金额
	private Long reEnrollAmount = 0L;
	private String reEnrollAmountStr = "0";

	/**
	 * Replaces the Lombok getter. It divides the total cents by enrollCount*100 and caches the
	 * result, so 12345 cents over 3 enrollments gives 41.15. With no enrollments it returns the
	 * last cached value, initially "0".
	 */
	public String getAveragePriceStr() {
		if(enrollCount > 0) {
			averagePriceStr =  String.format("%.2f", BaseUtils.divided(this.enrollAmount, (enrollCount * 100), 2));
		}
		return averagePriceStr;
	}


	public void increaseAllocateClueCount() {
		allocateClueCount ++;
	}
	public void increaseEnrollCount() {
		enrollCount ++;
	}
	public void increaseNewEnrollCount() {
		newEnrollCount ++;
	}
	public void increaseReEnrollCount() {
		reEnrollCount ++;
	}
	public void increaseEnrollStudentCount() {
		enrollStudentCount ++;
	}
	public void addAllocateClueCount(Integer add) {
		if(add != null) {
			allocateClueCount += add;
		}
	}
	/**
	 * Divides the running cents total by 100 and formats it, so 29818739102 displays as
	 * 298187391.02.
	 */
	public void addEnrollAmount(Long add) {
		this.enrollAmount += add;
		this.enrollAmountStr = String.format("%.2f", BaseUtils.divided(this.enrollAmount,100, 2));
	}
	public void addNewEnrollAmount(Long add) {
		this.newEnrollAmount += add;
		this.newEnrollAmountStr = String.format("%.2f", BaseUtils.divided(this.newEnrollAmount,100, 2));
	}
	public void addReEnrollAmount(Long add) {
		this.reEnrollAmount += add;
		this.reEnrollAmountStr = String.format("%.2f", BaseUtils.divided(this.reEnrollAmount,100, 2));
	}
	public void addEnrollRealPayAmount(Long add) {
		this.enrollRealPayAmount += add;
		this.enrollRealPayAmountStr = String.format("%.2f", BaseUtils.divided(this.enrollRealPayAmount,100, 2));
	}

	/**
	 * Manual check that prints one sample cent amount formatted as yuan.
	 */
	public static void main(String[] args) {
		System.out.println(String.format("%.2f", BaseUtils.divided(29818739102L,100, 2)));
	}
}
