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

public abstract class AbstractReportService implements ReportService {
	private static final Logger log = LoggerFactory.getLogger(AbstractReportService.class);

	private volatile List<ReportRender> renderChain = null;
	private volatile List<ReportFilter> filterChain = null;

	@Override
	public final ReportResp generateReport(ReportReq req) {
		initRender();
		initFilter();

		ReportResp resp = new ReportResp();

		// 根据请求参数的pageNum, pageSize设置分页dto
		resp.setPageDto(constructPageDto(req));

		ReportContext context = new ReportContext();
		context.setReq(req);
		context.setResp(resp);
		List originalDatas = loadOriginData(req);
		if(log.isDebugEnabled()) {
			int index = 0;
			for(Object obj : originalDatas) {
				log.debug("load origin data[" + (index++) + "]:" + obj);
			}
		}
		if(CollectionUtils.isNotEmpty(originalDatas)) {
			context.setOriginDatas(this.sortOriginData(originalDatas));
			for(ReportRender render : renderChain) {
				render.render(context);
			}
		}

		return resp;
	}

	@SuppressWarnings("unchecked")
	protected final List loadOriginData(ReportReq req) {
		List originalDatas = this.doLoadOriginData(req);
		if(CollectionUtils.isNotEmpty(originalDatas)) {
			for(ReportFilter filter : filterChain) {
				originalDatas = filter.doFilter(req, originalDatas);
			}
		}
		return originalDatas;
	}

	protected abstract List doLoadOriginData(ReportReq req);
	protected abstract void doInitRender(List<ReportRender> renders);
	protected void doInitFilter(List<ReportFilter> filters) {

	}
	
	protected List sortOriginData(List originalDatas) {
		return originalDatas;
	}

	/**
	 * 根据需要子类实现的构造渲染链条
	 */
	@SuppressWarnings("rawtypes")
	protected void initRender() {
		if(renderChain == null) {
			synchronized(this) {
				if(renderChain == null) {
					renderChain = Lists.newArrayList();
					this.doInitRender(renderChain);
				}
			}
		}
	}

	/**
	 * 根据需要子类实现的构造采集数据过滤链条
	 */
	protected void initFilter() {
		if(filterChain == null) {
			synchronized(this) {
				if(filterChain == null) {
					filterChain = Lists.newArrayList();
					this.doInitFilter(filterChain);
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

	@SuppressWarnings("unchecked")
	protected List fetchPage(List list, PageDto pageDto) {
		if(list.size() > 0 && null != pageDto) {
			pageDto.setCount(list.size());
			int totalPage = list.size() / pageDto.getPageSize();
			if(totalPage * pageDto.getPageSize() < list.size()) {
				totalPage++;
			}
			if(pageDto.getPageNum() > totalPage) {
				pageDto.setPageNum(totalPage);
			}
			int fromIndex = (pageDto.getPageNum() - 1) * pageDto.getPageSize();
			int toIndex = fromIndex + pageDto.getPageSize();
			if(toIndex > list.size()) {
				toIndex = list.size();
			}
			List curePage = list.subList(fromIndex, toIndex);
			pageDto.setCurPageCount(curePage.size());
			return curePage;
		} else {
			return list;
		}
	}
}
