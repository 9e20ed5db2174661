/*
 * Shows ShiYongBean entries in a vertical list built by YiYongAdapter. initData attaches the
 * fragment to YiYongPresenter, prepares shirec and sends one getShiyong request with the token,
 * the current MyFragment.id and the fixed values 1 and 10. onShi renders the reply only when its
 * code is 1, and onFailed takes no action.
 */
package com.welvevo.customer.view.fragment.youhui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.YiYongAdapter;
import com.welvevo.customer.bean.ShiYongBean;
import com.welvevo.customer.presenter.fpresenter.YiYongPresenter;
import com.welvevo.customer.view.fragment.BaseFragment;
import com.welvevo.customer.view.fragment.MyFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.List;

public class YiYongFr extends BaseFragment<YiYongPresenter> implements IHomeView.IYiYongView{

    private RecyclerView shirec;
    private static final String TAG = "YiYongFr";

    @Override
    protected void initData( View inflate) {
        presenter.attach(this);
        Log.d(TAG, "initData");
        shirec = inflate.findViewById(R.id.shirec);
        // MyFragment.id is copied when initData runs, so the request uses the value it has then,
        // not any value set afterwards.
        int id = MyFragment.id;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shirec.setLayoutManager(linearLayoutManager);
        presenter.getShiyong(token,id,1,10);
    }

    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected YiYongPresenter setPresenter() {
        return new YiYongPresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.yiyongfr;
    }

    @Override
    public void onFailed(String err) {

    }

    @Override
    public void onShi(ShiYongBean shiYongBean) {
        // Replies with any code other than 1 leave shirec as it was; a code of 1 installs a fresh
        // adapter on each reply.
        if (shiYongBean.getCode()==1){
            List<ShiYongBean.DataBean> data = shiYongBean.getData();
            shirec.setAdapter(new YiYongAdapter(getActivity(), data));
        }
    }
}
