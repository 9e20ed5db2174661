/*
 * Declares a presenter bound to IHomeView.ILoginPresneter that adds no requests of its own.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.view.interfac.IHomeView;

public class LoginPresneter extends BasePresenter<IHomeView.ILoginPresneter> {

}
