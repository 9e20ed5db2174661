/*
 * Shows a list of AchieveBean.DataBean entries, one row each with the phone number and, after a
 * leading space, the creation time. RecyclerView calls onCreateViewHolder to inflate a row and
 * find its two TextViews once, then onBindViewHolder to fill them for a position. getItemCount
 * sets how many positions there are, from the list's size.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.AchieveBean;

import java.util.List;

/**
 * 邀请记录: one row per invited friend, on InvitationAdapter's row layout.
 */
public class AchieveAdapter extends RecyclerView.Adapter<AchieveAdapter.ViewHolder> {
    private Context context;
    /**
     * This is the caller's own list, not a copy, so changes to it show once the RecyclerView is
     * notified. A null list throws in getItemCount.
     */
    private List<AchieveBean.DataBean> data;

    public AchieveAdapter(Context context, List<AchieveBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invitation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.yyphone.setText(data.get(position).getPhoneNumber());
        // A null time shows as " null", because string concatenation turns null into that text.
        holder.yywei.setText(" " + data.get(position).getCreateTime());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView yyphone;
        private final TextView yywei;

        public ViewHolder(View view) {
            super(view);
            yyphone = view.findViewById(R.id.yyphone);
            yywei = view.findViewById(R.id.yywei);
        }
    }
}
