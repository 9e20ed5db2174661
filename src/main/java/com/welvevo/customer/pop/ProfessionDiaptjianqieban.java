/*
 * Dialog that shows a text passed to its constructor in nicheng and reports a tap on the zhulia
 * image through MyInter. The text is stored in the constructor and only placed into the view in
 * onCreate, after the layout is inflated.
 */
package com.welvevo.customer.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvevo.customer.R;

public class ProfessionDiaptjianqieban extends Dialog {
    private Context mContext;
    private ImageView zhulia;
    private TextView nicheng;
    private MyInter inter;
    private String data;

    public ProfessionDiaptjianqieban(@NonNull Context context,String data, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById can only find zhulia and nicheng after this layout is set, so these lines
        // must stay in this order.
        setContentView(R.layout.jianqieban);
        zhulia = findViewById(R.id.zhulia);
        nicheng = findViewById(R.id.nicheng);
        nicheng.setText(data);

        zhulia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setInter must have been called before this image is tapped, since the callback is
                // not null-checked.
                inter.setData();
            }
        });

    }

    public void setInter(MyInter inter) {
        this.inter = inter;
    }

    public interface MyInter {
        void setData();
    }
}
