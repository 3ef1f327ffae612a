/*
 * Shows one counter across three tabbed pages (readings, monitoring and audits), held in a
 * ViewPager and mirrored by a bottom navigation bar. A tap on the bar moves the pager, and each
 * page change, whether from a tap or a swipe, comes back through onPageSelected. That method
 * updates currentTab, the checked item and the title, and tells the fragment it is shown. A
 * delayed tutorial highlights the three bar items once they are laid out, and back presses on the
 * readings tab go to that fragment first.
 */
package com.cynovel.kilowatts.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.CounterInfoActivityBinding;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.TutorialItems;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.fragment.AuditoriaFragment;
import com.cynovel.kilowatts.ui.fragment.BaseFragment;
import com.cynovel.kilowatts.ui.fragment.CounterPagerAdapter;
import com.cynovel.kilowatts.ui.fragment.LecturasFragment;
import com.cynovel.kilowatts.ui.fragment.MonitoreoFragment;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.async.TaskRunner;
import com.common.showcase.TutorialHelper;
import com.github.amlcurran.showcaseview.ShowcaseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CounterInfoActivity extends MasterActivity<CounterInfoActivityBinding> implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

    private ContadorModel counter;
    private ShowcaseView tutorial;
    private View firstTabView;
    private View secondTabView;
    private View thirdTabView;

    /**
     * Index of the shown page in fragments, from 0 to 2; onPageSelected and
     * onNavigationItemSelected keep it in step.
     */
    int currentTab = 0;
    /**
     * Starts empty and is replaced by a fixed three-element list in setupFragments.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
            // A counter id that does not resolve closes the screen through onBackPressed, and the
            // early return skips the rest of the setup.
            if (getIntent().hasExtra("EXTRA_CONTADOR_ID")) {
                counter = ContadorManager.getInstance().getContadorById(getIntent().getStringExtra("EXTRA_CONTADOR_ID"));
                if (counter == null) {
                    onBackPressed();
                    return;
                }
            }

        setSupportActionBar(binding.toolbar);

        binding.toolbar.setSubtitle(counter.getName());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        // Registered on the pager so that swipes, like navigation taps, go through onPageSelected.
        binding.viewPager.addOnPageChangeListener(this);

        setupFragments();

        setupTutorial();

    }

    private void setupTutorial() {
        // Delayed so the bottom navigation items are laid out before they are highlighted
        TaskRunner.INSTANCE.postDelayed(1000L, new Runnable() {
            @Override
            public void run() {
                // The bar's first child is taken as the container of the item views, indexed 0 to
                // 2 in menu order to match the three tutorial steps.
                firstTabView = ((ViewGroup) binding.bottomNavigation.getChildAt(0)).getChildAt(0);
                secondTabView = ((ViewGroup) binding.bottomNavigation.getChildAt(0)).getChildAt(1);
                thirdTabView = ((ViewGroup) binding.bottomNavigation.getChildAt(0)).getChildAt(2);

                TutorialHelper.OnTutorialShowedListener onTutorialShowedListener = new TutorialHelper.OnTutorialShowedListener() {
                    @Override
                    public void onStep(int step) {
                        // At step 2 the tutorial's button moves to the bottom-left corner with
                        // button_margin on every side, for example 16 px all round if that
                        // dimension resolves to 16 px.
                        if (tutorial != null && step == 2) {
                            int margin = (int) getResources().getDimension(R.dimen.button_margin);
                            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                            lps.setMargins(margin, margin, margin, margin);
                            tutorial.setButtonPosition(lps);
                        }
                    }
                };

                // The returned view is kept so that onStep can move its button.
                tutorial = TutorialHelper.getInstance()
                        .show(CounterInfoActivity.this, onTutorialShowedListener,
                                new TutorialHelper.TutorialStep(TutorialItems.infoLecturasTutorial, firstTabView),
                                new TutorialHelper.TutorialStep(TutorialItems.infoMonitoreoTutorial, secondTabView),
                                new TutorialHelper.TutorialStep(TutorialItems.infoAuditoriasTutorial, thirdTabView)
                        );
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the selection logic again on resume restores the title and calls onPageShown for
        // the current page, also after returning from another screen.
        onPageSelected(binding.viewPager.getCurrentItem());
        FontBindingAdapter.applyFontRecursive(binding.bottomNavigation, getString(R.string.font_regular));
    }

    private void setupFragments() {
        Bundle args = new Bundle();
        // One Bundle carrying the counter id is shared by all three fragments.
        args.putString("EXTRA_CONTADOR_ID", counter.getId());

        lecturasFragment = new LecturasFragment();
        lecturasFragment.setArguments(args);
        MonitoreoFragment monitoreoFragment = new MonitoreoFragment();
        monitoreoFragment.setArguments(args);
        AuditoriaFragment auditoriasFragment = new AuditoriaFragment();
        auditoriasFragment.setArguments(args);


        // This order fixes the page indexes that onNavigationItemSelected maps ids to: 0 readings,
        // 1 monitoring, 2 audits.
        fragments = Arrays.asList(new BaseFragment[]{lecturasFragment, monitoreoFragment, auditoriasFragment});
        CounterPagerAdapter fragmentPageAdapter = new CounterPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(fragmentPageAdapter);
        // A limit of 4 exceeds the two other pages, so all three fragments stay attached while
        // switching.
        binding.viewPager.setOffscreenPageLimit(4);

        binding.bottomNavigation.setOnNavigationItemSelectedListener(this);
    }

    public Toolbar getToolbar() {
        return binding.toolbar;
    }
        /**
         * Kept as a field, unlike the other two fragments, so onBackPressed can pass the back
         * press to it.
         */
        LecturasFragment lecturasFragment;
    @Override
    public void onBackPressed() {
        boolean back = true;

            // On the readings tab the fragment decides: a false return keeps the activity open.
            if (currentTab == 0 && lecturasFragment != null) {
                back = lecturasFragment.onBackPressed();
            }

        if (back)
            super.onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.counter_info_activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes fragments, which is empty until setupFragments has run. A swipe moves
        // the current tab and the navigation's selection as a tap does.
        currentTab = position;
        binding.bottomNavigation.getMenu().getItem(position).setChecked(true);
        setTitle(fragments.get(position).getTitle());
        fragments.get(position).onPageShown(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An unknown id keeps the previous tab.
        switch (item.getItemId()) {
            case R.id.action_lecturas:
                currentTab = 0;
                break;
            case R.id.action_monitoreo:
                currentTab = 1;
                break;
            case R.id.action_auditoria:
                currentTab = 2;
                break;
        }

        // When the page actually changes, the pager calls onPageSelected, which sets the title and
        // notifies the fragment; returning true lets the bar show the item as selected.
        binding.viewPager.setCurrentItem(currentTab);
        return true;
    }
}
