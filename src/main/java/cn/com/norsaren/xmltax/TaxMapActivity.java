/*
 * Builds a tax map screen with two pages shown through a ViewPagerIndicatorView: district bureaus
 * and service halls, each an ExpandableListView. Location data is a JSON object cached in
 * Constants.BSDT_QJFWT_DATA. When that is null, a HandlerThread fetches it, and the
 * CommonViewHandler callback stores it and fills the lists. The JSON is turned into
 * Constants.taxLocationPojoList. Its level-1 entries become groups and its level-2 entries become
 * children, matched to a group when their parent equals the group's index. Tapping a child opens
 * BaiduMapActivity with that child's index.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.TaxListExpandableListAdapterImpl;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.data.Json2PojoDataHandle;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.TaxLocationPojo;
import cn.com.norsaren.xmltax.result.ResultProcessorExt;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.widget.tab.ViewPagerIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 办税地图
 *
 */
public class TaxMapActivity extends AbstractTaxActivity {

    private LinearLayout qujuLinearLayout;
    private LinearLayout fuwutingLinearLayout;
    
    private ExpandableListView qujuListView;
    private ExpandableListView fuwutingListView;
    
    List<Map<String,Object>> qujuGroups = new ArrayList<Map<String,Object>>();   //区局关系组
    /**
     * Holds one child list per entry of qujuGroups, in the same order; onChildClick indexes it by
     * groupPosition, so the two lists must stay aligned.
     */
    List<List<Map<String,Object>>> qujuChilds = new ArrayList<List<Map<String,Object>>>();  //区局关系组的子节点列表
    
    List<Map<String,Object>> fuwutingGroups = new ArrayList<Map<String,Object>>();   //服务厅关系组
    /**
     * Aligned with fuwutingGroups in the same way as the district lists above.
     */
    List<List<Map<String,Object>>> fuwutingChilds = new ArrayList<List<Map<String,Object>>>();  //服务厅关系组的子节点列表
    
    /**
     * Outer-activity reference used by the child click listener as the Intent context and
     * launcher.
     */
    TaxMapActivity taxMapActivity = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_taxmap);
        
        initHeaderLayout(getResources().getString(R.string.activity_taxmap_title));
    	
        //初始化ViewPager和视图指示器
    	ViewPagerIndicatorView viewPagerIndicatorView = (ViewPagerIndicatorView) this.findViewById(R.id.viewpager_indicator_view);
    	// Pairs a label with each page's view; it is handed to setupLayout only after the data
    	// load has started.
    	Map<String, View> map = new HashMap<String, View>();
    	qujuLinearLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.activity_taxmap_quju, null);
    	fuwutingLinearLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.activity_taxmap_fuwuting, null);
    	
    	map.put("服务厅", fuwutingLinearLayout);
    	map.put("区局", qujuLinearLayout);
    	
    	// Both list views must be found before getTaxMapData, because on the cached path it sets
    	// their adapters synchronously.
    	this.qujuListView = (ExpandableListView)qujuLinearLayout.findViewById(R.id.qujuListView);
    	this.fuwutingListView = (ExpandableListView)fuwutingLinearLayout.findViewById(R.id.fuwutingListView);
    	
    	getTaxMapData();
        viewPagerIndicatorView.setupLayout(map);
    }
    
    
    private void getTaxMapData() {
        // The cache is static, so it lasts across instances of this activity within the process;
        // nothing here refreshes it once it is set.
        if(Constants.BSDT_QJFWT_DATA !=null){
            initTaxExpandListData(Constants.BSDT_QJFWT_DATA);
        }else{
            CommonViewHandler handler = new CommonViewHandler(TaxMapActivity.this);
            handler.setProcessor(new ResultProcessorExt() {
                @Override
                public void processWithJsonResult(JSONObject resultJson) {
                    // Stores the result in the cache before building the lists, so the next visit
                    // takes the cached branch.
                    Constants.BSDT_QJFWT_DATA = resultJson;
                    initTaxExpandListData(resultJson);
                }
            });
            
            // Runs the request against PMP_BSDT_DATA_URL off the main thread; the result reaches
            // the handler's processor set just above.
            HandlerThread thread = new HandlerThread(this, handler, HandlerThread.ACTION_TYPE_SERVER_COMMON, 14);
            thread.setUrl(Constants.PMP_BSDT_DATA_URL);
            thread.start();
        }
    }
    
    
    /**
     * 把JSON数据转换成视图数据，初始化ExpandList列表
     */
    private void initTaxExpandListData(JSONObject datas) {
        
        // The POJO list is built only on first use; later calls reuse it even if datas differs.
        if(Constants.taxLocationPojoList == null){
            Constants.taxLocationPojoList = Json2PojoDataHandle.json2TaxLocArrayList(datas);
        }
        
        for(TaxLocationPojo taxLocPojo : Constants.taxLocationPojoList){
            Map<String, Object> group = new HashMap<String, Object>();
            // Only level "1" entries become groups, sorted by type into the two tabs; level-1
            // entries of any other type are dropped.
            if(taxLocPojo.getLevel().equals("1")){
                group.put("name",taxLocPojo.getName());
                group.put("index", taxLocPojo.getIndex());
                group.put("addr", taxLocPojo.getAddr());
                if(taxLocPojo.getType().equals(Constants.EXPAND_LIST_TAB_NAME_QUJU_STR)){
                    qujuGroups.add(group);
                }else if(taxLocPojo.getType().equals(Constants.EXPAND_LIST_TAB_NAME_FUWUTING_STR)){
                    fuwutingGroups.add(group);
                }
            }
        }
        
        // A city-wide summary group is inserted at position 0 after the loop, so it is always
        // first; its index "-1" marks it apart from real entries.
        Map<String, Object> group = new HashMap<String, Object>();
        group.put("name","全市区局");
        group.put("index", "-1");
        group.put("addr", "显示当前全市的区局的总览情况");
        qujuGroups.add(0, group);
        
        Map<String, Object> group1 = new HashMap<String, Object>();
        group1.put("name","全市服务厅");
        group1.put("index", "-2");
        group1.put("addr", "显示当前全市的办税服务厅的总览情况");
        fuwutingGroups.add(0, group1);
        
        // For each group, the whole list is scanned for level-2 district entries whose parent
        // equals the group's index. With 10 groups and 200 entries, that is 2000 comparisons.
        for(Map<String, Object> qujuGroup : qujuGroups){
            String index = (String)qujuGroup.get("index");
            List<Map<String, Object>> child = new ArrayList<Map<String, Object>>();
            for(TaxLocationPojo taxLocPojo : Constants.taxLocationPojoList){
                if(taxLocPojo.getType().equals(Constants.EXPAND_LIST_TAB_NAME_QUJU_STR) 
                        && taxLocPojo.getLevel().equals("2") 
                        && index.equals(taxLocPojo.getParent())){
                    Map<String, Object> childData = new HashMap<String, Object>();
                    childData.put("name", taxLocPojo.getName());
                    childData.put("addr", taxLocPojo.getAddr());
                    childData.put("pic", R.drawable.baidumap_icon_gcoding);
                    childData.put("index", taxLocPojo.getIndex());
                    child.add(childData);
                }
            }
            // A group with no matching children gets one child copied from itself. Every group
            // then expands to at least one tappable row carrying an index. For example, "全市区局"
            // yields a single child with index "-1" unless some entry names "-1" as its parent.
            if(child.isEmpty()){
                Map<String, Object> childData = new HashMap<String, Object>();
                childData.put("name", qujuGroup.get("name"));
                childData.put("addr", qujuGroup.get("addr"));
                childData.put("pic", R.drawable.baidumap_icon_gcoding);
                childData.put("index", qujuGroup.get("index"));
                child.add(childData);
            }
            qujuChilds.add(child);
        }
        
        // Same pass for service halls, where the summary group uses index "-2".
        for(Map<String, Object> fuwutingGroup : fuwutingGroups){
            String index = (String)fuwutingGroup.get("index");
            List<Map<String, Object>> child = new ArrayList<Map<String, Object>>();
            for(TaxLocationPojo taxLocPojo : Constants.taxLocationPojoList){
                if(taxLocPojo.getType().equals(Constants.EXPAND_LIST_TAB_NAME_FUWUTING_STR) 
                        && taxLocPojo.getLevel().equals("2") 
                        && index.equals(taxLocPojo.getParent())){
                    Map<String, Object> childData = new HashMap<String, Object>();
                    childData.put("name", taxLocPojo.getName());
                    childData.put("addr", taxLocPojo.getAddr());
                    childData.put("pic", R.drawable.baidumap_icon_gcoding);
                    childData.put("index", taxLocPojo.getIndex());
                    child.add(childData);
                }
            }            
            
            if(child.isEmpty()){
                Map<String, Object> childData = new HashMap<String, Object>();
                childData.put("name", fuwutingGroup.get("name"));
                childData.put("addr", fuwutingGroup.get("addr"));
                childData.put("pic", R.drawable.baidumap_icon_gcoding);
                childData.put("index", fuwutingGroup.get("index"));
                child.add(childData);
            }
            fuwutingChilds.add(child);
        }
        
        // Adapters are attached only after both child lists are complete.
        initExpandListListenerAndAdapter(qujuListView, qujuGroups, qujuChilds);
        initExpandListListenerAndAdapter(fuwutingListView, fuwutingGroups, fuwutingChilds);
    }
    
    
    /**
     * 初始化ExpandList监听器和适配器
     */
    private void initExpandListListenerAndAdapter(ExpandableListView expandableListView, List<Map<String,Object>> groups, List<List<Map<String,Object>>> childs){
        // Each list gets its own adapter over its own group and child lists.
        TaxListExpandableListAdapterImpl adapter = new TaxListExpandableListAdapterImpl(getApplicationContext(), groups, childs);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new TaxChildOnChildClickListenerImpl());
    }
    
    /**
     * 办税地图扩展列表Child行点击监听器
     *
     */
    private class TaxChildOnChildClickListenerImpl implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Intent intent = new Intent();
            // The list view's ID decides which child list supplies the index, since both lists use
            // this listener class.
            if(parent.getId() == R.id.qujuListView){
                intent.putExtra("index", (String)qujuChilds.get(groupPosition).get(childPosition).get("index"));
                intent.setClass(taxMapActivity, BaiduMapActivity.class);
                taxMapActivity.startActivity(intent);
            }else if(parent.getId() == R.id.fuwutingListView){
                intent.putExtra("index", (String)fuwutingChilds.get(groupPosition).get(childPosition).get("index"));
                intent.setClass(taxMapActivity, BaiduMapActivity.class);
                taxMapActivity.startActivity(intent);
            }
            // Returns true so the click counts as handled in every case, including a parent that
            // matches neither ID.
            return true;
        }
        
    }
    
}
