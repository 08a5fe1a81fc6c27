package com.syvirex.getweydriverapp;

/**
 * One item row of ActivityPickUp's list; active follows the row's check mark.
 */
public class UserAccount1 {
    private final String userName;
    private final String price;
    private boolean active;

    public UserAccount1(String userName, String price, boolean active) {
        this.userName = userName;
        this.price = price;
        this.active = active;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return userName + "  " + price;
    }
}
