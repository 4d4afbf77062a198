/*
 * Per-salesperson report row counting outbound calls; toCCCount starts at zero and rises by one
 * per increaseToCCCount call.
 */
package org.norvevia.report.dto;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
public class TmkPetitionReportStatRow extends ReportRow {
	private String tmkName="";//销售
	private Integer toCCCount=0;//呼出次数

	public void increaseToCCCount(){
		this.toCCCount++;
	}
}
