/*
 * Loads clue records for clue-channel reports. The shared request is narrowed to its clue-channel
 * form, and its filters are copied into a clue query. The student service's result list becomes
 * the origin data that subclasses' renderers read.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.sal.student.dto.ClueListReqDto;
import com.baijia.wedo.sal.student.dto.StudentListResponseDto;
import com.baijia.wedo.sal.student.service.StudentCommonService;

import java.util.List;

import org.norvevia.report.dto.ClueChannelReportReq;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.service.AbstractReportService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Rendering stays abstract. Subclasses only supply renderers, and all of them share the loading
 * below.
 */
public abstract class ClueChannelReportServiceImpl extends AbstractReportService {

    @Autowired
    protected StudentCommonService studentCommonService;

    @Override
    protected List doLoadOriginData(ReportReq req) {
        // The cast throws ClassCastException unless callers pass a ClueChannelReportReq.
        ClueChannelReportReq clueChannelReportReq = (ClueChannelReportReq) req;

        ClueListReqDto params = new ClueListReqDto();
        params.setSchoolId(clueChannelReportReq.getSchoolId());
        params.setConsultStatus(clueChannelReportReq.getConsultStatus());
        params.setStudyPhase(clueChannelReportReq.getStudyPhase());
        params.setClueType(clueChannelReportReq.getClueType());
        params.setChannelType(clueChannelReportReq.getChannelType());
        params.setMarketId(clueChannelReportReq.getMarketId());
        params.setStartTime(clueChannelReportReq.getStartTime());
        params.setEndTime(clueChannelReportReq.getEndTime());

        // The list is returned unchanged. An empty result leaves renderers with nothing to count.
        List<StudentListResponseDto> originDatas = studentCommonService.getClueListByParams(params, null);
        return originDatas;
    }
}
