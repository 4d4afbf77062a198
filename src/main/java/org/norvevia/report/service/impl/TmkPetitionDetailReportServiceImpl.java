/*
 * Builds the detail view of the TMK petition report, with one row per student on the current page
 * of the context's origin data. The single renderer looks up every user with the TMK role for
 * names, then fetches only the advisers referenced on that page. Each row holds the TMK name,
 * petition time, clue name, creation time and adviser name. The row list is attached to the
 * response before it is filled, so the rows added in the loop are what the response carries.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.RoleType;
import com.baijia.wedo.common.model.IdAndNameDto;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.dal.student.po.Student;
import com.baijia.wedo.dal.user.po.User;
import com.beust.jcommander.internal.Lists;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.dto.TmkPetitionReportDetailRow;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

/**
 * @description：TMK邀约统计(明细)
 */

@Service("tmkPetitionDetailReportService")
public class TmkPetitionDetailReportServiceImpl extends TmkPetitionReportServiceImpl {

    @Override
    protected void doInitRender(List<ReportRender> renders) {

        renders.add(new ReportRender() {
            @Override
            public void render(ReportContext context) {

                //获取tmk数据
                List<IdAndNameDto> tmks = userCommonService.getUserInfoByTypeName(RoleType.TMK.getName());
                // Keyed by user id so that each student's TMK name is a map lookup instead of a
                // search of the list.
                Map<Long, IdAndNameDto> tmkCache = BaseUtils.listToMap(tmks, "id");

                //构造空内容
                List<TmkPetitionReportDetailRow> reportRows = Lists.newArrayList();
                // Setting the list first means an empty page still yields an empty row list in the
                // response.
                context.getResp().setReportRows(reportRows);

                //获取当页数据
                List<Student> originPage = fetchPage(context.getOriginDatas(), context.getResp().getPageDto());
                // A set, so an adviser shared by several students is requested once; only the id
                // and name columns are fetched.
                Set<Long> adviserIds = BaseUtils.getPropertiesList(originPage, "adviserId");
                List<User> advisers = userDao.getByIds(adviserIds, "id", "name");
                Map<Long, User> adviserCache = BaseUtils.listToMap(advisers, "id");

                for (Student student : originPage) {
                	TmkPetitionReportDetailRow reportRow = new TmkPetitionReportDetailRow();
                    // Relies on every student's tmkId being a current TMK user; times are stored
                    // as epoch milliseconds.
                    reportRow.setTmkName(tmkCache.get(student.getTmkId()).getName()); //tmk
                    reportRow.setPetitionTime(student.getPetitionTime().getTime()); //邀约时间
                    reportRow.setClueName(student.getName()); //线索名称
                    reportRow.setCreateTime(student.getCreateTime().getTime()); // 创建日期
                    User adviser = adviserCache.get(student.getAdviserId());
                    // A student whose adviserId matches no fetched user, such as an unassigned
                    // one, gets an empty adviser name.
                    reportRow.setAdviserName(adviser != null ? adviser.getName() : ""); //销售名称
                    reportRows.add(reportRow);
                }
            }
        });
    }
}
