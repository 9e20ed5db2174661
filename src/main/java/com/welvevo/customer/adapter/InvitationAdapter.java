/*
 * Shows one invitation summary per InvitationBean.DataBean: the phone number followed by a comma,
 * how many friends were invited, and how many 免单劵 were earned, with both counts taken from the
 * same getPeopleNumber value.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.InvitationBean;

import java.util.List;

/**
 * 邀请好友
 */
public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.ViewHolder>{
    private Context context;
    private List<InvitationBean.DataBean> data;
    public InvitationAdapter(Context context, List<InvitationBean.DataBean> data) {
        this.context=context;
        this.data=data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the layout's own size attributes and
        // leaves attaching the row to the RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.invitation,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        holder.yyphone.setText(data.get(position).getPhoneNumber()+",");
        // Both texts use getPeopleNumber, so a count of 3 gives "邀请了3位好友" and "，获得3张免单劵".
        holder.yywei.setText("邀请了"+(data.get(position).getPeopleNumber())+"位好友");
        holder.yyzhang.setText("，获得"+(data.get(position).getPeopleNumber())+"张免单劵");



    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView yyphone;
        private final TextView yywei;
        private final TextView yyzhang;

        public ViewHolder(View view) {
            super(view);

            yyphone = view.findViewById(R.id.yyphone);
            yywei = view.findViewById(R.id.yywei);
            yyzhang = view.findViewById(R.id.yyzhang);




        }
    }
}
