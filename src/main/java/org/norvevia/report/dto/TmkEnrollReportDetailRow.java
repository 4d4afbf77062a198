/*
 * Enroll report detail row that also carries a tmk name for display.
 */
package org.norvevia.report.dto;

import lombok.Data;

@Data
public class TmkEnrollReportDetailRow extends EnrollReportDetailRow {
    private String tmkName;
}
