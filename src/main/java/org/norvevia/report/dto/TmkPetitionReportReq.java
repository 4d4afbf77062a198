/*
 * Petition report request extended with a tmk id.
 */
package org.norvevia.report.dto;

import lombok.Data;

@Data
public class TmkPetitionReportReq extends ReportReq {

    private Long tmkId;

}
