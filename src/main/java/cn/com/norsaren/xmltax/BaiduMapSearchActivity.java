/*
 * Searches points of interest in one fixed city with the Baidu map SDK and hands the chosen
 * point's latitude and longitude back to the caller. Typing requests suggestions for the
 * drop-down. Enter or the search button runs a paged search from page zero, and the load-more
 * button asks for the next page. load_Index is shared state: startSearch resets it, load-more
 * increments it, and the result callback uses it to choose between replacing and appending rows
 * and to decide whether more pages remain. resAdapter and resList are filled together, so list
 * positions map to PoiInfo entries.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapSearchActivity extends AbstractTaxActivity{
	private static final String SEARCH_TAX_CITY = "厦门";
	/**
	 * Kept so the inner listeners can pass this activity to toasts, the progress dialog and
	 * finish.
	 */
	private BaiduMapSearchActivity instance;
	private PoiSearch mPoiSearch = null;
	private SuggestionSearch mSuggestionSearch = null;
	private AutoCompleteTextView searchTextView = null;
	private ArrayAdapter<String> sugAdapter = null;
	private BootstrapButton searchBtnView = null;
	private ListView searchResultView = null;
	private ArrayAdapter<String> resAdapter = null;
	/**
	 * Kept in the same order as resAdapter's address strings; the item click listener looks up a
	 * row here by its position.
	 */
	private List<PoiInfo> resList = new ArrayList<PoiInfo>();
	private BootstrapButton loadMoreBtnView = null;
	/**
	 * Zero-based page number of the current search.
	 */
	private int load_Index = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_taxmap_search);
		// The search clients are built before the views, because the view listeners call into
		// them.
		initBdMapSearch();
		initView();
	}

	private void initView(){
		searchTextView = (AutoCompleteTextView)findViewById(R.id.searchkey);
		searchBtnView = (BootstrapButton)findViewById(R.id.searchButton);
		searchResultView = (ListView)findViewById(R.id.searchResult);
		loadMoreBtnView = (BootstrapButton)findViewById(R.id.loadingMore);
		sugAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
		searchTextView.setAdapter(sugAdapter);
		searchTextView.addTextChangedListener(new BdmapSearchTextWatcher());
		searchTextView.setOnKeyListener(new SearchKeyListener());
		searchTextView.requestFocus();
		searchBtnView.setOnTouchListener(new SearchBdmapListener());
		resAdapter = new ArrayAdapter<String>(this, R.layout.widget_map_search_result_item);
		searchResultView.setAdapter(resAdapter);
		searchResultView.setOnItemClickListener(new ResultItemClickListener());
		loadMoreBtnView.setOnTouchListener(new LoadMoreTouchListener());
	}
	
	private void initBdMapSearch(){
		mPoiSearch = PoiSearch.newInstance();
	    mPoiSearch.setOnGetPoiSearchResultListener(new GetPoiSearchResultListener());
	    mSuggestionSearch = SuggestionSearch.newInstance();
	    // No suggestion listener is set at first; the text watcher attaches one on each text
	    // change.
	    mSuggestionSearch.setOnGetSuggestionResultListener(null);
	}

	@Override
	protected void onDestroy() {
		// Releases both SDK search clients created in initBdMapSearch.
		mPoiSearch.destroy();
		mSuggestionSearch.destroy();
	    super.onDestroy();
	}
	
	private void startSearch(){
		// Empty text does nothing. The progress dialog opened here is closed at the end of
		// onGetPoiResult.
		if(searchTextView.getText().toString().length()>=1){
			ComponentUtil.startProgressDialog(instance, true);
			load_Index = 0;
			mPoiSearch.searchInCity(new PoiCitySearchOption().city(SEARCH_TAX_CITY)
					.keyword(searchTextView.getText().toString())
					.pageNum(load_Index));
		}
	}
	
	private class BdmapSearchResultListener implements OnGetSuggestionResultListener{
		@Override
		public void onGetSuggestionResult(SuggestionResult res) {
			// A null result or a missing suggestion list leaves the current drop-down unchanged.
			if (res == null || res.getAllSuggestions() == null) {
				return;
			}
			// Replaces the previous suggestions instead of adding to them; entries with a null key
			// are dropped.
			sugAdapter.clear();
			for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
				if (info.key != null)
					sugAdapter.add(info.key);
			}
			sugAdapter.notifyDataSetChanged();
		}
	}
	
	private class BdmapSearchTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Clearing the box sends no request and leaves the old suggestions in place.
			if (s.length() <= 0) {
				return;
			}
			SuggestionSearchOption option = new SuggestionSearchOption();
			mSuggestionSearch.requestSuggestion(option.city(SEARCH_TAX_CITY)
					.keyword(s.toString()));
			mSuggestionSearch
					.setOnGetSuggestionResultListener(new BdmapSearchResultListener());
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	private class GetPoiSearchResultListener implements OnGetPoiSearchResultListener{
		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiResult) {
		}

		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			// Not-found and ambiguous-keyword results both hide load-more; any other error code
			// only closes the progress dialog.
			if (poiResult == null|| poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				ToastCustom.showCustomToast(instance,"未找到结果!");
				loadMoreBtnView.setVisibility(View.GONE);
			}else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
				ToastCustom.showCustomToast(instance,"未在本市找到结果!");
				loadMoreBtnView.setVisibility(View.GONE);
			}else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
				List<PoiInfo> poiList = poiResult.getAllPoi();
				// Page zero means a new search, so old rows are cleared; later pages are appended.
				if(load_Index==0){
					resAdapter.clear();
					resList.clear();
				}
				String addr = null;
				for (PoiInfo poiInfo : poiList) {
					addr = poiInfo.address;
					resAdapter.add(addr);
					resList.add(poiInfo);
				}
				resAdapter.notifyDataSetChanged();
				searchResultView.setVisibility(View.VISIBLE);
				// getTotalPageNum counts pages while load_Index is zero-based. With 3 pages,
				// indexes 0 and 1 show the button and index 2 hides it.
				if(load_Index<poiResult.getTotalPageNum()-1){
					loadMoreBtnView.setVisibility(View.VISIBLE);
				}else{
					loadMoreBtnView.setVisibility(View.GONE);
				}
			}
			// Runs for every result outcome, so the dialog opened by startSearch is closed once a
			// result arrives.
			ComponentUtil.stopProgressDialog(instance);
		}
	}
	
	/**
	 * 搜索关键字键盘监听
	 * @Function: BaiduMapSearchActivity.java
	 */
	private class SearchKeyListener implements View.OnKeyListener{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key-down half of Enter starts a search, so one press searches once.
			// Returning false lets the text view still handle the key.
			if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
				startSearch();
			}
			return false;
		}
	}
	
	/**
	 * 传递数据
	 * @Function: BaiduMapSearchActivity.java
	 */
	private class ResultItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
			// The position is checked against resList, so a row without a matching PoiInfo does
			// nothing.
			if(resList!=null && position< resList.size()){
				PoiInfo result = resList.get(position);
				Intent intent = new Intent();
				intent.putExtra("latitude", result.location.latitude);
				intent.putExtra("longitude", result.location.longitude);
				// The point's coordinates are returned as the latitude and longitude extras,
				// together with BaiduMapActivity's RES_CODE_SEARCH.
				setResult(BaiduMapActivity.RES_CODE_SEARCH, intent);
				instance.finish();
			}
		}
	}
	
	/**
	 * Requests the next page once per tap (when the touch ends), using the current text box
	 * contents.
	 */
	private class LoadMoreTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() != MotionEvent.ACTION_UP) return false;
			// The button is hidden until the result callback shows it again if more pages remain.
			load_Index += 1;
			loadMoreBtnView.setVisibility(View.GONE);
			// Uses the same city and the current text as startSearch, but with the incremented
			// page; if the text was edited in between, the next page is of the new keyword.
			mPoiSearch.searchInCity(new PoiCitySearchOption().city(SEARCH_TAX_CITY)
						.keyword(searchTextView.getText().toString())
						.pageNum(load_Index));
			// Returning false leaves the touch unconsumed, so the button's own touch handling
			// still runs.
			return false;
		}
	}
	
	/**
	 * Starts the search once per tap (when the touch ends).
	 */
	private class SearchBdmapListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() != MotionEvent.ACTION_UP) return false;
			startSearch();
			return false;
		}
	}
}
