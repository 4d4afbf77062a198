/*
 * Loads the call records that the TMK workload report subclasses render, and holds the services
 * they share. doLoadOriginData first looks up every user with the TMK role. It then asks the call
 * service for calls between the request's start and end times, limited either to the requested TMK
 * or to all TMKs. Subclasses add their renderers through doInitRender, using the protected
 * injected services.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.common.enums.RoleType;
import com.baijia.wedo.common.model.IdAndNameDto;
import com.baijia.wedo.dal.call.po.StudentCall;
import com.baijia.wedo.dal.student.dao.ClueDao;
import com.baijia.wedo.sal.call.dto.CallListReqDto;
import com.baijia.wedo.sal.call.service.StudentCallService;
import com.baijia.wedo.sal.common.service.UserCommonService;
import com.beust.jcommander.internal.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.dto.TmkWorkloadReportReq;
import org.norvevia.report.service.AbstractReportService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description： TMK工作量统计
 */
public abstract class TmkWorkloadReportServiceImpl extends AbstractReportService {

    /**
     * These services are protected so the subclass renderers can reuse them for name lookups and
     * student fetches.
     */
    @Autowired
    protected StudentCallService studentCallService;

    @Autowired
    protected UserCommonService userCommonService;

    @Autowired
    protected ClueDao clueDao;

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected List doLoadOriginData(ReportReq req) {
        // 通话记录
        List<StudentCall> orginDatas = Lists.newArrayList();
        //获取tmk数据
        List<IdAndNameDto> tmks = userCommonService.getUserInfoByTypeName(RoleType.TMK.getName());
        // With no TMK users the query is skipped and an empty list is returned.
        if (CollectionUtils.isNotEmpty(tmks)) {
            Map<Long, IdAndNameDto> tmkCache = BaseUtils.listToMap(tmks, "id");

            //数据参数
            TmkWorkloadReportReq reportReq = (TmkWorkloadReportReq) req;
            CallListReqDto params = new CallListReqDto();
            params.setStartTime(req.getStartTime());
            params.setEndTime(req.getEndTime());
            // A null tmkId, or one that is not a TMK, falls back to all TMKs. For example, tmkId
            // 99 with no TMK 99 queries every TMK.
            if (reportReq.getTmkId() != null && tmkCache.containsKey(reportReq.getTmkId())) {
                params.setUserIds(Sets.newHashSet(reportReq.getTmkId()));
            } else {
                params.setUserIds(tmkCache.keySet());
            }

            //获取数据
            orginDatas = studentCallService.seachCallList(params, null);
        }

        // An empty list when there are no TMK users; otherwise, whatever the call service
        // returned.
        return orginDatas;
    }
}
