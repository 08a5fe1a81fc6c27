/*
 * Holds one login period as two raw strings, the login time and the logout time, exactly as the
 * response gives them, with no parsing.
 */
package com.syvirex.getweydriverapp.loginhistory;

public class QuizObject5  {
    private String LOGINTIME;
    private String LOGOUTTIME;

    public QuizObject5(String loginTime, String logoutTime) {
        LOGINTIME = loginTime;
        LOGOUTTIME = logoutTime;
    }

    public String getLOGINTIME() {
        return LOGINTIME;
    }

    public String getLOGOUTTIME() {
        return LOGOUTTIME;
    }
}
