/*
 * Binds a list of order records to cards in a RecyclerView, showing only records whose type is 3
 * and collapsing every other row to zero size. For each shown record, onBindViewHolder turns
 * numeric codes for practice area, lawyer online state and order status into label text, and loads
 * the lawyer's portrait with Glide. The two action buttons are visible only while the status is 0.
 * Their clicks leave the adapter through two callback interfaces, which the caller registers with
 * setInter and setInter1 after construction.
 */
package com.welvevo.customer.adapter.oderadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.OderrBean;

import java.util.List;

/**
 * Hiding is decided on each bind from the record's type. getItemCount and the positions therefore
 * still include hidden records.
 */
public class Adapter3 extends RecyclerView.Adapter<Adapter3.ViewHolder> {
    /**
     * Used both to inflate row layouts and as the Glide request context.
     */
    private Context context;
    /**
     * The list the caller passed in, assigned without copying. Bind positions and the positions
     * captured by click listeners index straight into it.
     */
    private List<OderrBean.DataBean.RecordsBean> records;
    /**
     * Null until setInter is called.
     */
    private MyInter inter;

    /**
     * Callbacks are not taken here, so both setters must also be called before the two buttons can
     * deliver clicks.
     */
    public Adapter3(Context context, List<OderrBean.DataBean.RecordsBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root LayoutParams from the layout, so
        // onBindViewHolder sets width and height explicitly on each bind.
        View view = View.inflate(context, R.layout.buju03, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Rows of any other type still use a position and a holder but are collapsed in the else
        // branch. The visible list acts as a filter over records without changing the item count.
        if (records.get(position).getType() == 3) {
            holder.itemView.setVisibility(View.VISIBLE);
            // Restores full width and wrapped height. A recycled holder may last have been
            // collapsed to 0 by 0 for a record of another type, and it would stay invisible
            // without this.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.dingdanpintuan3.setText("案件订单");
            // The concatenation turns the int orderId into text. An int passed to setText alone
            // would be read as a string resource id.
            holder.dingdandanhao3.setText("订单单号：" + records.get(position).getOrderId() + "");
            // Ids 1 to 10 each map to a fixed label. Any other id leaves the text untouched, so a
            // recycled holder keeps the previous record's label.
            final int professionalCategoryId = records.get(position).getProfessionalCategoryId();
            if (professionalCategoryId == 1) {
                holder.dingdanshanchang3.setText("婚姻家庭");
            } else if (professionalCategoryId == 2) {
                holder.dingdanshanchang3.setText("公司法务");
            } else if (professionalCategoryId == 3) {
                holder.dingdanshanchang3.setText("劳动人事");
            } else if (professionalCategoryId == 4) {
                holder.dingdanshanchang3.setText("知识产权");
            } else if (professionalCategoryId == 5) {
                holder.dingdanshanchang3.setText("升学教育");
            } else if (professionalCategoryId == 6) {
                holder.dingdanshanchang3.setText("土地房产");
            } else if (professionalCategoryId == 7) {
                holder.dingdanshanchang3.setText("交通事故");
            } else if (professionalCategoryId == 8) {
                holder.dingdanshanchang3.setText("医疗纠纷");
            } else if (professionalCategoryId == 9) {
                holder.dingdanshanchang3.setText("刑事案件");
            } else if (professionalCategoryId == 10) {
                holder.dingdanshanchang3.setText("其他法律咨询");
            }

            // Only codes 1 and 2 set text. Any other code keeps whatever this holder showed
            // before.
            final int onlineStatus = records.get(position).getLawyerVo().getOnlineStatus();
            if (onlineStatus == 1) {
                holder.dingdanzaixian3.setText("在线");
            } else if (onlineStatus == 2) {
                holder.dingdanzaixian3.setText("离线");
            }

            holder.dingdanname3.setText(records.get(position).getLawyerVo().getRealName() + "");
            holder.dingdanqian3.setText("￥" + records.get(position).getAfterDiscountPrice() + "");
            // Glide loads the portrait asynchronously into the recycled ImageView, replacing the
            // image it showed for an earlier record.
            Glide.with(context)
                    .load(records.get(position).getLawyerVo().getHeadPortraitUrl())
                    .into(holder.dingdanimg3);
            holder.dingdandian3.setText(records.get(position).getLawyerVo().getLayerCorpName() + "");
            // Codes 0 through 16 are each handled below, beyond the 0 to 7 listed in the next
            // comment. A status outside that range changes neither the label nor the button
            // visibility.
            final int status = records.get(position).getStatus();
            //0 未付款 1 付款失败 2 付款成功 3 申请退款 4 已退款 5 法律工作不同意退款 6 公司运营不需要退款 7 运营确认需要退款
            if (status == 0) {
                holder.dingdanzhuangtai3.setText("未付款");
                // Status 0 is the only branch that shows both buttons, so the two callbacks can
                // fire only from rows bound with that status.
                holder.butongyi3.setVisibility(View.VISIBLE);
                holder.tongyi3.setVisibility(View.VISIBLE);
            } else if (status == 1) {
                holder.dingdanzhuangtai3.setText("付款失败");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 2) {
                holder.dingdanzhuangtai3.setText("已付款");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 3) {
                holder.dingdanzhuangtai3.setText("申请退款");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 4) {
                holder.dingdanzhuangtai3.setText("已退款");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 5) {
                holder.dingdanzhuangtai3.setText("法律工作不同意退款");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 6) {
                holder.dingdanzhuangtai3.setText("公司运营人员任务不需要退款（退款失败）");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 7) {
                holder.dingdanzhuangtai3.setText("星桥运营人员确认需要退款");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 8) {
                holder.dingdanzhuangtai3.setText("退款已完成");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 9) {
                holder.dingdanzhuangtai3.setText("拼团成功");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 10) {
                holder.dingdanzhuangtai3.setText("拼团中");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 11) {
                holder.dingdanzhuangtai3.setText("拼团失败");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 12) {
                holder.dingdanzhuangtai3.setText("已完成");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 13) {
                holder.dingdanzhuangtai3.setText("订单取消");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 14) {
                holder.dingdanzhuangtai3.setText("未完成订单");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 15) {
                holder.dingdanzhuangtai3.setText("系统申请退款");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            } else if (status == 16) {
                holder.dingdanzhuangtai3.setText("未参与律师服务");
                holder.butongyi3.setVisibility(View.GONE);
                holder.tongyi3.setVisibility(View.GONE);
            }

            // Sends the record's id, not its orderId, so the listener set through setInter gets a
            // different key than the one set through setInter1.
            holder.butongyi3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, so the click reads whichever
                    // record sits at that index when it happens.
                    int id = records.get(position).getId();
                    // setInter must have been called before this button can be clicked.
                    inter.setData(id);
                }
            });
            holder.tongyi3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives afterDiscountPrice, orderId and price, in MyInter1's
                    // parameter order, so the receiver gets both the discounted and the
                    // undiscounted price.
                    int orderId = records.get(position).getOrderId();
                    double afterDiscountPrice = records.get(position).getAfterDiscountPrice();
                    double price = records.get(position).getPrice();
                    // setInter1 must have been called before this button can be clicked.
                    inter1.setData1(afterDiscountPrice, orderId, price);
                }

            });

        } else {
            // Width and height are set to zero, as well as marking the view GONE, so the row takes
            // no space in the list.
            RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param.height = 0;
            param.width = 0;
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(param);
            holder.itemView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Counts every record, including the collapsed ones whose type is not 3. An empty list
        // yields no rows.
        return records.size();
    }

    /**
     * Each holder looks up its views by id once, so binding only sets values on the cached
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dingdanpintuan3;
        private final TextView dingdanzhuangtai3;
        private final ImageView dingdanimg3;
        private final TextView dingdanname3;
        private final Button dingdanleibie3;
        private final TextView dingdandian3;
        private final TextView dingdandanhao3;
        private final TextView dingdanshanchang3;
        private final TextView dingdanzaixian3;
        private final TextView dingdanqian3;
        private final Button butongyi3;
        private final Button tongyi3;


        /**
         * The ids are looked up in the row inflated from buju03. An id missing from that layout
         * leaves its field null.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dingdanpintuan3 = itemView.findViewById(R.id.dingdanpintuan3);
            dingdanzhuangtai3 = itemView.findViewById(R.id.dingdanzhuangtai3);
            dingdanimg3 = itemView.findViewById(R.id.dingdanimg3);
            dingdanname3 = itemView.findViewById(R.id.dingdanname3);
            dingdanleibie3 = itemView.findViewById(R.id.dingdanleibie3);
            dingdandian3 = itemView.findViewById(R.id.dingdandian3);
            dingdandanhao3 = itemView.findViewById(R.id.dingdandanhao3);
            dingdanshanchang3 = itemView.findViewById(R.id.dingdanshanchang3);
            dingdanzaixian3 = itemView.findViewById(R.id.dingdanzaixian3);
            dingdanqian3 = itemView.findViewById(R.id.dingdanqian3);
            butongyi3 = itemView.findViewById(R.id.butongyi3);
            tongyi3 = itemView.findViewById(R.id.tongyi3);
        }
    }

    /**
     * The click handler reads this field at click time, so replacing it also affects rows that are
     * already bound.
     */
    public void setInter(MyInter inter) {
        this.inter = inter;
    }

    /**
     * Receives the record id when butongyi3 is clicked.
     */
    public interface MyInter {
        void setData(int data);
    }

    //实现回调  二
    private MyInter1 inter1;

    /**
     * Like setInter, this value is read at click time, here by tongyi3's handler.
     */
    public void setInter1(MyInter1 inter1) {
        this.inter1 = inter1;
    }

    /**
     * Receives the discounted price, the order id and the undiscounted price when tongyi3 is
     * clicked.
     */
    public interface MyInter1 {
        void setData1(double afterDiscountPrice, int orderId, double price);
    }
}
