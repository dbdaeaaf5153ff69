/*
 * Builds the bottom tab bar for the logged-in role and switches tab fragments in one container.
 * Each fragment is created by class name the first time its tab is chosen, and other tabs are
 * hidden rather than removed. Four parallel lists, indexed by tab position, hold the class names,
 * the created fragments (null until first shown), the tab views and the on/off icon pairs. addTab
 * appends to all four so the indexes stay aligned. After building the tabs, it opens the first tab
 * and saves the channel list into ChannelStore in the background.
 */
package com.quadalio.hjf.ui.activity.common;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.code.haijiefu.R;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.bean.Channel;
import com.quadalio.hjf.threelib.database.greenDao.db.ChannelStore;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.view.TabsViewIndicator;
import com.quadalio.hjf.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部标签，商户（login_type 1）与代理商（login_type 0）各一组
 */
public class MainActivity extends BaseActivity {
    private final List<String> fragmentNames = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TabsViewIndicator> tabs = new ArrayList<>();
    private final List<int[]> icons = new ArrayList<>();
    /**
     * -1 means no tab is shown yet, so select(0) in onCreate does not return early.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout tabLayout = findViewById(R.id.tab_layout);
        // Any login type other than 0 gets the merchant tabs.
        if (getLoginType() == 0) {
            addTab(tabLayout, "com.quadalio.hjf.ui.activity.agency.fragment.HomePageAgencyFragment", "首页", R.mipmap.tab_home_on, R.mipmap.tab_home_off);
            addTab(tabLayout, "com.quadalio.hjf.ui.activity.agency.fragment.AgencyWalletFragment", "钱包", R.mipmap.tab_wallet_on, R.mipmap.tab_wallet_off);
            addTab(tabLayout, "com.quadalio.hjf.ui.activity.agency.fragment.AgencyMineFragment", "我的", R.mipmap.tab_me_on, R.mipmap.tab_me_off);
        } else {
            addTab(tabLayout, "com.quadalio.hjf.ui.activity.merchant.fragment.HomePageFragment", "首页", R.mipmap.tab_home_on, R.mipmap.tab_home_off);
            addTab(tabLayout, "com.quadalio.hjf.ui.activity.merchant.fragment.WalletFragment", "钱包", R.mipmap.tab_wallet_on, R.mipmap.tab_wallet_off);
            addTab(tabLayout, "com.quadalio.hjf.ui.activity.merchant.fragment.WithdrawFragment", "提现", R.mipmap.tab_withdraw_on, R.mipmap.tab_withdraw_off);
            addTab(tabLayout, "com.quadalio.hjf.ui.activity.merchant.fragment.MineFragment", "我的", R.mipmap.tab_me_on, R.mipmap.tab_me_off);
        }
        select(0);
        // channel names for every screen that shows a channel code (DisplayHelper.getChannelName)
        addDisposable(NetWorks.channelList(null, new CommDataObserver<Channel>(this, false) {
            @Override
            public void onSuccess(List<Channel> list) {
                new ChannelStore(MainActivity.this).saveChannels(list);
            }
        }));
    }

    private void addTab(LinearLayout tabLayout, String fragmentName, String hint, int iconOn, int iconOff) {
        // The index is taken before appending, so it equals the new tab's position. The third call
        // gets 2, and its click selects index 2.
        final int index = fragmentNames.size();
        TabsViewIndicator tab = new TabsViewIndicator(this, null);
        tab.setTabHint(hint);
        tab.setOnClickListener(v -> select(index));
        // Width 0 with weight 1 splits the bar evenly, so with three tabs each takes a third.
        tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        fragmentNames.add(fragmentName);
        // The null placeholder keeps fragments aligned with the other lists until select creates
        // the fragment.
        fragments.add(null);
        tabs.add(tab);
        icons.add(new int[]{iconOn, iconOff});
    }

    private void select(int index) {
        // Tapping the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The guard covers the first call, when current is -1, and a current tab whose fragment
        // could not be created.
        if (current >= 0 && fragments.get(current) != null) {
            transaction.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(index);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            // 标签页按类名创建，未编入本构建的页面留空
            try {
                // instantiate uses the class's no-argument constructor and throws
                // Fragment.InstantiationException if the class is absent or cannot be created.
                fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentNames.get(index));
                fragments.set(index, fragment);
                transaction.add(R.id.main_container, fragment);
            } catch (Fragment.InstantiationException e) {
                // On failure the slot stays null and the transaction still commits with only the
                // hide. This tab shows an empty container, and a later selection tries to create
                // it again.
                LogUtil.debug("tab not in this build: " + fragmentNames.get(index));
            }
        }
        // commitAllowingStateLoss does not throw after the state has been saved, but such a change
        // can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // current is updated even when creation failed, so the tab bar still shows this tab as
        // selected.
        current = index;
        for (int i = 0; i < tabs.size(); i++) {
            // Each icon pair holds the on icon at index 0 and the off icon at index 1.
            tabs.get(i).setTabIcon(icons.get(i)[i == index ? 0 : 1]);
            tabs.get(i).setSelected(i == index);
        }
    }
}
