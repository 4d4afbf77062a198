/*
 * Passes the user ids and epoch-millisecond range of a call-list request to StudentCallDao, which
 * returns one page of calls ordered by call time.
 */
package com.baijia.wedo.sal.call.service;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;
import com.baijia.wedo.dal.call.dao.StudentCallDao;
import com.baijia.wedo.dal.call.po.StudentCall;
import com.baijia.wedo.sal.call.dto.CallListReqDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StudentCallService {

    @Autowired
    private StudentCallDao studentCallDao;

    /**
     * 这些用户在时间段内的通话记录
     */
    public List<StudentCall> seachCallList(CallListReqDto params, PageDto pageDto) {
        // A null pageDto returns every matching call; an empty set of user ids returns none.
        return studentCallDao.getCallList(params.getUserIds(), params.getStartTime(), params.getEndTime(), pageDto);
    }
}
