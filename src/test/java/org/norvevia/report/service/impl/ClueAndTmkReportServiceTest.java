/*
 * Runs the clue channel, TMK petition and TMK workload reports over March on the test data,
 * checking detail rows, per-group stat rows and summary rows. It then pages clues, petitioned
 * clues and calls directly through the services and the DAO.
 */
package org.norvevia.report.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baijia.wedo.dal.student.dao.ClueDao;
import com.baijia.wedo.sal.call.dto.CallListReqDto;
import com.baijia.wedo.sal.call.service.StudentCallService;
import com.baijia.wedo.sal.student.dto.ClueListReqDto;
import com.baijia.wedo.sal.student.service.StudentCommonService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.norvevia.report.ReportTestBase;
import org.norvevia.report.dto.ClueChannelReportReq;
import org.norvevia.report.dto.ReportResp;
import org.norvevia.report.dto.TmkPetitionReportReq;
import org.norvevia.report.dto.TmkWorkloadReportReq;

/**
 * The clue channel reports (clues 1-5 and 7 were created in March) and the TMK petition and
 * workload reports (TMKs 褚电销 and 卫电销).
 */
class ClueAndTmkReportServiceTest extends ReportTestBase {

    @Test
    void clueChannelDetail() {
        List<?> rows = report("clueChannelDetailReportService", march(new ClueChannelReportReq())).getReportRows();
        assertEquals("张一, 张二, 张三, 张四, 张五, 张七", column(rows, "clueName"));
        assertRow("channelTypeStr=线上, sourceDetail=官网, schoolName=海淀校区, clueMobile=13900000001, "
                + "consultStatusStr=已咨询, studyPhaseStr=初中, isStudent=是, marketName=冯市场, creatorName=冯市场, "
                + "tmkName=褚电销, adviserName=郑咨询, createTimeStr=2026-03-01 09:00:00", rows.get(0));
        assertRow("clueName=张五, sourceDetail=公众号, consultStatusStr=未咨询, studyPhaseStr=小学, isStudent=否, "
                + "marketName=null, creatorName=褚电销, adviserName=王咨询", rows.get(4));
    }

    @Test
    void clueChannelStat() {
        ReportResp resp = report("clueChannelStatReportService", march(new ClueChannelReportReq()));
        // enrolled in March: 张一, 张二 (its February record aside), 张三
        assertRow("channelTypeStr=总计, clueCount=6, clueRatioStr=100%, enrollCount=3, transRate=0.5, transRateStr=50%",
                resp.getReportSummary());
        // 4 of the 6 clues is 0.6667 of the total, shown as 66.67%, and 1 enrolled out of those 4
        // is 25%.
        assertRow("channelTypeStr=线上, clueCount=4, clueRatio=0.6667, clueRatioStr=66.67%, enrollCount=1, "
                + "transRateStr=25%", resp.getReportRows().get(0));
        // A channel with a single clue holds 1/6 of the total, rounded to 16.67%, and its one
        // enrollment converts at 100%.
        assertRow("channelTypeStr=地推, clueCount=1, clueRatioStr=16.67%, enrollCount=1, transRateStr=100%",
                resp.getReportRows().get(1));
        assertRow("channelTypeStr=转介绍, clueCount=1, clueRatioStr=16.67%, enrollCount=1, transRateStr=100%",
                resp.getReportRows().get(2));
    }

    @Test
    void clueRequestKeepsTheCluesAsked() {
        // Each block starts from a fresh March request so earlier filters do not carry over;
        // filters given together must all hold.
        ClueChannelReportReq req = march(new ClueChannelReportReq());
        req.setSchoolId(11L);
        req.setClueType(2);
        assertEquals("张七", clueNames(req));

        req = march(new ClueChannelReportReq());
        req.setChannelType(2);
        assertEquals("张二", clueNames(req));

        req = march(new ClueChannelReportReq());
        req.setConsultStatus(1);
        req.setStudyPhase(3);
        assertEquals("张七", clueNames(req));

        req = march(new ClueChannelReportReq());
        req.setMarketId(6L);
        assertEquals("张三, 张四", clueNames(req));
    }

    @Test
    void tmkPetitionDetail() {
        List<?> rows = report("tmkPetitionDetailReportService", march(new TmkPetitionReportReq())).getReportRows();
        // The order differs from the clue channel list, with 张七 before 张五, and the fourth row's
        // adviser name is an empty string.
        assertEquals("张一, 张二, 张三, 张七, 张五", column(rows, "clueName"));
        assertEquals("褚电销, 卫电销, 卫电销, 褚电销, 褚电销", column(rows, "tmkName"));
        assertEquals("郑咨询, 郑咨询, 王咨询, , 王咨询", column(rows, "adviserName"));
        assertRow("createTimeStr=2026-03-01 09:00:00, petitionTimeStr=2026-03-02 10:00:00", rows.get(0));
    }

    @Test
    void tmkPetitionStat() {
        ReportResp resp = report("tmkPetitionStatReportService", march(new TmkPetitionReportReq()));
        // The summary's toCCCount of 5 is the sum of the per-TMK 3 and 2 checked below.
        assertRow("tmkName=总计, toCCCount=5", resp.getReportSummary());
        assertEquals("褚电销, 卫电销", column(resp.getReportRows(), "tmkName"));
        assertEquals("3, 2", column(resp.getReportRows(), "toCCCount"));
    }

    @Test
    void tmkWorkloadDetail() {
        List<?> rows = report("tmkWorkloadDetailReportService", march(new TmkWorkloadReportReq())).getReportRows();
        // There is one row per call, so 张一 appears three times: twice for one TMK and once for the
        // other.
        assertEquals("张一, 张一, 张二, 张三, 张四, 张五, 张一, 张七", column(rows, "clueName"));
        assertEquals("褚电销, 褚电销, 卫电销, 卫电销, 卫电销, 褚电销, 卫电销, 褚电销", column(rows, "tmkName"));
        assertEquals("接通, 接通, 未接通, 接通, 接通, 未接通, 接通, 接通", column(rows, "callStatStr"));
        // rows.get(4) is the fifth call, on 张四: a connected 60-second call to a clue labelled 无效
        // and 未到访.
        assertRow("callTimeStr=2026-03-05 10:00:00, callDurationStr=60s, cluePetitionStr=未到访, clueValidStr=无效",
                rows.get(4));
        assertRow("clueName=张七, cluePetitionStr=未到访, clueValidStr=无效", rows.get(7));
        assertRow("clueName=张五, cluePetitionStr=到访, clueValidStr=有效", rows.get(5));
    }

    @Test
    void tmkWorkloadStat() {
        ReportResp resp = report("tmkWorkloadStatReportService", march(new TmkWorkloadReportReq()));
        // 张一 is called by both TMKs, so it is one clue of each
        assertRow("tmkName=总计, callCount=8, callDurationStr=0.60h, callLossCount=2, clueCount=7, toCCCount=5, "
                + "validCount=5, effectiveRateStr=71%", resp.getReportSummary());
        // 2 valid out of 3 clues rounds to 67%.
        assertRow("tmkName=褚电销, callCount=4, callDurationStr=0.28h, callLossCount=1, clueCount=3, toCCCount=2, "
                + "validCount=2, effectiveRateStr=67%", resp.getReportRows().get(0));
        // 3 valid out of 4 clues is 75%.
        assertRow("tmkName=卫电销, callCount=4, callDurationStr=0.32h, callLossCount=1, clueCount=4, toCCCount=3, "
                + "validCount=3, effectiveRateStr=75%", resp.getReportRows().get(1));
    }

    @Test
    void tmkRequestNarrowsToItsTmk() {
        TmkPetitionReportReq petition = march(new TmkPetitionReportReq());
        // TMK id 8 is 卫电销 in the test data, so only that TMK's petitions and calls remain, in the
        // same order as in the full lists.
        petition.setTmkId(8L);
        assertEquals("张二, 张三", column(report("tmkPetitionDetailReportService", petition).getReportRows(),
                "clueName"));

        TmkWorkloadReportReq workload = march(new TmkWorkloadReportReq());
        workload.setTmkId(8L);
        assertEquals("张二, 张三, 张四, 张一", column(report("tmkWorkloadDetailReportService", workload)
                .getReportRows(), "clueName"));
    }

    private static String clueNames(ClueChannelReportReq req) {
        return column(report("clueChannelDetailReportService", req).getReportRows(), "clueName");
    }

    @Test
    void cluesAndCallsComeByPage() {
        // pageDto(2, 2) becomes LIMIT 2 OFFSET 2, so each list returns its third and fourth rows.
        // The empty clue request and the map without times leave only the paging and, for
        // petitions, the TMK filter.
        assertEquals("张二, 张三", column(bean(StudentCommonService.class).getClueListByParams(new ClueListReqDto(),
                pageDto(2, 2)), "name"));
        assertEquals("张二, 张三", column(bean(ClueDao.class).getPetitionedClueList(Map.of("tmkIds", Set.of(7L, 8L)),
                pageDto(2, 2)), "name"));
        CallListReqDto calls = new CallListReqDto();
        calls.setUserIds(Set.of(7L, 8L));
        // A CallListReqDto without times filters only by user, and talkDuration is read from the
        // third and fourth calls in call-time order.
        assertEquals("120, 0", column(bean(StudentCallService.class).seachCallList(calls, pageDto(2, 2)),
                "talkDuration"));
    }
}
