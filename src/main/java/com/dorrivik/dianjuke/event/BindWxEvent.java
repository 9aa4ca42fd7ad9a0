/*
 * Event object carrying one BindWxBean, which can be replaced after construction through the
 * setter.
 */
package com.dorrivik.dianjuke.event;

import com.dorrivik.dianjuke.bean.BindWxBean;

public class BindWxEvent {

    private BindWxBean bindWxBean;

    public BindWxEvent(BindWxBean bindWxBean) {
        this.bindWxBean = bindWxBean;
    }

    public BindWxBean getBindWxBean() {
        return bindWxBean;
    }

    public void setBindWxBean(BindWxBean bindWxBean) {
        this.bindWxBean = bindWxBean;
    }
}
