/*
 * Abstract result handler: subclasses implement success and failure; the intermediate hook
 * defaults to nothing.
 */
package com.selderix.jharkhand.classes;

public abstract class Callbacks {
    public abstract void onSuccess(Object... response);
    public void waitForCallbackAgain(Object... response){
    }
    public abstract void onFailure(Object... response);
}
