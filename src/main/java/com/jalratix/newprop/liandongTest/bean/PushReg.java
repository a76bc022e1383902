package com.jalratix.newprop.liandongTest.bean;

/**
 * The registration of a registration push; no field of it is read.
 */
public class PushReg {
}
