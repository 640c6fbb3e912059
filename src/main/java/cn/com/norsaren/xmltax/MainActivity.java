/*
 * Builds the home screen: an image carousel, a rotating notice bar, a swipeable set of function
 * pages tied to four tab labels, and four footer shortcuts, then checks for updates and reads
 * device metrics. Notices are first loaded from SharedPreferences, then a background request
 * refreshes them: MainNotificationProcessor writes the server list back under the same keys and
 * rereads it into the static notice array. A Timer advances currentNews on its own thread and
 * sends message 15 to a handler, while a tap on the bar opens the current notice's URL in
 * WebViewActivity. Back must be pressed twice within two seconds to exit.
 */
package cn.com.norsaren.xmltax;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.MainFuncPagerAdapter;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.application.ExitApplication;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.result.ResultProcessorExt;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.DeviceInfo;
import cn.com.norsaren.xmltax.utils.UpdateManager;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;
import cn.com.norsaren.xmltax.widget.viewflow.CircleFlowIndicator;
import cn.com.norsaren.xmltax.widget.viewflow.ImageAdapter;
import cn.com.norsaren.xmltax.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Static reference set in onCreate; listeners pass it to ComponentUtil.start and the tab
	 * lookups call findViewById on it, so it always points at the most recently created
	 * MainActivity.
	 */
	public static MainActivity instance;

	private ViewFlow mainViewFlow;

	private ViewPager funcPager;

	private List<View> mFuncPages;

	/**
	 * Rows are {title, url}; null until preferences hold at least one notice, and read by both the
	 * timer thread and the UI thread.
	 */
	private static String[][] notiNewsArray = null;

	/**
	 * -1 means no notice has been shown yet; the first timer tick moves it to 0.
	 */
	private int currentNews = -1;

	private Timer newsTimer;

	private CommonViewHandler newsAutoPlayHandler;

	private TimerTask newsTimerTask;

	private TextView mainNoticeAlertMsg;

	/**
	 * Milliseconds both before the first notice tick and between ticks.
	 */
	private int period = 4000;

	/**
	 * True during the two seconds after the first back press; a second press in that window exits.
	 */
	private static Boolean isExit = false;

	private UpdateManager mUpdateManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);

		initViewFlow();
		initNotificationBar();
		initFunctionPager();
		initFootImageViews();

		ExitApplication.getInstance().addActivity(this);

		mUpdateManager = new UpdateManager(this);
		mUpdateManager.checkUpdateInfo();

		DeviceInfo.getResolution(MainActivity.this);
		DeviceInfo.getDensity(MainActivity.this);
		DeviceInfo.getScreenSize(MainActivity.this);
		DeviceInfo.getScreenXYSize(MainActivity.this);

	}

	/**
	 * Keeps pages and tab labels in step both ways: a swipe highlights tab position+1, and a tap
	 * on label i highlights tab i and moves the pager to page i-1. Labels are found by resource
	 * name, so the layout must define mainFuncNav1 to mainFuncNav4.
	 */
	private void initFunctionPager() {
		funcPager = (ViewPager) findViewById(R.id.mainFuncTableLayout);
		initFuncPageList();
		funcPager.setAdapter(new MainFuncPagerAdapter(mFuncPages));
		// 按左右滑动切换tab
		funcPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Pages are numbered from 0 but tab ids from 1, so page 0 highlights mainFuncNav1.
				changeFuncTab(position + 1);
			}
		});
		funcPager.setCurrentItem(0);
		// 按tab切换

		for (int i = 1; i < 5; i++) {
			// Copied into a final local so each click listener captures its own tab number 1 to 4.
			final int position = i;
			TextView currentText = (TextView) instance.findViewById(getResources().getIdentifier("mainFuncNav" + i,
					"id", getPackageName()));
			currentText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeFuncTab(position);
					funcPager.setCurrentItem(position - 1);
				}
			});
		}

	}

	/**
	 * Takes a 1-based tab number; the matching label gets the selected color, the nav_over
	 * background and a visible indicator image, and the other three are reset. For example, 2
	 * highlights mainFuncNav2 and mainFuncNavSelecct2; a value outside 1 to 4 leaves all four
	 * unselected.
	 */
	private void changeFuncTab(int position) {
		for (int i = 1; i < 5; i++) {
			TextView currentText = (TextView) instance.findViewById(getResources().getIdentifier("mainFuncNav" + i,
					"id", getPackageName()));
			ImageView currentImg = (ImageView) instance.findViewById(getResources().getIdentifier(
					"mainFuncNavSelecct" + i, "id", getPackageName()));
			if (i == position) {
				currentImg.setVisibility(View.VISIBLE);
				currentText.setTextColor(Constants.MAIN_FUNC_BUTTON_COLOR_SELECTED);
				currentText.setBackgroundResource(R.drawable.nav_over);
			} else {
				currentImg.setVisibility(View.INVISIBLE);
				currentText.setTextColor(Constants.MAIN_FUNC_BUTTON_COLOR_NOTSELECT);
				currentText.setBackgroundResource(R.drawable.nav_repeat);
			}
		}
	}

	/**
	 * Inflates one widget_main_func page per entry of MAIN_FUNC_CONFIG; each entry holds rows of
	 * {operType, data, title}, and row j fills mainFuncItem(j+1) and mainText(j+1) with drawable
	 * index_main_(i+1)_(j+1). For example, the second item of the first page uses mainFuncItem2,
	 * mainText2 and index_main_1_2, so the page layout needs at least as many item slots as rows.
	 */
	private void initFuncPageList() {
		mFuncPages = new ArrayList<View>();
		for (int i = 0; i < Constants.MAIN_FUNC_CONFIG.length; i++) {
			final View funcPage = getLayoutInflater().inflate(R.layout.widget_main_func, null);
			final String[][] funcProps = Constants.MAIN_FUNC_CONFIG[i];
			Resources resource = funcPage.getResources();
			for (int j = 0; j < funcProps.length; j++) {
				ImageView img = (ImageView) funcPage.findViewById(resource.getIdentifier("mainFuncItem" + (j + 1),
						"id", getPackageName()));
				TextView text = (TextView) funcPage.findViewById(resource.getIdentifier("mainText" + (j + 1), "id",
						getPackageName()));
				int backImgId = resource.getIdentifier("index_main_" + (i + 1) + "_" + (j + 1), "drawable",
						getPackageName());
				String[] funcItem = funcProps[j];
				final String operType = funcItem[0];
				final String data = funcItem[1];
				final String title = funcItem[2];
				text.setText(title);
				img.setImageDrawable(resource.getDrawable(backImgId));
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ComponentUtil.start(MainActivity.instance, operType, new Object[] { data, title });
					}
				});
			}
			mFuncPages.add(funcPage);
		}
	}

	/**
	 * 图片轮播
	 */
	public void initViewFlow() {

		mainViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		ImageAdapter imgAdapter = new ImageAdapter(this);

		// Falls back to the three bundled pictures when MAIN_PIC_BITMAP is null or empty.
		if (Constants.MAIN_PIC_BITMAP != null && Constants.MAIN_PIC_BITMAP.length > 0) {
			imgAdapter.setDrawable(Constants.MAIN_PIC_BITMAP);
		} else {
			imgAdapter.setDrawable(new int[] { R.drawable.index_pic_1, R.drawable.index_pic_2, R.drawable.index_pic_3 });
		}

		mainViewFlow.setAdapter(imgAdapter, 0);

		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		// The indicator is attached after the adapter so it follows the images already set.
		mainViewFlow.setFlowIndicator(indic);

	}

	/**
	 * 公告栏
	 */
	private void initNotificationBar() {
		mainNoticeAlertMsg = (TextView) findViewById(R.id.mainNoticeAlertMsg);
		// 公告栏点击事件
		mainNoticeAlertMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentNews is only advanced by the timer, so a tap before the first tick does
				// nothing; after a shorter list has arrived it may be past the end until the next tick.
				if (notiNewsArray != null && notiNewsArray.length > 0 && currentNews != -1
						&& currentNews < notiNewsArray.length) {
					// Column 1 of a row is the URL; column 0 is the title shown in the bar.
					String newsUrl = notiNewsArray[currentNews][1];
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, WebViewActivity.class);
					intent.putExtra("title", getString(R.string.main_noti_title));
					intent.putExtra("url", newsUrl);
					startActivity(intent);
				}
			}
		});
		// 初始化公告数组
		initNotiNewsArrayFromSharedPreferences();
		// Cached notices are loaded before the timer starts, so the first tick can show them even
		// before the network reply.
		initNewsAutoPlay();
		// 获取公告
		CommonViewHandler getNotificationNewsHandler = new CommonViewHandler(this);
		getNotificationNewsHandler.setProcessor(new MainNotificationProcessor(this));
		// The notice array stays as read from preferences until processWithJsonResult stores a new
		// list.
		HandlerThread handlerThread = new HandlerThread(this, getNotificationNewsHandler, HandlerThread.ACTION_TYPE_SERVER_COMMON, 14);
		handlerThread.setShowProgressDialog(false);
		handlerThread.setAutoFailAction(false);
		handlerThread.setUrl(Constants.PMP_NOTIFICATION_JSON_URL);
		handlerThread.start();
	}

	/**
	 * 开启新闻通知自动切换
	 */
	private void initNewsAutoPlay() {
		newsAutoPlayHandler = new CommonViewHandler(this);
		// Runs on the Timer thread, so it only moves currentNews and sends message 15 rather than
		// touching the TextView. With three notices the index goes -1, 0, 1, 2, 0; if a shorter
		// list has arrived and the next index is past the end, it restarts at 0.
		newsTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (notiNewsArray == null || notiNewsArray.length <= 0) {
					return;
				} else {
					int newsCount = notiNewsArray.length;
					if (currentNews != -1 && currentNews + 1 < newsCount) {
						currentNews += 1;
					} else {
						currentNews = 0;
					}
					newsAutoPlayHandler.sendEmptyMessage(15);
				}
			}
		};
		newsTimer = new Timer();
		// First tick after period (4000 ms), then every 4000 ms.
		newsTimer.schedule(newsTimerTask, period, period);
	}

	/**
	 * 改变公告中内容
	 */
	public void changeNotiNews() {
		// Expects currentNews to be a valid row, which holds only after a timer tick has set it.
		mainNoticeAlertMsg.setText(notiNewsArray[currentNews][0]);
	}

	/**
	 * 从存储中读取公告信息。
	 */
	private void initNotiNewsArrayFromSharedPreferences() {
		// Reads news_count and news_i_title/news_i_url for each i; missing strings become "". When
		// the count is 0, the existing array is left as it was, so an empty server list keeps the
		// previous notices in memory.
		SharedPreferences sharedPre = getSharedPreferences("main_notification_news", Context.MODE_PRIVATE);
		int newsCount = sharedPre.getInt("news_count", 0);
		if (newsCount >= 1) {
			notiNewsArray = new String[newsCount][2];
			for (int i = 0; i < newsCount; i++) {
				String title = sharedPre.getString("news_" + i + "_title", "");
				String url = sharedPre.getString("news_" + i + "_url", "");
				notiNewsArray[i][0] = title;
				notiNewsArray[i][1] = url;
			}
		}
	}

	/**
	 * 初始化页尾效果
	 */
	private void initFootImageViews() {
		for (int i = 1; i < 5; i++) {
			String[] funcItem = Constants.FOOT_FUNC_CONFIG[i - 1];
			final String operType = funcItem[0];
			final String data = funcItem[1];
			final String title = funcItem[2];
			View view = findViewById(getResources().getIdentifier("mainQucikNav" + i, "id", getPackageName()));
			view.setClickable(true);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ComponentUtil.start(MainActivity.instance, operType, new Object[] { data, title });
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so no more ticks send messages once the screen is destroyed.
		newsTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mainViewFlow.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is not called, so back is handled only by exitBy2Click and does not
		// close this screen by itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	/**
	 * 二次退出应用
	 */
	private void exitBy2Click() {
		// The first press sets isExit and shows a hint, and a one-shot Timer clears it after 2000
		// ms; a press before then exits every tracked activity through ExitApplication.
		if (isExit == false) {
			isExit = true;
			ToastCustom.showCustomToast(this, getResources().getString(R.string.main_tip_application_exit));
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			ExitApplication.getInstance().exit();
		}
	}

	/**
	 * 公告栏异步请求结果处理
	 */
	public class MainNotificationProcessor extends ResultProcessorExt {

		private Activity activity;

		public MainNotificationProcessor(Activity activity) {
			this.activity = activity;
		}

		/**
		 * Expects {"messages":[{"title":...,"url":...}]}. It stores the count and each pair under
		 * the keys initNotiNewsArrayFromSharedPreferences reads, commits synchronously, then
		 * rebuilds notiNewsArray. A missing key throws before commit, so stored notices stay
		 * unchanged and a toast reports the error; a null result does nothing.
		 */
		@Override
		public void processWithJsonResult(JSONObject resultJson) {
			try {
				if (resultJson != null) {
					JSONArray newsJsonArr = resultJson.getJSONArray("messages");
					SharedPreferences sharedPre = getSharedPreferences("main_notification_news", Context.MODE_PRIVATE);
					SharedPreferences.Editor sharedEdit = sharedPre.edit();
					sharedEdit.putInt("news_count", newsJsonArr.length());
					for (int i = 0; i < newsJsonArr.length(); i++) {
						JSONObject newsJson = newsJsonArr.getJSONObject(i);
						String title = newsJson.getString("title");
						String url = newsJson.getString("url");
						sharedEdit.putString("news_" + i + "_title", title);
						sharedEdit.putString("news_" + i + "_url", url);
					}
					sharedEdit.commit();
					initNotiNewsArrayFromSharedPreferences();
				}
			} catch (JSONException e) {
				Log.v("XMDSPMPMOBILE", e.getMessage());
				ToastCustom.showCustomToast(activity, getString(R.string.MAIN_GET_NEWS_ERROR));
			}
		}
	}
}
