/*
 * Petition report detail row whose time setters keep each millisecond timestamp and its
 * "yyyy-MM-dd HH:mm:ss" string in step, replacing the plain setters Lombok would generate.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.BaseUtils;
import lombok.Data;

import java.util.Date;

@Data
public class TmkPetitionReportDetailRow extends ReportRow{
    private String tmkName;

    private String clueName;

    private Long createTime;
    private String createTimeStr;

    private Long petitionTime;
    private String petitionTimeStr;

    private String adviserName;

    /**
     * A null value throws NullPointerException when it is unboxed for the Date.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
        this.createTimeStr = BaseUtils.getFormatTime(new Date(this.createTime), "yyyy-MM-dd HH:mm:ss");
    }

    public void setPetitionTime(Long petitionTime) {
        this.petitionTime = petitionTime;
        this.petitionTimeStr = BaseUtils.getFormatTime(new Date(this.petitionTime), "yyyy-MM-dd HH:mm:ss");
    }
}
