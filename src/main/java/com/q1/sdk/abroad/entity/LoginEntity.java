/*
 * Plain holder for a login response, adding five int and four String fields to BaseRespEntity,
 * each with a getter and setter and no checks.
 */
package com.q1.sdk.abroad.entity;

public class LoginEntity extends BaseRespEntity {

    /**
     * Int values are stored as given; nothing here limits isbindemail, isbindphone, istry or
     * non_kid to particular numbers, and each reads 0 until set.
     */
    private int isbindemail;
    private int isbindphone;
    private int istry;
    private int non_kid;
    private String openinfo;
    private int pid;
    /**
     * session and user stay null until set, so callers must handle a response without them.
     */
    private String session;
    private String user;
    private String usertypelist;

    public int getIsbindemail() {
        return isbindemail;
    }

    public int getIsbindphone() {
        return isbindphone;
    }

    public int getIstry() {
        return istry;
    }

    public int getNon_kid() {
        return non_kid;
    }

    public String getOpeninfo() {
        return openinfo;
    }

    public int getPid() {
        return pid;
    }

    public String getSession() {
        return session;
    }

    public String getUser() {
        return user;
    }

    public String getUsertypelist() {
        return usertypelist;
    }

    public void setIsbindemail(int isbindemail) {
        this.isbindemail = isbindemail;
    }

    public void setIsbindphone(int isbindphone) {
        this.isbindphone = isbindphone;
    }

    public void setIstry(int istry) {
        this.istry = istry;
    }

    public void setNon_kid(int non_kid) {
        this.non_kid = non_kid;
    }

    public void setOpeninfo(String openinfo) {
        this.openinfo = openinfo;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUsertypelist(String usertypelist) {
        this.usertypelist = usertypelist;
    }
}
