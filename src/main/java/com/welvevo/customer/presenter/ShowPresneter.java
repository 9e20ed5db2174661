/*
 * Declares a presenter bound to IHomeView.IShowPresneter with no requests of its own.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.view.interfac.IHomeView;

public class ShowPresneter extends BasePresenter<IHomeView.IShowPresneter> {

}
