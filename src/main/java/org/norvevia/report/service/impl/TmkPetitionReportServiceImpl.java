/*
 * Loads the raw rows for a TMK petition report. It fetches every user with the TMK role, then asks
 * the clue DAO for petitioned clues of those users between the request's start and end time,
 * optionally narrowed to a single TMK. Because the class is abstract, it is only used through
 * subclasses.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.common.enums.RoleType;
import com.baijia.wedo.common.model.IdAndNameDto;
import com.baijia.wedo.dal.student.dao.ClueDao;
import com.baijia.wedo.dal.student.po.Student;
import com.baijia.wedo.dal.user.dao.UserDao;
import com.baijia.wedo.sal.common.service.UserCommonService;
import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.dto.TmkPetitionReportReq;
import org.norvevia.report.service.AbstractReportService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description： TMK邀约统计
 */
public abstract class TmkPetitionReportServiceImpl extends AbstractReportService {

    @Autowired
    protected ClueDao clueDao;

    @Autowired
    protected UserDao userDao;

    @Autowired
    protected UserCommonService userCommonService;

    /**
     * Returns an empty list, with no DAO call, when no TMK users exist. The request must be a
     * TmkPetitionReportReq, or the cast throws ClassCastException.
     */
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected List doLoadOriginData(ReportReq req) {
        List<Student> orginDatas = Lists.newArrayList();

        //获取tmk数据
        List<IdAndNameDto> tmks = userCommonService.getUserInfoByTypeName(RoleType.TMK.getName());

        if (CollectionUtils.isNotEmpty(tmks)) {
            Map<Long, IdAndNameDto> tmkCache = BaseUtils.listToMap(tmks, "id");

            //数据参数
            TmkPetitionReportReq reportReq = (TmkPetitionReportReq) req;
            Map<String, Object> queryParams = Maps.newHashMap();
            queryParams.put("tmkIds", tmkCache.keySet());
            
            // 潜客专员的查询替换掉tmkId
            if (reportReq.getTmkId() != null && tmkCache.containsKey(reportReq.getTmkId())) {
            	// An unknown tmkId is ignored rather than matching nothing: with TMKs {1, 2},
            	// tmkId 9 keeps the query on {1, 2}, while tmkId 2 narrows it to {2}.
            	queryParams.put("tmkIds", Sets.newHashSet(reportReq.getTmkId()));
            }
            queryParams.put("startTime", reportReq.getStartTime());
            queryParams.put("endTime", reportReq.getEndTime());
           
            //获取数据
            orginDatas = clueDao.getPetitionedClueList(queryParams, null);
        }

        return orginDatas;
    }
}
