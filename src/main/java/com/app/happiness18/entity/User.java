package com.app.happiness18.entity;

/**
 * A member as User/getUser answers it; Gson fills the fields by their JSON names.
 */
public class User {
    private String nikename;
    private String head_ico;
    private String points;

    public String getNikename() {
        return nikename;
    }

    public String getHead_ico() {
        return head_ico;
    }

    public String getPoints() {
        return points;
    }
}
