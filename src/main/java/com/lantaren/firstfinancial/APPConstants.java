/*
 * Fixed client version code and platform string, exposed as public constants.
 */
package com.lantaren.firstfinancial;

/**
 * 客户端版本号及平台
 */
public class APPConstants {
	public static final String	VERSIONNO	= "010003";
	public static final String	PLATFORM	= "android";
}
