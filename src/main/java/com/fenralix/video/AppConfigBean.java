/*
 * Holds two verify strings, verify and verify_v1, each read and written through its own matching
 * getter and setter.
 */
package com.fenralix.video;

public class AppConfigBean {
  private String verify;
  
  private String verify_v1;
  
  public String getVerify() {
    return this.verify;
  }
  
  public String getVerify_v1() {
    return this.verify_v1;
  }
  
  public void setVerify(String verify) {
    this.verify = verify;
  }
  
  public void setVerify_v1(String verify_v1) {
    this.verify_v1 = verify_v1;
  }
}
