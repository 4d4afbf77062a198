/*
 * Builds the summary view of the TMK petition report from all origin data, not a single page. Each
 * student is grouped by tmkId, giving one row per TMK that appears plus a total row. Rows keep the
 * order in which each TMK is first seen. The TMK names come from a lookup of every user with the
 * TMK role.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.RoleType;
import com.baijia.wedo.common.model.IdAndNameDto;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.dal.student.po.Student;
import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.dto.TmkPetitionReportStatRow;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

/**
 * @description：TMK邀约统计(汇总)
 */

@Service("tmkPetitionStatReportService")
public class TmkPetitionStatReportServiceImpl extends TmkPetitionReportServiceImpl {

    @Override
    protected void doInitRender(List<ReportRender> renders) {

        renders.add(new ReportRender() {

            @Override
            public void render(ReportContext context) {

                // 潜客专员
                List<IdAndNameDto> tmks = userCommonService.getUserInfoByTypeName(RoleType.TMK.getName());
                Map<Long, IdAndNameDto> tmkCache = BaseUtils.listToMap(tmks, "id");

                //统计tmk邀约数
                TmkPetitionReportStatRow summaryRow = new TmkPetitionReportStatRow();
                // The total row is labelled "总计" and is counted alongside every per-TMK row.
                summaryRow.setTmkName("总计");

                List<Student> originDatas = context.getOriginDatas();
                // The map finds an existing row by tmkId, and the list keeps first-seen order. For
                // students with tmkIds 7, 3, 7, the rows are TMK 7 incremented twice, then TMK 3
                // once, and the total incremented three times.
                Map<Long, TmkPetitionReportStatRow> reportRowMap = Maps.newHashMap();
                List<TmkPetitionReportStatRow> reportRows = Lists.newArrayList();
               
                for (Student student : originDatas) {
                    TmkPetitionReportStatRow reportRow = reportRowMap.get(student.getTmkId());
                    if (reportRow == null) {
                        reportRow = new TmkPetitionReportStatRow();
                        // The name is looked up only when a TMK is first seen, and this relies on
                        // the tmkId belonging to a TMK user.
                        reportRow.setTmkName(tmkCache.get(student.getTmkId()).getName());
                        reportRowMap.put(student.getTmkId(), reportRow);
                        reportRows.add(reportRow);
                    }
                    reportRow.increaseToCCCount();
                    summaryRow.increaseToCCCount();
                }
                
                // With no students, neither the summary nor the rows are set, so the response
                // keeps whatever it already held.
                if (CollectionUtils.isNotEmpty(reportRows)) {
                    context.getResp().setReportSummary(summaryRow);
                    context.getResp().setReportRows(reportRows);
                }

            }

        });
    }
}
