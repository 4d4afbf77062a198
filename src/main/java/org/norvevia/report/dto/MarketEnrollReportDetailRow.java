/*
 * Enrollment detail row that adds the market name and responsible adviser name.
 */
package org.norvevia.report.dto;

import lombok.Data;

@Data
public class MarketEnrollReportDetailRow extends EnrollReportDetailRow {
	// 市场
	private String marketName;
	// 负责顾问
	private String adviserName;
}
