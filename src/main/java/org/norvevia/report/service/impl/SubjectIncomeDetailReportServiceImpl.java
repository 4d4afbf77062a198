/*
 * Builds the paged detail rows of a subject income report. One ReportRender is registered. It
 * takes a page of enroll course records from the context, collects their enroll ids, and looks up
 * enroll records, then their students, then those students' schools, joining them into a map keyed
 * by enroll id. Each course record whose enroll id is in that map becomes one row, combining
 * course, subject and amount fields from the record with student, school and enroll type from the
 * map. The rows then replace the response's report rows.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.EnrollType;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.dal.finance.dao.EnrollRecordDao;
import com.baijia.wedo.dal.finance.dto.EnrollCourseReportDto;
import com.baijia.wedo.dal.finance.po.EnrollRecord;
import com.baijia.wedo.dal.student.dao.StudentDao;
import com.baijia.wedo.dal.student.po.Student;
import com.baijia.wedo.dal.system.dao.SchoolDao;
import com.baijia.wedo.dal.system.po.School;
import com.beust.jcommander.internal.Maps;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.norvevia.report.dto.NameAndMobileAndSchoolDto;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.dto.SchoolIncomeReportDetailRow;
import org.norvevia.report.render.ReportRender;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ReportService for SubjectIncomeDetailReport: one row per enrolled course,
 * with the student and school of the enrollment.
 */
@Service("subjectIncomeDetailReportService")
public class SubjectIncomeDetailReportServiceImpl extends SchoolIncomeExternalReportServiceImpl {

	@Autowired
	private StudentDao studentDao;
	@Autowired
	private SchoolDao schoolDao;
	@Autowired
	private EnrollRecordDao enrollRecordDao;

	@Override
	protected void doInitRender(List<ReportRender> renders) {
		renders.add(new ReportRender() {

			@Override
			public void render(ReportContext context) {
				List<SchoolIncomeReportDetailRow> reportRows = Lists.newArrayList();
				// fetchPage gets the full origin data and the response's page dto; rows and their
				// numbers are built only from what it returns, so numbering starts at 1 on each
				// call.
				List<EnrollCourseReportDto> originDatas = fetchPage(
						context.getOriginDatas(), context.getResp().getPageDto());
				// On an empty page the response still receives an empty list rather than keeping
				// earlier rows.
				if (CollectionUtils.isNotEmpty(originDatas)) {
					Set<Long> enrollIds = BaseUtils.getPropertiesList(originDatas, "enrollId");
					// Enroll ids with no matching enroll record, or whose student was not found,
					// are absent from this map, and their course records are dropped below.
					Map<Long, NameAndMobileAndSchoolDto> cache = getAndCacheStudentInfo(enrollIds);
					SchoolIncomeReportDetailRow row = null;
					// Counts only kept rows: if the second of three records is dropped, the other
					// two get row numbers 1 and 2.
					int index = NumberUtils.INTEGER_ONE;
					for (EnrollCourseReportDto item : originDatas) {
						Long enrollId = item.getEnrollId();
						if (cache.containsKey(enrollId)) {
							row = new SchoolIncomeReportDetailRow();
							row.setCoruseTypeStr(item.getCourseTypeStr());
							row.setCourseId(item.getCourseId());
							row.setCourseName(item.getCourseName());
							row.setCourseType(item.getCourseType());
							row.setEnrollTime(item.getEnrollTtime());
							// The enroll time from the course record is read as epoch milliseconds
							// and formatted to minute precision; a null value would fail when
							// unboxed for new Date.
							row.setEnrollTimeStr(BaseUtils.getFormatTime(new Date(item.getEnrollTtime()), "yyyy-MM-dd HH:mm"));
							row.setEnrollAmount(item.getCoursePrice());
							// The numeric fields keep the raw amount, while the string is the
							// amount passed through BaseUtils.divided with 100 and scale 2,
							// printed by %.2f with exactly two decimals.
							row.setEnrollAmountStr(String.format("%.2f", BaseUtils.divided(item.getCoursePrice(), 100, 2)));
							row.setEnrollRealPayAmount(item.getRealPay());
							row.setEnrollRealPayAmountStr(String.format("%.2f",
									BaseUtils.divided(item.getRealPay(), 100, 2)));
							row.setSubjectId(item.getSubjectId());
							row.setSubjectName(item.getSubjectName());
							// The containsKey check above guarantees a value, since the map only
							// ever stores newly built dtos.
							NameAndMobileAndSchoolDto obj = cache.get(enrollId);
							row.setEnrollType(obj.getEnrollType());
							row.setEnrollTypeStr(obj.getEnrollTypeStr());
							row.setMobile(obj.getMobile());
							row.setRowNum(index);
							row.setSchoolName(obj.getSchoolName());
							row.setStudentId(obj.getStudentId());
							row.setStudentName(obj.getStudentName());
							row.setSchoolId(obj.getSchoolId());
							index++;
							reportRows.add(row);
						}
					}
				}
				context.getResp().setReportRows(reportRows);
			}

			// Joins enroll records to students and schools in three batched lookups, each asking
			// only for the listed columns; an empty id set returns an empty map without calling
			// any DAO.
			Map<Long, NameAndMobileAndSchoolDto> getAndCacheStudentInfo(Collection<Long> enrollIds) {
				Map<Long, NameAndMobileAndSchoolDto> cache = Maps.newHashMap();
				if (CollectionUtils.isNotEmpty(enrollIds)) {
					List<EnrollRecord> records = enrollRecordDao.getByIds(
							enrollIds, new String[] { "id", "studentId", "enrollType" });
					// Student ids are collected into a set, so a student shared by several
					// enrollments is fetched once.
					Set<Long> studentIds = BaseUtils.getPropertiesList(records, "studentId");
					List<Student> students = studentDao.getByIds(studentIds,
							new String[] { "id", "name", "mobile", "schoolId" });
					Map<Long, Student> studentCache = getAndCacheStudent(students);
					// Schools come from the students' schoolId values; a student whose school is
					// not found gets an empty school name below.
					Map<Long, School> schoolCache = getAndCacheSchool(students);
					NameAndMobileAndSchoolDto dto = null;
					for (EnrollRecord record : records) {
						Long enrollId = record.getId();
						Long studentId = record.getStudentId();
						// If the DAO returns the same enroll id twice, the first record is kept.
						if (!cache.containsKey(enrollId)) {
							if (studentCache.containsKey(studentId)) {
								dto = new NameAndMobileAndSchoolDto();
								Student student = studentCache.get(studentId);
								Long schoolId = student.getSchoolId();
								School school = schoolCache.get(schoolId);
								dto.setEnrollType(record.getEnrollType());
								if (record.getEnrollType() != null) {
									// A null enroll type gives an empty label instead of an
									// EnrollType lookup.
									dto.setEnrollTypeStr(EnrollType.get(record.getEnrollType()).getLabel());
								} else {
									dto.setEnrollTypeStr("");
								}
								dto.setMobile(student.getMobile());
								dto.setSchoolId(schoolId);
								dto.setSchoolName(school != null ? school.getName() : "");
								dto.setStudentId(studentId);
								dto.setStudentName(student.getName());
								dto.setEnrollTime(record.getEnrollTime() != null ? record.getEnrollTime().getTime()
										: null);
								cache.put(enrollId, dto);
							}
						}
					}
					return cache;
				} else {
					return cache;
				}
			}

			Map<Long, Student> getAndCacheStudent(List<Student> students) {
				// Indexes students by their id property so the loop can find them by studentId.
				return BaseUtils.listToMap(students, "id");
			}

			Map<Long, School> getAndCacheSchool(List<Student> students) {
				Set<Long> schoolIds = BaseUtils.getPropertiesList(students, "schoolId");
				List<School> schools = schoolDao.getByIds(schoolIds,
						new String[] { "id", "name" });
				return BaseUtils.listToMap(schools, "id");
			}
		});
	}
}
