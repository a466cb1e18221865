/*
 * A view that receives its presenter object through setPresenter.
 */
package com.valtarel.me.view;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
