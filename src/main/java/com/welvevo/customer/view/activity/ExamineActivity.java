/*
 * A screen with three tabs, where each tab page is a fragment shown in a swipeable pager. onCreate
 * finds the views and makes a click on the yf layout finish the activity. It creates one InviteFr,
 * one AchieveFr and one LoseFr and gives them, in that order, to a FragmentPagerAdapter. Two
 * listeners keep the RadioGroup of three buttons and the pager in step, so swiping checks the
 * matching button and tapping a button moves the pager. Both listeners color the active button's
 * label and reset the other two.
 */
package com.welvevo.customer.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvevo.customer.R;
import com.welvevo.customer.pop.CustomViewPager;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.view.fragment.look.AchieveFr;
import com.welvevo.customer.view.fragment.look.InviteFr;
import com.welvevo.customer.view.fragment.look.LoseFr;

import java.util.ArrayList;

public class ExamineActivity extends BaseActivity{

    private RelativeLayout yf;
    private Button bu01,bu02,bu03;
    private RadioGroup pager1;
    private CustomViewPager viewpager1;

    private InviteFr inviteFr;
    private AchieveFr achieveFr;
    private LoseFr loseFr;
    /**
     * Fragments in page order; an index into this list is the page index used by both switch
     * statements below.
     */
    private ArrayList<Fragment> list;
    @Override
    protected int initLayout() {
        return R.layout.activity_examine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The findViewById calls that follow only work if super.onCreate has already set the
        // content view, so this call must come first.
        super.onCreate(savedInstanceState);
        yf = findViewById(R.id.yf);
        bu01 = findViewById(R.id.bu01);
        bu02 = findViewById(R.id.bu02);
        bu03 = findViewById(R.id.bu03);
        pager1 = findViewById(R.id.pager1);
        viewpager1 = findViewById(R.id.viewpager1);

        yf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        inviteFr = new InviteFr();
        achieveFr = new AchieveFr();
        loseFr = new LoseFr();

        list = new ArrayList<>();
        list.add(inviteFr);
        list.add(achieveFr);
        list.add(loseFr);

        // getItem returns the same three instances each time, and getCount is the list size, which
        // is 3 here.
        viewpager1.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return list.get(i);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps page 0, 1 and 2 to bu01, bu02 and bu03. RadioGroup.check fires the
                // checked-change listener only when the checked id actually changes, so a page
                // reached by tapping does not start a loop.
                switch (i) {
                    case 0:
                        pager1.check(R.id.bu01);
                        // "#0069B4" marks the selected label and "#090330" the unselected ones.
                        // The same pair is used in both listeners, so a color change has to be
                        // made in all six cases.
                        bu01.setTextColor(Color.parseColor("#0069B4"));
                        bu03.setTextColor(Color.parseColor("#090330"));
                        bu02.setTextColor(Color.parseColor("#090330"));
                        break;
                    case 1:
                        pager1.check(R.id.bu02);
                        bu02.setTextColor(Color.parseColor("#0069B4"));
                        bu03.setTextColor(Color.parseColor("#090330"));
                        bu01.setTextColor(Color.parseColor("#090330"));
                        break;

                    case 2:
                        pager1.check(R.id.bu03);
                        bu03.setTextColor(Color.parseColor("#0069B4"));
                        bu01.setTextColor(Color.parseColor("#090330"));
                        bu02.setTextColor(Color.parseColor("#090330"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        pager1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The reverse mapping, from button id to page index. ViewPager does not report a
                // page as selected again when it is told to show the page it already shows, so the
                // two listeners settle after one round.
                switch (i) {
                    case R.id.bu01:
                        viewpager1.setCurrentItem(0);
                        bu01.setTextColor(Color.parseColor("#0069B4"));
                        bu03.setTextColor(Color.parseColor("#090330"));
                        bu02.setTextColor(Color.parseColor("#090330"));
                        break;
                    case R.id.bu02:
                        viewpager1.setCurrentItem(1);
                        bu02.setTextColor(Color.parseColor("#0069B4"));
                        bu03.setTextColor(Color.parseColor("#090330"));
                        bu01.setTextColor(Color.parseColor("#090330"));
                        break;

                    case R.id.bu03:
                        viewpager1.setCurrentItem(2);
                        bu03.setTextColor(Color.parseColor("#0069B4"));
                        bu01.setTextColor(Color.parseColor("#090330"));
                        bu02.setTextColor(Color.parseColor("#090330"));
                        break;
                }
            }
        });

    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter setPresenter() {
        // No screen-specific presenter is needed, so a plain BasePresenter is returned.
        return new BasePresenter();
    }

    @Override
    public void onFailed(String err) {

    }
}
