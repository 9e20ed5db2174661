/*
 * Dialog with a single jieting image whose tap is forwarded, with no arguments, to the listener
 * set through setOnClickListener. The listener is read at tap time, so it may be set after the
 * dialog is created but must be set before the first tap.
 */
package com.welvevo.customer.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welvevo.customer.R;

public class ProfessionDiaptt extends Dialog {

    private Context mContext;
    private ImageView jieting;
    private onClickListener mOnClickListener;

    public ProfessionDiaptt(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The jieting view comes from this layout, so the layout must be set first.
        setContentView(R.layout.activity_jie_ting);
        jieting = findViewById(R.id.jieting);

        jieting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击接听
                mOnClickListener.onItemClickListener();
            }
        });
    }

    public void setOnClickListener(onClickListener listener) {
        mOnClickListener = listener;
    }

    public interface onClickListener {
        void onItemClickListener();
    }


}
