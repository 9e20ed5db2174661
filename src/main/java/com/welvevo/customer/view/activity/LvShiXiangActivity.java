/*
 * Shows one lawyer's profile, identified by the int extra "string", built from five presenter
 * requests sent at the start of initView: details, collect count, star rating, cases and reviews.
 * Each reply arrives through its own callback, which fills only its own views, so the screen fills
 * in piece by piece in whatever order the replies come. A single button switches the lower area
 * between the case list inside qwe and the review list, using the parity of a click counter.
 * onlvshixiangqingshow turns numeric codes for title, practice areas and online status into fixed
 * Chinese labels.
 */
package com.welvevo.customer.view.activity;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvevo.customer.R;
import com.welvevo.customer.adapter.AnliChuanAdapter;
import com.welvevo.customer.adapter.PingAdapter;
import com.welvevo.customer.bean.AnliBean;
import com.welvevo.customer.bean.PingBean;
import com.welvevo.customer.bean.ShouCangBean;
import com.welvevo.customer.bean.XiangQingBean;
import com.welvevo.customer.bean.XingJiBean;
import com.welvevo.customer.presenter.LvShiXiangPresenter;
import com.welvevo.customer.view.interfac.IHomeView;

public class LvShiXiangActivity extends BaseActivity<LvShiXiangPresenter> implements IHomeView.ILvShiXiangView {

    private RelativeLayout zf;
    /**
     * Counts taps on chakanpinglun. Only its parity matters: an odd count shows reviews and an
     * even count shows cases.
     */
    private int clickCount = 0;
    private RecyclerView anlirec, pingrec;
    private RelativeLayout ping, qwe, jj, aaal;
    private Button chakanpinglun;

    private SimpleDraweeView lsimg;//头像
    private TextView lsname, lsnian, lxdiqu, lxshanchang, lszhuangtai, lsjj, shoucangshu;//名字，执业年限，执业地区，职业类型，在线状态，介绍，收藏数
    private Button lszhiji;//职级
    private RatingBar xingji;//星级
    private static final String TAG = "LvShiXiangActivity";


    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        // Falls back to 0 when the extra is missing, and that 0 is then sent in every request
        // below.
        int id = getIntent().getIntExtra("string", 0);
        // All five requests go out before the views are bound further down, and each callback
        // writes to those views, so replies must arrive after initView returns. The pairs (1, 5)
        // and (1, 10) are passed through to the presenter unchanged.
        p.getxiangqing(id);
        p.getShowCang(id);
        p.getXingji(id);
        p.getAnli(id, 1, 5);
        p.getPing(id, 1, 10);
        lsimg = findViewById(R.id.lsimg);
        lsname = findViewById(R.id.lsname);
        lszhiji = findViewById(R.id.lszhiji);
        lsnian = findViewById(R.id.lsnian);
        lxdiqu = findViewById(R.id.lxdiqu);
        lxshanchang = findViewById(R.id.lxshanchang);
        lszhuangtai = findViewById(R.id.lszhuangtai);
        lsjj = findViewById(R.id.lsjj);
        anlirec = findViewById(R.id.anlirec);
        shoucangshu = findViewById(R.id.shoucangshu);
        zf = findViewById(R.id.zf);
        chakanpinglun = findViewById(R.id.chakanpinglun);
        qwe = findViewById(R.id.qwe);
        jj = findViewById(R.id.jj);
        aaal = findViewById(R.id.aaal);
        xingji = findViewById(R.id.xingji);
        pingrec = findViewById(R.id.pingrec);
        //案例和评论
        chakanpinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                // For example, the first tap makes clickCount 1, which hides qwe, shows pingrec
                // and changes the label to "view cases". The second tap makes it 2 and restores
                // the case view.
                if (clickCount % 2 == 1) {
                    qwe.setVisibility(View.GONE);
                    pingrec.setVisibility(View.VISIBLE);
                    chakanpinglun.setText("查看案例");
                } else if (clickCount % 2 == 0) {
                    qwe.setVisibility(View.VISIBLE);
                    pingrec.setVisibility(View.GONE);
                    chakanpinglun.setText("查看用户评价");
                }
            }

        });
        zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 案例
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        anlirec.setLayoutManager(linearLayoutManager);
        //评论
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        // Each list gets its own layout manager, because one manager instance cannot be attached
        // to two RecyclerViews.
        linearLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        pingrec.setLayoutManager(linearLayoutManager1);
    }

    @Override
    protected LvShiXiangPresenter setPresenter() {
        return new LvShiXiangPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_lv_shi_xiang;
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

    @Override
    public void onPing(PingBean pingBean) {
        PingBean.DataBean data = pingBean.getData();
        // The adapter receives the whole DataBean rather than a list. Each reply replaces the
        // previous adapter.
        PingAdapter pingAdapter = new PingAdapter(this, data);
        pingrec.setAdapter(pingAdapter);
    }

    @Override
    public void onlvshixiangqingshow(XiangQingBean xiangQingBean) {
        XiangQingBean.DataBean data = xiangQingBean.getData();
        int practisingTime = data.getPractisingTime();
        String name = data.getName();
        String headPortraitUrl = data.getHeadPortraitUrl();
        String professionalCategoryId = data.getProfessionalCategoryId();
        int onlineStatus = data.getOnlineStatus();
        int lawyerCategoryId = data.getLawyerCategoryId();
        String layerCorpName = data.getLayerCorpName();
        String description = data.getDescription();
        //头像
        Uri uri = Uri.parse(data.getHeadPortraitUrl());
        lsimg.setImageURI(uri);
        lsname.setText(name);
        //职级
        if (lawyerCategoryId == 1) {
            lszhiji.setText("主任律师");
        } else if (lawyerCategoryId == 2) {
            lszhiji.setText("合伙人律师");
        } else if (lawyerCategoryId == 3) {
            lszhiji.setText("执业律师");
        } else if (lawyerCategoryId == 4) {
            lszhiji.setText("律师");
        } else if (lawyerCategoryId == 5) {
            lszhiji.setText("实习律师");
        } else if (lawyerCategoryId == 6) {
            lszhiji.setText("法律工作者");
        }
        lsnian.setText("执业" + practisingTime + "年");
        lxdiqu.setText(layerCorpName);
        // professionalCategoryId holds comma-separated numeric codes. Each known code from 1 to 10
        // appends its label with no separator, unknown codes add nothing, and a piece that is not
        // an integer (such as " 3" with a space) makes parseInt throw NumberFormatException. For
        // example, "1,3" gives 婚姻家庭劳动人事, which is shown as 擅长:婚姻家庭劳动人事.
        String[] categoryIds = professionalCategoryId.split(",");
        String string = "";
        for (int i = 0; i < categoryIds.length; i++) {
            if (Integer.parseInt(categoryIds[i]) == 1) {
                string += "婚姻家庭";
            } else if (Integer.parseInt(categoryIds[i]) == 2) {
                string += "公司法务";
            } else if (Integer.parseInt(categoryIds[i]) == 3) {
                string += "劳动人事";
            } else if (Integer.parseInt(categoryIds[i]) == 4) {
                string += "知识产权";
            } else if (Integer.parseInt(categoryIds[i]) == 5) {
                string += "升学教育";
            } else if (Integer.parseInt(categoryIds[i]) == 6) {
                string += "土地房产";
            } else if (Integer.parseInt(categoryIds[i]) == 7) {
                string += "交通事故";
            } else if (Integer.parseInt(categoryIds[i]) == 8) {
                string += "医疗纠纷";
            } else if (Integer.parseInt(categoryIds[i]) == 9) {
                string += "刑事案件";
            } else if (Integer.parseInt(categoryIds[i]) == 10) {
                string += "其他法律咨询";
            }
        }
        lxshanchang.setText("擅长:" + string);
        // Only 1 counts as online; every other value shows offline.
        if (onlineStatus == 1) {
            lszhuangtai.setText("在线");
        } else {
            lszhuangtai.setText("离线");
        }
        lsjj.setText(description);
    }

    @Override
    public void onAnlishow(AnliBean anliBean) {
        AnliBean.DataBean data = anliBean.getData();
        AnliChuanAdapter anliChuanAdapter = new AnliChuanAdapter(this, data);
        anlirec.setAdapter(anliChuanAdapter);
    }

    @Override
    public void onShowcangshow(ShouCangBean shouCangBean) {
        int data = shouCangBean.getData();
        // Concatenating with an empty string turns the int count into text, which avoids
        // setText(int) treating the number as a resource id.
        shoucangshu.setText(data + "");
    }

    @Override
    public void onXingji(XingJiBean xingJiBean) {
        int data = xingJiBean.getData();
        // The int star value is widened to a float rating.
        xingji.setRating(data);
    }
}
