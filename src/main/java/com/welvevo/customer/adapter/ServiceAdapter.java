/*
 * Binds a list of XiTongBean.DataBean entries to rows inflated from the servicefr layout, one row
 * per entry, each showing the entry's content and update time as text. The list is kept by
 * reference and read on every bind and count.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.XiTongBean;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {
    private Context context;
    List<XiTongBean.DataBean> data;

    public ServiceAdapter(Context context, List<XiTongBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.servicefr,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( ServiceAdapter.ViewHolder holder, int position) {

        // Concatenating with "" hands setText a String, so a numeric value is shown as text rather
        // than taken as a resource id, and a null value is shown as the word null.
        holder.seradatext.setText(""+data.get(position).getContent());
        holder.timer.setText(""+data.get(position).getUpdateTime());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView seradatext;
        private final TextView timer;

        public ViewHolder(View itemView) {
            super(itemView);
            seradatext=itemView.findViewById(R.id.seradatext);
            timer=itemView.findViewById(R.id.timer);
        }
    }
}
