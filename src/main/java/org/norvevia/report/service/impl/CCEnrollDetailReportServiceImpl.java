/*
 * Builds the paged detail view of CC enrollment records. The one render step takes the page that
 * fetchPage picks from the filtered records for the response's page settings, builds one detail
 * row per record and sets those rows on the response.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;

import java.util.List;

import org.norvevia.report.dto.CCEnrollReportDetailRow;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

/**
 * CC报名-业务明细
 *
 */
@Service("ccEnrollDetailReportService")
public class CCEnrollDetailReportServiceImpl extends CCEnrollReportServiceImpl {

    @Override
    protected void doInitRender(List<ReportRender> renders) {
        renders.add(new ReportRender() {
            @Override
            public void render(ReportContext context) {
                // fetch page
                List<EnrollRecordListDto> originPage = fetchPage(context.getOriginDatas(), context.getResp().getPageDto());

                // render rows
                List<CCEnrollReportDetailRow> reportRows = Lists.newArrayList(originPage.size());
                // The row list is set on the response before it is filled. An empty page gives an
                // empty list.
                context.getResp().setReportRows(reportRows);
                for(EnrollRecordListDto enrollRecord : originPage) {
                    CCEnrollReportDetailRow reportRow = new CCEnrollReportDetailRow();
                    // The row fields come from build, and then the adviser name is set from the
                    // record's adviser field.
                    reportRow.build(enrollRecord);
                    reportRow.setAdviserName(enrollRecord.getAdviser());
                    reportRows.add(reportRow);
                }
            }
        });
    }

}
