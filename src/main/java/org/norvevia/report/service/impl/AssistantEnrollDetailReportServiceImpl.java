/*
 * Builds the paged detail view of assistant enrollment records. The one render step added to the
 * inherited render list takes the page of original records that fetchPage picks for the response's
 * page settings, turns each record into a detail row and sets those rows on the response.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;

import java.util.List;

import org.norvevia.report.dto.AssistantEnrollReportDetailRow;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

/**
 * @description: 助教报名-业务明细
 */
@Service("assistantEnrollDetailReportService")
public class AssistantEnrollDetailReportServiceImpl extends AssistantEnrollReportServiceImpl {

    @Override
    protected void doInitRender(List<ReportRender> renders) {
        renders.add(new ReportRender() {
            @Override
            public void render(ReportContext context) {
                // fetch page
                List<EnrollRecordListDto> originPage = fetchPage(context.getOriginDatas(), context.getResp().getPageDto());

                // render rows
                List<AssistantEnrollReportDetailRow> reportRows = Lists.newArrayList(originPage.size());
                // The row list is set on the response before it is filled. An empty page gives an
                // empty list, not null.
                context.getResp().setReportRows(reportRows);
                for(EnrollRecordListDto enrollRecord : originPage) {
                    AssistantEnrollReportDetailRow reportRow = new AssistantEnrollReportDetailRow();
                    // The row fields come from build, and then the assistant name is set from the
                    // record's assistant field.
                    reportRow.build(enrollRecord);
                    reportRow.setAssistantName(enrollRecord.getAssistant());
                    reportRows.add(reportRow);
                }
            }
        });
    }

}
