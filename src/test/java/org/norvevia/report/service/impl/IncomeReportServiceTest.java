/*
 * Runs the school, subject and class-type income reports as detail and stat beans fetched by name
 * through report(). The tests compare the 总计 summary and the rows field by field with hand-worked
 * figures. Figures here come per course, not per record, so record 1's two courses turn six
 * records into seven detail rows. Other tests narrow by course type and subject, use an April
 * range whose student has no school, page the course query directly, and check that an empty range
 * gives null results.
 */
package org.norvevia.report.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.baijia.wedo.dal.finance.dao.EnrollCourseDao;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.norvevia.report.ReportTestBase;
import org.norvevia.report.dto.ReportResp;
import org.norvevia.report.dto.SchoolIncomReportReq;

/**
 * The income reports, from the courses of the March records. A record with no enroll type (6, 张六)
 * counts as a renewal; the school statistics leave out the final payment (record 5, 500 yuan).
 */
class IncomeReportServiceTest extends ReportTestBase {
    /**
     * Seven placeholders are filled in order; a null argument prints as the text null, which is
     * how a row with no new or no renewal amount is expected to appear.
     */
    private static final String FIGURES = "enrollAmountStr=%s, enrollRealPayAmountStr=%s, newEnrollAmountStr=%s, "
            + "reEnrollAmountStr=%s, enrollStudentCount=%s, newEnrollCount=%s, reEnrollCount=%s";

    @Test
    void schoolIncomeStat() {
        ReportResp resp = report("schoolIncomeStatReportService", march(new SchoolIncomReportReq()));
        // New plus renewal amounts add up to the real-pay amount, not the enroll amount: 9000.00 +
        // 2200.00 = 11200.00. Each figure is 500.00 below the subject stats (12500.00 against
        // 13000.00), and that gap is record 5.
        assertRow("name=总计, rowNum=1, " + String.format(FIGURES, "12500.00", "11200.00", "9000.00", "2200.00", 4, 3,
                2), resp.getReportSummary());
        assertRow("name=海淀校区, " + String.format(FIGURES, "8000.00", "7500.00", "6500.00", "1000.00", 2, 2, 1),
                resp.getReportRows().get(0));
        // The two schools add up to the total: 8000.00 + 4500.00 = 12500.00, and 2 + 2 students.
        assertRow("name=朝阳校区, " + String.format(FIGURES, "4500.00", "3700.00", "2500.00", "1200.00", 2, 1, 1),
                resp.getReportRows().get(1));
    }

    @Test
    void schoolIncomeStatKeepsTheCoursesAsked() {
        SchoolIncomReportReq classCourses = march(new SchoolIncomReportReq());
        classCourses.setCourseType(2);
        // Course type 2 keeps the class courses: 8500.00 is the 9000.00 班课 total from the
        // class-type stat less the 500.00 final payment.
        assertRow(String.format(FIGURES, "8500.00", "7500.00", "6300.00", "1200.00", 4, 3, 1),
                report("schoolIncomeStatReportService", classCourses).getReportSummary());

        SchoolIncomReportReq mathOneToOne = march(new SchoolIncomReportReq());
        mathOneToOne.setSubjectId(1L);
        mathOneToOne.setCourseType(1);
        ReportResp resp = report("schoolIncomeStatReportService", mathOneToOne);
        // Subject 1 with course type 1 leaves one course, 3000.00 for one student at 海淀校区; having
        // no renewal gives null, not 0.
        assertRow(String.format(FIGURES, "3000.00", "2700.00", "2700.00", null, 1, 1, 0), resp.getReportSummary());
        assertEquals("海淀校区", column(resp.getReportRows(), "name"));
    }

    @Test
    void schoolIncomeDetail() {
        List<?> rows = report("schoolIncomeDetailReportService", march(new SchoolIncomReportReq())).getReportRows();
        // Row numbers run from 1 to 7 over course rows, and record 1's two courses fill the first
        // two rows.
        assertEquals("1, 2, 3, 4, 5, 6, 7", column(rows, "rowNum"));
        assertEquals("张一, 张一, 张二, 张三, 张六, 张一, 张三", column(rows, "studentName"));
        // Row 3 is record 4, 张三's 英语班课.
        assertRow("schoolName=朝阳校区, enrollTypeStr=新签, enrollTimeStr=2026-03-07 14:00, enrollAmountStr=3000.00, "
                + "enrollRealPayAmountStr=2500.00, courseName=英语班课, subjectName=英语, coruseTypeStr=班课, "
                + "mobile=13900000003", rows.get(3));
        // Record 6 has no enroll type, so its text is empty even though the stats count it as a
        // renewal.
        assertRow("studentName=张六, enrollTypeStr=", rows.get(4));
    }

    @Test
    void subjectIncomeStat() {
        ReportResp resp = report("subjectIncomeStatReportService", march(new SchoolIncomReportReq()));
        assertRow("name=总计, " + String.format(FIGURES, "13000.00", "11700.00", "9500.00", "2200.00", 4, 3, 2),
                resp.getReportSummary());
        // The subjects add up to the 13000.00 total (6500.00 + 5500.00 + 1000.00). Student counts
        // overlap because 张一 buys both math and English, so 3 + 2 + 1 is more than the 4 students.
        assertRow("name=数学, " + String.format(FIGURES, "6500.00", "5900.00", "4700.00", "1200.00", 3, 2, 1),
                resp.getReportRows().get(0));
        assertRow("name=英语, " + String.format(FIGURES, "5500.00", "4800.00", "4800.00", null, 2, 2, 0),
                resp.getReportRows().get(1));
        // Physics holds only the renewal, so its new amount is null.
        assertRow("name=物理, " + String.format(FIGURES, "1000.00", "1000.00", null, "1000.00", 1, 0, 1),
                resp.getReportRows().get(2));
    }

    @Test
    void subjectIncomeDetail() {
        SchoolIncomReportReq req = march(new SchoolIncomReportReq());
        req.setSubjectId(1L);
        List<?> rows = report("subjectIncomeDetailReportService", req).getReportRows();
        assertEquals("1, 2, 3", column(rows, "rowNum"));
        // Math courses come in record order: 数学一对一 from record 1, then 数学班课 from records 2 and 6.
        assertEquals("数学一对一, 数学班课, 数学班课", column(rows, "courseName"));
        assertEquals("张一, 张二, 张六", column(rows, "studentName"));
    }

    @Test
    void classTypeIncomeStat() {
        ReportResp resp = report("classTypeIncomeStatReportService", march(new SchoolIncomReportReq()));
        assertRow("name=总计, " + String.format(FIGURES, "13000.00", "11700.00", "9500.00", "2200.00", 4, 3, 2),
                resp.getReportSummary());
        // a row takes the school of its last record
        assertRow("name=一对一, " + String.format(FIGURES, "4000.00", "3700.00", "2700.00", "1000.00", 1, 1, 1)
                + ", schoolName=海淀校区", resp.getReportRows().get(0));
        // 班课 holds 9000.00 of the 13000.00; the other 4000.00 is 一对一, made of 数学 3000.00 and 物理
        // 1000.00.
        assertRow("name=班课, " + String.format(FIGURES, "9000.00", "8000.00", "6800.00", "1200.00", 4, 3, 1)
                + ", schoolName=朝阳校区", resp.getReportRows().get(1));
    }

    @Test
    void studentOfAMissingSchoolKeepsItsRecords() {
        SchoolIncomReportReq april = new SchoolIncomReportReq();
        // The April range holds 张八, a single student whose school name comes back empty.
        april.setStartTime(Timestamp.valueOf("2026-04-01 00:00:00").getTime());
        april.setEndTime(Timestamp.valueOf("2026-04-30 23:59:59").getTime());
        for (String bean : new String[] { "schoolIncomeDetailReportService", "subjectIncomeDetailReportService" }) {
            // Both detail reports still list the record, with an empty school name.
            assertRow("studentName=张八, schoolName=", report(bean, april).getReportRows().get(0));
        }
        for (String bean : new String[] { "subjectIncomeStatReportService", "classTypeIncomeStatReportService" }) {
            // Both stat reports still count the student.
            assertRow("enrollStudentCount=1", report(bean, april).getReportSummary());
        }
    }

    @Test
    void enrollCoursesComeByPage() {
        // The second page of three course rows belongs to records 2, 4 and 6.
        assertEquals("2, 4, 6", column(bean(EnrollCourseDao.class).queryEnrollCourse(null, null, null, null, null,
                pageDto(2, 3)), "enrollId"));
    }

    @Test
    void emptyRangeGivesEmptyReport() {
        SchoolIncomReportReq req = new SchoolIncomReportReq();
        req.setStartTime(Timestamp.valueOf("2025-01-01 00:00:00").getTime());
        req.setEndTime(Timestamp.valueOf("2025-01-31 23:59:59").getTime());
        ReportResp resp = report("classTypeIncomeStatReportService", req);
        // As with the enrolment stats, a range with no match gives a null summary and null rows.
        assertNull(resp.getReportSummary());
        assertNull(resp.getReportRows());
    }
}
