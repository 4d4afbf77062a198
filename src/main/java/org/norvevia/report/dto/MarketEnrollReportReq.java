/*
 * Enrollment report request narrowed to a single market by its id.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.JacksonUtil;

import lombok.Data;

@Data
public class MarketEnrollReportReq extends EnrollReportReq {
	//市场
	private Long marketId;


	/**
	 * Prints the serialized form of an empty request for inspection.
	 */
	public static void main(String[] args) {
		System.out.println(JacksonUtil.obj2Str(new MarketEnrollReportReq()));
	}
}
