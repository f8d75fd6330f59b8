/*
 * Builds a login request from company id, account and password. It stamps the request with a
 * header carrying a fresh sequence byte and gives TimeoutManager that byte with a new LoginResp.
 * It then posts the request on the default EventBus.
 */
package com.prinodor.monitor.request;

import com.prinodor.monitor.net.login.LoginReq;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.net.timeout.ByteSequence;
import com.prinodor.monitor.net.timeout.TimeoutManager;
import com.prinodor.monitor.net.tlv.TlvHelper;

import org.greenrobot.eventbus.EventBus;

public class NameRequestSender {

    public static void login(long companyId, String account, String password) {
        LoginReq req = new LoginReq();
        req.setCompanyId(companyId);
        req.setAccount(account);
        req.setPassword(password);

        // One byte serves both the header and the TimeoutManager entry, so they always match.
        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new LoginResp());
        EventBus.getDefault().post(req);
    }
}
