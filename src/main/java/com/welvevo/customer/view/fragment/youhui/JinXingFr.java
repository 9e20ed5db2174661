/*
 * Shows YouXiaoBean entries in a vertical list built by JingXingAdapter. initData attaches the
 * fragment to JinXingPresenter, logs the call, prepares yourec and requests data once with the
 * fixed arguments 1 and 10. onYou fills the list only when the reply's code is 1, and onFailed
 * discards errors.
 */
package com.welvevo.customer.view.fragment.youhui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.JingXingAdapter;
import com.welvevo.customer.bean.YouXiaoBean;
import com.welvevo.customer.presenter.fpresenter.JinXingPresenter;
import com.welvevo.customer.view.fragment.BaseFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.List;

public class JinXingFr  extends BaseFragment<JinXingPresenter> implements IHomeView.IJinXingView{

    private RecyclerView yourec;
    private static final String TAG = "JinXingFr";
    @Override
    protected void initData( View inflate) {
        // Attaching before getYou gives the presenter this view ahead of the request.
        presenter.attach(this);
        Log.d(TAG, "initData");
        yourec = inflate.findViewById(R.id.yourec);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yourec.setLayoutManager(linearLayoutManager);
        presenter.getYou(token,1,10);
    }

    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected JinXingPresenter setPresenter() {
        return new JinXingPresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.jinxingfr;
    }

    @Override
    public void onFailed(String err) {

    }

    @Override
    public void onYou(YouXiaoBean youXiaoBean) {
        // Any code other than 1 leaves yourec unchanged; each accepted reply replaces the adapter
        // with a new one over the returned list.
        if (youXiaoBean.getCode()==1){
            List<YouXiaoBean.DataBean> data = youXiaoBean.getData();
            yourec.setAdapter(new JingXingAdapter(getActivity(), data));
        }
    }
}
