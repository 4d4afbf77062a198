/*
 * Base for enrollment reports: it loads enrollment records for the requested time range and
 * school, and gives subclasses a helper that turns those records into a map of their students.
 * Subclasses supply the rendering; the request passed in must be an EnrollReportReq.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.dal.student.dao.ClueDao;
import com.baijia.wedo.dal.student.po.Student;
import com.baijia.wedo.sal.common.service.UserCommonService;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.baijia.wedo.sal.finance.dto.SearchEnrollRecordReq;
import com.baijia.wedo.sal.finance.service.EnrollRecordService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.norvevia.report.dto.EnrollReportReq;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.service.AbstractReportService;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class EnrollReportServiceImpl extends AbstractReportService {

    @Autowired
    protected EnrollRecordService enrollRecordService;
    @Autowired
    protected UserCommonService userCommonService;
    @Autowired
    protected ClueDao clueDao;

    @Override
    protected List doLoadOriginData(ReportReq req) {

        EnrollReportReq reportReq = (EnrollReportReq) req;

        SearchEnrollRecordReq params = new SearchEnrollRecordReq();
        params.setStartTime(reportReq.getStartTime());
        params.setEndTime(reportReq.getEndTime());
        params.setSchoolId(reportReq.getSchoolId());

        List<EnrollRecordListDto> orginDatas = enrollRecordService.searchEnrollRecord(params, null);
        return orginDatas;
    }

    /**
     * Collects the distinct student ids of the given records, loads those students through the
     * lead table with an empty field list, and returns them indexed by id.
     */
    protected Map<Long, Student> getEnrollStudentCache(List<EnrollRecordListDto> enrollRecords) {
        Set<Long> studentIds = BaseUtils.getPropertiesList(enrollRecords, "studentId");
        List<Student> enrollStudents = clueDao.getByIds(studentIds, new String[] {});
        return BaseUtils.listToMap(enrollStudents, "id");
    }

}
