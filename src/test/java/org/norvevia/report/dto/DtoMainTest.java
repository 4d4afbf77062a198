/*
 * Runs the static main of named DTO classes by reflection and checks what it prints, redirecting
 * standard output for the duration of each call.
 */
package org.norvevia.report.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class DtoMainTest {

    /** each DTO's main prints the DTO as JSON; expected is a field and its value there */
    @ParameterizedTest
    @CsvSource({ "AssistantEnrollReportReq, assistantId, null", "CCEnrollReportReq, adviserId, null",
            "ClueChannelReportDetailRow, clueName, null", "ClueChannelReportReq, clueStatus, null",
            "ClueChannelReportStatRow, clueRatio, 0.231", "EnrollReportReq, pageNum, null",
            "MarketEnrollReportReq, marketId, null", "TmkEnrollReportReq, tmkId, null",
            "TmkWorkloadReportDetailRow, cluePetitionStr, \"0s\"", "TmkWorkloadReportReq, startTime, null",
            "TmkWorkloadReportStatRow, effectiveRateStr, \"0%\"" })
    void mainPrintsTheDtoAsJson(String dto, String field, String value) throws Exception {
        // Only the first printed line is parsed. String.valueOf of a JsonNode gives JSON text, so
        // a string value compares with its quotes, and both an absent field and a JSON null give
        // "null".
        JsonNode json = new ObjectMapper().readTree(runMain(dto).split("\n")[0]);
        assertEquals(value, String.valueOf(json.get(field)));
    }

    @Test
    void enrollStatRowMainPrintsAnAmountInYuan() throws Exception {
        // Here the whole trimmed output is compared, not a JSON field.
        assertEquals("298187391.02", runMain("EnrollReportStatRow").trim());
    }

    private static String runMain(String dto) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output goes to an auto-flushing buffer, and the finally block restores the original
        // stream even when main throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // The (Object) cast passes the empty array as the single String[] argument rather than
            // spreading it as varargs.
            Class.forName("org.norvevia.report.dto." + dto).getMethod("main", String[].class)
                    .invoke(null, (Object) new String[0]);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }
}
