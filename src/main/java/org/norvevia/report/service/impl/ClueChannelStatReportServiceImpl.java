/*
 * Builds the clue-by-channel statistics report over clue records loaded by the parent class. Two
 * renderers work on the same context. The first fills a summary row and one row per channel with
 * clue counts and shares. The second looks up enroll records for those students and adds enroll
 * counts and conversion rates to the rows the first created. The second reads the summary and rows
 * by casting them, so it depends on running after the first, and they are registered in that
 * order.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.common.util.DateUtil;
import com.baijia.wedo.dal.finance.dao.EnrollRecordDao;
import com.baijia.wedo.dal.finance.po.EnrollRecord;
import com.baijia.wedo.sal.student.dto.StudentListResponseDto;
import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;
import com.beust.jcommander.internal.Sets;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.ClueChannelReportStatRow;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.render.ReportRender;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("clueChannelStatReportService")
public class ClueChannelStatReportServiceImpl extends ClueChannelReportServiceImpl {

    @Autowired
    private EnrollRecordDao enrollRecordDao;

    @Override
    protected void doInitRender(List<ReportRender> renders) {
        // Counts clues per channel type. Example: 8 clues, 3 on channel A and 5 on channel B, give
        // a summary of 8 at 100% and rows of 3 at 0.375 and 5 at 0.625.
        renders.add(new ReportRender() {
            @Override
            public void render(ReportContext context) {
                ClueChannelReportStatRow summaryRow = new ClueChannelReportStatRow();
                summaryRow.setChannelTypeStr("总计");
                // Each loaded record counts as one clue, and this total is the denominator for
                // every row's share.
                int studentCount = context.getOriginDatas().size();
                summaryRow.setClueCount(studentCount);
                summaryRow.setClueRatio(1.0D);
                summaryRow.setClueRatioStr(BaseUtils.doubleToPercent(summaryRow.getClueRatio()));
                context.getResp().setReportSummary(summaryRow);

                List<ClueChannelReportStatRow> reportRows = Lists.newArrayList();
                // The list is attached before it is filled, so rows added below are visible
                // through the response.
                context.getResp().setReportRows(reportRows);

                // Groups records by channel type. A null channel type is a valid HashMap key and
                // becomes its own row.
                Map<Integer, ClueChannelReportStatRow> reportRowMap = Maps.newHashMap();
                for (Object obj : context.getOriginDatas()) {
                    StudentListResponseDto student = (StudentListResponseDto) obj;
                    ClueChannelReportStatRow row = reportRowMap.get(student.getChannelType());
                    if (null == row) {
                        row = new ClueChannelReportStatRow();
                        row.setChannelType(student.getChannelType());
                        row.setChannelTypeStr(student.getChannelTypeStr());
                        reportRowMap.put(student.getChannelType(), row);
                    }
                    row.increaseClueCount();
                }
                for (Map.Entry<Integer, ClueChannelReportStatRow> entry : reportRowMap.entrySet()) {
                    ClueChannelReportStatRow row = entry.getValue();
                    // The division by studentCount is reached only when there was at least one
                    // record, because an empty input leaves the map empty. The ratio is kept to 4
                    // decimal places.
                    row.setClueRatio(BaseUtils.divided(row.getClueCount().longValue(), studentCount, 4));
                    row.setClueRatioStr(BaseUtils.doubleToPercent(row.getClueRatio()));
                    // Row order follows HashMap iteration, not channel type or order of first
                    // appearance.
                    reportRows.add(row);
                }
            }
        });
        renders.add(new ReportRender() {
            @Override
            public void render(ReportContext context) {
                // Holds the distinct ids of all loaded clue students, used to look up their enroll
                // records.
                Set<Long> studentIds = Sets.newHashSet();
                for (int index = 0; index < context.getOriginDatas().size(); index++) {
                    StudentListResponseDto student = (StudentListResponseDto) context.getOriginDatas().get(index);
                    studentIds.add(student.getId());
                }
                // Request times become Dates only when present, and a missing bound stays null.
                Date startTime =
                        null == context.getReq().getStartTime() ? null : new Date(context.getReq().getStartTime());
                Date endTime =
                        null == context.getReq().getEndTime() ? null : new Date(context.getReq().getEndTime());
                // Widening to whole days happens only when both bounds exist. A single bound is
                // used at its exact instant.
                if (null != startTime && null != endTime) {
                    startTime = DateUtil.getStartOfDay(startTime);
                    endTime = DateUtil.getEndOfDay(endTime);
                }
                List<EnrollRecord> enrollRecords =
                        enrollRecordDao.searchEnrollRecordBySids(studentIds, null, null, startTime, endTime, null);

                // With no enroll records, enroll counts, rates and their strings are never set on
                // any row.
                if (CollectionUtils.isNotEmpty(enrollRecords)) {
                    // This is a set, so a student with several enroll records counts once. The
                    // summary's enroll count is the number of distinct enrolled students.
                    Set<Long> enrollStudentIds = BaseUtils.getPropertiesList(enrollRecords, "studentId");

                    ClueChannelReportStatRow summaryRow =
                            (ClueChannelReportStatRow) context.getResp().getReportSummary();
                    summaryRow.setEnrollCount(enrollStudentIds.size());
                    // The zero check guards the division. For example, 2 enrolled of 8 clues gives
                    // 0.25.
                    summaryRow.setTransRate(summaryRow.getClueCount() > 0 ? BaseUtils.divided(
                            Long.valueOf(summaryRow.getEnrollCount()), summaryRow.getClueCount(), 4).doubleValue()
                            : 0.0D);
                    summaryRow.setTransRateStr(BaseUtils.doubleToPercent(summaryRow.getTransRate()));

                    // Indexes the rows built by the first renderer by channel type, so this step
                    // relies on those rows existing.
                    Map<Integer, ClueChannelReportStatRow> reportRowMap =
                            BaseUtils.listToMap(context.getResp().getReportRows(), "channelType");
                    for (int index = 0; index < context.getOriginDatas().size(); index++) {
                        StudentListResponseDto student = (StudentListResponseDto) context.getOriginDatas().get(index);
                        ClueChannelReportStatRow reportRow = reportRowMap.get(student.getChannelType());
                        if (null != reportRow && enrollStudentIds.contains(student.getId())) {
                            reportRow.increaseEnrollCount();
                            // Removing the id means a student listed under several clue records
                            // adds only to the first matching row's enroll count.
                            enrollStudentIds.remove(student.getId());
                        }
                    }
                    for (int index = 0; index < context.getResp().getReportRows().size(); index++) {
                        ClueChannelReportStatRow row =
                                (ClueChannelReportStatRow) context.getResp().getReportRows().get(index);
                        // Each row's rate is its own enrolled students over its own clues. For
                        // example, 1 of 3 gives 0.3333.
                        row.setTransRate(row.getClueCount() > 0 ? BaseUtils.divided(
                                Long.valueOf(row.getEnrollCount()), row.getClueCount(), 4).doubleValue() : 0.0D);
                        row.setTransRateStr(BaseUtils.doubleToPercent(row.getTransRate()));
                    }
                }
            }
        });
    }
}
