package com.lantaren.firstfinancial.util;

/**
 * 文件读写工具
 */
public class FileHelper {
}
