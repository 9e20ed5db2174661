/*
 * Shows a list of lawyers fetched through the presenter `p`, either for a category id or for a
 * search string passed in the starting intent. The user can narrow the list with three spinners
 * for city, type and sort order. `initView` reads the intent, sends the first requests and asks
 * for the city and type lists. The presenter answers through the `IHomeView.IGnegDuoView`
 * callbacks below, which either fill a spinner or rebuild the list. All spinner listeners share
 * the three filter fields, so every filter request carries the latest value of each. Each list
 * result installs a fresh `GengDuoAdapter` whose row callbacks open another screen, or the login
 * screen when `token` is blank.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welvevo.customer.R;
import com.welvevo.customer.adapter.GengDuoAdapter;
import com.welvevo.customer.bean.CityBean;
import com.welvevo.customer.bean.LawyerBean;
import com.welvevo.customer.bean.RemoveShowBean;
import com.welvevo.customer.bean.ShowcBean;
import com.welvevo.customer.bean.ZongBean;
import com.welvevo.customer.presenter.GnegDuoPresenter;
import com.welvevo.customer.util.Utilss;
import com.welvevo.customer.view.fragment.AttorneyFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.ArrayList;
import java.util.List;

public class GnegDuoActivity extends BaseActivity<GnegDuoPresenter> implements IHomeView.IGnegDuoView {

    private static final String TAG = "GnegDuoActivity";
    /**
     * City, type and sort spinners. Only the sort spinner gets its adapter in `initView`; the
     * other two are filled when their lists come back from the presenter.
     */
    private Spinner mycity, myleixing, mypaixu;
    private XRecyclerView gengduorec;
    /**
     * Filter state sent with every `getLawyers` call. `cityCode` and `typeCategoryId` hold 1-based
     * spinner positions and `lawyerSort` a 0-based one, and all three stay 0 until their spinner
     * first reports a selection. `professionalCategoryId1` is set only from the intent and drives
     * only the initial requests and headings.
     */
    private int lawyerSort, professionalCategoryId1, cityCode, typeCategoryId;
    /**
     * `gengduodan` shows the total from `onZong`, `gengduolei` the category heading, and
     * `gengduomiaoshu` the slash-separated topic list for that category.
     */
    private TextView gengduodan, gengduomiaoshu, gengduolei;
    /**
     * One counter per spinner. Each goes from 0 to 1 on its spinner's first callback and never
     * changes again, so only that first callback is skipped.
     */
    private int citySelectCount = 0, leixingSelectCount = 0, sortSelectCount = 0;
    /**
     * `wf` closes the screen; `chenji` is hidden when the screen was opened with a search string.
     */
    private RelativeLayout wf, chenji;

    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        mycity = findViewById(R.id.mycity);
        myleixing = findViewById(R.id.myleixing);
        mypaixu = findViewById(R.id.mypaixu);
        gengduorec = findViewById(R.id.gengduorec);
        gengduodan = findViewById(R.id.gengduodan);
        gengduomiaoshu = findViewById(R.id.gengduomiaoshu);
        gengduolei = findViewById(R.id.gengduolei);
        chenji = findViewById(R.id.chenji);
        // The consult button opens the cashier screen with no extras, unlike the row buttons
        // below, which pass lawyer and price ids.
        TextView consultNow = findViewById(R.id.gengduoaaaa);
        consultNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GnegDuoActivity.this, CashierDeskActivity.class);
                startActivity(intent);
            }
        });
        // Both extras are optional and independent. With neither, only the spinner lists load and
        // the list stays empty until the user changes a filter. With both, two list requests run
        // and whichever reply is delivered last fills the list, since each reply installs its own
        // adapter.
        Intent intent = getIntent();
        String professionalCategoryId = intent.getStringExtra("professionalCategoryId");
        String s = intent.getStringExtra("s");
        // A search string sends a text search, whose reply arrives in `onLawyershuru`, and hides
        // the `chenji` block.
        if (s != null) {
            p.getLawyershuru(1, 15, s);
            chenji.setVisibility(View.GONE);
        }
        if (professionalCategoryId != null) {
            // `Integer.parseInt` throws `NumberFormatException` if the extra is not a decimal
            // integer, which would end `initView` at this point.
            professionalCategoryId1 = Integer.parseInt(professionalCategoryId);
            // Two requests for the category: `getZongLiang`'s reply lands in `onZong` to fill the
            // count, and `getLawyer`'s lands in `onLawyer` to fill the list.
            p.getZongLiang(professionalCategoryId1);
            p.getLawyer(1, 15, professionalCategoryId1);
            // Ids 1 through 10 each set a heading and a topic list. The checks are separate ifs,
            // but the ids exclude each other, so at most one runs. Any other id leaves both views
            // with whatever the layout gave them.
            if (professionalCategoryId1 == 1) {
                gengduomiaoshu.setText("问彩礼/问家暴/问婚前财产/问离婚/问财产分割/问孩子抚养权/问出轨责任/问感情破裂/问分居/问同居/问第三者插足/问开房/问私生子/问重婚/问婆媳矛盾/问情人要挟/问再婚问题/问继承纠纷/问财产公证/问遗嘱遗产/问赡养纠纷/分家析产");
                gengduolei.setText("问婚姻家庭");
            }
            if (professionalCategoryId1 == 2) {
                gengduolei.setText("问公司法务");
                gengduomiaoshu.setText("问公司设立/问章程/问合伙协议/问股权设计/问股权代持/问股权转让/问股权融资/问股权质押/问VIE架构/问持股平台/问期权激励/问股权风险/问公司架构/问股权纠纷/问欠款纠纷/问公司转让/问公司注销/问股东退出/问经济纠纷/问散伙/问官司纠纷/问税务筹划");
            }
            if (professionalCategoryId1 == 3) {
                gengduolei.setText("问劳动人事");
                gengduomiaoshu.setText("问劳动合同/问劳务合同/问辞退/问开除/问欠薪/问补偿/问年假/问三倍工资/问加班工资/问回扣/问提成奖金/问五险一金/问劳动赔偿/问劳动仲裁/问不签合同/问降薪/问保密协议/问工伤/问事故/问劳动关系/问离职证明");
            }
            if (professionalCategoryId1 == 4) {
                gengduolei.setText("问知识产权");
                gengduomiaoshu.setText("问商标/问版权/问著作权/问软件著作权/问IP打造/问发明专利/问外观专利/问实用新型专利/问侵权/问抄袭/问商业秘密/问知识产权保护/问知识产权官司/问恶意抢注/问不正当竞争");
            }
            if (professionalCategoryId1 == 5) {
                gengduolei.setText("问升学教育");
                gengduomiaoshu.setText("问校园欺凌/问同学伤害/问幼儿保护/问老师打骂/问性侵犯/问早恋问题/问专升本问题/问集体诉讼/问校园突发事件/问学生贷款/问同学借钱/问升学问题/问私隐保护/问名誉伤害");
            }
            if (professionalCategoryId1 == 6) {
                gengduolei.setText("问土地房产");
                gengduomiaoshu.setText("土地流转/土地使用权/土地承包合同/土地证/工业用地/农业用地/商业用地/拆迁补偿/拆迁纠纷/房产买卖纠纷/房产抵押贷款/房产继承/房产产权纠纷/房屋租赁合同/租赁纠纷/房产过户/房产税/邻里纠纷");
            }
            if (professionalCategoryId1 == 7) {
                gengduolei.setText("问交通事故");
                gengduomiaoshu.setText("交通事故损害赔偿/交通事故责任划分/交通事故伤残评估/事故调解/交通事故纠纷/交通事故诉讼指导/住院期间注意事项/第三者责任认定/城乡伤残差别/死亡案件/酒驾/车被扣留/肇事逃逸/全责/借车纠纷/套牌/租用车牌/租车纠纷/乘车纠纷");
            }
            if (professionalCategoryId1 == 8) {
                gengduolei.setText("问医疗纠纷");
                gengduomiaoshu.setText("有过失医疗纠纷/无过失医疗纠纷/医疗事故/医疗保险/医疗意外/医疗伤害赔偿/美容失败赔偿/医疗美容纠纷/医患矛盾/医疗资质/非法行医/假药案件/医疗贿赂/医药回扣/医疗诉讼");
            }
            if (professionalCategoryId1 == 9) {
                gengduolei.setText("问刑事案件");
                gengduomiaoshu.setText("贪污受贿/挪用公款/职务侵占/集资诈骗/合同诈骗/诈骗/非法吸收公众存款/敲诈勒索/故意毁坏财物罪/抢劫罪/破坏生产经营罪/生产、销售伪劣商品罪/走私罪/妨害对公司、企业的管理秩序罪/破坏金融管理秩序罪/金融诈骗罪/危害税收征管罪/侵犯知识产权罪/扰乱市场秩序罪/故意杀人罪/故意伤害罪/强奸罪/奸淫幼女罪/强制职工劳动罪/过失致人死亡罪/过失致人重伤罪/拐卖妇女儿童罪/非法侵入住宅罪/扰乱公共秩序罪/妨害司法罪/妨害文物管理罪/危害公共卫生罪/破坏环境资源保护罪/走私、贩卖、运输、制造毒品罪/组织、强迫、引诱、容留、介绍卖淫罪/制作、贩卖、传播淫秽物品罪");
            }
            if (professionalCategoryId1 == 10) {
                gengduolei.setText("问其他");
                gengduomiaoshu.setText("问借款纠纷/问打架斗殴/问寻衅滋事/问碰瓷/问买卖纠纷/问开店纠纷/问罚款/问罚没收入/问行政处罚/问精神病鉴定/问心理障碍/问隐私保护/问名誉侵权");
            }
            Log.e("getLawyersssss", "getLawyer");
        }


        // `finish()` closes this screen and returns to whatever started it.
        wf = findViewById(R.id.wf);
        wf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The replies arrive in `onCityshow` and `onLeiXing`, which is where the city and type
        // spinners get their adapters and listeners. Until then those two spinners are empty and
        // cannot trigger requests.
        p.getCiTy();
        p.getLeiXing();

        // The order of these five labels fixes `lawyerSort`: the first gives 0 and the last gives
        // 4, so reordering them changes the sort code passed to `getLawyers`.
        ArrayList<String> list = new ArrayList<String>() {{
            add("综合排序");
            add("资费由低到高");
            add("资费由高到低");
            add("律师执业年限由高到低");
            add("律师执业年限由低到高");
        }};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        //设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter 添加到下拉列表中
        mypaixu.setAdapter(adapter);
        mypaixu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For an `ArrayAdapter` the row id equals the position, so picking the third label
                // gives `lawyerSort` 2.
                lawyerSort = (int) id;
                    // Spinner fires onItemSelected once by itself after the adapter is set; the
                    // counter swallows that call, and every pick after it sends a request.
                    if (sortSelectCount == 0) {
                        sortSelectCount++;
                    } else {
                        Log.d("position3", lawyerSort + "1" + cityCode + "2" + typeCategoryId + "3");
                        // The request also carries the current city and type, so it combines all
                        // three filters. If the city or type spinner has not reported yet, that
                        // value is still 0.
                        p.getLawyers(1, 15, typeCategoryId, cityCode, lawyerSort);
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A `RecyclerView` lays out no rows until it has a layout manager. The adapters installed
        // later by the result callbacks rely on this one to show a vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理
        gengduorec.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected GnegDuoPresenter setPresenter() {
        return new GnegDuoPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_gneg_duo;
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

    /**
     * Fills the city spinner from the reply, keeping the server's order. The listener is attached
     * only now, so no city pick can send a request before the list exists.
     */
    @Override
    public void onCityshow(CityBean cityBean) {
        List<CityBean.DataBean> data = cityBean.getData();
        ArrayList<String> city = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String regionName = data.get(i).getName();
            city.add(regionName);
        }
        // Each entry contributes only its name; the position in this list is what later becomes
        // `cityCode`.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, city);
        //设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter 添加到下拉列表中
        mycity.setAdapter(adapter);
        mycity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // `cityCode` is the 1-based position: the first city gives 1 and the fourth gives
                // 4, so the codes the code sends depend on the order in which the server lists
                // cities.
                cityCode = (int) id + 1;
                // As with the sort spinner, the first callback after the adapter is set only
                // records `cityCode` 1 for the initial selection, without sending a request.
                if (citySelectCount == 0) {
                    citySelectCount++;
                } else {
                    Log.d("position3", lawyerSort + "1" + cityCode + "2" + typeCategoryId + "3");
                    p.getLawyers(1, 15, typeCategoryId, cityCode, lawyerSort);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same pattern as `onCityshow`, for the type spinner. The reply reuses `CityBean`, and only
     * each entry's name is read.
     */
    @Override
    public void onLeiXing(CityBean cityBean) {
        List<CityBean.DataBean> data = cityBean.getData();
        ArrayList<String> leixing = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String regionName = data.get(i).getName();
            leixing.add(regionName);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, leixing);
        //设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter 添加到下拉列表中
        myleixing.setAdapter(adapter);
        myleixing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also 1-based: the second type gives `typeCategoryId` 2. The first callback
                // silently sets the value to 1; later changes send `getLawyers` with all three
                // filters.
                typeCategoryId = (int) id + 1;
                if (leixingSelectCount == 0) {
                    leixingSelectCount++;
                } else {
                    Log.d("position3", lawyerSort + "1" + cityCode + "2" + typeCategoryId + "3");
                    p.getLawyers(1, 15, typeCategoryId, cityCode, lawyerSort);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Receives the category list requested in `initView`. Both branches install a new
     * `GengDuoAdapter` over the reply's data. They differ in the no-results toast and in the
     * favourite toggle, which only the non-empty branch attaches.
     */
    @Override
    public void onLawyer(LawyerBean lawyerBean) {
        // An empty reply still installs an adapter over the empty list, which clears rows left
        // from any earlier result, and also shows a no-results toast.
        if (lawyerBean.getData().size() == 0) {
            Toast.makeText(GnegDuoActivity.this, "没有找到结果", Toast.LENGTH_LONG).show();
            List<LawyerBean.DataBean> data = lawyerBean.getData();
            GengDuoAdapter gengDuoAdapter = new GengDuoAdapter(GnegDuoActivity.this, data);
            gengduorec.setAdapter(gengDuoAdapter);
            // The `getPin` callback opens `PinTuanShowActivity` with the row's four values. When
            // `token` is blank according to `Utilss.isBlank`, it opens the login screen instead.
            gengDuoAdapter.getPin(new GengDuoAdapter.PinTuan() {
                @Override
                public void setPin(int string, int id, double price, int lawyerId) {
                    if (Utilss.isBlank(token)) {
                        Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(GnegDuoActivity.this, PinTuanShowActivity.class);
                        intent.putExtra("string", string);
                        intent.putExtra("id", id);
                        intent.putExtra("price", price);
                        intent.putExtra("lawyerId", lawyerId);
                        startActivity(intent);
                    }
                }
            });
            // The `getYi` callback adds a check on `login`. A value of 0 shows an offline toast
            // and keeps the user here. Any other value opens the cashier screen with the category,
            // price id, lawyer id and price.
            gengDuoAdapter.getYi(new GengDuoAdapter.YiduiYi() {
                @Override
                public void setYi(int string, int id, String phone, int lawyerId, double pricee, int login) {
                    if (Utilss.isBlank(token)) {
                        Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                        startActivity(intent);
                    } else {
                        if (login == 0) {
                            Toast.makeText(GnegDuoActivity.this, "律师不在线", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(GnegDuoActivity.this, CashierDeskActivity.class);
                            intent.putExtra("specialitiesCategory", string);
                            intent.putExtra("lawyerId", lawyerId);
                            intent.putExtra("oneByOneServicePriceId", id);
                            intent.putExtra("pricee", pricee);
                            startActivity(intent);
                        }
                    }
                }
            });
            // Tapping a lawyer opens `LvShiXiangActivity` with that row's int under the key
            // `string`.
            gengDuoAdapter.setOnLawyerClickListener(new GengDuoAdapter.OnLawyerClickListener() {
                @Override
                public void onLawyerClick(int string) {
                    Intent intent = new Intent(GnegDuoActivity.this, LvShiXiangActivity.class);
                    intent.putExtra("string", string);
                    startActivity(intent);
                }
            });
            // Tapping a firm opens `LvSuoActivity` with the row's String under the key `s`.
            gengDuoAdapter.setOnFirmClickListener(new GengDuoAdapter.OnFirmClickListener() {
                @Override
                public void onFirmClick(String string) {
                    Intent intent = new Intent(GnegDuoActivity.this, LvSuoActivity.class);
                    intent.putExtra("s", string);
                    startActivity(intent);
                }
            });
        } else {
            // Non-empty reply: the same callbacks as the empty branch, with the cashier extras put
            // in a different order, which makes no difference to the `Intent`. The favourite
            // toggle is added at the end.
            List<LawyerBean.DataBean> data = lawyerBean.getData();
            GengDuoAdapter gengDuoAdapter = new GengDuoAdapter(GnegDuoActivity.this, data);
            gengduorec.setAdapter(gengDuoAdapter);
            gengDuoAdapter.setOnLawyerClickListener(new GengDuoAdapter.OnLawyerClickListener() {
                @Override
                public void onLawyerClick(int string) {
                    Intent intent = new Intent(GnegDuoActivity.this, LvShiXiangActivity.class);
                    intent.putExtra("string", string);
                    startActivity(intent);
                }
            });
            gengDuoAdapter.getPin(new GengDuoAdapter.PinTuan() {
                @Override
                public void setPin(int string, int id, double price, int lawyerId) {
                    if (Utilss.isBlank(token)) {
                        Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(GnegDuoActivity.this, PinTuanShowActivity.class);
                        intent.putExtra("string", string);
                        intent.putExtra("id", id);
                        intent.putExtra("price", price);
                        intent.putExtra("lawyerId", lawyerId);
                        startActivity(intent);
                    }
                }
            });
            gengDuoAdapter.getYi(new GengDuoAdapter.YiduiYi() {
                @Override
                public void setYi(int string, int id, String phone, int lawyerId, double pricee, int login) {
                    if (Utilss.isBlank(token)) {
                        Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                        startActivity(intent);
                    } else {
                        if (login == 0) {
                            Toast.makeText(GnegDuoActivity.this, "律师不在线", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(GnegDuoActivity.this, CashierDeskActivity.class);
                            intent.putExtra("specialitiesCategory", string);
                            intent.putExtra("oneByOneServicePriceId", id);
                            intent.putExtra("lawyerId", lawyerId);
                            intent.putExtra("pricee", pricee);
                            startActivity(intent);
                        }
                    }
                }
            });
            gengDuoAdapter.setOnFirmClickListener(new GengDuoAdapter.OnFirmClickListener() {
                @Override
                public void onFirmClick(String string) {
                    Intent intent = new Intent(GnegDuoActivity.this, LvSuoActivity.class);
                    intent.putExtra("s", string);
                    startActivity(intent);
                }
            });
            // The toggle receives the row id and its current collected state. False sends
            // `getShowc` to add and true sends `getremoveShowc` to remove, both under
            // `AttorneyFragment.yongid`. The replies land in `onShowc` and `onRemoveShowc`. The
            // login check here is an equality test against the empty string.
            gengDuoAdapter.getShow(new GengDuoAdapter.ShowCang() {
                @Override
                public void setShow(int id, boolean collected1) {
                    if (token.equals("")) {
                        Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                        startActivity(intent);
                    } else {
                        if (!collected1) {
                            p.getShowc(AttorneyFragment.yongid, id);
                        } else {
                            p.getremoveShowc(AttorneyFragment.yongid, id);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the filtered list from the spinner requests and replaces whatever list is shown,
     * including a search or category result. An empty reply shows an empty list with no toast. The
     * row callbacks match those in the non-empty branch of `onLawyer`.
     */
    @Override
    public void onLawyers(LawyerBean lawyerBean) {
        List<LawyerBean.DataBean> data = lawyerBean.getData();
        GengDuoAdapter gengDuoAdapter = new GengDuoAdapter(GnegDuoActivity.this, data);
        gengduorec.setAdapter(gengDuoAdapter);
        // Example: a row shown as not yet collected passes `collected1` false, so the tap sends an
        // add request; tapping a collected row sends a removal.
        gengDuoAdapter.getShow(new GengDuoAdapter.ShowCang() {
            @Override
            public void setShow(int id, boolean collected1) {
                if (token.equals("")) {
                    Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                    startActivity(intent);
                } else {
                    if (!collected1) {
                        p.getShowc(AttorneyFragment.yongid, id);
                    } else {
                        p.getremoveShowc(AttorneyFragment.yongid, id);
                    }
                }
            }
        });
        gengDuoAdapter.getPin(new GengDuoAdapter.PinTuan() {
            @Override
            public void setPin(int string, int id, double price, int lawyerId) {
                if (Utilss.isBlank(token)) {
                    Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GnegDuoActivity.this, PinTuanShowActivity.class);
                    intent.putExtra("string", string);
                    intent.putExtra("id", id);
                    intent.putExtra("price", price);
                    intent.putExtra("lawyerId", lawyerId);
                    startActivity(intent);
                }
            }
        });
        // Same offline rule as in `onLawyer`: `login` 0 keeps the user here with a toast.
        gengDuoAdapter.getYi(new GengDuoAdapter.YiduiYi() {
            @Override
            public void setYi(int string, int id, String phone, int lawyerId, double pricee, int login) {
                if (Utilss.isBlank(token)) {
                    Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                    startActivity(intent);
                } else {
                    if (login == 0) {
                        Toast.makeText(GnegDuoActivity.this, "律师不在线", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(GnegDuoActivity.this, CashierDeskActivity.class);
                        intent.putExtra("specialitiesCategory", string);
                        intent.putExtra("oneByOneServicePriceId", id);
                        intent.putExtra("lawyerId", lawyerId);
                        intent.putExtra("pricee", pricee);
                        startActivity(intent);
                    }
                }
            }
        });
        gengDuoAdapter.setOnLawyerClickListener(new GengDuoAdapter.OnLawyerClickListener() {
            @Override
            public void onLawyerClick(int string) {
                Intent intent = new Intent(GnegDuoActivity.this, LvShiXiangActivity.class);
                intent.putExtra("string", string);
                startActivity(intent);
            }
        });
        gengDuoAdapter.setOnFirmClickListener(new GengDuoAdapter.OnFirmClickListener() {
            @Override
            public void onFirmClick(String string) {
                Intent intent = new Intent(GnegDuoActivity.this, LvSuoActivity.class);
                intent.putExtra("s", string);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the count from `getZongLiang`. The int is turned into text first, because
     * `TextView.setText(int)` would treat it as a string resource id.
     */
    @Override
    public void onZong(ZongBean zongBean) {
        int data = zongBean.getData();
        gengduodan.setText(data + "");
    }

    /**
     * Only code 1 gives feedback; any other code leaves the user with no message.
     */
    @Override
    public void onShowc(ShowcBean showcBean) {
        if (showcBean.getCode() == 1) {
            Toast.makeText(GnegDuoActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same rule as `onShowc`, for the removal reply: only code 1 shows the cancelled toast.
     */
    @Override
    public void onRemoveShowc(RemoveShowBean removeShowBean) {
        if (removeShowBean.getCode() == 1) {
            Toast.makeText(GnegDuoActivity.this, "取消成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives the text-search results started from the `s` extra in `initView` and installs them
     * with the same five row callbacks as `onLawyers`. A later spinner change replaces this list
     * with a filtered one, because `getLawyers` carries no search text.
     */
    @Override
    public void onLawyershuru(LawyerBean lawyerBean) {
        List<LawyerBean.DataBean> data = lawyerBean.getData();
        GengDuoAdapter gengDuoAdapter = new GengDuoAdapter(GnegDuoActivity.this, data);
        gengduorec.setAdapter(gengDuoAdapter);
        // The favourite toggle here behaves as in `onLawyers`: the current collected state decides
        // between the add and remove requests.
        gengDuoAdapter.getShow(new GengDuoAdapter.ShowCang() {
            @Override
            public void setShow(int id, boolean collected1) {
                if (token.equals("")) {
                    Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                    startActivity(intent);
                } else {
                    if (!collected1) {
                        p.getShowc(AttorneyFragment.yongid, id);
                    } else {
                        p.getremoveShowc(AttorneyFragment.yongid, id);
                    }
                }
            }
        });
        gengDuoAdapter.getPin(new GengDuoAdapter.PinTuan() {
            @Override
            public void setPin(int string, int id, double price, int lawyerId) {
                if (Utilss.isBlank(token)) {
                    Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GnegDuoActivity.this, PinTuanShowActivity.class);
                    intent.putExtra("string", string);
                    intent.putExtra("id", id);
                    intent.putExtra("price", price);
                    intent.putExtra("lawyerId", lawyerId);
                    startActivity(intent);
                }
            }
        });
        // `login` 0 shows the offline toast; any other value proceeds to the cashier screen with
        // the same four extras as the other lists.
        gengDuoAdapter.getYi(new GengDuoAdapter.YiduiYi() {
            @Override
            public void setYi(int string, int id, String phone, int lawyerId, double pricee, int login) {
                if (Utilss.isBlank(token)) {
                    Intent intent = new Intent(GnegDuoActivity.this, LogRegFrActivity.class);
                    startActivity(intent);
                } else {
                    if (login == 0) {
                        Toast.makeText(GnegDuoActivity.this, "律师不在线", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(GnegDuoActivity.this, CashierDeskActivity.class);
                        intent.putExtra("specialitiesCategory", string);
                        intent.putExtra("oneByOneServicePriceId", id);
                        intent.putExtra("lawyerId", lawyerId);
                        intent.putExtra("pricee", pricee);
                        startActivity(intent);
                    }
                }
            }
        });
        gengDuoAdapter.setOnLawyerClickListener(new GengDuoAdapter.OnLawyerClickListener() {
            @Override
            public void onLawyerClick(int string) {
                Intent intent = new Intent(GnegDuoActivity.this, LvShiXiangActivity.class);
                intent.putExtra("string", string);
                startActivity(intent);
            }
        });
        // Firm taps pass the row's String to `LvSuoActivity` under the key `s`, as in the other
        // two list callbacks.
        gengDuoAdapter.setOnFirmClickListener(new GengDuoAdapter.OnFirmClickListener() {
            @Override
            public void onFirmClick(String string) {
                Intent intent = new Intent(GnegDuoActivity.this, LvSuoActivity.class);
                intent.putExtra("s", string);
                startActivity(intent);
            }
        });
    }
}
