/*
 * Serializable data holder that describes one module: a module name, fully qualified activity and
 * fragment class names, tag, title, drawable resource id, sort order, content text and a hide-bar
 * flag. It has no logic of its own, and values are set either through the seven-argument
 * constructor or through the setters.
 */
package com.ixdelin.mobile.appmaker.models;

import java.io.Serializable;

public class Module implements Serializable{
    private String activityClassFullName;
    private String module;
    private String fragmentClassFullName;
    private String tag;
    private String title;
    private int drawableResID;
    private int order;
    /**
     * Neither constructor sets content, so it stays null until setContent is called.
     */
    private String content;
    /**
     * Defaults to false; only setHideBar changes it, and it is read through isHideBar().
     */
    private boolean isHideBar;

    /**
     * Leaves every field at its Java default (null strings, zero ints, false) for callers that
     * fill it through setters.
     */
    public Module(){

    }

    /**
     * The parameter order differs from the field order: module and order come first, then the
     * fragment name before the activity name. Positional String arguments must follow this list.
     * content and isHideBar are not set here.
     */
    public Module(String module, int order, String fragmentClassFullName,
                  String activityClassFullName, String tag,
                  String title, int drawableResID) {
        this.module = module;
        this.fragmentClassFullName = fragmentClassFullName;
        this.activityClassFullName = activityClassFullName;
        this.tag = tag;
        this.title = title;
        this.drawableResID = drawableResID;
        this.order = order;
    }

    public String getActivityClassFullName() {
        return activityClassFullName;
    }

    public String getContent() {
        return content;
    }

    public int getDrawableResID() {
        return drawableResID;
    }

    public String getFragmentClassFullName() {
        return fragmentClassFullName;
    }

    public String getModule() {
        return module;
    }

    public int getOrder() {
        return order;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHideBar() {
        return isHideBar;
    }

    public void setActivityClassFullName(String activityClassFullName) {
        this.activityClassFullName = activityClassFullName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDrawableResID(int drawableResID) {
        this.drawableResID = drawableResID;
    }

    public void setFragmentClassFullName(String fragmentClassFullName) {
        this.fragmentClassFullName = fragmentClassFullName;
    }

    public void setHideBar(boolean hideBar) {
        isHideBar = hideBar;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Includes all nine fields, so null strings print as 'null'.
        return "Module{" +
                "activityClassFullName='" + activityClassFullName + '\'' +
                ", module='" + module + '\'' +
                ", fragmentClassFullName='" + fragmentClassFullName + '\'' +
                ", tag='" + tag + '\'' +
                ", title='" + title + '\'' +
                ", drawableResID=" + drawableResID +
                ", order=" + order +
                ", content='" + content + '\'' +
                ", isHideBar=" + isHideBar +
                '}';
    }
}
