/*
 * Builds per-adviser enrollment statistics and a grand-total row from every filtered record in the
 * context. The render step loads the allocated clue counts for the advisers in the records. One
 * pass then groups the records by adviser id and updates each adviser's row and the summary
 * together. A second pass, over the records keyed by student id, adds the distinct-student counts.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.EnrollType;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.dal.student.dao.ClueDao;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.CCEnrollReportStatRow;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.render.ReportRender;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * CC报名-业务统计
 */
@Service("ccEnrollStatReportService")
public class CCEnrollStatReportServiceImpl extends CCEnrollReportServiceImpl {
    /**
     * Supplies the allocated clue counts per adviser that the render step uses.
     */
    @Autowired
    private ClueDao clueDao;

    @Override
    protected void doInitRender(List<ReportRender> renders) {
        renders.add(new ReportRender() {
            @Override
            public void render(ReportContext context) {
                List<EnrollRecordListDto> orginDatas = context.getOriginDatas();

                // prepare cc allocate clue count
                Set<Long> adviserIds = BaseUtils.getPropertiesList(orginDatas, "adviserId");
                // Counts are fetched once for all adviser ids in the records, within the request's
                // start and end time. An adviser missing from the map never gets a clue count set.
                Map<Long, Integer> clueCountCache = clueDao.getAllocateClueCountOfCC(adviserIds,
                        context.getReq().getStartTime(), context.getReq().getEndTime());

                CCEnrollReportStatRow summaryRow = new CCEnrollReportStatRow();
                summaryRow.setAdviserName("总计");
                // The map finds an adviser's row by id. The list keeps rows in the order each
                // adviser first appears.
                Map<Long,  CCEnrollReportStatRow> reportRowMap = Maps.newHashMap();
                List<CCEnrollReportStatRow> reportRows = Lists.newArrayList();

                for(EnrollRecordListDto enrollRecord : orginDatas) {
                    // Rows are grouped by the record's adviser id, while the CC filter checked the
                    // student's adviser id.
                    CCEnrollReportStatRow reportRow = reportRowMap.get(enrollRecord.getAdviserId());
                    if(reportRow == null){
                        reportRow = new CCEnrollReportStatRow();
                        reportRow.setAdviserName(enrollRecord.getAdviser());

                        // assign allocate clue count
                        Integer clueCount = clueCountCache.get(enrollRecord.getAdviserId());
                        if(clueCount != null) {
                            reportRow.setAllocateClueCount(clueCount);
                            summaryRow.addAllocateClueCount(clueCount);
                        }

                        reportRowMap.put(enrollRecord.getAdviserId(), reportRow);
                        reportRows.add(reportRow);
                    }

                    // calculate row stat data
                    reportRow.increaseEnrollCount();
                    // Example: adviser 7 has records priced 200 (paid 180) and 100 (paid 90). The
                    // row ends with enroll count 2, enroll amount 300 and real pay amount 270.
                    reportRow.addEnrollAmount(enrollRecord.getOriginPrice());
                    reportRow.addEnrollRealPayAmount(enrollRecord.getRealPrice());

                    // calculate summary stat data
                    summaryRow.increaseEnrollCount();
                    summaryRow.addEnrollAmount(enrollRecord.getOriginPrice());
                    summaryRow.addEnrollRealPayAmount(enrollRecord.getRealPrice());

                    // Only the RENEW type counts as a re-enrollment. A null or any other type
                    // counts as a new enrollment, and both branches add the original price.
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

                // calculate distinct student
                Map<Long, EnrollRecordListDto> enrollRecordGroupByStudent = BaseUtils.listToMap(orginDatas, "studentId");
                // The map holds one record per student id. A student who enrolled under two
                // advisers therefore adds to only one of their rows, and the summary counts each
                // student once.
                for(EnrollRecordListDto enrollRecord : enrollRecordGroupByStudent.values()) {
                    // Every record's adviser id got a row in the first pass, so this lookup finds
                    // a row for any record taken from the same list.
                    CCEnrollReportStatRow reportRow = reportRowMap.get(enrollRecord.getAdviserId());
                    reportRow.increaseEnrollStudentCount();
                    summaryRow.increaseEnrollStudentCount();
                }

                // With no records, the response's summary and rows are left unchanged.
                if(CollectionUtils.isNotEmpty(reportRows)) {
                    context.getResp().setReportSummary(summaryRow);
                    context.getResp().setReportRows(reportRows);
                }
            }
        });
    }
}
