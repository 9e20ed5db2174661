/*
 * Lists the records of one case page, each row showing a record's title and content. The row views
 * are found once when a holder is created. Each bind reads data.getRecords() by position, and
 * getItemCount returns that list's size. The page and its records list must therefore be non-null
 * before the RecyclerView first asks for a count.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.AnliBean;

/**
 * 案例: the case records of one AnliBean.DataBean page.
 */
public class AnliChuanAdapter extends RecyclerView.Adapter<AnliChuanAdapter.ViewHolder> {
    private Context context;
    /**
     * Package-private, unlike context. The adapter keeps this page object and reads its records
     * list afresh on every call.
     */
    AnliBean.DataBean data;

    public AnliChuanAdapter(Context context, AnliBean.DataBean data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public AnliChuanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.anlifr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.anliname.setText(data.getRecords().get(position).getCaseTitle());
        holder.anlinei.setText(data.getRecords().get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return data.getRecords().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView anliname;
        private final TextView anlinei;

        public ViewHolder(View itemView) {
            super(itemView);
            anliname = itemView.findViewById(R.id.anliname);
            anlinei = itemView.findViewById(R.id.anlinei);
        }
    }
}
