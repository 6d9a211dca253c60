/*
 * Response entity adding four binding fields to BaseRespEntity, each with a plain getter and
 * setter and no validation; binddata defaults to null and canbind, datatype and usertype to 0
 * until set.
 */
package com.q1.sdk.abroad.entity;

public class BindingEntity extends BaseRespEntity {

    private String binddata;
    private int canbind;
    private int datatype;
    private int usertype;

    public String getBinddata() {
        return binddata;
    }

    public int getCanbind() {
        return canbind;
    }

    public int getDatatype() {
        return datatype;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setBinddata(String binddata) {
        this.binddata = binddata;
    }

    public void setCanbind(int canbind) {
        this.canbind = canbind;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
