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
        // f() is called only when e() is positive and differs from the size of getChannels(); each
        // channel is then passed to m() one at a time.
        if (channelDao.e() > 0) {
            if (getChannels().size()!=channelDao.e()){
                channelDao.f();
            }
        }
        for (Channel channel : channels) {
            channelDao.m(new Channel[]{channel});
        }
    }

    public List<Channel> getChannels() {
        return channelDao.o();
    }


}
