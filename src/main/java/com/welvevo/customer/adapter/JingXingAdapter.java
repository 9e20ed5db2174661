/*
 * Lists coupons from YouXiaoBean.DataBean items. The type field picks the label and decides
 * whether the amount shows a discount with 折 or a quota value. The start and end times are cut to
 * their first ten characters, and a line naming the lawyer appears only when the coupon carries a
 * lawyer name.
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
import com.welvevo.customer.bean.YouXiaoBean;

import java.util.List;

/**
 * 进行中与有效
 */
public class JingXingAdapter extends RecyclerView.Adapter<JingXingAdapter.ViewHolder> {
    private Context context;
   /**
    * Package-private list, read by position on each bind.
    */
   List<YouXiaoBean.DataBean>data;

    public JingXingAdapter(Context context,List<YouXiaoBean.DataBean>data) {
        this.context=context;
        this.data=data;
    }

    @Override
    public JingXingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.jinxing, parent, false);
        JingXingAdapter.ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int type = data.get(position).getType();
        // Types 1 and 4 show getDiscount plus "折", and types 2 and 3 show getQuota; any other type
        // leaves both views unchanged.
        if (type==1){
            holder.jtype.setText("折扣券");
            holder.edu.setText(data.get(position).getDiscount() + "折");
        }else if (type==2){
            holder.jtype.setText("满减券");
            holder.edu.setText(data.get(position).getQuota() + "");
        }else if (type==3){
            holder.jtype.setText("通用满减券");
            holder.edu.setText(data.get(position).getQuota() + "");
        }else if (type==4){
            holder.jtype.setText("通用折扣券");
            holder.edu.setText(data.get(position).getDiscount() + "折");

        }
        // substring(0, 10) needs a string of at least ten characters: a shorter value throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException. For a value
        // shaped like yyyy-MM-dd HH:mm:ss, this keeps the yyyy-MM-dd part.
        String start = data.get(position).getStartTime().substring(0, 10);
        holder.kaishi.setText(start + "至");
        String end = data.get(position).getEndTime().substring(0, 10);
        holder.jieshu.setText(end);
        holder.nameh.setText(data.get(position).getCouponName());
        // GONE removes the line from the layout. The else branch sets VISIBLE again because a
        // recycled holder may have been hidden for an earlier row.
        if (data.get(position).getLawyerName()==null){
            holder.lvshimingchneg.setVisibility(View.GONE);
        }else {
            holder.lvshimingchneg.setVisibility(View.VISIBLE);
            holder.lvshimingchneg.setText("本劵限定只能咨询" + data.get(position).getLawyerName() + "律师使用");
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Caches the six child views of a jinxing row, so each bind reuses them instead of searching
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView kaishi;
        private final TextView jieshu;
        private final TextView edu;
        private final TextView nameh;
        private final TextView lvshimingchneg;
        private final Button jtype;
        public ViewHolder(View view) {
            super(view);
            kaishi = view.findViewById(R.id.kaishi);
            jieshu = view.findViewById(R.id.jieshu);
            edu = view.findViewById(R.id.edu);
            nameh = view.findViewById(R.id.nameh);
            lvshimingchneg = view.findViewById(R.id.lvshimingchneg);
            jtype = view.findViewById(R.id.jtype);
        }
    }

}
