/*
 * Hosts a two-page ViewPager, with the login fragment at index 0 and the register fragment at
 * index 1, kept in step with a RadioGroup whose buttons bu1 and bu2 match those pages. onCreate
 * does all the setup itself. It copies launch extras into static fields, builds both fragments,
 * asks for external storage write permission if not yet granted, and installs the pager adapter
 * plus two listeners. Page swipes check the matching radio button and radio checks move the pager,
 * so either control drives the other.
 */
package com.welvevo.customer.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvevo.customer.R;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.fragment.login.LogRegFr;
import com.welvevo.customer.view.fragment.login.RegisterFr;

import java.util.ArrayList;

public class LogRegFrActivity extends BaseActivity {

    private RadioGroup group;
    private ViewPager viewpager;
    private ArrayList<Fragment> list;
    /**
     * Static, so other classes can reach the current login fragment and the launch values below
     * without an instance. Each onCreate overwrites all four.
     */
    public static LogRegFr logRegFr;
    private RegisterFr registerFr;
    private ImageView fanhui;
    public static int getIntExtra;
    public static String forwardFlg;
    public static String o;
    private static final String TAG = "LogRegFrActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the static field is already set by the time the base
        // class's onCreate runs.
        forwardFlg = getIntent().getStringExtra("forwardFlg");
        super.onCreate(savedInstanceState);
        String token = SPUtil.getToken();
        Log.d(TAG, "onCreate");
        o = getIntent().getStringExtra("o");
        setContentView(R.layout.activity_log_reg_fr);
        viewpager = findViewById(R.id.viewpager);
        group = findViewById(R.id.group);
        fanhui = findViewById(R.id.fanhui);
        logRegFr = new LogRegFr();
        registerFr = new RegisterFr();
        // Defaults to 0 when the launching intent carries no such extra.
        getIntExtra = getIntent().getIntExtra("getIntExtra", 0);

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = new ArrayList<>();
        list.add(logRegFr);
        list.add(registerFr);
        // The permission is asked for only when not yet granted, and the answer comes back under
        // request code 2.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        }

        // The pager reads fragments from list by position, so the list order fixes the pages: 0 is
        // login and 1 is register, and getCount returns 2.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With only two pages, positions 0 and 1 are the only ones that occur, so no
                // default branch is needed.
                switch (position) {
                    case 0:
                        group.check(R.id.bu1);
                        break;
                    case 1:
                        group.check(R.id.bu2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a radio button sets the page. When the check came from onPageSelected,
                // the pager is already on that page, so the two listeners settle instead of
                // calling each other again.
                switch (checkedId) {
                    case R.id.bu1:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.bu2:
                        viewpager.setCurrentItem(1);
                        break;
                }

            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_log_reg_fr;
    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    public void onFailed(String err) {

    }

}
