/*
 * Reply to the favorites-list request holding a result code, a message and a list of FavoritesInfo
 * entries, each under its own tag from 1 to 3. Only getters are defined, so nothing in this class
 * assigns the fields.
 */
package com.prinodor.monitor.net.favorite;

import com.prinodor.monitor.model.FavoritesInfo;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

import java.util.List;

@TlvMsg(moduleId = 12288, msgCode = 16)
public class GetFavoriteListResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;

    @TlvSignalField(tag = 2)
    private String msg;

    /**
     * A reference field never assigned stays null, so callers should check for null rather than
     * expect an empty list.
     */
    @TlvSignalField(tag = 3)
    private List<FavoritesInfo> favoritesList;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<FavoritesInfo> getFavoritesList() {
        return favoritesList;
    }

    @Override
    public String toString() {
        return "GetFavoriteListResp [result=" + result + ", msg=" + msg + ", favoritesList=" + favoritesList + "]";
    }
}
