/*
 * Lists ServicetongBean.DataBean orders but shows only those whose type is 1. Every other entry
 * still gets a row, which is collapsed to zero size and hidden. A shown row gets a fixed title,
 * the order id, a category label picked from professionalCategoryId, the full createDate text and
 * a lawyer avatar. Tapping a shown row sends its orderRelationCustomerId and orderId to the
 * MyInter callback registered with setInter.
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
 * 一对一
 *
 */

public class SerViceTongAdapter extends RecyclerView.Adapter<SerViceTongAdapter.ViewHolder> {
    private Context context;
    private List<ServicetongBean.DataBean> data;
    public SerViceTongAdapter(Context context, List<ServicetongBean.DataBean> data) {
        this.context = context;
        this.data=data;
    }

    @Override
    public SerViceTongAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.servicetongfr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Type 1 is the only value shown. The layout params and visibility are reset here because
        // a recycled holder may have been collapsed by the else branch.
        if(data.get(position).getType() == 1 ){
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.servicename.setText("一对一私密订单");
            holder.servicedingdan.setText("订单号:"+data.get(position).getOrderId());
            // The id goes through a string and back to an int before matching; text that is not a
            // plain decimal integer makes parseInt throw NumberFormatException.
            String professionalCategoryId = String.valueOf(data.get(position).getProfessionalCategoryId());
            // Ids 1 to 10 each pick one fixed label, for example id 3 selects the third; any other
            // id leaves the button's text as it was.
            if(Integer.parseInt(professionalCategoryId) == 1){
                holder.servicezhiji.setText("婚姻家庭");
            }else
            if(Integer.parseInt(professionalCategoryId) == 2){
                holder.servicezhiji.setText("公司法务");
            }else
            if(Integer.parseInt(professionalCategoryId) == 3){
                holder.servicezhiji.setText("劳动人事");
            }else
            if(Integer.parseInt(professionalCategoryId) == 4){
                holder.servicezhiji.setText("知识产权");
            }else
            if(Integer.parseInt(professionalCategoryId) == 5){
                holder.servicezhiji.setText("升学教育");
            }else
            if(Integer.parseInt(professionalCategoryId) == 6){
                holder.servicezhiji.setText("土地房产");
            }else
            if(Integer.parseInt(professionalCategoryId) == 7){
                holder.servicezhiji.setText("交通事故");
            }else
            if(Integer.parseInt(professionalCategoryId) == 8){
                holder.servicezhiji.setText("医疗纠纷");
            }else
            if(Integer.parseInt(professionalCategoryId) == 9){
                holder.servicezhiji.setText("刑事案件");
            }else
            if(Integer.parseInt(professionalCategoryId) == 10){
                holder.servicezhiji.setText("其他法律咨询");
            }
            // The date is shown whole here rather than cut to ten characters, and a null value
            // appears as the word null.
            holder.servicesj.setText(""+data.get(position).getCreateDate());
            Uri uri = Uri.parse(data.get(position).getLawyerUrl());
           holder.serviheadimg.setImageURI(uri);

            // Set only in the shown branch, replacing any listener this holder had from an earlier
            // bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int orderRelationCustomerId = data.get(position).getOrderRelationCustomerId();
                    int orderId = data.get(position).getOrderId();
                    // inter is registered through setInter, and a tap before that throws
                    // NullPointerException. orderRelationCustomerId is passed first, then orderId.
                    inter.setData(orderRelationCustomerId,orderId);
                }
            });
        }else {

            // A RecyclerView draws a row for every counted entry, so hidden entries are made GONE
            // with zero width and height to take no space.
            RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.height = 0;
            param.width = 0;
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(param);
            holder.itemView.setVisibility(View.GONE);

        }

    }

    /**
     * Counts every entry, including the hidden ones of other types.
     */
    @Override
    public int getItemCount() {
        return  data.size();
    }
    /**
     * Lookups run once per inflated view; the category label is a Button rather than a TextView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView serviheadimg;
        private final TextView servicename;
        private final TextView servicedingdan;
        private final Button servicezhiji;
        private final TextView servicesj;
        public ViewHolder(View itemView) {
            super(itemView);
            serviheadimg=itemView.findViewById(R.id.serviheadimg);
            servicename=itemView.findViewById(R.id.servicename);
            servicedingdan=itemView.findViewById(R.id.servicedingdan);
            servicezhiji=itemView.findViewById(R.id.servicezhiji);
            servicesj=itemView.findViewById(R.id.servicesj);

        }
    }

    /**
     * One receiver for taps on all shown rows.
     */
    private MyInter inter;
    public void setInter(MyInter inter){
        this.inter=inter;
    }

    /**
     * Receives orderRelationCustomerId first and orderId second.
     */
    public interface MyInter{
        void setData(int orderRelationCustomerId,int orderId);
    }
}
