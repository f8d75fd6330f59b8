/*
 * Builds a favorites page request for the current user and gives it a header with a fresh sequence
 * byte. That byte goes to TimeoutManager with a new GetFavoriteListResp, and the request is posted
 * on the default EventBus.
 */
package com.prinodor.monitor.request;

import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.net.favorite.GetFavoriteListReq;
import com.prinodor.monitor.net.favorite.GetFavoriteListResp;
import com.prinodor.monitor.net.timeout.ByteSequence;
import com.prinodor.monitor.net.timeout.TimeoutManager;
import com.prinodor.monitor.net.tlv.TlvHelper;

import org.greenrobot.eventbus.EventBus;

public class PairRequestSender {

    public static void getFavoriteList(int page, int pageSize) {
        GetFavoriteListReq req = new GetFavoriteListReq();
        // The user id is read from AccountManager at call time rather than passed in by the
        // caller.
        req.setUserId(AccountManager.getInstance().getCurrentUserId());
        req.setPage(page);
        req.setPageSize(pageSize);

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new GetFavoriteListResp());
        EventBus.getDefault().post(req);
    }
}
