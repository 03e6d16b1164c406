package com.fenralix.video.bean;

/**
 * Answer of the identity request: status 1 carries the oid that later requests send.
 */
public class IdentityBean {
    private int status;
    private String oid;

    public int getStatus() {
        return status;
    }

    public String getOid() {
        return oid;
    }
}
