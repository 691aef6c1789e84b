/*
 * Holds one process-wide AppInfoBean through a lazily created singleton: the nested holder class
 * builds the instance on the first getInstance call, and callers share state through the getter
 * and setter.
 */
package com.cynevan.toucan;

import com.cynevan.toucan.Database.AppInfoBean;

public class ApplicationContant {

  private ApplicationContant(){};
  private static class ApplicationContantInstance{
    private static final ApplicationContant instance = new ApplicationContant();
  }
  public static ApplicationContant getInstance(){
    return ApplicationContantInstance.instance;
  }

  private AppInfoBean appInfoBean;

  public AppInfoBean getAppInfoBean() {
    return appInfoBean;
  }

  public void setAppInfoBean(AppInfoBean appInfoBean) {
    this.appInfoBean = appInfoBean;
  }
}
