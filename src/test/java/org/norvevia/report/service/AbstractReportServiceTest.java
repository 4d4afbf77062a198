/*
 * Runs the clue channel detail report over March with four page requests: a middle page, a page
 * past the end, no page number and no page size. Each test checks the returned rows and the page
 * information.
 */
package org.norvevia.report.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.norvevia.report.ReportTestBase;
import org.norvevia.report.dto.ClueChannelReportReq;
import org.norvevia.report.dto.ReportResp;

/**
 * The paging of the detail reports (fetchPage), on the six clues created in March.
 */
class AbstractReportServiceTest extends ReportTestBase {

    @Test
    void pageOfTheRequestIsCut() {
        // Six clues at four per page leave the fifth and sixth on page 2, so curPageCount is 2.
        ReportResp resp = page(2, 4);
        assertEquals("张五, 张七", column(resp.getReportRows(), "clueName"));
        assertRow("pageNum=2, pageSize=4, count=6, curPageCount=2", resp.getPageDto());
    }

    @Test
    void pagePastTheEndFallsBackToTheLastPage() {
        // Page 9 of a two-page result returns page 2, and the response reports pageNum 2.
        ReportResp resp = page(9, 4);
        assertEquals("张五, 张七", column(resp.getReportRows(), "clueName"));
        assertRow("pageNum=2, pageSize=4, count=6, curPageCount=2", resp.getPageDto());
    }

    @Test
    void requestWithoutPageNumberIsNotPaged() {
        ReportResp resp = page(null, 4);
        assertEquals(6, resp.getReportRows().size());
        assertNull(resp.getPageDto());
    }

    @Test
    void pageSizeLeftOutTakesTheDefault() {
        // With the size left null the default of 20 applies, so all six clues fit on page 1.
        ReportResp resp = page(1, null);
        assertEquals(6, resp.getReportRows().size());
        assertRow("pageNum=1, pageSize=20, count=6, curPageCount=6", resp.getPageDto());
    }

    private static ReportResp page(Integer pageNum, Integer pageSize) {
        ClueChannelReportReq req = march(new ClueChannelReportReq());
        req.setPageNum(pageNum);
        req.setPageSize(pageSize);
        return report("clueChannelDetailReportService", req);
    }
}
