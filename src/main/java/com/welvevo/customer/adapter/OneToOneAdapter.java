/*
 * Binds a list of ServiceViewBean.DataBean entries to rows that each show one of two blocks inside
 * the same item view. An entry with non-null content fills the tongzhi block with that text and a
 * date. An entry without content fills the tonghua block with an avatar image, a duration and a
 * date, and its huibo button hands four ids from that entry to the MyInter callback. That callback
 * is registered through setInter.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.ServiceViewBean;

import java.util.List;

/**
 *  一对一私信
 */

public class OneToOneAdapter extends RecyclerView.Adapter<OneToOneAdapter.ViewHolder> {
    private Context context;
   /**
    * Stored as passed in; every row reads from it by position, and getItemCount returns its size.
    */
   List<ServiceViewBean.DataBean> data;
    public OneToOneAdapter(Context context, List<ServiceViewBean.DataBean> data) {
        this.context = context;
        this.data=data;
    }

    @Override
    public OneToOneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.onetooneservicetongfr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A null content is the only test that picks the block, so an entry with empty but
        // non-null content still goes to the text block.
        if(data.get(position).getContent()!=null){
            // Both blocks get their visibility set on every bind because a recycled holder keeps
            // whatever the previous row left visible.
            holder.tongzhi.setVisibility(View.VISIBLE);
            holder.tonghua.setVisibility(View.GONE);
            holder.onetooneneirong.setText(""+data.get(position).getContent());
            String createDate = data.get(position).getCreateDate();
            // Keeps characters 0 to 9 of createDate, so a 19-character date-time string is cut to
            // its first 10; a null or shorter value throws here.
            holder.onetoonetime.setText(createDate.substring(0, 10));
        }else {
            holder.tonghua.setVisibility(View.VISIBLE);
            holder.tongzhi.setVisibility(View.GONE);
            String customerUrl = String.valueOf(data.get(position).getCustomerUrl());
            Uri uri = Uri.parse(customerUrl);
            holder.tonghuaimg.setImageURI(uri);
            // The duration is shown as the bean returns it, after a fixed label, with no unit
            // conversion.
            holder.tonghuashichang.setText("聊天时长 "+data.get(position).getTotalDuration());
            String createDate = data.get(position).getCreateDate();
            holder.tonghuatime.setText(createDate.substring(0, 10));

            // A new listener replaces the old one on each bind, and it reads data at the position
            // captured when this row was bound.
            holder.huibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //律师id
                    int lawyerId = data.get(position).getLawyerId();
                    //聊天时长
                    int totalDuration = data.get(position).getTotalDuration();
                    //订单关系id
                    int orderRelationCustomerId = data.get(position).getOrderRelationCustomerId();
                    //订单id
                    int orderId = data.get(position).getOrderId();

                    // inter stays null until setInter is called, so a tap before that throws
                    // NullPointerException.
                    inter.setData(totalDuration,orderRelationCustomerId,lawyerId,orderId);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return  data.size();
    }
    /**
     * Holds both blocks and their child views; the lookups run once per inflated view, not once
     * per bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView onetoonetime;
        private final TextView onetooneneirong;
        private final SimpleDraweeView tonghuaimg;
        private final TextView tonghuashichang;
        private final TextView tonghuatime;
        private final RelativeLayout huibo;

        private final RelativeLayout tonghua;
        private final RelativeLayout tongzhi;
        public ViewHolder(View itemView) {
            super(itemView);
            onetoonetime=itemView.findViewById(R.id.onetoonetime);
            onetooneneirong=itemView.findViewById(R.id.onetooneneirong);


            tonghuaimg=itemView.findViewById(R.id.tonghuaimg);
            tonghuashichang=itemView.findViewById(R.id.tonghuashichang);
            tonghuatime=itemView.findViewById(R.id.tonghuatime);
            tonghua=itemView.findViewById(R.id.tonghua);
            tongzhi=itemView.findViewById(R.id.tongzhi);
            huibo=itemView.findViewById(R.id.huibo);




        }
    }

    /**
     * Single receiver for huibo taps, shared by all rows.
     */
    private MyInter inter;
    public void setInter(MyInter inter){
        this.inter=inter;
    }

    /**
     * Arguments go as totalDuration, orderRelationCustomerId, lawyerId, orderId, which differs
     * from the order the click handler reads them in.
     */
    public interface MyInter{
        void setData(int totalDuration,int orderRelationCustomerId,int lawyerId,int orderId);
    }




}
