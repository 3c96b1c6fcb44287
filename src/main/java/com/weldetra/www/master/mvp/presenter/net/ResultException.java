/*
 * An IOException that carries a status code and a description. The subscribers' onError handlers
 * read the description, pass it to onErrorNext and show it as a toast.
 */
package com.weldetra.www.master.mvp.presenter.net;

import java.io.IOException;

class ResultException extends IOException {


    private String status;
    private String msg;
    public String getCode() {
        return status;
    }
    public void setCode(String code) {
        this.status = code;
    }
    public String getDescription() {
        return msg;
    }
    public void setDescription(String description) {
        this.msg = description;
    }
    public ResultException(String code,String description) {
        this.status =code;
        this.msg =description;
    }


}
