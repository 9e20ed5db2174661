/*
 * Shows a list of service orders in a RecyclerView, but only entries whose getType() is 3 get a
 * visible row. Every other entry is bound to a zero-size, GONE view, so it takes no space but
 * still counts toward getItemCount. Each visible row shows a fixed label, the order number, the
 * creation date and a lawyer image loaded through Fresco's SimpleDraweeView. Tapping a visible row
 * passes that row's customer relation id and order id to the MyInter2 listener registered through
 * setInter2.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.ServicetongBean;

import java.util.List;

public class SerViceTongAdapter2 extends RecyclerView.Adapter<SerViceTongAdapter2.ViewHolder> {
    /**
     * Held by reference, and getItemCount reads its size on every call, so changes to this list
     * only appear after the adapter is notified.
     */
    private List<ServicetongBean.DataBean> data;
    private Context context;

    public SerViceTongAdapter2(Context context, List<ServicetongBean.DataBean> data) {

        this.context = context;
        this.data = data;
    }



    @Override
    public SerViceTongAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.servicetongfr2,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        // Holders are recycled between type 3 and other entries, so this branch restores the
        // visibility and wrap-content layout params that an earlier collapse may have set to GONE
        // and 0 by 0.
        if (data.get(position).getType()==3){
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder.servicename2.setText("案件代理");
            holder.servicedingdan2.setText("订单号:"+data.get(position).getOrderId());
            holder.servicesj2.setText(""+data.get(position).getCreateDate());
            // Uri.parse throws NullPointerException on null, so type 3 entries need a non-null
            // getLawyerUrl.
            Uri uri=Uri.parse(data.get(position).getLawyerUrl());
            holder.serviheadimg2.setImageURI(uri);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, while the ids are
                    // read from data at tap time.
                    int orderRelationCustomerId=data.get(position).getOrderRelationCustomerId();
                    int orderId=data.get(position).getOrderId();
                    // inter2 starts out null, so setInter2 must be called before a type 3 row is
                    // clicked.
                    inter2.setData2(orderRelationCustomerId,orderId);
                }
            });

        }else{
            // Only type 3 entries are shown; collapse everything else
            RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            // Zero height and width together with GONE keep the entry in the adapter's count while
            // its row occupies no space in the list.
            param.height = 0;
            param.width = 0;
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(param);
            holder.itemView.setVisibility(View.GONE);
        }


    }





    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView serviheadimg2;
        private final TextView servicename2;
        private final TextView servicedingdan2;
        private final TextView servicesj2;
        public ViewHolder(View itemView) {
            super(itemView);
            serviheadimg2=itemView.findViewById(R.id.serviheadimg2);
            servicename2=itemView.findViewById(R.id.servicename2);
            servicedingdan2=itemView.findViewById(R.id.servicedingdan2);
            servicesj2=itemView.findViewById(R.id.servicesj2);
        }
    }
    /**
     * Callback for a tapped type 3 row. It receives that row's getOrderRelationCustomerId and
     * getOrderId.
     */
    public interface MyInter2{
     void setData2(int orderRelationCustomerId,int orderId);
    }
    private MyInter2 inter2;
/**
 * Replaces any earlier listener. Click handlers read inter2 only when tapped, so rows bound before
 * this call also use the new listener.
 */
public void setInter2(MyInter2 inter2){
       this.inter2=inter2;
}
}
