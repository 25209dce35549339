/*
 * Error model that carries a code and a message, either passed in directly or copied from another
 * BaseModel.
 */
package com.weldenia.jubao.net.data;

public class ErrorConnectModel extends BaseModel {

    public ErrorConnectModel(int code, String message) {
        setCode(code);
        setMessage(message);
    }

    public ErrorConnectModel(BaseModel model) {
        setCode(model.getCode());
        setMessage(model.getMessage());
    }

}
