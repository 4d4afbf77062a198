/*
 * Registers one render that turns the current page of origin enrollment records into detail rows,
 * one row per record, and attaches that row list to the response.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;

import java.util.List;

import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.dto.TmkEnrollReportDetailRow;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

/**
 * Detail report of the enrollments of TMK users: one row per enrollment
 * record of the current page.
 */
@Service("tmkEnrollDetailReportService")
public class TmkEnrollDetailReportServiceImpl extends TmkEnrollReportServiceImpl {

	@Override
	protected void doInitRender(List<ReportRender> renders) {
		renders.add(new ReportRender() {
			@Override
			public void render(ReportContext context) {
				// fetchPage takes the slice chosen by the response's page settings from all origin
				// records, so only that page is rendered.
				List<EnrollRecordListDto> originPage =
						fetchPage(context.getOriginDatas(), context.getResp().getPageDto());
				List<TmkEnrollReportDetailRow> reportRows = Lists.newArrayList(originPage.size());
				context.getResp().setReportRows(reportRows);
				for (EnrollRecordListDto enrollRecord : originPage) {
					TmkEnrollReportDetailRow reportRow = new TmkEnrollReportDetailRow();
					reportRow.build(enrollRecord);
					// Set after build, so the record's tmk value is the name shown even if build
					// already filled it.
					reportRow.setTmkName(enrollRecord.getTmk());
					reportRows.add(reportRow);
				}
			}
		});
	}
	
}
