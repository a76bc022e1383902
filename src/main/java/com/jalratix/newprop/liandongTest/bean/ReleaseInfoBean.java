package com.jalratix.newprop.liandongTest.bean;

/**
 * Only RCode and RMessage of the publish answer are read.
 */
public class ReleaseInfoBean extends BaseBean {
}
