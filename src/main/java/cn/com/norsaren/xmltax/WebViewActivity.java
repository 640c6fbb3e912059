package cn.com.norsaren.xmltax;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.dialog.TipDialog;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.JavaScriptOperation;
import cn.com.norsaren.xmltax.widget.scroll.ScrollLayout;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class WebViewActivity extends AbstractTaxActivity {

	/**
	 * Same object as this; lets the anonymous listeners and inner clients reach the activity.
	 */
	private WebViewActivity activity;	
	private WebView webView;
    private ScrollLayout rootView;   

	private String initTitle;
	private String initUrl;
	private String currentTitle;
	private static final String TEXT_ENCODING = "utf-8";
	/**
	 * Holds the http(s) URLs loaded here, most recent on top; goBack pops it, processTimeout
	 * reloads its top, and its top decides whether a link opens in a new activity.
	 */
	private Stack<String> urlStack;	
	/**
	 * Titles taken from apptitle parameters, with the first header title at the bottom.
	 */
	private Stack<String> titleStack;
	private JavaScriptOperation javascriptOperation=null;
	/**
	 * Set once the WebView reports a load error; nothing shown here clears it, and while it is set
	 * the back key closes the activity when fewer than two URLs are stacked.
	 */
	private boolean isError;
	private CommonViewHandler timerHandler;
	private TimerTask timerTask;
	private Timer timer;


	public WebViewActivity() {
		isError=false;		
		javascriptOperation=null;	
		urlStack=new Stack<String>();
		titleStack=new Stack<String>();
		currentTitle="";	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	
		setContentView(R.layout.activity_webview);

		Intent intent = getIntent();
		initTitle = intent.getStringExtra("title");
		initUrl = intent.getStringExtra("url");		

		webView = (WebView) findViewById(R.id.webView);
		rootView = (ScrollLayout) findViewById(R.id.webviewroot);
		
		// initTitle must run before initWebView, because loading the first page can fire
		// onReceivedTitle, which draws currentTitle.
		initRootView();
		initTitle();
		initWebView(intent);

	}

	/**
	 * 初始化根布局
	 */	
	private void initRootView() {
		
		// When the root ScrollLayout reports a finished scroll, the activity closes.
		rootView.setOnScrollListener(new ScrollLayout.OnScrollFinishListener() {
			
			@Override
			public void onScrollFinish() {				
				activity.finish();
			}
		});		
	}

	private void initTitle() {
		String apptitle = getTitleFromUrl(initUrl);
		// An apptitle parameter in the URL wins over the extra: "a?apptitle=Tax&x=1" gives "Tax".
		currentTitle = apptitle == null ? initTitle : apptitle;		
		titleStack.push(currentTitle);
		initHeaderLayout(currentTitle);
	}

	private void initWebView(Intent intent) {
		
		javascriptOperation = new JavaScriptOperation(this,webView);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setDefaultTextEncodingName(TEXT_ENCODING);
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setUserAgentString(ComponentUtil.getUserAgent());
		webView.addJavascriptInterface(javascriptOperation, "java2js");
		// This client sends every link through processUrl, so none load without passing these
		// checks.
		WebViewClientXmds webViewClientXmds = new WebViewClientXmds();
		webViewClientXmds.setWebView(webView);
		webView.setWebViewClient(webViewClientXmds);
		webView.setWebChromeClient(new WebViewChromeClientXmds());
		this.processUrl(initUrl);
	}

	private void processUrl(String url) {
		// url must be non-null. Checks run in order: dialer, system browser, download suffix, app
		// commands, then an in-view load.
		if(url.startsWith("tel:")){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
		else if (url.startsWith("system://")) {
			url = url.replace("system://", "");
			if (url.startsWith("http//")) {
				url = url.replace("http//", "http://");
			}
			if (url.startsWith("https//")) {
				url = url.replace("https//", "https://");
			}			
			if (url.startsWith("http://") || url.startsWith("https://")) {
				ComponentUtil.openUrlBySystemBrowser(activity, url);
			}
		} else {			
			for (String suf : Constants.DOWN_FILE_SUFFIX) {
				if (url.endsWith(suf)) {
					ComponentUtil.openUrlBySystemBrowser(activity, url);
					return;
				}
			}
			// 如果处理接口
			if (url.startsWith("http://app//") || url.startsWith("app://")) {
				try {
					url = URLDecoder.decode(url, "UTF-8");
					String content = url.substring(url.startsWith("app://") ? "app://".length() : "http://app//".length());
					String[] contents = content.split(";");
					for (String temp : contents) {
						String[] params = temp.split(":");
						// A pair that does not split into exactly two parts, such as a value
						// holding ":", is skipped without notice.
						if (params.length == 2) {
							String method = params[0];
							String value = params[1];
							if ("toast".equalsIgnoreCase(method)) {
								ToastCustom.showCustomToast(activity, value);
							}
							if ("dialog".equalsIgnoreCase(method)) {
								ComponentUtil.showDialog(this,1,new String[]{"提示",value,"确定"},null);
							}
							if ("view".equalsIgnoreCase(method)) {
								if ("back".equalsIgnoreCase(value)) {
									goBack();
								}
								if ("finish".equalsIgnoreCase(value)) {
									finish();
								}
							}
							if ("grfw".equalsIgnoreCase(method)) {
								if ("login".equalsIgnoreCase(value)) {
									// The stored login is cleared before the login screen opens.
									GrfwLoginInfo.logout();
									Intent intent = new Intent(this,GrfwLoginActivity.class);
									this.startActivity(intent);
								}
							}
							if ("nsrxx".equalsIgnoreCase(method)) {
								if ("login".equalsIgnoreCase(value)) {
									NsrxxLoginInfo.logout();
									Intent intent = new Intent(this,NsrxxLoginActivity.class);
									this.startActivity(intent);
								}
							}
						}

					}
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					Log.e("XMDSPMPMOBILE", "");
				}				
			} else {
				// 登录参数只加给应用服务器上的页面
				if(url.indexOf("/nsrxx/")>0 && NsrxxLoginInfo.getInstance().isAccess() && isServerUrl(url)){
					if(url.indexOf("?xyxh=")<0 && url.indexOf("&xyxh=")<0){
						if(url.indexOf("?")<0){
							url=url+"?xyxh="+NsrxxLoginInfo.getInstance().getXYXH();
						}else{
							url=url+"&xyxh="+NsrxxLoginInfo.getInstance().getXYXH();
						}
					}
					if(url.indexOf("?dltxid=")<0 && url.indexOf("&dltxid=")<0){
						if(url.indexOf("?")<0){
							url=url+"?dltxid="+NsrxxLoginInfo.getInstance().getDLTXID();
						}else{
							url=url+"&dltxid="+NsrxxLoginInfo.getInstance().getDLTXID();
						}
					}
				}

				// Same rule for the four grfw parameters, checked independently of the nsrxx
				// block.
				if(url.indexOf("/grfw/")>0 && GrfwLoginInfo.getInstance().isAccess() && isServerUrl(url)){
					if(url.indexOf("?dltxid=")<0 && url.indexOf("&dltxid=")<0){
						if(url.indexOf("?")<0){
							url=url+"?dltxid="+GrfwLoginInfo.getInstance().getDLTXID();
						}else{
							url=url+"&dltxid="+GrfwLoginInfo.getInstance().getDLTXID();
						}
					}
					if(url.indexOf("?grsbh=")<0 && url.indexOf("&grsbh=")<0){
						if(url.indexOf("?")<0){
							url=url+"?grsbh="+GrfwLoginInfo.getInstance().getGRSBH();
						}else{
							url=url+"&grsbh="+GrfwLoginInfo.getInstance().getGRSBH();
						}
					}
					if(url.indexOf("?zjhm=")<0 && url.indexOf("&zjhm=")<0){
						if(url.indexOf("?")<0){
							url=url+"?zjhm="+GrfwLoginInfo.getInstance().getZjhm();
						}else{
							url=url+"&zjhm="+GrfwLoginInfo.getInstance().getZjhm();
						}
					}
					if(url.indexOf("?xm=")<0 && url.indexOf("&xm=")<0){
						if(url.indexOf("?")<0){
							url=url+"?xm="+GrfwLoginInfo.getInstance().getXM();
						}else{
							url=url+"&xm="+GrfwLoginInfo.getInstance().getXM();
						}
					}
				}
				// 处理URL_PRE开头并且包含或者不包含不能点进第2级的情况
				if (!url.contains(initUrl)) {
                    if(urlStack.size()<0) return;
                    // The current page is the top of urlStack, or initUrl before anything was
                    // stacked. If it starts with a listed prefix, a URL outside initUrl opens in a
                    // new WebViewActivity with the first title, and this page stays.
                    String currentUrl = urlStack.isEmpty() ? initUrl : urlStack.peek();
					for (String preUrl : Constants.WEBVIEW_URL_OPEN_TYPE_NEW_URL_PRE) {
						if (currentUrl.startsWith(preUrl)) {
							Intent intent = new Intent();
							intent.setClass(webView.getContext(), WebViewActivity.class);
							intent.putExtra("title", initTitle);
							intent.putExtra("url", url);
							startActivity(intent);
							return;
						}
					}
				}
				// A title is pushed only when apptitle is present; goBack pops one only for URLs
				// containing apptitle=, which keeps the two stacks in step.
				String apptitle = getTitleFromUrl(url);
				if (apptitle != null) {
					currentTitle = apptitle;
					titleStack.push(currentTitle);
				}					
				// The app schemes were handled above, so this test keeps schemes other than
				// http(s) out of urlStack.
				if (!url.startsWith("http://app//") 
						&& !url.startsWith("app://")
						&& (url.startsWith("http://") || url.startsWith("https://"))) {
					urlStack.push(url);
				}								
				// The bridge is set or removed before loadUrl, so the new page starts with the
				// right interface state.
				setJava2js(url);
				webView.loadUrl(url);
			}
		}
	}
	
	/**
	 * Stops the current load, sets the bridge for the history entry being returned to, then
	 * navigates back and pops urlStack. The header is redrawn later, when onReceivedTitle fires.
	 */
	private void goBack() {
		webView.stopLoading();
		WebBackForwardList history = webView.copyBackForwardList();
		if (history.getCurrentIndex() > 0) {
			// With the current index at 2, the bridge is decided by the URL at index 1.
			setJava2js(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
		}
		webView.goBack();
    	if(urlStack !=null && urlStack.size()>0){
    		String url = urlStack.pop();
    		if (url.contains("apptitle=")) {
    			titleStack.pop();
    			if(titleStack.size() >0){
    				currentTitle = titleStack.peek();
    			}
    		}
    	}	
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0,R.anim.out_to_right);
	}
	
	public void startTimer() {
		// The null guard keeps a single timer, so a redirect's second onPageStarted does not
		// restart the countdown.
		if (timerTask == null && timer == null) {
			timerHandler = new CommonViewHandler(WebViewActivity.this);
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// 16: page load timeout message
					timerHandler.sendEmptyMessage(16);
				}
			};
			timer = new Timer();
			timer.schedule(timerTask, Constants.NETWORK_TIME_OUT);// 定时时间
		}
	}

	/**
	 * Stops loading and asks the user: confirm reloads the top of urlStack, cancel closes the
	 * activity.
	 */
	public void processTimeout() {
		webView.stopLoading();
		TipDialog.Builder builder = new TipDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("页面加载超时，是否重新加载!");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						webView.loadUrl(urlStack.peek());
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 地址是否在应用设置的服务器上
	 */
	private boolean isServerUrl(String url) {
		// Hosts are compared case-insensitively; a URL with no host, such as a file: page, yields
		// null and counts as off-server.
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(Constants.SERVER_URL).getHost());
	}

	/**
	 * java2js接口只给应用服务器上的页面: 载入其他网站的页面前收回
	 */
	private void setJava2js(String url) {
		if (isServerUrl(url)) {
			webView.addJavascriptInterface(javascriptOperation, "java2js");
		} else {
			webView.removeJavascriptInterface("java2js");
		}
	}

	@Override
	protected void onDestroy() {
		// 页面关闭时停止加载超时的定时器
		stopTimer();
		super.onDestroy();
	}

	/**
	 * 停止定时器
	 */
	public void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timer.cancel();
			// Nulling both fields lets the next startTimer build a fresh timer.
			timerTask = null;
			timer = null;
		}
	}
	
	/**
	 * Returns the value after the first "apptitle=" up to the next "&" or the end, URL-decoded:
	 * "x?apptitle=My+Page&id=3" gives "My Page". Returns null when the parameter is absent or the
	 * escape is malformed.
	 */
	public String getTitleFromUrl(String url) {
		if (url != null && url.contains("apptitle=")) {
			try {
				int startIndex = url.indexOf("apptitle=") + "apptitle=".length();
				int endIndex = url.indexOf("&", startIndex);
				if (endIndex < 0) {
					endIndex = url.length();
				}
				return URLDecoder.decode(url.substring(startIndex, endIndex),"UTF-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			}
		}
		return null;
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// After an error the WebView history includes the bundled 404 page, so with fewer than
			// two stacked URLs the key closes the activity instead.
			if(isError && urlStack.size()<2){
				finish();
				return false;
			}
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		// Goes back one page, and closes once no stacked URL remains.
		goBack();
		if(urlStack == null || urlStack.size()==0){
			finish();
		}
	}
	
	private class WebViewClientXmds extends WebViewClient {

		private WebView appView;

		public void setWebView(WebView webView) {
			this.appView = webView;
		}        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            processUrl(url);
            return true;
        }        
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Cancelling the progress dialog stops the load, and closes the activity when fewer
			// than two URLs are stacked.
			javascriptOperation.startProgressDialog(new DialogInterface.OnCancelListener() {                
                @Override
				public void onCancel(DialogInterface dialog) {
                	webView.stopLoading();
                	if(urlStack.size()<2){
                		activity.finish();
                	}
                }
            });
			startTimer();

        }
		
		@Override
        public void onPageFinished(WebView webView, String url) {
			javascriptOperation.stopProgressDialog();
			stopTimer();
        }
		
		@Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page with an invalid certificate fails to load.
            handler.cancel(); // Reject pages with invalid SSL certificates
        }		
		
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isError = true;
			// The bundled 404 page replaces the failed one, loaded on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.stopLoading();
					webView.loadUrl("file:///android_asset/www/404.html");										
				}
			});	
			
        }
		
	}
	
	private class WebViewChromeClientXmds extends WebChromeClient {

		@Override	
		public void onProgressChanged(WebView view, int newProgress) {			
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The header always shows the stack-derived title, not the page's own title argument.
			if(currentTitle != null){			
				initHeaderLayout(currentTitle);
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,JsResult jsResult) {
			return super.onJsAlert(view, url, message, jsResult);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

	}

}
