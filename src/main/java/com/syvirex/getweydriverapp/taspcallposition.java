package com.syvirex.getweydriverapp;

/**
 * The implementer receives an int position.
 */
public interface taspcallposition {
    public void getPosition(int position);
}
