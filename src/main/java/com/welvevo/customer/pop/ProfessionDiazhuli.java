package com.welvevo.customer.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welvevo.customer.R;

/**
 * Dialog whose single image reports a tap to the callback set through setInter.
 */
public class ProfessionDiazhuli extends Dialog {
    private Context mContext;
    private MyInter inter;
    private ImageView yqzhuli;

    public ProfessionDiazhuli(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuliweixin);
        yqzhuli = findViewById(R.id.yqzhuli);
        yqzhuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This throws if setInter was never called, because the callback is used without a
                // null check.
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
