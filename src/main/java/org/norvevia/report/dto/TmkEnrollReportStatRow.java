/*
 * Enroll report statistics row that also carries a tmk name.
 */
package org.norvevia.report.dto;

import lombok.Data;

@Data
public class TmkEnrollReportStatRow extends EnrollReportStatRow{

    private String tmkName;
}
