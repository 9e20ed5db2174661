/*
 * Shows three fragments in a swipeable pager and uses a radio group of three buttons as tabs,
 * keeping the pager and the buttons in step. onCreate binds the buttons and builds the fragment
 * list in page order. It then installs an adapter over that list and adds one listener in each
 * direction: swiping to a page checks the matching button, and checking a button moves the pager.
 * Both listeners recolor the buttons so the selected one uses #0069B4 and the others #090330.
 * Tapping the back view finishes the activity.
 */
package com.welvevo.customer.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevo.customer.R;
import com.welvevo.customer.pop.CustomViewPager;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.view.fragment.youhui.JinXingFr;
import com.welvevo.customer.view.fragment.youhui.ShiXiaoFr;
import com.welvevo.customer.view.fragment.youhui.YiYongFr;

import java.util.ArrayList;

public class YouHuiActivity extends BaseActivity {
    @BindView(R.id.bu1)
    RadioButton bu1;
    @BindView(R.id.bu2)
    RadioButton bu2;
    @BindView(R.id.bu3)
    RadioButton bu3;
    private RelativeLayout yf;
    private RadioGroup pager;
    private CustomViewPager viewpager;
    private JinXingFr jinXingFr;
    private YiYongFr yiYongFr;
    private ShiXiaoFr shiXiaoFr;
    /**
     * Sets the page order: indexes 0, 1 and 2 match bu1, bu2 and bu3 in both listeners, so
     * reordering the list means changing both switches as well.
     */
    private ArrayList<Fragment> list;

    @Override
    protected int initLayout() {
        return R.layout.activity_you_hui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before any listener is added, or bu1 to bu3 would still be null when
        // the pager or the group calls back.
        ButterKnife.bind(this);
        yf = findViewById(R.id.yf);
        pager = findViewById(R.id.pager);
        viewpager = findViewById(R.id.viewpager);
//        返回，关闭页面
        yf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//        Fragment选择
        jinXingFr = new JinXingFr();
        yiYongFr = new YiYongFr();
        shiXiaoFr = new ShiXiaoFr();
        list = new ArrayList<>();
        list.add(jinXingFr);
        list.add(yiYongFr);
        list.add(shiXiaoFr);
        // The adapter reads list on every call, so the list is filled first, and the pager gets
        // the same three fragment instances for the whole life of the adapter.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return list.get(i);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
//        监听viewpager
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any index other than 0 to 2 leaves the buttons unchanged; with three pages, no
                // other index can arrive.
                switch (i) {
                    case 0:
                        // Checking the button fires the group listener below, which asks for the
                        // page already shown, so the pager does not move and the same colors are
                        // set again.
                        pager.check(R.id.bu1);
                        bu1.setTextColor(Color.parseColor("#0069B4"));
                        bu3.setTextColor(Color.parseColor("#090330"));
                        bu2.setTextColor(Color.parseColor("#090330"));
                        break;
                    case 1:
                        pager.check(R.id.bu2);
                        bu2.setTextColor(Color.parseColor("#0069B4"));
                        bu3.setTextColor(Color.parseColor("#090330"));
                        bu1.setTextColor(Color.parseColor("#090330"));
                        break;
                    case 2:
                        pager.check(R.id.bu3);
                        bu3.setTextColor(Color.parseColor("#0069B4"));
                        bu1.setTextColor(Color.parseColor("#090330"));
                        bu2.setTextColor(Color.parseColor("#090330"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tapping bu2, for example, moves the pager to page 1, whose onPageSelected checks bu2
        // again; RadioGroup ignores that call because bu2 is already checked.
        pager.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.bu1:
                        viewpager.setCurrentItem(0);
                        bu1.setTextColor(Color.parseColor("#0069B4"));
                        bu3.setTextColor(Color.parseColor("#090330"));
                        bu2.setTextColor(Color.parseColor("#090330"));
                        break;
                    case R.id.bu2:
                        viewpager.setCurrentItem(1);
                        bu2.setTextColor(Color.parseColor("#0069B4"));
                        bu3.setTextColor(Color.parseColor("#090330"));
                        bu1.setTextColor(Color.parseColor("#090330"));
                        break;
                    case R.id.bu3:
                        viewpager.setCurrentItem(2);
                        bu3.setTextColor(Color.parseColor("#0069B4"));
                        bu1.setTextColor(Color.parseColor("#090330"));
                        bu2.setTextColor(Color.parseColor("#090330"));
                        break;
                }
            }
        });
        viewpager.setCurrentItem(0);
        // Checking bu1 fires the group listener, which applies the first tab's colors whether or
        // not setCurrentItem(0) raised onPageSelected.
        bu1.setChecked(true);
    }

    /**
     * These hooks are left empty; all setup for this screen happens in onCreate.
     */
    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    public void onFailed(String err) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
