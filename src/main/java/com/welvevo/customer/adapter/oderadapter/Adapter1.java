/*
 * Binds a list of order records into buju01 rows and shows only records whose type is 2; every
 * other record is collapsed to a zero-size, gone row. For a shown row, onBindViewHolder maps the
 * category id and the lawyer's online status to fixed labels. It also fills in the order id,
 * lawyer name, firm, avatar, discounted price and status label, and switches the two buttons on or
 * off. Clicks on those buttons go out through the MyInter and MyInter1 callbacks, whose listeners
 * are stored by setInter and setInter1. Both listeners must be set before a button can be clicked.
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

public class Adapter1 extends RecyclerView.Adapter<Adapter1.ViewHolder> {

    private Context context;
    /**
     * Stored as passed rather than copied, so later changes by the caller appear after a notify
     * call. Every index used in binding and in the click handlers points into this list.
     */
    private List<OderrBean.DataBean.RecordsBean> records;

    public Adapter1(Context context, List<OderrBean.DataBean.RecordsBean> records) {
        this.context = context;
        this.records = records;
    }


    /**
     * Inflating with a null parent drops the layout params of buju01's root, so each bind sets the
     * row's layout params.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is the same for every row and viewType is ignored. A holder that was
        // collapsed for one record can therefore be reused for a shown record, so bind must reset
        // the layout params in both branches.
        View view = View.inflate(context, R.layout.buju01, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only type 2 records are shown. This branch restores visibility and full-size params
        // because a recycled holder may have last passed through the collapsing else branch.
        if (records.get(position).getType()==2) {
            holder.itemView.setVisibility(View.VISIBLE);
            // Width is MATCH_PARENT and height is WRAP_CONTENT, which undoes the 0 by 0 size left
            // by an earlier collapsed bind.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder.dingdanpintuan1.setText("拼团");
            holder.dingdandanhao1.setText("订单单号：" + records.get(position).getOrderId());

            // Ids 1 to 10 each get one label; for example, 3 shows 劳动人事. Any other id sets no
            // text, so a recycled holder keeps the label from its previous record.
            int professionalCategoryId = records.get(position).getProfessionalCategoryId();
            if (professionalCategoryId == 1) {

                holder.dingdanshanchang1.setText("婚姻家庭");

            } else if (professionalCategoryId == 2) {

                holder.dingdanshanchang1.setText("公司法务");

            } else if (professionalCategoryId == 3) {

                holder.dingdanshanchang1.setText("劳动人事");

            } else if (professionalCategoryId == 4) {

                holder.dingdanshanchang1.setText("知识产权");

            } else if (professionalCategoryId == 5) {

                holder.dingdanshanchang1.setText("升学教育");

            } else if (professionalCategoryId == 6) {

                holder.dingdanshanchang1.setText("土地房产");

            } else if (professionalCategoryId == 7) {

                holder.dingdanshanchang1.setText("交通事故");

            } else if (professionalCategoryId == 8) {

                holder.dingdanshanchang1.setText("医疗纠纷");

            } else if (professionalCategoryId == 9) {

                holder.dingdanshanchang1.setText("刑事案件");

            } else if (professionalCategoryId == 10) {

                holder.dingdanshanchang1.setText("其他法律咨询");

            }

            // A null lawyer object makes this line throw a NullPointerException, and the lines
            // below call getLawyerVo the same way. An online status other than 1 or 2 leaves the
            // previous text in place.
            int onlineStatus = records.get(position).getLawyerVo().getOnlineStatus();
            if (onlineStatus == 1) {

                holder.dingdanzaixian1.setText("在线");

            } else if (onlineStatus == 2) {

                holder.dingdanzaixian1.setText("离线");

            }
            // Concatenating with "" makes a null name appear as the text "null" instead of passing
            // null to setText.
            holder.dingdanname1.setText(records.get(position).getLawyerVo().getRealName() + "");

            // Shows the discounted price, while the tongyi1 handler sends the undiscounted
            // getPrice value.
            holder.dingdanqian1.setText("￥" + records.get(position).getAfterDiscountPrice());
            // Glide.with(context) ties the image request to that context, and the image is loaded
            // straight into the holder's ImageView.
            Glide.with(context).load(records.get(position).getLawyerVo().getHeadPortraitUrl())
                    .into(holder.dingdanimg1);
            holder.dingdandian1.setText(records.get(position).getLawyerVo().getLayerCorpName() + "");
            // Status 0 shows both buttons and statuses 1 to 16 hide them. Values outside 0 to 16
            // change neither the label nor the buttons.
            int status = records.get(position).getStatus();
            //判断订单状态
            if (status == 0) {
                // Status 0 is the only case that makes both buttons visible again, which matters
                // because a recycled holder may have hidden them.
                holder.dingdanzhuangtai1.setText("未付款");
                holder.butongyi1.setVisibility(View.VISIBLE);
                holder.tongyi1.setVisibility(View.VISIBLE);

            } else if (status == 1) {
                holder.dingdanzhuangtai1.setText("付款失败");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 2) {
                holder.dingdanzhuangtai1.setText("已付款");
                //将付款和拒绝退款都隐藏
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 3) {
                holder.dingdanzhuangtai1.setText("申请退款");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 4) {
                holder.dingdanzhuangtai1.setText("已退款");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 5) {
                holder.dingdanzhuangtai1.setText("法律工作不同意退款");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 6) {
                holder.dingdanzhuangtai1.setText("公司运营人员任务不需要退款（退款失败）");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 7) {
                holder.dingdanzhuangtai1.setText("云帆运营人员确认需要退款");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 8) {
                holder.dingdanzhuangtai1.setText("退款已完成");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 9) {
                holder.dingdanzhuangtai1.setText("拼团成功");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 10) {
                holder.dingdanzhuangtai1.setText("拼团中");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 11) {
                holder.dingdanzhuangtai1.setText("拼团失败");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 12) {
                holder.dingdanzhuangtai1.setText("已完成");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 13) {
                holder.dingdanzhuangtai1.setText("订单取消");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 14) {
                holder.dingdanzhuangtai1.setText("未完成订单");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 15) {
                holder.dingdanzhuangtai1.setText("系统申请退款");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            } else if (status == 16) {
                holder.dingdanzhuangtai1.setText("未参与律师服务");
                holder.butongyi1.setVisibility(View.GONE);
                holder.tongyi1.setVisibility(View.GONE);
            }


            // Sends the record id to the listener registered through setInter. The position is
            // fixed when the row is bound.
            holder.butongyi1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // inter is read when the click happens, not when the row is bound, so the
                    // listener given most recently to setInter receives the id. If none has been
                    // set, the call throws.
                    int id = records.get(position).getId();
                    inter.setData(id);
                }


            });


            // Sends category id, price id and undiscounted price to the listener registered
            // through setInter1. The argument order follows MyInter1, not the order they are read
            // here.
            holder.tongyi1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int lawyerServicePriceId = records.get(position).getLawyerServicePriceId();
                    int professionalCategoryId = records.get(position).getProfessionalCategoryId();
                    // This is the price before the discount, not the afterDiscountPrice shown in
                    // dingdanqian1.
                    double price = records.get(position).getPrice();
                    inter1.setData1(professionalCategoryId, lawyerServicePriceId, price);
                }
            });

        } else {

            // Zero width and height, together with GONE, keep a record of another type from taking
            // up space. The record still counts in getItemCount, so adapter positions stay equal
            // to list indexes.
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
        // Counts every record, including the ones bind collapses. For example, 5 records with 2 of
        // type 2 give a count of 5 but show 2 rows.
        return records.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that bind can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView dingdanpintuan1;
        private final TextView dingdanzhuangtai1;
        private final ImageView dingdanimg1;
        private final TextView dingdanname1;
        private final Button dingdanleibie1;
        private final TextView dingdandian1;
        private final TextView dingdandanhao1;
        private final TextView dingdanshanchang1;
        private final TextView dingdanzaixian1;
        private final TextView dingdanqian1;
        private final Button butongyi1;
        private final Button tongyi1;

        public ViewHolder(View itemView) {
            super(itemView);
            dingdanpintuan1 = itemView.findViewById(R.id.dingdanpintuan1);
            dingdanzhuangtai1 = itemView.findViewById(R.id.dingdanzhuangtai1);
            dingdanimg1 = itemView.findViewById(R.id.dingdanimg1);
            dingdanname1 = itemView.findViewById(R.id.dingdanname1);
            dingdanleibie1 = itemView.findViewById(R.id.dingdanleibie1);
            dingdandian1 = itemView.findViewById(R.id.dingdandian1);
            dingdandanhao1 = itemView.findViewById(R.id.dingdandanhao1);
            dingdanshanchang1 = itemView.findViewById(R.id.dingdanshanchang1);
            dingdanzaixian1 = itemView.findViewById(R.id.dingdanzaixian1);
            dingdanqian1 = itemView.findViewById(R.id.dingdanqian1);
            butongyi1 = itemView.findViewById(R.id.butongyi1);
            tongyi1 = itemView.findViewById(R.id.tongyi1);

        }
    }

    //点击跳转需要用到的东西；
    private MyInter inter;

    /**
     * Callback for butongyi1; it receives the id of the record in the clicked row.
     */
    public interface MyInter {

        void setData(int id);
    }

    /**
     * Replaces any earlier listener. One listener serves all rows, because each handler reads this
     * field when it is clicked.
     */
    public void setInter(MyInter inter) {

        this.inter = inter;

    }

    //付款需要用到的东西；
    private MyInter1 inter1;

    /**
     * Callback for tongyi1; it receives the category id, the service price id and the undiscounted
     * price, in that order.
     */
    public interface MyInter1 {

        void setData1(int professionalCategoryId, int lawyerServicePriceId, double price);
    }


    /**
     * Replaces any earlier listener and is shared by all rows. The field is read at click time, so
     * it may be set after binding but must be set before the first click.
     */
    public void setInter1(MyInter1 inter1) {

        this.inter1 = inter1;

    }

}
