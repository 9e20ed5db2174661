/*
 * Binds a list of order records into buju02 rows and shows only records whose type is 1, under the
 * fixed heading 一对一私密订单; all other records become zero-size, gone rows. A shown row gets its
 * category and online-status labels from fixed id-to-text chains, along with the order id, the
 * lawyer's name, firm and avatar, the discounted price and a status label. Status 0 shows the two
 * buttons and statuses 1 to 16 hide them. The buttons report through the MyInter and MyInter1
 * callbacks, which setInter and setInter1 store for every row. The logic follows Adapter1, but
 * with this layout, a different heading and type 1 in place of type 2.
 */
package com.welvevo.customer.adapter.oderadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.OderrBean;

import java.util.List;

public class Adapter2 extends RecyclerView.Adapter<Adapter2.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, and positions index into it directly. Records of
     * every type stay in it; binding only hides them.
     */
    private List<OderrBean.DataBean.RecordsBean> records;

    public Adapter2(Context context, List<OderrBean.DataBean.RecordsBean> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * View.inflate with a null parent ignores the layout params of buju02's root. Each bind sets the
     * row's layout params instead.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is not used, so one holder kind serves both shown and hidden records. Because
        // of that, each branch of bind sets its own layout params.
        View view = View.inflate(context, R.layout.buju02, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only type 1 records are displayed. Visibility and params are restored here because the
        // holder may have been collapsed by an earlier bind.
        if (records.get(position).getType()==1) {
            holder.itemView.setVisibility(View.VISIBLE);
            // Full width and content height, which replaces the 0 by 0 params a collapsed bind
            // leaves behind.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            holder.dingdanpintuan2.setText("一对一私密订单");

            holder.dingdandanhao2.setText("订单单号：" + records.get(position).getOrderId());
            // Categories 1 to 10 have labels; for example, 8 shows 医疗纠纷. An id outside that range
            // leaves whatever text the recycled view already had.
            int professionalCategoryId = records.get(position).getProfessionalCategoryId();
            if (professionalCategoryId == 1) {

                holder.dingdanshanchang2.setText("婚姻家庭");

            } else if (professionalCategoryId == 2) {

                holder.dingdanshanchang2.setText("公司法务");

            } else if (professionalCategoryId == 3) {

                holder.dingdanshanchang2.setText("劳动人事");

            } else if (professionalCategoryId == 4) {

                holder.dingdanshanchang2.setText("知识产权");

            } else if (professionalCategoryId == 5) {

                holder.dingdanshanchang2.setText("升学教育");

            } else if (professionalCategoryId == 6) {

                holder.dingdanshanchang2.setText("土地房产");

            } else if (professionalCategoryId == 7) {

                holder.dingdanshanchang2.setText("交通事故");

            } else if (professionalCategoryId == 8) {

                holder.dingdanshanchang2.setText("医疗纠纷");

            } else if (professionalCategoryId == 9) {

                holder.dingdanshanchang2.setText("刑事案件");

            } else if (professionalCategoryId == 10) {

                holder.dingdanshanchang2.setText("其他法律咨询");

            }

            // getLawyerVo is called without a null check here and in the lines below, so a null
            // value throws a NullPointerException. A status of neither 1 nor 2 keeps the old
            // label.
            int onlineStatus = records.get(position).getLawyerVo().getOnlineStatus();
            if (onlineStatus == 1) {

                holder.dingdanzaixian2.setText("在线");

            } else if (onlineStatus == 2) {

                holder.dingdanzaixian2.setText("离线");

            }
            // Adding "" turns a null name into the literal text "null".
            holder.dingdanname2.setText(records.get(position).getLawyerVo().getRealName() + "");
            // The label uses the discounted price, but the tongyi2 handler passes getPrice.
            holder.dingdanqian2.setText("￥" + records.get(position).getAfterDiscountPrice());
            // The avatar URL is loaded by Glide using this adapter's context.
            Glide.with(context).load(records.get(position).getLawyerVo().getHeadPortraitUrl())
                    .into(holder.dingdanimg2);
            holder.dingdandian2.setText(records.get(position).getLawyerVo().getLayerCorpName() + "");
            // Status 0 shows both buttons and statuses 1 to 16 hide them. Values outside 0 to 16
            // change nothing.
            int status = records.get(position).getStatus();
            //判断订单状态
            if (status == 0) {
                // The only status that sets both buttons back to visible after a recycled row had
                // them hidden.
                holder.dingdanzhuangtai2.setText("未付款");
                holder.butongyi2.setVisibility(View.VISIBLE);
                holder.tongyi2.setVisibility(View.VISIBLE);

            } else if (status == 1) {
                holder.dingdanzhuangtai2.setText("付款失败");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 2) {
                holder.dingdanzhuangtai2.setText("已付款");
                //将付款和拒绝退款都隐藏
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 3) {
                holder.dingdanzhuangtai2.setText("申请退款");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 4) {
                holder.dingdanzhuangtai2.setText("已退款");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 5) {
                holder.dingdanzhuangtai2.setText("法律工作不同意退款");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 6) {
                holder.dingdanzhuangtai2.setText("公司运营人员任务不需要退款（退款失败）");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 7) {
                holder.dingdanzhuangtai2.setText("云帆运营人员确认需要退款");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 8) {
                holder.dingdanzhuangtai2.setText("退款已完成");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 9) {
                holder.dingdanzhuangtai2.setText("拼团成功");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 10) {
                holder.dingdanzhuangtai2.setText("拼团中");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 11) {
                holder.dingdanzhuangtai2.setText("拼团失败");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 12) {
                holder.dingdanzhuangtai2.setText("已完成");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 13) {
                holder.dingdanzhuangtai2.setText("订单取消");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 14) {
                holder.dingdanzhuangtai2.setText("未完成订单");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 15) {
                holder.dingdanzhuangtai2.setText("系统申请退款");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            } else if (status == 16) {
                holder.dingdanzhuangtai2.setText("未参与律师服务");
                holder.butongyi2.setVisibility(View.GONE);
                holder.tongyi2.setVisibility(View.GONE);
            }

            // Passes the record id to the listener set by setInter, using the position captured at
            // bind time.
            holder.butongyi2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when the click happens, so the latest setInter
                    // value is used. If setInter was never called, the click throws.
                    int id = records.get(position).getId();
                    inter.setData(id);
                }
            });

            // Passes category id, price id and undiscounted price to the listener set by setInter1,
            // in MyInter1's parameter order.
            holder.tongyi2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int lawyerServicePriceId = records.get(position).getLawyerServicePriceId();
                    int professionalCategoryId = records.get(position).getProfessionalCategoryId();
                    // The undiscounted price, which can differ from the afterDiscountPrice shown
                    // on the row.
                    double price = records.get(position).getPrice();
                    inter1.setData1(professionalCategoryId, lawyerServicePriceId, price);
                }
            });


        }else {

            // Zero size plus GONE hides the record without removing it, so positions still match
            // list indexes and getItemCount is unchanged.
            RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            param.height = 0;
            param.width = 0;
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(param);
            holder.itemView.setVisibility(View.GONE);


        }

    }

    @Override
    public int getItemCount() {
        // Includes records of other types. For example, 4 records with 1 of type 1 give a count of
        // 4 with 1 visible row.
        return records.size();
    }

    /**
     * Holds the row's views, found once when the layout is inflated and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView dingdanpintuan2;
        private final TextView dingdanzhuangtai2;
        private final ImageView dingdanimg2;
        private final TextView dingdanname2;
        private final Button dingdanleibie2;
        private final TextView dingdandian2;
        private final TextView dingdandanhao2;
        private final TextView dingdanshanchang2;
        private final TextView dingdanzaixian2;
        private final TextView dingdanqian2;
        private final Button butongyi2;
        private final Button tongyi2;

        public ViewHolder(View itemView) {
            super(itemView);
            dingdanpintuan2 = itemView.findViewById(R.id.dingdanpintuan2);
            dingdanzhuangtai2 = itemView.findViewById(R.id.dingdanzhuangtai2);
            dingdanimg2 = itemView.findViewById(R.id.dingdanimg2);
            dingdanname2 = itemView.findViewById(R.id.dingdanname2);
            dingdanleibie2 = itemView.findViewById(R.id.dingdanleibie2);
            dingdandian2 = itemView.findViewById(R.id.dingdandian2);
            dingdandanhao2 = itemView.findViewById(R.id.dingdandanhao2);
            dingdanshanchang2 = itemView.findViewById(R.id.dingdanshanchang2);
            dingdanzaixian2 = itemView.findViewById(R.id.dingdanzaixian2);
            dingdanqian2 = itemView.findViewById(R.id.dingdanqian2);
            butongyi2 = itemView.findViewById(R.id.butongyi2);
            tongyi2 = itemView.findViewById(R.id.tongyi2);


        }
    }

    //点击跳转需要用到的东西；
    private MyInter inter;

    /**
     * Called with the clicked record's id when butongyi2 is pressed.
     */
    public interface MyInter {

        void setData(int id);
    }

    /**
     * Stores one listener for all rows; a later call replaces the earlier one.
     */
    public void setInter(MyInter inter) {

        this.inter = inter;

    }

    //付款需要用到的东西；
    private MyInter1 inter1;

    /**
     * Called from the tongyi2 click with category id, price id and undiscounted price, in that
     * order.
     */
    public interface MyInter1 {

        void setData1(int professionalCategoryId, int lawyerServicePriceId, double price);
    }


    /**
     * Each tongyi2 handler reads this field when clicked, so setting or changing it after binding
     * takes effect without rebinding.
     */
    public void setInter1(MyInter1 inter1) {

        this.inter1 = inter1;

    }


}
