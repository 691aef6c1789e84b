/*
 * Empty hooks for a request's finish and its error; subclasses override either one.
 */
package com.cynevan.toucan;

public abstract class XinAnRequestCallBack {

    public void reqestFinish(ResponseMode mode){

    }

    public void reqestError(int errCode ,String errMsg){

    }
}
