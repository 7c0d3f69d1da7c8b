/*
 * Holds a presenter reference of any type so model subclasses can reach it.
 */
package com.galnovik.mvparm.base;

public class BaseModel<P> {
    protected P presenter;

    public BaseModel(P presenter) {
        this.presenter = presenter;
    }
}
