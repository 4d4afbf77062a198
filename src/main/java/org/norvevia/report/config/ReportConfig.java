/*
 * Scanning com.baijia.wedo as well as the report package puts the DAOs and user services in the
 * same context as the report services.
 */
package org.norvevia.report.config;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * 报表模块的Spring配置: 扫描报表服务与其数据访问, 数据源由调用方提供
 *
 */
@Configuration
@ComponentScan({ "org.norvevia.report", "com.baijia.wedo" })
public class ReportConfig {

    // Needs a DataSource bean already in the context; the example registers one before refresh.
    @Bean
    public NamedParameterJdbcTemplate namedParameterJdbcTemplate(DataSource dataSource) {
        return new NamedParameterJdbcTemplate(dataSource);
    }
}
