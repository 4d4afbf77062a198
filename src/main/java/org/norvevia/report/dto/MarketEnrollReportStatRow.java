/*
 * Enrollment statistics row labelled with its market name.
 */
package org.norvevia.report.dto;

import lombok.Data;

@Data
public class MarketEnrollReportStatRow extends EnrollReportStatRow {
	// 市场
	private String marketName;
}
