/*
 * Declares onFailed, the error callback that all IHomeView view interfaces inherit.
 */
package com.welvevo.customer.view.interfac;

public interface IBaseView {
    void onFailed(String err);
}
