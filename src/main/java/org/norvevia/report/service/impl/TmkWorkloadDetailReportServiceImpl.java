/*
 * Builds the detail view of the TMK workload report, with one row per call record on the current
 * page of origin data. The students named by the page's calls are fetched in one batch and matched
 * by id. Each row shows the call duration, whether the call connected, the call time and the
 * calling TMK. It also shows the clue's name, whether it was visited and whether it is valid. A
 * call whose student is not found is labelled "已删除", with blank visit and validity fields.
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

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.dto.TmkWorkloadReportDetailRow;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

@Service("tmkWorkloadDetailReportService")
public class TmkWorkloadDetailReportServiceImpl extends TmkWorkloadReportServiceImpl {

    @Override
    protected void doInitRender(List<ReportRender> renders) {

        renders.add(new ReportRender() {

            @Override
            public void render(ReportContext context) {

                //获取tmk数据
                List<IdAndNameDto> tmks = userCommonService.getUserInfoByTypeName(RoleType.TMK.getName());
                // Keyed by user id, since each call's creator is resolved to a TMK name.
                Map<Long, IdAndNameDto> tmkCache = BaseUtils.listToMap(tmks, "id");

                //构造空内容
                List<TmkWorkloadReportDetailRow> reportRows = Lists.newArrayList();
                // Attached before filling, so an empty page gives an empty list.
                context.getResp().setReportRows(reportRows);

                //获取当页数据
                List<StudentCall> originPage = fetchPage(context.getOriginDatas(), context.getResp().getPageDto());
                // Duplicate student ids across calls collapse in the set, so each student is
                // fetched once.
                Set<Long> studentIds = BaseUtils.getPropertiesList(originPage, "studentId");
                List<Student> students = clueDao.getByIds(studentIds);
                Map<Long, Student> studentCache = BaseUtils.listToMap(students, "id");
                
                for (StudentCall call : originPage) {
                    Student student = studentCache.get(call.getStudentId());

                    TmkWorkloadReportDetailRow reportRow = new TmkWorkloadReportDetailRow();
                    reportRow.setCallDuration(call.getTalkDuration()); // 通话时长
                    // Only the FAILED state shows as "未接通"; every other state value shows "接通".
                    reportRow.setCallStatStr(call.getState() == CallState.FAILED.getState()
                            ? "未接通" : "接通"); //通话状态
                    reportRow.setCallTime(call.getCallTime().getTime()); //通话时间
                    // The TMK is taken to be the call's creator, whose id must be a current TMK
                    // user.
                    reportRow.setTmkName(tmkCache.get(call.getCreatorId()).getName()); //Tmk
                    reportRow.setClueName(student != null ? student.getName() : "已删除"); //线索
                    if (student != null) {
                        // A visit needs both a petition time and an adviserId above zero. For
                        // example, a petition time with adviserId 0 gives "未到访".
                        reportRow.setCluePetitionStr(student.getPetitionTime() != null && student.getAdviserId() > 0
                                ? "到访" : "未到访"); //线索到访情况
                        // Every clue type other than INVALID counts as "有效".
                        reportRow.setClueValidStr(student.getClueType() != ClueType.INVALID.getType()
                                ? "有效" : "无效"); //线索有效情况
                    } else {
                        // A missing student leaves both fields blank rather than guessing a state.
                        reportRow.setCluePetitionStr("");
                        reportRow.setClueValidStr("");
                    }
                    reportRows.add(reportRow);
                }
            }
        });
    }
}
