package com.dorrivik.dianjuke.bean.bean;

import com.dorrivik.dianjuke.bean.BaseBean;
import java.util.Map;

/**
 * sendSmsCode: data.key names the code that was sent.
 */
public class BaseMapBean extends BaseBean {

    private Map data;

    public Map getData() {
        return data;
    }
}
