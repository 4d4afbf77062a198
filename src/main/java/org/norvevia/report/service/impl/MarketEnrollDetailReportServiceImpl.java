/*
 * Produces the detail view of the market enroll report. Its one renderer takes the page of enroll
 * records that the response's page settings select from the loaded data. It turns each record on
 * that page into a detail row, with market and adviser names copied from the record.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;

import java.util.List;

import org.norvevia.report.dto.MarketEnrollReportDetailRow;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

@Service("marketEnrollDetailReportService")
public class MarketEnrollDetailReportServiceImpl extends MarketEnrollReportServiceImpl {
    @Override
    protected void doInitRender(List<ReportRender> renders) {
        renders.add(new ReportRender() {
            @Override
            public void render(ReportContext context) {
                List<EnrollRecordListDto> originPage = fetchPage(context.getOriginDatas(), context.getResp().getPageDto());
                // The list is sized to the page, since exactly one row is added per record on it.
                List<MarketEnrollReportDetailRow> reportRows = Lists.newArrayList(originPage.size());
                context.getResp().setReportRows(reportRows);
                
                for (EnrollRecordListDto enrollRecord : originPage) {
                    MarketEnrollReportDetailRow reportRow = new MarketEnrollReportDetailRow();
                    reportRow.build(enrollRecord);
                    // These names are set after build, so they hold even if build also fills them.
                    reportRow.setMarketName(enrollRecord.getMarket());
                    reportRow.setAdviserName(enrollRecord.getAdviser());
                    reportRows.add(reportRow);
                }
            }
        });
    }
}
