/*
 * Holds the state code and message that the response beans extend.
 */
package com.galnovik.mvparm.http;

public class ResponseBean {
    private int state;
    private String msg;

    public int getState() { return state; }

    public void setState(int state) { this.state = state; }

    public String getMsg() { return msg; }
}
