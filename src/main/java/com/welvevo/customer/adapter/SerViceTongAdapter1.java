/*
 * Works like the type 1 order list but shows only entries whose type is 2, using its own layout
 * and view ids ending in 1. Entries of any other type get a row that is hidden and sized zero by
 * zero, so only those orders are visible. A shown row lists a fixed title, the order id, a
 * category label, the full createDate and the lawyer avatar. A tap passes the entry's
 * orderRelationCustomerId and orderId to the MyInter1 callback set through setInter1.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.ServicetongBean;

import java.util.List;

/**
 * 拼团
 *
 */

public class SerViceTongAdapter1 extends RecyclerView.Adapter<SerViceTongAdapter1.ViewHolder> {
    private Context context;
    private List<ServicetongBean.DataBean> data;
    public SerViceTongAdapter1(Context context, List<ServicetongBean.DataBean> data) {
        this.context = context;
        this.data=data;
    }

    @Override
    public SerViceTongAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.servicetongfr1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only type 2 passes; visibility and full-width params are restored because this holder
        // may last have been collapsed for another type.
        if(data.get(position).getType() == 2){
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.servicename1.setText("拼团");
            holder.servicedingdan1.setText("订单号:"+data.get(position).getOrderId());
            // Converted to text and parsed back, so a non-numeric value throws
            // NumberFormatException during binding.
            String professionalCategoryId = String.valueOf(data.get(position).getProfessionalCategoryId());
            // Each of ids 1 to 10 maps to one label, for example id 10 gives the last one; an id
            // outside that range sets nothing, so the label keeps its previous text.
            if(Integer.parseInt(professionalCategoryId) == 1){
                holder.servicezhiji1.setText("婚姻家庭");
            }else
            if(Integer.parseInt(professionalCategoryId) == 2){
                holder.servicezhiji1.setText("公司法务");
            }else
            if(Integer.parseInt(professionalCategoryId) == 3){
                holder.servicezhiji1.setText("劳动人事");
            }else
            if(Integer.parseInt(professionalCategoryId) == 4){
                holder.servicezhiji1.setText("知识产权");
            }else
            if(Integer.parseInt(professionalCategoryId) == 5){
                holder.servicezhiji1.setText("升学教育");
            }else
            if(Integer.parseInt(professionalCategoryId) == 6){
                holder.servicezhiji1.setText("土地房产");
            }else
            if(Integer.parseInt(professionalCategoryId) == 7){
                holder.servicezhiji1.setText("交通事故");
            }else
            if(Integer.parseInt(professionalCategoryId) == 8){
                holder.servicezhiji1.setText("医疗纠纷");
            }else
            if(Integer.parseInt(professionalCategoryId) == 9){
                holder.servicezhiji1.setText("刑事案件");
            }else
            if(Integer.parseInt(professionalCategoryId) == 10){
                holder.servicezhiji1.setText("其他法律咨询");
            }
            // Shows createDate whole; the empty-string prefix makes a null value appear as the
            // word null.
            holder.servicesj1.setText(""+data.get(position).getCreateDate());
            Uri uri = Uri.parse(data.get(position).getLawyerUrl());
            holder.serviheadimg1.setImageURI(uri);

            // The listener reads data at the position captured when this row was bound, and it
            // replaces any listener the holder had.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                     int orderId = data.get(position).getOrderId();
                    int orderRelationCustomerId = data.get(position).getOrderRelationCustomerId();

                    // inter1 is set only by setInter1, and tapping before that throws
                    // NullPointerException. orderRelationCustomerId is passed before orderId,
                    // although orderId is read first.
                    inter1.setData1(orderRelationCustomerId,orderId);

                }
            });
        }else {

            // Zero height and width plus GONE make the row occupy no space while getItemCount
            // still counts it.
            RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.height = 0;
            param.width = 0;
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(param);
            holder.itemView.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        // Includes entries of every type, so the adapter's row count can exceed the number of
        // visible rows.
        return  data.size();
    }
    /**
     * Lookups run once per inflated view; every id carries the suffix 1 to match this adapter's
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView serviheadimg1;
        private final TextView servicename1;
        private final TextView servicedingdan1;
        private final Button servicezhiji1;
        private final TextView servicesj1;
        public ViewHolder(View itemView) {
            super(itemView);
            serviheadimg1=itemView.findViewById(R.id.serviheadimg1);
            servicename1=itemView.findViewById(R.id.servicename1);
            servicedingdan1=itemView.findViewById(R.id.servicedingdan1);
            servicezhiji1=itemView.findViewById(R.id.servicezhiji1);
            servicesj1=itemView.findViewById(R.id.servicesj1);

        }
    }

    /**
     * Single receiver for taps on shown rows; it stays null until setInter1 runs.
     */
    private MyInter1 inter1;
    public void setInter1(MyInter1 inter1){
        this.inter1=inter1;
    }

    /**
     * The receiver gets orderRelationCustomerId first, then orderId.
     */
    public interface MyInter1{
        void setData1(int orderRelationCustomerId,int orderId);
    }
}
