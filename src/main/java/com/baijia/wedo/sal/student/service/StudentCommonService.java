/*
 * Lists clues through ClueDao with the request's filters and page, then fills each clue's channel,
 * consult status and study phase labels from its stored codes.
 */
package com.baijia.wedo.sal.student.service;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;
import com.baijia.wedo.common.enums.ChannelType;
import com.baijia.wedo.common.enums.ConsultStatus;
import com.baijia.wedo.common.enums.StudyPhase;
import com.baijia.wedo.dal.student.dao.ClueDao;
import com.baijia.wedo.sal.student.dto.ClueListReqDto;
import com.baijia.wedo.sal.student.dto.StudentListResponseDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StudentCommonService {

    @Autowired
    private ClueDao clueDao;

    /**
     * 符合各个所给条件的线索, 带其标签
     */
    public List<StudentListResponseDto> getClueListByParams(ClueListReqDto params, PageDto pageDto) {
        List<StudentListResponseDto> clues = clueDao.getClueList(params, pageDto);
        // Labels are set in memory on the returned page only, so they do not affect filtering or
        // paging.
        for (StudentListResponseDto clue : clues) {
            clue.setChannelTypeStr(ChannelType.get(clue.getChannelType()).getLabel());
            clue.setConsultStatusStr(ConsultStatus.get(clue.getConsultStatus()).getLabel());
            clue.setStudyPhaseStr(StudyPhase.get(clue.getStudyPhase()).getLabel());
        }
        return clues;
    }
}
