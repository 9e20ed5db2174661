package com.welvevo.customer.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.NonNull;

import com.welvevo.customer.R;

/**
 * Rating dialog. On submit it hands the star rating and the typed text to the callback set through
 * setInter.
 */
public class ProfessionDiaPingfen extends Dialog {
    private Context mContext;
    private Button customertijiao;
    private RatingBar customerpingfen;
    private EditText customerpingjia;
    private MyInter inter;

    public ProfessionDiaPingfen(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.costomerpingfen);
        customertijiao = findViewById(R.id.customertijiao);
        customerpingfen = findViewById(R.id.customerpingfen);
        customerpingjia = findViewById(R.id.customerpingjia);

        customertijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float rating = customerpingfen.getRating();
                String review = customerpingjia.getText().toString();
                // The callback is called without a null check, so setInter must be called before
                // the submit button can be tapped. Empty text is passed on as an empty string.
                inter.setData(rating,review);
            }
        });


    }

    /**
     * Despite its name, this registers the submit callback.
     */
    public void setInter(MyInter inter) {
        this.inter = inter;
    }

    public interface MyInter {
        void setData(float rating,String review);
    }

}
