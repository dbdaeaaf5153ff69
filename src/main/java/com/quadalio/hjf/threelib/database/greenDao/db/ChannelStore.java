package com.quadalio.hjf.threelib.database.greenDao.db;

import android.content.Context;

import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.bean.Channel;

import java.util.List;

public class ChannelStore {
    private final ChannelDao channelDao;

    public ChannelStore(Context context) {
        channelDao = App.getInstance().getDaoSession().getChannelDao();
    }

    public void saveChannels(List<Channel> channels) {
        // The table has no key, so the stored rows are deleted before the new list goes in; each
        // channel is then passed to insertOrReplaceInTx() one at a time.
        if (channelDao.count() > 0) {
            channelDao.deleteAll();
        }
        for (Channel channel : channels) {
            channelDao.insertOrReplaceInTx(new Channel[]{channel});
        }
    }

    public List<Channel> getChannels() {
        return channelDao.loadAll();
    }


}
