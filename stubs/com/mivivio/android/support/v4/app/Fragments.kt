// Stand-ins for the renamed copy of the support library's fragment classes: they are the androidx ones.
package com.mivivio.android.support.v4.app

typealias Fragment = androidx.fragment.app.Fragment
typealias FragmentActivity = androidx.fragment.app.FragmentActivity
typealias FragmentManager = androidx.fragment.app.FragmentManager
typealias FragmentPagerAdapter = androidx.fragment.app.FragmentPagerAdapter
typealias FragmentStatePagerAdapter = androidx.fragment.app.FragmentStatePagerAdapter
