/*
 * Declares no fields of its own, so it carries only what BaseBean declares.
 */
package com.jalratix.newprop.liandongTest.bean;

public class DeleteReplyBean extends BaseBean {

}
