/*
 * Read-only home entry filled by reflective JSON mapping; implementing Serializable lets a whole
 * Module be put into a Bundle or Intent extra.
 */
package com.albenix.diandian_android.component.model;

import java.io.Serializable;

/**
 * 首页入口模块，moduleCode 用来请求该入口的商家数据。
 */
public class Module implements Serializable {
    private String moduleCode;
    private String moduleName;
    private String icon;

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getIcon() {
        return icon;
    }
}
