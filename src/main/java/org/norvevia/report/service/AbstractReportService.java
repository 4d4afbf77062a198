/*
 * Builds a report as a fixed sequence: the render and filter chains are created once per instance,
 * paging comes from the request, the subclass loads raw data, each filter reshapes it in turn, and
 * it is sorted. Each renderer then works on one shared ReportContext holding the request, the
 * response and the data, writing its results into the response.
 */
package org.norvevia.report.service;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;
import com.beust.jcommander.internal.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.dto.ReportResp;
import org.norvevia.report.filter.ReportFilter;
import org.norvevia.report.render.ReportRender;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 报告抽象类
 *
 */
public abstract class AbstractReportService implements ReportService {
    private static final Logger log = LoggerFactory.getLogger(AbstractReportService.class);
    /**
     * The chains are built lazily with double-checked locking, and volatile lets other threads see
     * the fully filled list once they skip the lock.
     */
    private volatile List<ReportRender> renderChain = null;
    private volatile List<ReportFilter> filterChain = null;

    @Override
    public final ReportResp generateReport(ReportReq req) {
        initRender();
        initFilter();

        ReportResp resp = new ReportResp();
        // Stays null when the request carries no page number.
        resp.setPageDto(constructPageDto(req));

        ReportContext context = new ReportContext();
        context.setReq(req);
        context.setResp(resp);

        List originalDatas = loadOriginData(req);

        if(log.isDebugEnabled()) {
            int index = 0;
            for(Object obj : originalDatas) {
                log.debug(new StringBuilder("load origin data[").append(index++).append("]:").append(obj).toString());
            }
        }

        // Renderers run only when filtered data is non-empty; otherwise the response holds just
        // its page info.
        if(CollectionUtils.isNotEmpty(originalDatas)){
            context.setOriginDatas(sortOriginData(originalDatas));
            for(ReportRender render : renderChain){
                render.render(context);
            }
        }

        return resp;
    }

    /**
     * only support local sort
     * @param originalDatas
     * @return
     */
    protected List sortOriginData(List originalDatas) {
        return originalDatas;
    }

    protected final List loadOriginData(ReportReq req) {
        List originalDatas = doLoadOriginData(req);
        if(CollectionUtils.isNotEmpty(originalDatas)){
            // Each filter receives the previous filter's output, so the order of the chain
            // matters.
            for(ReportFilter filter : filterChain) {
                originalDatas = filter.doFilter(req, originalDatas);
            }

            return originalDatas;
        }

        return originalDatas;
    }

    protected abstract List doLoadOriginData(ReportReq req);

    protected abstract void doInitRender(List<ReportRender> renders);

    /**
     * Filters are optional; the default adds none.
     */
    protected void doInitFilter(List<ReportFilter> filters){
    }

    protected void initRender() {
        if(renderChain == null) {
            synchronized (this) {
                if(renderChain == null) {
                    List<ReportRender> renders = Lists.newArrayList();
                    // The subclass fills a local list that is published only when complete, so no
                    // thread reads a half-built chain.
                    doInitRender(renders);
                    renderChain = renders;
                }
            }

        }
    }

    protected void initFilter() {
        if(filterChain == null) {
            synchronized (this) {
                if(filterChain == null) {
                    List<ReportFilter> filters = Lists.newArrayList();
                    doInitFilter(filters);
                    filterChain = filters;
                }
            }

        }
    }

    protected final PageDto constructPageDto(ReportReq req) {
        PageDto pageDto = null;
        if(req.getPageNum() != null) {
            pageDto = new PageDto();
            pageDto.setPageNum(req.getPageNum());
            if(req.getPageSize() != null) {
                pageDto.setPageSize(req.getPageSize());
            }
        }

        return pageDto;
    }

    /**
     * Example: 25 items at size 10 gives 25/10=2, and 20<25 rounds up to 3 pages. Page 5 is
     * clamped to 3, giving indexes 20 to 30, capped at 25, so 5 items. An empty list or a null
     * pageDto returns the list unchanged.
     */
    protected List fetchPage(List list, PageDto pageDto) {
        if(list.size() > 0 && pageDto != null) {
            pageDto.setCount(list.size());
            int totalPage = list.size() / pageDto.getPageSize();
            if(totalPage * pageDto.getPageSize() < list.size()) {
                totalPage += 1;
            }

            if(pageDto.getPageNum() > totalPage) {
                pageDto.setPageNum(totalPage);
            }

            int fromIndex = (pageDto.getPageNum() - 1) * pageDto.getPageSize();
            int toIndex = fromIndex + pageDto.getPageSize();
            if(toIndex > list.size()) {
                toIndex = list.size();
            }

            // subList returns a view backed by the original list, not a copy.
            List curePage = list.subList(fromIndex, toIndex);
            pageDto.setCurPageCount(curePage.size());

            return curePage;
        }

        return list;
    }
}
