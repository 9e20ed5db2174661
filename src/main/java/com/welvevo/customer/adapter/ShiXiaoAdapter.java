/*
 * Binds a list of coupons to rows inflated from the shixiao layout. Each row gets a type label and
 * an amount chosen by getType, the start and end dates, the coupon name, and a restriction line
 * that is shown only when the coupon names a lawyer.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.ShiXiaoBean;

import java.util.List;

public class ShiXiaoAdapter extends RecyclerView.Adapter<ShiXiaoAdapter.ViewHolder> {
    private Context context;
    List<ShiXiaoBean.DataBean> data;

    public ShiXiaoAdapter(Context context, List<ShiXiaoBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ShiXiaoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.shixiao,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( ShiXiaoAdapter.ViewHolder holder, int position) {
        // Types 1 and 4 are discount coupons shown as getDiscount with a 折 suffix, and types 2 and
        // 3 are amount-off coupons shown as the bare getQuota. For any other type, stype and ssedu
        // are not set in this call.
        int type = data.get(position).getType();
        if (type==1){

            holder.stype.setText("折扣券");
            holder.ssedu.setText(data.get(position).getDiscount()+"折");
        }else if (type==2){

            holder.stype.setText("满减券");
            holder.ssedu.setText(data.get(position).getQuota()+"");
        }
        else if (type==3){

            holder.stype.setText("通用满减券");
            holder.ssedu.setText(data.get(position).getQuota()+"");
        }
        else if (type==4){

            holder.stype.setText("通用折扣券");
            holder.ssedu.setText(data.get(position).getDiscount()+"折");
        }
        String startTime = data.get(position).getStartTime();
        // Keeps only the first 10 characters of each time string, so both times must be non-null
        // and at least that long, or substring throws.
        holder.sskaishi.setText(startTime.substring(0, 10)+"至");
        String endTime = data.get(position).getEndTime();
        holder.ssjieshu.setText(endTime.substring(0, 10));
        holder.sname.setText(data.get(position).getCouponName());
        // Both branches set visibility because a recycled holder may still carry the state of the
        // previous coupon.
        if (data.get(position).getLawyerName()==null){
            holder.lvshimingchneg1.setVisibility(View.GONE);
        }else {
            holder.lvshimingchneg1.setVisibility(View.VISIBLE);
            holder.lvshimingchneg1.setText("本劵限定只能咨询"+data.get(position).getLawyerName()+"律师使用");
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView sskaishi;
        private final TextView ssjieshu;
        private final TextView ssedu;
        private final TextView sname;
        /**
         * stype is a Button used only as a label, and no click listener is set on it here.
         */
        private final Button stype;
        private final TextView lvshimingchneg1;

        public ViewHolder(View itemView) {
            super(itemView);
            sskaishi=itemView.findViewById(R.id.sskaishi);
            ssjieshu=itemView.findViewById(R.id.ssjieshu);
            ssedu=itemView.findViewById(R.id.ssedu);
            sname=itemView.findViewById(R.id.sname);
            stype=itemView.findViewById(R.id.stype);
            lvshimingchneg1=itemView.findViewById(R.id.lvshimingchneg1);

        }
    }
}
