/*
 * Holds one per-channel row of the clue channel report. It has counters that are raised one at a
 * time while clues and enrollments are tallied, plus ratio values with their percent strings. A
 * main method prints a sample row as JSON.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.common.util.JacksonUtil;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = false)
public class ClueChannelReportStatRow extends ReportRow {

    @Setter
    @Getter
    private Integer channelType;
    @Setter
    @Getter
    private String channelTypeStr = "";
    @Setter
    @Getter
    private Integer clueCount = 0;
    @Setter
    @Getter
    private Double clueRatio = 0.0;
    /**
     * This string is computed once at construction from the 0.0 initial ratio. setClueRatio does
     * not update it, so it has to be set separately.
     */
    @Setter
    @Getter
    private String clueRatioStr = BaseUtils.doubleToPercent(clueRatio);
    @Setter
    @Getter
    private Integer enrollCount = 0;
    @Setter
    @Getter
    private Double transRate = 0.0;
    @Setter
    @Getter
    private String transRateStr = BaseUtils.doubleToPercent(transRate);

    public void increaseClueCount() {
        clueCount++;
    }

    public void increaseEnrollCount() {
        enrollCount++;
    }

    public static void main(String[] args) {
        ClueChannelReportStatRow stat = new ClueChannelReportStatRow();

        stat.setClueRatio(0.231);

        System.out.println(JacksonUtil.obj2Str(stat));
    }
}
