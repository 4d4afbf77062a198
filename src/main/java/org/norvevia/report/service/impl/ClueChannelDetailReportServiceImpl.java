/*
 * Produces a paged detail report of leads, one row per lead, on top of the lead-channel report it
 * extends. Its single render takes the current page of the origin data, using the response's page
 * settings, and copies each lead's channel, source, school, contact, status and staff fields into
 * a detail row.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.ClueStatus;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.sal.student.dto.StudentListResponseDto;
import com.beust.jcommander.internal.Lists;

import java.util.Date;
import java.util.List;

import org.norvevia.report.dto.ClueChannelReportDetailRow;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

@Service("clueChannelDetailReportService")
public class ClueChannelDetailReportServiceImpl extends ClueChannelReportServiceImpl {

    @Override
    protected void doInitRender(List<ReportRender> renders) {
        renders.add(new ReportRender() {
            @Override
            public void render(ReportContext context) {
                List<ClueChannelReportDetailRow> reportRows = Lists.newArrayList();
                // The list goes into the response before it is filled; rows added in the loop
                // below are therefore seen through the same list.
                context.getResp().setReportRows(reportRows);

                // Only the page selected by the response's page settings is turned into rows, not
                // the whole origin data.
                List<StudentListResponseDto> originPage = fetchPage(context.getOriginDatas(), context.getResp()
                        .getPageDto());
                for (StudentListResponseDto student : originPage) {
                    reportRows.add(fromClue(student));
                }
            }
        });
    }

    /**
     * Maps one lead to a report row, turning its status into a yes or no text and its creation
     * time into a readable string.
     */
    private static ClueChannelReportDetailRow fromClue(StudentListResponseDto student) {
        ClueChannelReportDetailRow row = new ClueChannelReportDetailRow();
        row.setChannelTypeStr(student.getChannelTypeStr());
        row.setSourceDetail(student.getSourceDetail());
        row.setSchoolName(student.getSchoolName());
        row.setClueName(student.getName());
        row.setClueMobile(student.getMobile());

        row.setConsultStatusStr(student.getConsultStatusStr());
        row.setStudyPhaseStr(student.getStudyPhaseStr());
        // The row reads yes only when the lead status equals the student status; any other status
        // gives no.
        row.setIsStudent(student.getClueStatus() == ClueStatus.STUDENT.getStatus() ? "是" : "否");
        row.setMarketName(student.getMarketName());
        row.setCreatorName(student.getCreatorName());
        row.setTmkName(student.getTmkName());
        row.setAdviserName(student.getAdviserName());
        row.setCreateTime(student.getCreateTime());
        // The creation time is read as epoch milliseconds and shown as year-month-day
        // hour:minute:second, while the raw value is also kept for sorting or export.
        row.setCreateTimeStr(BaseUtils.getFormatTime(new Date(student.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        return row;
    }
}
