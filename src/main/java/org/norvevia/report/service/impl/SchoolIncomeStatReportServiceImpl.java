/*
 * Renders per-school enrollment statistics and a total row from the records loaded by
 * SchoolIncomeReportServiceImpl. One pass skips final-pay records and looks up or creates the
 * school's row in a map keyed by school id. It feeds each record's student id and course amounts
 * to that row and to the total together. Student counts are set afterwards from the sizes of the
 * student collections each row gathered, and rows and total reach the response only when some
 * school row exists.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.EnrollType;
import com.baijia.wedo.common.enums.PayType;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.dal.student.dao.StudentDao;
import com.baijia.wedo.dal.system.dao.SchoolDao;
import com.baijia.wedo.sal.finance.dto.EnrollCourseListDto;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.dto.SchoolIncomeReportStatRow;
import org.norvevia.report.render.ReportRender;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "schoolIncomeStatReportService")
public class SchoolIncomeStatReportServiceImpl extends SchoolIncomeReportServiceImpl {

	@Autowired
	private StudentDao studentDao;
	@Autowired
	private SchoolDao schoolDao;

	@Override
	protected void doInitRender(List<ReportRender> renders) {
		renders.add(new ReportRender() {

			@Override
			public void render(ReportContext context) {

				SchoolIncomeReportStatRow summaryRow = new SchoolIncomeReportStatRow();
				summaryRow.setName("总计");
				// Only the total row gets a row number here; school rows are left without one.
				summaryRow.setRowNum(NumberUtils.INTEGER_ONE);

				List<SchoolIncomeReportStatRow> reportRows = Lists.newArrayList();

				List<EnrollRecordListDto> originDatas = context.getOriginDatas();
				SchoolIncomeReportStatRow row = null;
				Map<Long, SchoolIncomeReportStatRow> cache = Maps.newHashMap();

				if (CollectionUtils.isNotEmpty(originDatas)) {
					for (EnrollRecordListDto record : originDatas) {
						if (record.getPayType() == PayType.FINAL_PAY.getType()) {
							continue;
						}
						Long schoolId = record.getSchoolId();
						Long studentId = record.getStudentId();

						// Student ids are collected rather than counted per record, and the counts
						// are read from these collections' sizes after the loop.
						summaryRow.increaseTotalStudent(studentId);

						if (!cache.containsKey(schoolId)) {
							row = new SchoolIncomeReportStatRow();
							row.setName(record.getSchoolName());
							cache.put(schoolId, row);
						} else {
							row = cache.get(schoolId);
						}

						row.increaseTotalStudent(studentId);

						// records without an enroll type count as renewals
						if (record.getEnrollType() != null) {
							if (record.getEnrollType() == EnrollType.NEW.getType()) {
								row.increaseNewStudent(studentId);
								summaryRow.increaseNewStudent(studentId);
							} else {
								row.increaseRenewStudent(studentId);
								summaryRow.increaseRenewStudent(studentId);
							}

						} else {
							row.increaseRenewStudent(studentId);
							summaryRow.increaseRenewStudent(studentId);
						}

						List<EnrollCourseListDto> cs = record.getCourses();
						if (CollectionUtils.isNotEmpty(cs)) {
							for (EnrollCourseListDto course : cs) {
								// Each course contributes its course price and real pay after
								// passing through BaseUtils.plus with 100, and the same values go
								// to the school row and to the total.
								Long realPay = BaseUtils.plus(course.getRealPay(), 100);
								Long coursePrice = BaseUtils.plus(course.getCoursePrice(), 100);
								row.addEnrollAmount(coursePrice);
								row.addEnrollRealPayAmount(realPay);

								summaryRow.addEnrollAmount(coursePrice);
								summaryRow.addEnrollRealPayAmount(realPay);

								// The new and re-enroll amounts use the real pay, split by the
								// same enroll-type rule as the student counts above.
								if (record.getEnrollType() != null) {
									if (record.getEnrollType() == EnrollType.NEW.getType()) {
										row.addNewEnrollAmount(realPay);
										summaryRow.addNewEnrollAmount(realPay);
									} else {
										row.addReEnrollAmount(realPay);
										summaryRow.addReEnrollAmount(realPay);

									}
								} else {
									row.addReEnrollAmount(realPay);
									summaryRow.addReEnrollAmount(realPay);
								}
							}
						}
					}

					// The total's student counts are set only when records were loaded, from the
					// sizes of its total, new and renewal collections.
					summaryRow.setEnrollStudentCount(summaryRow.getTotalSets().size());
					summaryRow.setNewEnrollCount(summaryRow.getNewSets().size());
					summaryRow.setReEnrollCount(summaryRow.getRenewSets().size());
				}

				// When no school row exists, for instance because every record was final-pay,
				// neither rows nor total are written to the response.
				if (!cache.isEmpty()) {
					// Rows are added in the map's key iteration order.
					for (Long schoolId : cache.keySet()) {
						row = cache.get(schoolId);
						row.setEnrollStudentCount(row.getTotalSets().size());

						row.setNewEnrollCount(row.getNewSets().size());
						row.setReEnrollCount(row.getRenewSets().size());
						reportRows.add(row);
					}

					context.getResp().setReportRows(reportRows);
					context.getResp().setReportSummary(summaryRow);
				}
			}
		});
	}
}
