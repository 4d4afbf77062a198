package org.norvevia.report.render;

import org.norvevia.report.dto.ReportContext;

/**
 * @ClassName ReportRender
 * @Description 字段转换
 */
public interface ReportRender {
    /**
     * 转换字段
     * @param context
     */
    void render(ReportContext context);
}
