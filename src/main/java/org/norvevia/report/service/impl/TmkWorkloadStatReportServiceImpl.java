/*
 * Builds the TMK workload table from call records already loaded into the report context. A single
 * render step walks the calls and keeps one row per TMK, in first-call order, plus a totals row.
 * Every call adds to the call count and talk time, and failed calls are counted separately. Clue,
 * to-CC and valid counts are taken once per distinct student-TMK pair, using student data fetched
 * in one batch by id. Each row then gets its valid-to-clue rate, and rows reach the response only
 * if some call belonged to a TMK.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.CallState;
import com.baijia.wedo.common.enums.ClueType;
import com.baijia.wedo.common.enums.RoleType;
import com.baijia.wedo.common.model.IdAndNameDto;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.dal.call.po.StudentCall;
import com.baijia.wedo.dal.student.po.Student;
import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;
import com.beust.jcommander.internal.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.dto.TmkWorkloadReportStatRow;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

@Service("tmkWorkloadStatReportService")
public class TmkWorkloadStatReportServiceImpl extends TmkWorkloadReportServiceImpl {

    @Override
    protected void doInitRender(List<ReportRender> renders) {

        renders.add(new ReportRender() {

            @Override
            @SuppressWarnings("unchecked")
            public void render(ReportContext context) {

                // 获取TMK列表
                List<IdAndNameDto> tmks = userCommonService.getUserInfoByTypeName(RoleType.TMK.getName());
                Map<Long, IdAndNameDto> tmkCache = BaseUtils.listToMap(tmks, "id");

                //读取originDatas
                List<StudentCall> originDatas = context.getOriginDatas();
                Map<Long, StudentCall> callCache = BaseUtils.listToMap(originDatas, "studentId");
                Set<Long> studentIds = BaseUtils.getPropertiesList(originDatas, "studentId");
                // Students are fetched once for all called ids, so the loop below works from an
                // in-memory map instead of querying per call.
                List<Student> students = clueDao.getByIds(studentIds);
                Map<Long, Student> studentCache = BaseUtils.listToMap(students, "id");
                
                //统计工作量: 返回的数据每一通电话算一条记录, 同一客户可能被不同TMK打过电话
                //每一个客户和每一个TMK组成一条记录, 第一次出现时更新对应的线索数据
                //统计每一个TMK的电话数、打过电话的线索数(去重)、去重之后的有效线索数和到访数
                TmkWorkloadReportStatRow summaryRow = new TmkWorkloadReportStatRow();
                summaryRow.setTmkName("总计");

                Map<Long, TmkWorkloadReportStatRow> reportRowMap = Maps.newHashMap();
                // The map finds a TMK's row quickly, while the list keeps the order in which TMKs
                // first appear in the calls, which the hash map would not.
                List<TmkWorkloadReportStatRow> reportRows = Lists.newArrayList();
              
                //已统计过的客户-TMK组合
                Set<CallRecord> callRecordSet = Sets.newHashSet();
                for (StudentCall call : originDatas) {
                    if (tmkCache.containsKey(call.getCreatorId())) {
                        TmkWorkloadReportStatRow reportRow = reportRowMap.get(call.getCreatorId());
                        if (reportRow == null) {
                            reportRow = new TmkWorkloadReportStatRow();
                            reportRow.setTmkName(tmkCache.get(call.getCreatorId()).getName());
                            reportRowMap.put(call.getCreatorId(), reportRow);
                            reportRows.add(reportRow);
                        }

                        //通话数据每一通都计入
                        reportRow.increaseCallCount();
                        reportRow.addCallDuration(call.getTalkDuration());
                        summaryRow.increaseCallCount();
                        summaryRow.addCallDuration(call.getTalkDuration());
                        // A FAILED state marks the call as lost, and the call still counts toward
                        // calls and duration above.
                        if (call.getState() == CallState.FAILED.getState()) {
                            reportRow.increaseCallLossCount();
                            summaryRow.increaseCallLossCount();
                        }

                        CallRecord callRecord = new CallRecord(call.getStudentId(), call.getCreatorId());

                        if (!callRecordSet.contains(callRecord)) {
                            reportRow.increaseClueCount();
                            summaryRow.increaseClueCount();
                            // A student missing from the batch still counts as a clue but adds
                            // nothing to the to-CC or valid counts.
                            Student student = studentCache.get(call.getStudentId());
                            //线索存在时统计到访和有效
                            if (student != null) {
                                // A student counts as handed to CC only when a petition time
                                // exists and an adviser id above zero is set.
                                if (student.getPetitionTime() != null && student.getAdviserId() > 0) {
                                    reportRow.increaseToCCCount();
                                    summaryRow.increaseToCCCount();
                                }
                                if (student.getClueType() != ClueType.INVALID.getType()) {
                                    reportRow.increaseValidCount();
                                    summaryRow.increaseValidCount();
                                }
                            }
                            // The pair is added only after counting, so the first call of each
                            // pair is the one that triggers the clue-level counts.
                            callRecordSet.add(callRecord);
                        }

                    }
                }

                // The rate is valid count over clue count to two decimals, e.g. 3 valid of 4 clues
                // gives 0.75. With no clues it is 0, which avoids division by zero.
                summaryRow.setEffectiveRate(summaryRow.getClueCount() > 0 ? BaseUtils
                        .divided(summaryRow.getValidCount().longValue(), summaryRow.getClueCount(), 2).doubleValue()
                        : 0);
                for (TmkWorkloadReportStatRow reportRow : reportRows) {
                    reportRow.setEffectiveRate(reportRow.getClueCount() > 0 ? BaseUtils
                            .divided(reportRow.getValidCount().longValue(), reportRow.getClueCount(), 2).doubleValue()
                            : 0);
                }
                // With no TMK calls, the response is left untouched rather than given an all-zero
                // totals row.
                if (CollectionUtils.isNotEmpty(reportRows)) {
                    context.getResp().setReportSummary(summaryRow);
                    context.getResp().setReportRows(reportRows);
                }

            }
        });
    }
    
    /**
     * Value key for one student-TMK pair. Equals and hashCode both use the two ids, so separate
     * instances with equal ids collapse to one entry in the HashSet, and a null id matches only
     * another null.
     */
    static class CallRecord {
        
        Long studentId;
        Long creatorId;
        
        public CallRecord(Long studentId, Long creatorId) {
            this.studentId = studentId;
            this.creatorId = creatorId;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((creatorId == null) ? 0 : creatorId.hashCode());
            result = prime * result + ((studentId == null) ? 0 : studentId.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            CallRecord other = (CallRecord) obj;
            if (creatorId == null) {
                if (other.creatorId != null)
                    return false;
            } else if (!creatorId.equals(other.creatorId))
                return false;
            if (studentId == null) {
                if (other.studentId != null)
                    return false;
            } else if (!studentId.equals(other.studentId))
                return false;
            return true;
        }

    }

}
