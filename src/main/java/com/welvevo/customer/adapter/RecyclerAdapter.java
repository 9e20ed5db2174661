/*
 * Shows each coupon's name in its own row and reports a tap on that name, together with its coupon
 * id, to the onClickListener set through setOnClickListener.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.YouXiaoBean;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * One row per entry; the list is stored as given and read by position.
     */
    List<YouXiaoBean.DataBean> records;

    public RecyclerAdapter(Context context, List<YouXiaoBean.DataBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_recy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.youhuiname.setText(records.get(position).getCouponName());
        // The listener sits on the name text only, and it reads the entry at the position captured
        // when this row was bound.
        holder.youhuiname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnClickListener starts null, so a tap before setOnClickListener has run throws
                // NullPointerException.
                mOnClickListener.onItemClickListener(records.get(position).getCouponName(), records.get(position).getCouponId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView youhuiname;

        public ViewHolder(View itemView) {
            super(itemView);
            youhuiname = itemView.findViewById(R.id.youhuiname);
        }
    }


    private RecyclerAdapter.onClickListener mOnClickListener;

    public void setOnClickListener(RecyclerAdapter.onClickListener clickListener) {
        mOnClickListener = clickListener;
    }

    /**
     * Receives the coupon name first and its id second.
     */
    public interface onClickListener {
        void onItemClickListener(String str, int couponId);
    }


}
