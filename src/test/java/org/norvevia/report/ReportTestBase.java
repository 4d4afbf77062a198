/*
 * A test base holding one shared Spring context and the helpers subclasses use. Subclasses build a
 * request, usually through march, then run a report service by bean name. They compare rows after
 * Jackson turns them into maps, so assertions name JSON property names.
 */
package org.norvevia.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.norvevia.report.config.ReportConfig;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.dto.ReportResp;
import org.norvevia.report.service.ReportService;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

/**
 * The module's configuration started once on an H2 database made from schema.sql and report-data.sql.
 */
public abstract class ReportTestBase {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final AnnotationConfigApplicationContext CONTEXT = new AnnotationConfigApplicationContext();

    static {
        DataSource database = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2)
                .setScriptEncoding("UTF-8").addScripts("schema.sql", "report-data.sql").build();
        // The DataSource is registered before ReportConfig, and refresh comes last, so the
        // configuration's beans can find the DataSource.
        CONTEXT.registerBean(DataSource.class, () -> database);
        CONTEXT.register(ReportConfig.class);
        CONTEXT.refresh();
    }

    /** the request for March 2026 */
    protected static <T extends ReportReq> T march(T req) {
        // Timestamp.valueOf reads these times in the JVM's default zone, and the end stops at
        // 23:59:59 so an inclusive upper bound covers the whole last day.
        req.setStartTime(Timestamp.valueOf("2026-03-01 00:00:00").getTime());
        req.setEndTime(Timestamp.valueOf("2026-03-31 23:59:59").getTime());
        return req;
    }

    protected static ReportResp report(String bean, ReportReq req) {
        return CONTEXT.getBean(bean, ReportService.class).generateReport(req);
    }

    protected static <T> T bean(Class<T> type) {
        return CONTEXT.getBean(type);
    }

    protected static PageDto pageDto(int pageNum, int pageSize) {
        PageDto page = new PageDto();
        page.setPageNum(pageNum);
        page.setPageSize(pageSize);
        return page;
    }

    /** expected is "key=value, key=value": the row's values of those keys, as JSON gives them */
    protected static void assertRow(String expected, Object row) {
        Map<?, ?> values = MAPPER.convertValue(row, Map.class);
        // The actual string is rebuilt from the keys named in expected, so only those keys are
        // compared and a failure shows each differing value; a missing or null property prints as
        // null.
        assertEquals(expected, Arrays.stream(expected.split(", ")).map(pair -> pair.split("=")[0])
                .map(key -> key + "=" + values.get(key)).collect(Collectors.joining(", ")));
    }

    /** one property of every row, joined by ", " */
    protected static String column(List<?> rows, String key) {
        // A null property shows as "null", while an empty string leaves an empty slot between
        // commas.
        return rows.stream().map(row -> String.valueOf(MAPPER.convertValue(row, Map.class).get(key)))
                .collect(Collectors.joining(", "));
    }
}
