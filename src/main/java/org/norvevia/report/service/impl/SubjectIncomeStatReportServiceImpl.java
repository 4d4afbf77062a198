/*
 * Aggregates enroll course records into one statistics row per subject plus a summary row across
 * all subjects. The single ReportRender reads every origin record from the context, without
 * paging. It resolves each enroll id to an enroll type and a student through the same enroll
 * record, student and school lookup chain as the detail report, and skips records that resolve to
 * nothing. Each kept record adds its course price, real pay and student id to both its subject row
 * and the summary row, and its enroll type routes its real pay and student into the new or renewal
 * buckets. After the loop, counts are taken from the rows' set sizes, and the rows and summary are
 * written to the response.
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
import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.norvevia.report.dto.NameAndMobileAndSchoolDto;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.dto.SchoolIncomeReportStatRow;
import org.norvevia.report.render.ReportRender;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ReportService for SubjectIncomeStatReport: one row per subject plus a
 * summary row.
 */
@Service("subjectIncomeStatReportService")
public class SubjectIncomeStatReportServiceImpl extends SchoolIncomeExternalReportServiceImpl {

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
				// The summary row is labelled and numbered 1 up front, then accumulates alongside
				// the subject rows in the same loop.
				SchoolIncomeReportStatRow summaryRow = new SchoolIncomeReportStatRow();
				summaryRow.setName("总计");
				summaryRow.setRowNum(NumberUtils.INTEGER_ONE);
				List<SchoolIncomeReportStatRow> reportRows = Lists.newArrayList();
				// All origin data is used rather than a page, so the totals cover the whole
				// result.
				List<EnrollCourseReportDto> originDatas = context.getOriginDatas();
				// Keyed by subject id, so each subject gets one row however many records it has.
				Map<Long, SchoolIncomeReportStatRow> cache = Maps.newHashMap();
				if (CollectionUtils.isNotEmpty(originDatas)) {
					Set<Long> enrollIds = BaseUtils.getPropertiesList(originDatas, "enrollId");
					Map<Long, NameAndMobileAndSchoolDto> studentCache = getAndCacheStudentInfo(enrollIds);
					SchoolIncomeReportStatRow row = null;
					for (EnrollCourseReportDto record : originDatas) {
						Long enrollId = record.getEnrollId();
						Long realPay = record.getRealPay();
						Long coursePrice = record.getCoursePrice();
						NameAndMobileAndSchoolDto dto = studentCache.get(enrollId);
						// Records without a resolved enrollment, or whose student was not found,
						// add nothing to the rows or the summary.
						if (dto != null) {
							Long subjectId = record.getSubjectId();
							String subjectName = record.getSubjectName();
							// The student id used for counting comes from the course record, not
							// from the resolved dto.
							Long studentId = record.getStudentId();
							// 这里计算总的数据
							summaryRow.increaseTotalStudent(studentId);
							summaryRow.addEnrollAmount(coursePrice);
							summaryRow.addEnrollRealPayAmount(realPay);

							// The first record of a subject creates its row with the subject name;
							// later records reuse that row.
							if (!cache.containsKey(subjectId)) {
								row = new SchoolIncomeReportStatRow();
								row.setName(subjectName);
								cache.put(subjectId, row);
							} else {
								row = cache.get(subjectId);
							}
							// The enroll amount sums course price, while the new and renewal
							// amounts below sum real pay; each kept record's real pay goes to
							// exactly one of those two buckets.
							row.addEnrollRealPayAmount(realPay);
							row.addEnrollAmount(coursePrice);
							row.increaseTotalStudent(studentId);
							// Only the NEW enroll type counts as new, and any other type or a null
							// type falls to renewal. For example, three records typed NEW, another
							// type and null add one new entry and two renewal entries.
							if (dto.getEnrollType() != null) {
								if (dto.getEnrollType() == EnrollType.NEW.getType()) {
									row.increaseNewStudent(studentId);
									summaryRow.increaseNewStudent(studentId);
									row.addNewEnrollAmount(realPay);
									summaryRow.addNewEnrollAmount(realPay);
								} else {
									row.increaseRenewStudent(studentId);
									summaryRow.increaseRenewStudent(studentId);
									row.addReEnrollAmount(realPay);
									summaryRow.addReEnrollAmount(realPay);
								}
							} else {
								row.increaseRenewStudent(studentId);
								summaryRow.increaseRenewStudent(studentId);
								row.addReEnrollAmount(realPay);
								summaryRow.addReEnrollAmount(realPay);
							}
						}
					}

					// Counts are the sizes of the collected student-id sets, so they can only be
					// set after every record has been added; the summary's counts stay unset when
					// there is no origin data.
					summaryRow.setEnrollStudentCount(summaryRow.getTotalSets().size());
					summaryRow.setNewEnrollCount(summaryRow.getNewSets().size());
					summaryRow.setReEnrollCount(summaryRow.getRenewSets().size());
				}
				// If no record resolved, the response's rows and summary are left as they were,
				// not cleared.
				if (!cache.isEmpty()) {
					// Rows follow HashMap key order, so the subject order in the report is not
					// defined; subject rows get no row number here.
					for (Long subjectId : cache.keySet()) {
						SchoolIncomeReportStatRow row = cache.get(subjectId);
						row.setEnrollStudentCount(row.getTotalSets().size());
						row.setNewEnrollCount(row.getNewSets().size());
						row.setReEnrollCount(row.getRenewSets().size());
						reportRows.add(row);
					}
					context.getResp().setReportRows(reportRows);
					context.getResp().setReportSummary(summaryRow);
				}

			}

			// Same three-step lookup as the detail report but without the enroll time: enroll
			// records by id, then students, then schools, keyed by enroll id. An empty id set
			// yields an empty map.
			Map<Long, NameAndMobileAndSchoolDto> getAndCacheStudentInfo(Collection<Long> enrollIds) {
				Map<Long, NameAndMobileAndSchoolDto> cache = Maps.newHashMap();
				if (CollectionUtils.isNotEmpty(enrollIds)) {
					List<EnrollRecord> records = enrollRecordDao.getByIds(
							enrollIds, new String[] { "id", "studentId", "enrollType" });
					Set<Long> studentIds = BaseUtils.getPropertiesList(records, "studentId");
					List<Student> students = studentDao.getByIds(studentIds,
							new String[] { "id", "name", "mobile", "schoolId" });
					Map<Long, Student> studentCache = getAndCacheStudent(students);
					Map<Long, School> schoolCache = getAndCacheSchool(students);
					NameAndMobileAndSchoolDto dto = null;
					for (EnrollRecord record : records) {
						Long enrollId = record.getId();
						Long studentId = record.getStudentId();
						if (!cache.containsKey(enrollId)) {
							// Enrollments whose student is not found are left out, which later
							// drops their course records from all totals.
							if (studentCache.containsKey(studentId)) {
								dto = new NameAndMobileAndSchoolDto();
								Student student = studentCache.get(studentId);
								Long schoolId = student.getSchoolId();
								School school = schoolCache.get(schoolId);
								dto.setEnrollType(record.getEnrollType());
								// A null enroll type keeps an empty label; the totals read the raw
								// type, not this label.
								if (record.getEnrollType() != null) {
									dto.setEnrollTypeStr(EnrollType.get(record.getEnrollType()).getLabel());
								} else {
									dto.setEnrollTypeStr("");
								}
								dto.setMobile(student.getMobile());
								dto.setSchoolId(schoolId);
								dto.setSchoolName(school != null ? school.getName() : "");
								dto.setStudentId(studentId);
								dto.setStudentName(student.getName());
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
				return BaseUtils.listToMap(students, "id");
			}

			Map<Long, School> getAndCacheSchool(List<Student> students) {
				// School ids are collected from the students into a set, so each school is fetched
				// once.
				Set<Long> schoolIds = BaseUtils.getPropertiesList(students, "schoolId");
				List<School> schools = schoolDao.getByIds(schoolIds,
						new String[] { "id", "name" });
				return BaseUtils.listToMap(schools, "id");
			}
		});
	}
}
