/*
 * Builds an in-memory H2 database, registers it as the DataSource of a Spring context started from
 * ReportConfig, runs one report for a fixed March range and prints the result as JSON. The
 * database is shut down even if the report fails.
 */
package org.norvevia.report.example;

import com.baijia.wedo.common.util.JacksonUtil;

import java.sql.Timestamp;

import javax.sql.DataSource;

import org.norvevia.report.config.ReportConfig;
import org.norvevia.report.dto.CCEnrollReportReq;
import org.norvevia.report.service.ReportService;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

/**
 * 示例: 在内嵌H2库(schema.sql与示例数据)上启动报表模块, 生成2026年3月的咨询师报名统计并以JSON打印
 */
public class ReportExample {

    public static void main(String[] args) {
        // The scripts run in the order given, so the schema exists before the sample rows are
        // inserted.
        EmbeddedDatabase database = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2)
                .setScriptEncoding("UTF-8").addScripts("schema.sql", "example/data.sql").build();
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // Registered before register and refresh so that the namedParameterJdbcTemplate bean
            // can resolve its DataSource parameter.
            context.registerBean(DataSource.class, () -> database);
            context.register(ReportConfig.class);
            context.refresh();

            CCEnrollReportReq req = new CCEnrollReportReq();
            // Timestamp.valueOf reads the text in the JVM's default time zone, and getTime gives
            // epoch milliseconds for the request.
            req.setStartTime(Timestamp.valueOf("2026-03-01 00:00:00").getTime());
            req.setEndTime(Timestamp.valueOf("2026-03-31 23:59:59").getTime());
            // Looked up by bean name, so a bean named ccEnrollStatReportService of type
            // ReportService must exist in the scanned packages.
            ReportService reportService = context.getBean("ccEnrollStatReportService", ReportService.class);
            System.out.println(JacksonUtil.obj2Str(reportService.generateReport(req)));
        } finally {
            // Try-with-resources closes the context first, and then the finally block shuts down
            // H2.
            database.shutdown();
        }
    }
}
