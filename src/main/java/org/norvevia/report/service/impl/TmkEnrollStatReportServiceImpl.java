/*
 * Builds TMK enrollment statistics from all origin records of the context, not just one page. A
 * single pass groups records by tmkId into rows kept in first-seen order, adding counts and
 * amounts to each row and to a summary row. Each TMK's allocated clue count for the request's time
 * range comes from the clue DAO. A second pass over records keyed by studentId adds
 * distinct-student counts. Rows and summary reach the response only when at least one record
 * exists.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.EnrollType;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.dto.TmkEnrollReportStatRow;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

/**
 * Statistics report of the enrollments of TMK users: one row per TMK plus a
 * summary row.
 */
@Service("tmkEnrollStatReportService")
public class TmkEnrollStatReportServiceImpl extends TmkEnrollReportServiceImpl {
	
	@Override
	protected void doInitRender(List<ReportRender> renders) {
		renders.add(new ReportRender() {
			@Override
			public void render(ReportContext context) {
				List<EnrollRecordListDto> orginDatas = context.getOriginDatas();
				Set<Long> tmkIds = BaseUtils.getPropertiesList(orginDatas, "tmkId");
				// One lookup for all TMKs; a TMK missing from the result keeps its default clue
				// count.
				Map<Long, Integer> clueCountCache = clueDao.getAllocateClueCountOfTmk(tmkIds, context.getReq().getStartTime(), context.getReq().getEndTime());
				TmkEnrollReportStatRow summaryRow = new TmkEnrollReportStatRow();
				summaryRow.setTmkName("总计");
				Map<Long, TmkEnrollReportStatRow> reportRowMap = Maps.newHashMap();
				List<TmkEnrollReportStatRow> reportRows = Lists.newArrayList();
				for(EnrollRecordListDto enrollRecord : orginDatas) {
					// The first record of a TMK creates its row, so the clue count is added to the
					// summary once per TMK.
					TmkEnrollReportStatRow reportRow = reportRowMap.get(enrollRecord.getTmkId());
					if(reportRow == null) {
						reportRow = new TmkEnrollReportStatRow();
						reportRow.setTmkName(enrollRecord.getTmk());
						Integer clueCount = clueCountCache.get(enrollRecord.getTmkId());
						if(clueCount != null) {
							reportRow.setAllocateClueCount(clueCount);
							summaryRow.addAllocateClueCount(clueCount);
						}
						reportRowMap.put(enrollRecord.getTmkId(), reportRow);
						reportRows.add(reportRow);
					}
					// Example: three records of one TMK, two of them renewals, give enrollCount 3,
					// reEnrollCount 2 and newEnrollCount 1.
					reportRow.increaseEnrollCount();
					reportRow.addEnrollAmount(enrollRecord.getOriginPrice());
					reportRow.addEnrollRealPayAmount(enrollRecord.getRealPrice());
					summaryRow.increaseEnrollCount();
					summaryRow.addEnrollAmount(enrollRecord.getOriginPrice());
					summaryRow.addEnrollRealPayAmount(enrollRecord.getRealPrice());
					// A record with no enroll type is counted as a new enrollment.
					if(enrollRecord.getEnrollType() != null && enrollRecord.getEnrollType() == EnrollType.RENEW.getType()) {
						reportRow.increaseReEnrollCount();
						reportRow.addReEnrollAmount(enrollRecord.getOriginPrice());
						summaryRow.increaseReEnrollCount();
						summaryRow.addReEnrollAmount(enrollRecord.getOriginPrice());
					} else {
						reportRow.increaseNewEnrollCount();
						reportRow.addNewEnrollAmount(enrollRecord.getOriginPrice());
						summaryRow.increaseNewEnrollCount();
						summaryRow.addNewEnrollAmount(enrollRecord.getOriginPrice());
					}
				}
				// One record is kept per studentId, so each student counts once, credited to the
				// TMK of the record kept.
				Map<Long, EnrollRecordListDto> enrollRecordGroupByStudent = BaseUtils.listToMap(orginDatas, "studentId");
				for(EnrollRecordListDto enrollRecord : enrollRecordGroupByStudent.values()) {
					TmkEnrollReportStatRow reportRow = reportRowMap.get(enrollRecord.getTmkId());
					reportRow.increaseEnrollStudentCount();
					summaryRow.increaseEnrollStudentCount();
				}
				// With no records, neither summary nor rows are set on the response.
				if(CollectionUtils.isNotEmpty(reportRows)) {
					context.getResp().setReportSummary(summaryRow);
					context.getResp().setReportRows(reportRows);
				}
			}
		});
	}
}
