/*
 * Runs the assistant, cc, market and tmk enrolment reports, each as a detail bean and a stat bean
 * fetched by name through report() on a request prepared by march(). The tests then compare named
 * fields of the rows and of the 总计 summary with hand-worked figures. Detail tests check each
 * owner's column across the six March records. Stat tests check one row per owner plus the
 * summary. Further tests narrow a request by owner or school id, check that an owner with no
 * records gives an empty result, and call the paged record queries directly.
 */
package org.norvevia.report.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.baijia.wedo.dal.finance.dao.EnrollRecordDao;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.baijia.wedo.sal.finance.dto.SearchEnrollRecordReq;
import com.baijia.wedo.sal.finance.service.EnrollRecordService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.norvevia.report.ReportTestBase;
import org.norvevia.report.dto.AssistantEnrollReportReq;
import org.norvevia.report.dto.CCEnrollReportReq;
import org.norvevia.report.dto.MarketEnrollReportReq;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.dto.ReportResp;
import org.norvevia.report.dto.TmkEnrollReportReq;

/**
 * The enrolment reports on the March records 1, 2, 4, 6, 3, 5 (in time order). In these reports a
 * record with no enroll type (6) and a final payment (5) count as new enrolments.
 */
class EnrollReportServiceTest extends ReportTestBase {
    /**
     * Ten placeholders are filled in order by String.format; each stat test puts its owner column
     * in front, so one layout checks both the summary and each owner row.
     */
    private static final String FIGURES = "enrollCount=%s, enrollStudentCount=%s, enrollAmountStr=%s, "
            + "enrollRealPayAmountStr=%s, averagePriceStr=%s, newEnrollCount=%s, newEnrollAmountStr=%s, "
            + "reEnrollCount=%s, reEnrollAmountStr=%s, allocateClueCount=%s";

    @Test
    void assistantEnrollDetail() {
        List<?> rows = report("assistantEnrollDetailReportService", march(new AssistantEnrollReportReq()))
                .getReportRows();
        // There is one detail row per record, in the order 1, 2, 4, 6, 3, 5, so this column gives
        // each record's assistant in that order; 吴助教 owns records 4, 6 and 5.
        assertEquals("周助教, 周助教, 吴助教, 吴助教, 周助教, 吴助教", column(rows, "assistantName"));
        assertRow("clueName=张一, enrollTimeStr=2026-03-03 10:00:00, enrollAmountStr=5000.00, "
                + "enrollRealPayAmountStr=4500.00, enrollCourseNameStr=数学一对一,英语班课, channelTypeStr=线上, "
                + "sourceDetail=官网, schoolName=海淀校区, agent=郑咨询, enrollTypeStr=新签", rows.get(0));
        // Row 3 is record 6, which has no enroll type, so its type text is empty rather than 新签 or
        // 续费.
        assertRow("clueName=张六, enrollTypeStr=, channelTypeStr=地推", rows.get(3));
    }

    @Test
    void assistantEnrollStat() {
        ReportResp resp = report("assistantEnrollStatReportService", march(new AssistantEnrollReportReq()));
        // Average price is amount divided by record count: 13000.00 / 6 = 2166.67 for the total
        // and 8000.00 / 3 = 2666.67 for 周助教. New plus renewal amounts make up the enroll amount
        // (12000.00 + 1000.00 = 13000.00), and the owner rows add up to the summary (3 + 3
        // records, 2 + 2 students).
        assertRow("assistantName=总计, " + String.format(FIGURES, 6, 4, "13000.00", "11700.00", "2166.67", 5,
                "12000.00", 1, "1000.00", 3), resp.getReportSummary());
        assertRow("assistantName=周助教, " + String.format(FIGURES, 3, 2, "8000.00", "7500.00", "2666.67", 2,
                "7000.00", 1, "1000.00", 2), resp.getReportRows().get(0));
        // An owner with no renewals shows a count of 0 and an amount of "0", not "0.00".
        assertRow("assistantName=吴助教, " + String.format(FIGURES, 3, 2, "5000.00", "4200.00", "1666.67", 3,
                "5000.00", 0, "0", 1), resp.getReportRows().get(1));
    }

    @Test
    void ccEnrollDetail() {
        List<?> rows = report("ccEnrollDetailReportService", march(new CCEnrollReportReq())).getReportRows();
        // The adviser column follows the same record order, so 郑咨询 owns records 1, 2 and 3.
        assertEquals("郑咨询, 郑咨询, 王咨询, 王咨询, 郑咨询, 王咨询", column(rows, "adviserName"));
        // Row 4 is record 3, 张一's 1000.00 physics renewal, which is the one March renewal counted
        // in the stats.
        assertRow("clueName=张一, enrollTypeStr=续费, enrollCourseNameStr=物理一对一, enrollAmountStr=1000.00",
                rows.get(4));
    }

    @Test
    void ccEnrollStat() {
        ReportResp resp = report("ccEnrollStatReportService", march(new CCEnrollReportReq()));
        // 张七 (invalid, adviser 郑咨询 by petition) and 张六 (created in February) are not allocated clues
        assertRow("adviserName=总计, " + String.format(FIGURES, 6, 4, "13000.00", "11700.00", "2166.67", 5,
                "12000.00", 1, "1000.00", 4), resp.getReportSummary());
        assertRow("adviserName=郑咨询, " + String.format(FIGURES, 3, 2, "8000.00", "7500.00", "2666.67", 2,
                "7000.00", 1, "1000.00", 2), resp.getReportRows().get(0));
        assertRow("adviserName=王咨询, " + String.format(FIGURES, 3, 2, "5000.00", "4200.00", "1666.67", 3,
                "5000.00", 0, "0", 2), resp.getReportRows().get(1));
    }

    @Test
    void marketEnrollDetail() {
        List<?> rows = report("marketEnrollDetailReportService", march(new MarketEnrollReportReq())).getReportRows();
        // The market owners split the records differently: 冯市场 has four of the six.
        assertEquals("冯市场, 冯市场, 陈市场, 冯市场, 冯市场, 陈市场", column(rows, "marketName"));
        assertEquals("郑咨询, 郑咨询, 王咨询, 王咨询, 郑咨询, 王咨询", column(rows, "adviserName"));
    }

    @Test
    void marketEnrollStat() {
        ReportResp resp = report("marketEnrollStatReportService", march(new MarketEnrollReportReq()));
        assertRow("marketName=总计, " + String.format(FIGURES, 6, 4, "13000.00", "11700.00", "2166.67", 5,
                "12000.00", 1, "1000.00", 3), resp.getReportSummary());
        // 冯市场 has 9500.00 over 4 records, giving 2375.00. 陈市场 has records 4 and 5 of the one
        // student 张三, giving 3500.00 / 2 = 1750.00.
        assertRow("marketName=冯市场, " + String.format(FIGURES, 4, 3, "9500.00", "8700.00", "2375.00", 3,
                "8500.00", 1, "1000.00", 2), resp.getReportRows().get(0));
        assertRow("marketName=陈市场, " + String.format(FIGURES, 2, 1, "3500.00", "3000.00", "1750.00", 2,
                "3500.00", 0, "0", 1), resp.getReportRows().get(1));
    }

    @Test
    void tmkEnrollDetail() {
        List<?> rows = report("tmkEnrollDetailReportService", march(new TmkEnrollReportReq())).getReportRows();
        // The tmk order differs from the adviser order: 褚电销 owns records 1, 6 and 3.
        assertEquals("褚电销, 卫电销, 卫电销, 褚电销, 褚电销, 卫电销", column(rows, "tmkName"));
        // These clue names map records to students for all these tests: 张一 has records 1 and 3,
        // and 张三 has records 4 and 5.
        assertEquals("张一, 张二, 张三, 张六, 张一, 张三", column(rows, "clueName"));
    }

    @Test
    void tmkEnrollStat() {
        ReportResp resp = report("tmkEnrollStatReportService", march(new TmkEnrollReportReq()));
        assertRow("tmkName=总计, " + String.format(FIGURES, 6, 4, "13000.00", "11700.00", "2166.67", 5,
                "12000.00", 1, "1000.00", 4), resp.getReportSummary());
        // For 褚电销, 7500.00 / 3 = 2500.00; for 卫电销, 5500.00 / 3 = 1833.33; together they make the
        // 13000.00 total.
        assertRow("tmkName=褚电销, " + String.format(FIGURES, 3, 2, "7500.00", "6700.00", "2500.00", 2,
                "6500.00", 1, "1000.00", 2), resp.getReportRows().get(0));
        assertRow("tmkName=卫电销, " + String.format(FIGURES, 3, 2, "5500.00", "5000.00", "1833.33", 3,
                "5500.00", 0, "0", 2), resp.getReportRows().get(1));
    }

    @Test
    void requestNarrowsToItsOwnerAndSchool() {
        AssistantEnrollReportReq assistant = march(new AssistantEnrollReportReq());
        assistant.setAssistantId(2L);
        // Assistant id 2 yields records 4, 6 and 5, the same records that 吴助教 owns in the detail
        // test.
        assertEquals("张三, 张六, 张三", clueNames("assistantEnrollDetailReportService", assistant));

        CCEnrollReportReq adviser = march(new CCEnrollReportReq());
        adviser.setAdviserId(3L);
        // Adviser id 3 yields 郑咨询's records 1, 2 and 3.
        assertEquals("张一, 张二, 张一", clueNames("ccEnrollDetailReportService", adviser));

        MarketEnrollReportReq market = march(new MarketEnrollReportReq());
        market.setMarketId(6L);
        // Market id 6 yields 陈市场's two records.
        assertEquals("张三, 张三", clueNames("marketEnrollDetailReportService", market));

        TmkEnrollReportReq tmk = march(new TmkEnrollReportReq());
        tmk.setTmkId(7L);
        // Tmk id 7 yields 褚电销's records 1, 6 and 3.
        assertEquals("张一, 张六, 张一", clueNames("tmkEnrollDetailReportService", tmk));

        CCEnrollReportReq school = march(new CCEnrollReportReq());
        school.setSchoolId(12L);
        // Narrowing by school keeps the same three records that 王咨询 owns.
        assertEquals("张三, 张六, 张三", clueNames("ccEnrollDetailReportService", school));
    }

    @Test
    void ownerWithoutRecordsGivesEmptyReport() {
        CCEnrollReportReq stat = march(new CCEnrollReportReq());
        stat.setAdviserId(999L);
        ReportResp resp = report("ccEnrollStatReportService", stat);
        // With no matching record, the summary and the row list come back null rather than as a
        // zero total or an empty list.
        assertNull(resp.getReportSummary());
        assertNull(resp.getReportRows());
    }

    /**
     * Runs a detail report and joins its clue names, which is the form the narrowing test
     * compares.
     */
    private static String clueNames(String bean, ReportReq req) {
        return column(report(bean, req).getReportRows(), "clueName");
    }

    @Test
    void enrollRecordsComeByPageWithTheirCourses() {
        List<EnrollRecordListDto> records = bean(EnrollRecordService.class)
                .searchEnrollRecord(new SearchEnrollRecordReq(), pageDto(2, 3));
        // The second page of three holds records 4, 6 and 3, in the same order as the reports, and
        // each record carries its own course list.
        assertEquals("4, 6, 3", column(records, "id"));
        assertEquals("英语班课, 数学班课, 物理一对一", records.stream().flatMap(record -> record.getCourses().stream())
                .map(course -> course.getCourseName()).collect(Collectors.joining(", ")));
        // Narrowed to student id 1 with one record per page, the second page holds record 3.
        assertEquals("3", column(bean(EnrollRecordDao.class).searchEnrollRecordBySids(List.of(1L), null, null, null,
                null, pageDto(2, 1)), "id"));
    }
}
