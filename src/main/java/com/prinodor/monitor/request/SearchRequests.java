/*
 * Builds the three search requests for the current user and posts them on the default EventBus.
 * Each method first fills in its search fields. It then draws a sequence from ByteSequence, builds
 * the header from TlvHelper's module id and message code for that request type, registers the
 * matching empty response with TimeoutManager under the sequence, and posts last.
 */
package com.prinodor.monitor.request;

import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.net.search.DevSearchReq;
import com.prinodor.monitor.net.search.DevSearchResp;
import com.prinodor.monitor.net.search.NodeSearchReq;
import com.prinodor.monitor.net.search.NodeSearchResp;
import com.prinodor.monitor.net.search.SearchReq;
import com.prinodor.monitor.net.search.SearchResp;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.net.timeout.ByteSequence;
import com.prinodor.monitor.net.timeout.TimeoutManager;

import org.greenrobot.eventbus.EventBus;

public class SearchRequests {
	public static void searchNode(String nodeName, Long nodeId,
										  Long companyId, int page, int pageSize) {
		NodeSearchReq nodeSearchReq = new NodeSearchReq();
		nodeSearchReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		nodeSearchReq.setNodeName(nodeName);
		// nodeId and companyId are boxed Longs copied as given, so a caller may pass null. How
		// null is handled is left to the request's setters, not to this method.
		nodeSearchReq.setNodeId(nodeId);
		nodeSearchReq.setCompanyId(companyId);
		// page and pageSize are forwarded unchanged. Unlike queryShareInfoList, which fixes the
		// length at 5, the caller chooses the page size here.
		nodeSearchReq.setPage(page);
		nodeSearchReq.setPageSize(pageSize);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(nodeSearchReq);
		Integer msgCode = TlvHelper.getMsgCode(nodeSearchReq);
		nodeSearchReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new NodeSearchResp());
		EventBus.getDefault().post(nodeSearchReq);
	}

	/**
	 * Pages the same way as searchNode, but matches a device name.
	 */
	public static void searchDev(String devName, Long nodeId,
									   Long companyId, int page, int pageSize) {
		DevSearchReq devSearchReq = new DevSearchReq();
		devSearchReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		devSearchReq.setDevName(devName);
		devSearchReq.setNodeId(nodeId);
		devSearchReq.setCompanyId(companyId);
		devSearchReq.setPage(page);
		devSearchReq.setPageSize(pageSize);

		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(devSearchReq);
		Integer msgCode = TlvHelper.getMsgCode(devSearchReq);
		devSearchReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new DevSearchResp());
		EventBus.getDefault().post(devSearchReq);
	}

	/**
	 * Takes one search term and no paging values, so this request sets no page or page size at
	 * all.
	 */
	public static void search(String searchName, Long nodeId, Long companyId) {
		SearchReq searchReq = new SearchReq();
		searchReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		searchReq.setSearchName(searchName);
		searchReq.setNodeId(nodeId);
		searchReq.setCompanyId(companyId);

		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(searchReq);
		Integer msgCode = TlvHelper.getMsgCode(searchReq);
		searchReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new SearchResp());
		EventBus.getDefault().post(searchReq);
	}
}
