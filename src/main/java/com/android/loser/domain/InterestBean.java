package com.android.loser.domain;

/**
 * One interest on the profile settings screen; state is true when the user picked it. The whole
 * list goes back to the server on save.
 */
public class InterestBean {

    private String name;
    private boolean state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
