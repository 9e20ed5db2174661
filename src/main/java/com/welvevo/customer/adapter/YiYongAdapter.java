/*
 * Binds a list of ShiYongBean coupon entries to rows inflated from the shiyong layout. It uses the
 * same type mapping as ShiXiaoAdapter, except that amount-off values carry a 元 suffix. Each row
 * shows a type label and amount, the start and end dates cut to their first 10 characters, the
 * coupon name, and a lawyer restriction line only when a lawyer name is present.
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
import com.welvevo.customer.bean.ShiYongBean;

import java.util.List;

public class YiYongAdapter extends RecyclerView.Adapter<YiYongAdapter.ViewHolder> {
    private Context context;
    List<ShiYongBean.DataBean> data;

    public YiYongAdapter(Context context, List<ShiYongBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public YiYongAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.shiyong,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( YiYongAdapter.ViewHolder holder, int position) {
        
        // Types 1 and 4 show getDiscount plus 折, and types 2 and 3 show getQuota plus 元; for
        // example, type 2 with quota 20 shows 20元. Other types leave sstype and sedu unset in this
        // call.
        int type = data.get(position).getType();
        if (type==1){

            holder.sstype.setText("折扣券");
            holder.sedu.setText(data.get(position).getDiscount()+"折");
            }else if (type==2){

            holder.sstype.setText("满减券");
            holder.sedu.setText(data.get(position).getQuota()+"元");
        }
        else if (type==3){

            holder.sstype.setText("通用满减券");
            holder.sedu.setText(data.get(position).getQuota()+"元");
        }
        else if (type==4){

            holder.sstype.setText("通用折扣券");
            holder.sedu.setText(data.get(position).getDiscount()+"折");
        }
        String startTime = data.get(position).getStartTime();
        // substring(0, 10) needs both time strings to be non-null and at least 10 characters long,
        // otherwise it throws.
        holder.skaishi.setText(startTime.substring(0, 10)+"至");
        String endTime = data.get(position).getEndTime();
        holder.sjieshu.setText(endTime.substring(0, 10));
        holder.shiyongname.setText(data.get(position).getCouponName());

        // A null name hides the line and any other name shows it. Both branches set visibility
        // because holders are reused across coupons.
        if (data.get(position).getLawyerName()==null){
            holder.lvshimingchneg2.setVisibility(View.GONE);
        }else {
            holder.lvshimingchneg2.setVisibility(View.VISIBLE);
            holder.lvshimingchneg2.setText("本劵限定只能咨询"+data.get(position).getLawyerName()+"律师使用");
        }
    }



    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView skaishi;
        private final TextView sjieshu;
        private final TextView sedu;
        private final TextView shiyongname;
        private final Button sstype;
        private final TextView lvshimingchneg2;

        public ViewHolder(View itemView) {
            super(itemView);
            skaishi=itemView.findViewById(R.id.skaishi);
            sjieshu=itemView.findViewById(R.id.sjieshu);
            sedu=itemView.findViewById(R.id.sedu);
            shiyongname=itemView.findViewById(R.id.shiyongname);
            sstype=itemView.findViewById(R.id.sstype);
            lvshimingchneg2=itemView.findViewById(R.id.lvshimingchneg2);
        }
    }
}
