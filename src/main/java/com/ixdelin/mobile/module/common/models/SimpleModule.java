/*
 * Plain mutable holder pairing a module name with a title and the fully qualified name of an
 * activity class. The class name is kept as a string, not a Class reference.
 */
package com.ixdelin.mobile.module.common.models;

public class SimpleModule  {
    private String title;
    private String activityClassFullName;
    private String module;

    /**
     * Argument order is module, class name, title, which differs from the field order, so callers
     * must match it.
     */
    public SimpleModule(String module, String activityClassFullName, String title) {
        this.module = module;
        this.activityClassFullName = activityClassFullName;
        this.title = title;
    }

    public String getActivityClassFullName() {
        return activityClassFullName;
    }

    public String getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityClassFullName(String activityClassFullName) {
        this.activityClassFullName = activityClassFullName;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null field prints as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "SimpleModule{" +
                "title='" + title + '\'' +
                ", activityClassFullName='" + activityClassFullName + '\'' +
                ", module='" + module + '\'' +
                '}';
    }
}
