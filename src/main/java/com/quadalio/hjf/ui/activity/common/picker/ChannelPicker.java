/*
 * Single-list picker that fetches channels once on construction and shows their names. On a tap it
 * returns the chosen Channel to the hosting activity as a serializable extra and closes it.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.bean.Channel;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.SingleRecyclerSetup;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity;
import com.code.haijiefu.R;

import java.util.List;

/**
  * 通道选择类
  */
public class ChannelPicker extends SingleRecyclerSetup {
    /**
     * Assigned in createAdapter. The click listener is installed only in the load callback, so
     * rows respond to taps only after the response arrives.
     */
    private BaseRecyclerViewAdapter channelAdapter;
    private List<Channel> channels;
    private Channel selectedChannel;

    public ChannelPicker(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        loadChannels();
    }

    private void loadChannels() {
        NetWorks.toBeOpenChannelList(null, new CommDataObserver<Channel>(context) {
            @Override
            public void onSuccess(List<Channel> channels) {
                ChannelPicker.this.channels = channels;
                channelAdapter.setItems(ChannelPicker.this.channels);
                channelAdapter.setOnItemClickListener(this::selectChannel);
            }

            private void selectChannel(View view, int position) {
                // Stores the tapped channel in the field that finishWithChannel reads, so these
                // two steps must run in this order.
                selectedChannel = (Channel) channelAdapter.getItem(position);
                finishWithChannel();
            }
        });
    }

    /**
     * Packs the channel under the key Channel and ends the activity with RESULT_OK. Context must
     * be a RecyclerAutoActivity for the casts to succeed.
     */
    private void finishWithChannel() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Channel", selectedChannel);
        intent.putExtras(bundle);
        ((RecyclerAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        channelAdapter = new BaseRecyclerViewAdapter<Channel, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void onBindItem(ViewHolder holder, Channel item, int position) {
                TextView contentTv = holder.view.findViewById(R.id.content);
                // Each row shows the channel name from the shared item_recycler_skip layout.
                contentTv.setText(item.getChannelName());

                // 隐藏图标
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };

        return channelAdapter;
    }
}
