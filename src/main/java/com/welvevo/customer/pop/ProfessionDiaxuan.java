/*
 * Selection dialog that lists YouXiaoBean.DataBean records in a vertical RecyclerView and relays
 * choices outward. Item taps arrive from RecyclerAdapter as a name and an id and are passed
 * unchanged to this dialog's onClickListener; the chayou image reports separately through MyInter.
 * The records list is handed to the adapter as received, and both callbacks are read only at tap
 * time, so they must be set before the first tap rather than before show.
 */
package com.welvevo.customer.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.RecyclerAdapter;
import com.welvevo.customer.bean.YouXiaoBean;

import java.util.List;

public class ProfessionDiaxuan extends Dialog {
    private Context mContext;
    private RecyclerView youfanrec;
    private ImageView chayou;
    List<YouXiaoBean.DataBean> records;
    private onClickListener mOnClickListener;
    private Button jixu;
    private MyInter inter;

    public ProfessionDiaxuan(@NonNull Context context, int themeResId, List<YouXiaoBean.DataBean> records) {
        super(context, themeResId);
        this.mContext = context;
        this.records = records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuanzeyouhuipop);
        youfanrec = findViewById(R.id.youfanrec);
        chayou = findViewById(R.id.chayou);
        // The RecyclerView cannot lay out any rows until it has a LinearLayoutManager, and
        // vertical orientation stacks the rows top to bottom.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        youfanrec.setLayoutManager(manager);

        //自定义适配器
        final RecyclerAdapter adapter = new RecyclerAdapter(mContext, records);
        youfanrec.setAdapter(adapter);

        // The adapter's listener is set once here. Replacing this dialog's listener later still
        // takes effect because mOnClickListener is read on each tap.
        adapter.setOnClickListener(new RecyclerAdapter.onClickListener() {
            @Override
            public void onItemClickListener(String name, int id) {
                mOnClickListener.onItemClickListener(name, id);
            }
        });

        chayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close image uses the separate MyInter callback set through setInter, not the
                // item listener.
                inter.setData();
            }
        });


    }

    public void setOnClickListener(onClickListener listener) {
        mOnClickListener = listener;
    }

    public interface onClickListener {
        void onItemClickListener(String name, int id);
    }

    public void setInter(MyInter inter) {
        this.inter = inter;
    }

    public interface MyInter {
        void setData();
    }
}
