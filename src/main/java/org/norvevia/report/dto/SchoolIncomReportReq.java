/*
 * Report request adding subject, course type and school filters to the base request.
 */
package org.norvevia.report.dto;

import lombok.Data;

@Data
public class SchoolIncomReportReq extends ReportReq {
	private Long subjectId;
	private Integer courseType;
	private Long schoolId;
}
