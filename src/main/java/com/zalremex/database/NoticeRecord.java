/*
 * Carries one notice as eight string fields, each with a plain getter and setter and no checks or
 * defaults, so any field reads back as null until it is set. It is Serializable and, having no
 * explicit constructor, gets the default no-argument one.
 */
package com.zalremex.database;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form's class identity is computed from the
 * class shape and changes when fields are added or removed.
 */
public class NoticeRecord implements Serializable {
    private String title;
    private String content;
    private String date;
    private String address;
    private String phone;
    private String remark;
    private String status;
    private String code;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
