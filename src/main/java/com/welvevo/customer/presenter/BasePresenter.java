/*
 * Holds the one view a presenter reports to. attach and setT both store it, and detach sets it
 * back to null.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.view.interfac.IBaseView;

public class BasePresenter<T extends IBaseView> {
    public T t;
    public BasePresenter() {
    }

    public void attach(T t){
        this.t = t;
    }
    public void detach(){
        t = null;
    }


    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
