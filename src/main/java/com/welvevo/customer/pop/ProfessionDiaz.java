/*
 * Dialog with two buttons that report to one listener by code: fanding sends 1 and jixu sends 2.
 * The listener uses the ProfessionDia callback type, so any ProfessionDia.onClickListener can be
 * passed in. Here its int argument is this button code rather than a coupon id.
 */
package com.welvevo.customer.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.welvevo.customer.R;

public class ProfessionDiaz extends Dialog {
    private Context mContext;
    private Button fanding;
    private Button jixu;
    /**
     * Typed as ProfessionDia.onClickListener, not the nested interface. Each dialog keeps its own.
     */
    private ProfessionDia.onClickListener mOnClickListener;


    public ProfessionDiaz(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifupop);
        fanding = findViewById(R.id.fanding);
        jixu = findViewById(R.id.jixu);

        fanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 marks fanding and code 2 below marks jixu. A tap before
                // setOnClickListener throws.
                mOnClickListener.onItemClickListener(1);
            }
        });

        jixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onItemClickListener(2);
            }
        });


    }

    public  void setOnClickListener(ProfessionDia.onClickListener listener) {
        mOnClickListener = listener;
    }

    public interface onClickListener {
        void onItemClickListener(int id);
    }


}
