/*
 * Hosts two calculator pages, kWh to money and money to kWh, in a ViewPager kept in step with a
 * bottom navigation. Changes flow both ways. A tab tap sets the pager's current item. The pager's
 * page-selected callback checks the matching menu item and tells every fragment whether it is the
 * selected one. initView registers the page listener and builds the pager before calling
 * showTutorial. showTutorial waits 500 ms and then points its two steps at the first two tab
 * views.
 */
package com.cynovel.kilowatts.ui.calculator

import android.view.MenuItem
import android.view.ViewGroup
import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import com.cynovel.kilowatts.databinding.CalculatorLayoutNewBinding
import com.cynovel.kilowatts.model.TutorialItems
import com.cynovel.kilowatts.ui.MasterActivity
import com.cynovel.kilowatts.ui.calculator.base.CalculatorFragment
import com.cynovel.kilowatts.ui.calculator.pages.KwToMoneyFragment
import com.cynovel.kilowatts.ui.calculator.pages.MoneyToKwFragment
import com.cynovel.kilowatts.ui.fragment.CounterPagerAdapter
import com.common.async.runDelayed
import com.common.showcase.TutorialHelper
import com.common.showcase.TutorialHelper.TutorialStep

class NewCalculatorActivity : MasterActivity<CalculatorLayoutNewBinding>(),
                              ViewPager.OnPageChangeListener,
                              BottomNavigationView.OnNavigationItemSelectedListener {

  /**
   * Starts empty, so onPageSelected has no fragments to notify before setupPager fills the list. A
   * fragment's index in this list is its pager position.
   */
  private var fragments: List<CalculatorFragment<*>> = ArrayList()

  override fun getLayoutResource() = com.cynovel.kilowatts.R.layout.calculator_layout_new

  private fun setupPager() {
    fragments = listOf(KwToMoneyFragment(), MoneyToKwFragment())
    val pagerAdapter =
      CounterPagerAdapter(
        supportFragmentManager, fragments
      )
    binding.viewPager.adapter = pagerAdapter
    binding.bottomNavigation.setOnNavigationItemSelectedListener(this)
    // Called directly because attaching an adapter does not fire onPageSelected for the first
    // page. This call selects fragment 0 and checks the first tab.
    onPageSelected(0)
  }

  private fun showTutorial() {
    // Runs 500 ms after initView returns. It takes the navigation's first child as a ViewGroup
    // whose children 0 and 1 are the two tab views.
    runDelayed(500) {
      val actionKwMoney =
        (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(0)
      val actionMoneyKw =
        (binding.bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(1)
      TutorialHelper.getInstance().show(
        this, null,
        TutorialStep(TutorialItems.kwMoneyTutorial, actionKwMoney),
        TutorialStep(TutorialItems.moneyKwTutorial, actionMoneyKw)
      )
    }
  }

  override fun onPageSelected(position: Int) {
    // A swipe selects the page too: the other pages are deselected and the navigation follows.
    fragments.forEachIndexed { index, fragment -> fragment.onSelected(index == position) }
    binding.bottomNavigation.menu.getItem(position).isChecked = true
  }

  /**
   * Unknown item ids fall back to page 0. Changing currentItem fires onPageSelected, which checks
   * the tab and updates the fragments. Returning true lets the tapped item display as selected.
   */
  override fun onNavigationItemSelected(item: MenuItem): Boolean {
    binding.viewPager.currentItem =
      when (item.itemId) {
        com.cynovel.kilowatts.R.id.action_kw_money -> 0
        com.cynovel.kilowatts.R.id.action_money_kw -> 1
        else -> 0
      }
    return true
  }

  override fun initView() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(com.cynovel.kilowatts.R.drawable.ic_arrow_back)
    }
    // Swipes and tab taps both reach onPageSelected through this listener.
    binding.viewPager.addOnPageChangeListener(this)
    setupPager()
    showTutorial()
  }

  /**
   * Only the settled page matters here, so scroll progress is ignored.
   */
  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
  override fun onPageScrollStateChanged(state: Int) {}

}
