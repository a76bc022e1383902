/*
 * Builds a tree of key/value nodes, each of which can hold child nodes of the same type in list.
 * It does not extend BaseBean and carries no serialization annotations.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.util.List;

public class TopFilterBean {
    private String key;
    private String value;
    private String keyParent;
    private String superKey;
    private boolean showCity;
    /**
     * Children have this same type, so the tree nests to any depth; list stays null until it is
     * set, so code walking the tree must check for null at each level.
     */
    private List<TopFilterBean> list;

    /**
     * The empty constructor lets a node be created bare and filled through the setters.
     */
    public TopFilterBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKeyParent() {
        return keyParent;
    }

    public void setKeyParent(String keyParent) {
        this.keyParent = keyParent;
    }

    public String getSuperKey() {
        return superKey;
    }

    public void setSuperKey(String superKey) {
        this.superKey = superKey;
    }

    public List<TopFilterBean> getList() {
        return list;
    }

    public void setList(List<TopFilterBean> list) {
        this.list = list;
    }

    public boolean isShowCity() {
        return showCity;
    }

    public void setShowCity(boolean showCity) {
        this.showCity = showCity;
    }
}
