package org.norvevia.report.dto;

import lombok.Data;

@Data
public class TmkPetitionReportStatRow extends ReportRow {
    private String tmkName = "";
    private Integer toCCCount = 0;

    public void increaseToCCCount(){
        toCCCount++;
    }
}
