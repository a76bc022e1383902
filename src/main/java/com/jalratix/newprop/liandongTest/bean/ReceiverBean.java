/*
 * Holds a set of int flags and counts for news, estates, activities, registrations, system info
 * and replies, along with string ids for the items they refer to. It implements Serializable, and
 * every field is a primitive or a String. Each getter and setter reads or writes one field with no
 * checks, so unset ints read 0 and unset ids read null.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class ReceiverBean implements Serializable{

		/**
		 * info and est, like act, reg and sysInfo below, are ints that read 0 until they are set.
		 */
		private int info;
		private int est;
		/** 活动*/
		private int act;
		/** 报备*/
		private int reg;
		/** 系统信息*/
		private int sysInfo;
		/**
		 * estReplyId is an int, while infoId, estId, actId, regId and cusId are strings that stay
		 * null until set.
		 */
		private int estReply;
		private int estReplyId;
		private String infoId;
		private String estId;
		private String actId;
		private String regId;
		private String cusId;
		/**
		 * isNew and isUpdate are ints rather than booleans, so callers compare numbers, not true
		 * or false.
		 */
		private int isNew;
		private int isUpdate;
		
		/**
		 * Four more int fields with plain getters and setters; each reads 0 unless set.
		 */
		private int isTuiJian;
		private int isDianPing;
		private int isPingLun;
		private int isHuiFu;
		public int getInfo() {
			return info;
		}
		public void setInfo(int info) {
			this.info = info;
		}
		public int getEst() {
			return est;
		}
		public void setEst(int est) {
			this.est = est;
		}
		public int getAct() {
			return act;
		}
		public void setAct(int act) {
			this.act = act;
		}
		public int getReg() {
			return reg;
		}
		public void setReg(int reg) {
			this.reg = reg;
		}
		public int getSysInfo() {
			return sysInfo;
		}
		public void setSysInfo(int sysInfo) {
			this.sysInfo = sysInfo;
		}
		public int getEstReply() {
			return estReply;
		}
		public void setEstReply(int estReply) {
			this.estReply = estReply;
		}
		public String getInfoId() {
			return infoId;
		}
		public void setInfoId(String infoId) {
			this.infoId = infoId;
		}
		public String getEstId() {
			return estId;
		}
		public void setEstId(String estId) {
			this.estId = estId;
		}
		public String getActId() {
			return actId;
		}
		public void setActId(String actId) {
			this.actId = actId;
		}
		public String getRegId() {
			return regId;
		}
		public void setRegId(String regId) {
			this.regId = regId;
		}
		public String getCusId() {
			return cusId;
		}
		public void setCusId(String cusId) {
			this.cusId = cusId;
		}
		/**
		 * The getter for estReplyId sits after the string id accessors rather than beside
		 * estReply; it still returns the int field unchanged.
		 */
		public int getEstReplyId() {
			return estReplyId;
		}
		public void setEstReplyId(int estReplyId) {
			this.estReplyId = estReplyId;
		}
		public int getIsNew() {
			return isNew;
		}
		public void setIsNew(int isNew) {
			this.isNew = isNew;
		}
		public int getIsUpdate() {
			return isUpdate;
		}
		public void setIsUpdate(int isUpdate) {
			this.isUpdate = isUpdate;
		}
		public int getIsTuiJian() {
			return isTuiJian;
		}
		public void setIsTuiJian(int isTuiJian) {
			this.isTuiJian = isTuiJian;
		}
		public int getIsDianPing() {
			return isDianPing;
		}
		public void setIsDianPing(int isDianPing) {
			this.isDianPing = isDianPing;
		}
		public int getIsPingLun() {
			return isPingLun;
		}
		public void setIsPingLun(int isPingLun) {
			this.isPingLun = isPingLun;
		}
		public int getIsHuiFu() {
			return isHuiFu;
		}
		public void setIsHuiFu(int isHuiFu) {
			this.isHuiFu = isHuiFu;
		}
		
	
		
	
}
