/*
 * Loads the raw rows that school income report subclasses render: enrolled courses filtered by the
 * request's subject, course type, school and time range. A count query runs first, and the full
 * query runs only when that count is positive; otherwise an empty list is returned. The request
 * must be a SchoolIncomReportReq, since it is cast.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.dal.finance.dao.EnrollCourseDao;
import com.baijia.wedo.dal.finance.dto.EnrollCourseReportDto;
import com.baijia.wedo.sal.finance.service.EnrollRecordService;
import com.beust.jcommander.internal.Lists;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.dto.SchoolIncomReportReq;
import org.norvevia.report.service.AbstractReportService;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class SchoolIncomeExternalReportServiceImpl extends AbstractReportService{
	
	@Autowired
	private EnrollCourseDao enrollCourseDao;
	
	@Autowired
	protected EnrollRecordService enrollRecordService;

	@Override
	protected List doLoadOriginData(ReportReq req) {
		SchoolIncomReportReq params = (SchoolIncomReportReq) req;

		// A missing or non-positive time is passed to the queries as null rather than as a Date of
		// that value.
		Date startTime = params.getStartTime() != null && params.getStartTime() > 0 ? new Date(params.getStartTime()) : null;
		Date endTime = params.getEndTime() != null && params.getEndTime() > 0 ? new Date(params.getEndTime()) : null;
		
		int totalCount = enrollCourseDao.getTotalCountEnrollCourse(params.getSubjectId(), params.getCourseType(), params.getSchoolId(), startTime, endTime);
		if(totalCount > NumberUtils.INTEGER_ZERO){
			 List<EnrollCourseReportDto> originDatas = enrollCourseDao.queryEnrollCourse(params.getSubjectId(), params.getCourseType(), params.getSchoolId(), startTime, endTime, null);
			return originDatas;
		}else{
			return Lists.newArrayList();
		}
	}
}
