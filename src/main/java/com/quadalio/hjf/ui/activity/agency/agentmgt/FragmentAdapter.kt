/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, which keeps each
 * page's fragment in the manager after its first creation.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of a tab screen; titles are index-aligned with fragments and label the tabs.
 */
class FragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String?>) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * titles must have at least as many entries as fragments. Otherwise asking for a later page's
     * title throws IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
