/*
 * Shows the personal-centre menu, whose items and actions depend on whether NsrxxLoginInfo reports
 * access. Tapping an item either sends the user to the login screen or calls ComponentUtil.start
 * with the row's content and title, adding the login ids as query parameters when the row asks for
 * them. The header button opens basic info when logged in; otherwise it starts login for a result
 * with JBXX_CODE. onActivityResult rebuilds the menu after a successful login and forwards to the
 * screen that request code names. onResume rebuilds the menu on each return, so the list follows
 * the login state.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 *
 */
public class NsrxxMenuActivity extends AbstractTaxActivity{
	/**
	 * Request codes for startActivityForResult: JBXX_CODE is sent by the header button's login
	 * redirect, and it and WDKC_CODE choose the screen opened in onActivityResult after a
	 * successful login.
	 */
	public final static int JBXX_CODE = 1;
	public final static int WDKC_CODE = 2;
	public final static int LOGIN_CODE = 3;
	
	private NsrxxMenuActivity instance;
	private ListView menuList;
	private FontAwesomeText jbxxBtn;
	
	private SimpleAdapter adapter;
	private int resource;
	private String[] from;
	private int[] to;
	
	private String dltxid;
	private String xyxh;
	
	private String jbxx = "00";
	private int page=1;
	List<Map<String,Object>> datas = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_nsrxx_menu);
		
		initHeaderLayout(getResources().getString(R.string.activity_nsrxx_title));
		menuList = (ListView) this.findViewById(R.id.nsrxx_menu);
		jbxxBtn = (FontAwesomeText) this.findViewById(R.id.headPrnButton);

		initNsrxxMenu();
		initShowJbxxBtn();
	}
	public void initShowJbxxBtn(){

		NsrxxMenuListener menuListener = new NsrxxMenuListener();
		jbxxBtn.setOnClickListener(menuListener);
	}
	//加载菜单
	public void initNsrxxMenu(){
		// Each row map is bound by key, menuIcon to menu_item_icon and menuText to menu_item_text.
		// This is called again from onResume, so the adapter and click listener are rebuilt each
		// time.
		resource = R.layout.widget_menu_listview_item;
		from= new String[]{"menuIcon","menuText"};
		to=new int[]{R.id.menu_item_icon,R.id.menu_item_text};
		adapter = new SimpleAdapter(this, getDatas(), resource, from, to);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String[][] menuList;
				// The action table is chosen by the same login test as getDatas, and position
				// indexes it directly, so its rows must line up one to one with the displayed menu
				// items.
				if (NsrxxLoginInfo.getInstance().isAccess()){
					menuList=Constants.NSRXX_MENU_APPLAY_LOGIN;
				}else{
					menuList=Constants.NSRXX_MENU_APPLAY;
				}
				// Row layout: [0] component key for ComponentUtil.start, [1] content, [2] title,
				// optional [3] needs-login flag, optional [4] needs-parameters flag; a missing
				// flag counts as "N".
				String content = menuList[position][1];
				String title = menuList[position][2];
				String needLogin = "N";
				if (menuList[position].length>3) {
					needLogin = menuList[position][3];
				}
				// A row marked "Y" opens login with a plain startActivity, so no result comes back
				// here; the menu refreshes through onResume instead.
				if("Y".equals(needLogin) && !NsrxxLoginInfo.getInstance().isAccess()){
					ToastCustom.showCustomToast(instance, "请先登录！");
					Intent intent = new Intent(instance, NsrxxLoginActivity.class);
					startActivity(intent);
				}else{
					String needParam = "N";
					if(menuList[position].length>4){
						needParam = menuList[position][4];
					}
					if("Y".equals(needParam)){
						String dltxid = NsrxxLoginInfo.getInstance().getDLTXID();
						String xyxh = NsrxxLoginInfo.getInstance().getXYXH();
						String params = "dltxid="+dltxid+"&xyxh="+xyxh;
						// Appends the login ids as a query string: "a.html" becomes
						// "a.html?dltxid=D&xyxh=X", while "a.html?k=1" gets "&dltxid=D&xyxh=X".
						if(content.indexOf("?")>0){
							content+= "&"+params;
						}else{
							content+= "?"+params;
						}
					}
					ComponentUtil.start(NsrxxMenuActivity.this, menuList[position][0], new Object[]{content,title});
				}
			}
		});

	}
	
	//构建菜单数据
	public List<Map<String,Object>> getDatas(){
		// Replaces the datas field with a new list on every call. obj[0] is stored as the icon
		// value, and obj[1] must be an Integer string resource id, which is resolved to text here.
		datas = new ArrayList<Map<String,Object>>();
		Object[][] objs;
		if (NsrxxLoginInfo.getInstance().isAccess()){
			objs = Constants.NSRXX_MENU_ITEMS_LOGIN;
		}else{
			objs = Constants.NSRXX_MENU_ITEMS;
		}
		for(Object[] obj:objs){
			Map<String,Object> data = new HashMap<String,Object>();
			data.put("menuIcon",obj[0]);
			data.put("menuText",this.getString((Integer)obj[1]));
			datas.add(data);
		}
		return datas;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login result is handled: the menu is rebuilt for the logged-in state
		// before forwarding to the screen the request code names.
		if (resultCode == NsrxxLoginActivity.NSRXX_LOGIN_OK) {
			adapter = new SimpleAdapter(NsrxxMenuActivity.this, getDatas(), resource, from, to);
			menuList.setAdapter(adapter);
			// The basic-info screen also requires the access flag, while WDKC_CODE opens its
			// screen on the OK result alone.
			if (requestCode == JBXX_CODE && NsrxxLoginInfo.getInstance().isAccess() ){
				Intent intent = new Intent(this, NsrxxJbxxActivity.class);
				startActivity(intent);
			}
			if (requestCode == WDKC_CODE){
				Intent intent = new Intent(this,NsrxxWdkcActivity.class);		
				startActivity(intent);
			}
		}
	}
	
	public FontAwesomeText getJbxxBtn() {
		return jbxxBtn;
	}
	public void setJbxxBtn(FontAwesomeText jbxxBtn) {
		this.jbxxBtn = jbxxBtn;
	}
	//已登录则显示个人信息，否则先跳转登录
	class NsrxxMenuListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Login is judged here by the string "true" from getHasLogin rather than by isAccess.
			// Otherwise the login screen is started for a result with JBXX_CODE, so basic info
			// opens once login succeeds.
			if ("true".equals(NsrxxLoginInfo.getInstance().getHasLogin())){
				Intent intent = new Intent(NsrxxMenuActivity.this,NsrxxJbxxActivity.class);
				startActivity(intent);
			}else{
				ToastCustom.showCustomToast(NsrxxMenuActivity.this,"登录后才可以查看个人信息");
				Intent intent = new Intent(NsrxxMenuActivity.this, NsrxxLoginActivity.class);
				startActivityForResult(intent, JBXX_CODE);
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the menu each time the activity returns to the front, so coming back from login
		// shows the logged-in item set.
		initNsrxxMenu();
	}
}
