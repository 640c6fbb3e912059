/*
 * Displays a CommonResultBean that the launching Intent carries under KEY_RESULT, as either a list
 * or a detail view chosen by its show type, by swapping a fragment into a single container.
 * showResult falls back to the bean read by initData when it is passed null. It records the first
 * fragment it shows in first, and each later replacement is pushed on the back stack so Back
 * returns to the previous view. Taps on data rows go through ListItemCallBack, which either
 * switches the same bean into detail mode from data it already holds or builds a DetailHandler by
 * reflection to fetch the details.
 */
package cn.com.norsaren.xmltax;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.fragment.DetailFragment;
import cn.com.norsaren.xmltax.fragment.ListFragment;
import cn.com.norsaren.xmltax.handler.DetailHandler;
import cn.com.norsaren.xmltax.result.CommonResultBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 自由查询结果显示公共activity
 * 
 * showType为1时以列表显示结果，为2时以详细列表显示结果
 * 
 * 如果showJbxx为true，则显示基本信息；如果showData为true，则显示数据列表
 * 
 */
@SuppressWarnings("rawtypes")
public class GrfwCommonResultActivity extends AbstractTaxActivity {
    /**
     * Intent extra key that initData reads, so the caller must put a CommonResultBean under it
     * before starting this activity.
     */
    public static final String KEY_RESULT = "RESULT";

    private String FRAGMENT_LIST_TAG = "LIST";
    private String FRAGMENT_DETAIL_TAG = "DETAIL";

    /**
     * Stays null until showResult has built a fragment; once it is set, every later transaction
     * adds itself to the back stack.
     */
    private Fragment first = null;

    private CommonResultBean resultBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_grfw_common_result);
	initData();
	// Passing null makes showResult use the bean that initData just loaded, so initData has to run
	// first.
	showResult(null);
    }

    private void initData() {
	Intent intent = this.getIntent();
	Bundle extras = intent.getExtras();
	resultBean = (CommonResultBean) extras.get(KEY_RESULT);
    }

    public void showResult(CommonResultBean result) {
	if (result == null) {
	    result = resultBean;
	}
	Fragment willShowFragment = null;
	// Show type 1 builds the list and 2 builds the detail view; any other value shows nothing and
	// leaves first unset.
	if (result.getShowType() == 1) {
	    willShowFragment = showDataInListFragment(result);
	} else if (result.getShowType() == 2) {
	    willShowFragment = showDataInDetailFragment(result);
	}
	// It is set only after the first transaction was built, so that first transaction is never put
	// on the back stack and Back from it leaves the activity.
	if (first == null) {
	    first = willShowFragment;
	}
    }

    private Fragment showDataInListFragment(CommonResultBean result) {
	ListFragment listFragment = new ListFragment();

	Bundle args = new Bundle();

	args.putString("header", result.getListTitle());

	// The jbxx section gets its arguments only when it is enabled; its row list goes to the
	// fragment through a setter, not through the bundle.
	if (result.isShowJbxx()) {
	    args.putBoolean("showJbxx", result.isShowJbxx());
	    args.putBoolean("showJbxxDesc", result.isShowJbxxDesc());
	    args.putString("jbxxDesc", result.getListJbxxDesc());
	    args.putInt("jbxxRes", result.getListJbxxRes());
	    // The returned pair holds the String[] of keys at index 0, matched to the jbxxTo view ids,
	    // and the row List at index 1.
	    Object[] jbxx = result.getListJbxxFromAndData();
	    args.putStringArray("jbxxFrom", (String[]) jbxx[0]);
	    args.putIntArray("jbxxTo", result.getListJbxxTo());
	    listFragment.setJbxxListData((List) jbxx[1]);
	    if (result.isJbxxItemCanClicked()) {
		listFragment.setJbxxItemClicked(new JbxxItemCallBack());
	    }
	}

	if (result.isShowData()) {
	    args.putBoolean("showData", result.isShowData());
	    args.putBoolean("showDataDesc", result.isShowDataDesc());
	    args.putString("dataDesc", result.getListDataDesc());
	    args.putInt("dataRes", result.getListDataRes());
	    Object[] data = result.getListDataFromAndData();
	    args.putStringArray("dataFrom", (String[]) data[0]);
	    args.putIntArray("dataTo", result.getListDataTo());
	    listFragment.setDataListData((List) data[1]);
	    // The callback keeps this activity and this bean, so a tap can redisplay the same bean in
	    // detail mode.
	    if (result.isDataItemCanClicked()) {
		listFragment.setDataItemClicked(new ListItemCallBack(this,
			result));
	    }
	}
	listFragment.setArguments(args);

	FragmentManager fragmentManager = getFragmentManager();

	FragmentTransaction fragmentTransaction = fragmentManager
		.beginTransaction();

	// For any view after the first, Back pops this replace and restores the earlier fragment.
	if (first != null) {
	    fragmentTransaction.addToBackStack(null);
	}
	fragmentTransaction.replace(R.id.grfw_common_result_root, listFragment,
		FRAGMENT_LIST_TAG);
	fragmentTransaction.commit();
	return listFragment;
    }

    /**
     * Builds the detail view the same way as the list: getDetailFromAndData gives keys at index 0
     * and rows at index 1, and the back stack is used only after the first view.
     */
    public Fragment showDataInDetailFragment(CommonResultBean result) {

	DetailFragment detailFragment = new DetailFragment();

	Bundle args = new Bundle();
	args.putString("header", result.getDetailTitle());
	args.putBoolean("showDetailDesc", result.isShowDetailDesc());
	args.putString("detailDesc", result.getDetailDesc());
	args.putInt("detailRes", result.getDetailRes());
	args.putIntArray("detailTo", result.getDetailTo());
	Object[] detailDatas = result.getDetailFromAndData();
	args.putStringArray("detailFrom", (String[]) detailDatas[0]);
	detailFragment.setDetailListData((List) detailDatas[1]);

	detailFragment.setArguments(args);

	FragmentManager fragmentManager = getFragmentManager();

	FragmentTransaction fragmentTransaction = fragmentManager
		.beginTransaction();

	if (first != null) {
	    fragmentTransaction.addToBackStack(null);
	}

	fragmentTransaction.replace(R.id.grfw_common_result_root,
		detailFragment, FRAGMENT_DETAIL_TAG);

	fragmentTransaction.commit();

	return detailFragment;
    }

    /**
     * Clicks on jbxx rows are accepted, but the method body is empty.
     */
    public class JbxxItemCallBack implements ListFragment.ItemClickedCallBack {

	@Override
	public void itemClicked(AdapterView<?> parent, View view, int position,
		long id) {

	}

    }

    /**
     * Handles taps on data rows using the bean captured when the list was built.
     */
    public class ListItemCallBack implements ListFragment.ItemClickedCallBack {
	Activity activity;
	CommonResultBean resultBean;

	public ListItemCallBack(Activity activity, CommonResultBean resultBean) {
	    this.activity = activity;
	    this.resultBean = resultBean;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void itemClicked(AdapterView<?> parent, View view, int position,
		long id) {
	    int type = resultBean.getDetailDataGetType();
	    // 1：详细数据已保存在结果中；2：需要重新查询详细数据
	    if (type == 1) {
		// This changes the shared bean itself. With showType set to 2 and the tapped row's pair
		// loaded, showResult builds a detail fragment, and Back returns to the list. For example,
		// tapping position 3 loads getDetailDatas()[3], which must itself be an Object[] pair.
		resultBean.setShowType(2);
		resultBean.setDetailFromAndData((Object[]) resultBean
			.getDetailDatas()[position]);
		showResult(resultBean);
	    } else if (type == 2) {

		try {
		    // The tapped adapter item becomes the input of the detail query.
		    Object item = parent.getItemAtPosition(position);
		    if (resultBean.getDetailHandlerClass() != null) {
			// getConstructor finds only a public constructor that takes exactly one Activity, so
			// the handler class must declare one.
			Constructor<? extends DetailHandler> detailHandlerConstructor = resultBean
				.getDetailHandlerClass().getConstructor(
					Activity.class);

			DetailHandler detailHandler = detailHandlerConstructor
				.newInstance(activity);
			if (detailHandler != null) {
			    detailHandler.startThread(item);
			}
		    }
		} catch (InstantiationException e) {
		    // Each reflection failure is only logged, so the tap then has no visible effect.
		    Log.e("XMDSPMPMOBILE", e + "");
		} catch (IllegalAccessException e) {
		    Log.e("XMDSPMPMOBILE", e + "");
		} catch (NoSuchMethodException e) {
		    Log.e("XMDSPMPMOBILE", e + "");
		} catch (IllegalArgumentException e) {
		    Log.e("XMDSPMPMOBILE", e + "");
		} catch (InvocationTargetException e) {
		    Log.e("XMDSPMPMOBILE", e + "");
		}
	    }
	}
    }
}
