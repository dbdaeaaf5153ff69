package com.quadalio.hjf.util;

import com.code.haijiefu.R;
import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.bean.Channel;
import com.quadalio.hjf.threelib.database.greenDao.db.ChannelStore;

public class DisplayHelper {

    public static String formatAmount(Object amount) {
        return StringUtils.formatAmount(amount);
    }

    /** The channel's name from the stored channel list; the code itself when it is not there. */
    public static String getChannelName(String channelCode) {
        if (StringUtils.isEmpty(channelCode)) {
            return "";
        }
        for (Channel channel : new ChannelStore(App.getInstance()).getChannels()) {
            if (channelCode.equals(channel.getChannelCode())) {
                return channel.getChannelName();
            }
        }
        return channelCode;
    }

    public static String formatChannelCode(String channelCode) {
        return getChannelName(channelCode);
    }

    /** One bank icon for every bank. */
    public static int getBankIcon(String bankName) {
        return R.mipmap.rank_icon;
    }
}
