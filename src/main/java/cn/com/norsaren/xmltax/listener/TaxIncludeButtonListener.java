/*
 * Contract for pages that set up the shared title bar from a title string.
 */
package cn.com.norsaren.xmltax.listener;

/**
 * 页面引入的标题栏(headTitle)：设置标题并绑定返回按钮
 */
public interface TaxIncludeButtonListener {

	void initHeaderLayout(String title);
}
