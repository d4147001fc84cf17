package com.lantaren.firstfinancial.activity;

/**
 * 帮助中心的文章页，与 WebViewActivity 相同：显示 "url"，标题为 "title"。
 */
public class TESTWebViewActivity extends WebViewActivity {

}
