/*
 * Plain data holder for credentials delivered to OnAuthListener.onAuthPassed after successful
 * authorization.
 */
package com.cyrotor.lib.share.qq;

public class WeiboToken{
	   public String omasKey;      
	   public String omasToken;     
	   public String accessToken;    
	   public String refreshToken;   
	   public String openID;       
	   public long expiresIn;         
}
