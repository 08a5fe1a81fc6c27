/*
 * Interface for a callback that passes one int position to its implementer.
 */
package com.syvirex.getweydriverapp;

public interface TaskPositionCallback {
    public void getPosition(int position);
}
