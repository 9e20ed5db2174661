/*
 * Shows ShiXiaoBean entries in a vertical list built by ShiXiaoAdapter. initData attaches the
 * fragment to ShiXiaoPresenter, prepares shixrec and sends one getShixiao request carrying the
 * token, the current MyFragment.id and the fixed values 1 and 10. onshixiao renders the reply only
 * when its code is 1; errors sent to onFailed are ignored.
 */
package com.welvevo.customer.view.fragment.youhui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.ShiXiaoAdapter;
import com.welvevo.customer.bean.ShiXiaoBean;
import com.welvevo.customer.presenter.fpresenter.ShiXiaoPresenter;
import com.welvevo.customer.view.fragment.BaseFragment;
import com.welvevo.customer.view.fragment.MyFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.List;

public class ShiXiaoFr extends BaseFragment<ShiXiaoPresenter> implements IHomeView.IShiXiaoView{
    private static final String TAG = "ShiXiaoFr";
    private RecyclerView shixrec;
    @Override
    protected void initData(View inflate) {
        presenter.attach(this);
        Log.d(TAG, "initData");
        shixrec = inflate.findViewById(R.id.shixrec);
        // The static MyFragment.id is read once here, so the request carries its value at this
        // moment; later changes to it do not reach this request.
        int id = MyFragment.id;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shixrec.setLayoutManager(linearLayoutManager);
        presenter.getShixiao(token,id,1,10);
    }

    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected ShiXiaoPresenter setPresenter() {
        return new ShiXiaoPresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.shixiaofr;
    }

    @Override
    public void onFailed(String err) {

    }

    @Override
    public void onshixiao(ShiXiaoBean shiXiaoBean) {
        // A code other than 1 keeps the current list; a code of 1 swaps in a new adapter over the
        // returned data.
        if (shiXiaoBean.getCode()==1){
            List<ShiXiaoBean.DataBean> data = shiXiaoBean.getData();
            shixrec.setAdapter(new ShiXiaoAdapter(getActivity(), data));
        }
    }
}
