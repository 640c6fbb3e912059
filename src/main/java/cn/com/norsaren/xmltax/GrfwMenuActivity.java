/*
 * Shows the grfw menu as a list built from Constants.GRFW_MENU_ITEMS, where each entry gives an
 * icon and a string resource id. Tapping row n launches the component described by row n of
 * Constants.GRFW_MENU_APPLAY, so the two arrays must stay in the same order. The header button
 * opens GrfwGrjbxxActivity.
 */
package cn.com.norsaren.xmltax;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：个人防伪菜单页
 */
public class GrfwMenuActivity extends AbstractTaxActivity {
    /**
     * 个人防伪菜单页Activity对象
     */
    public Activity instance;
    /**
     * 个人信息按钮
     */
    private FontAwesomeText headPrnButton;

    /**
     * 个人防伪菜单页菜单区域控件对象
     */
    private ListView menuView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inside the anonymous item listener, this refers to the listener, so the activity is kept
        // in instance for ComponentUtil.start.
        instance=this;
        this.setContentView(R.layout.activity_grfw_menu);
        headPrnButton = (FontAwesomeText) findViewById(R.id.headPrnButton);
        menuView = (ListView) findViewById(R.id.grfw_menu);
        initHeaderLayout(getResources().getString(R.string.activity_grfw_title));
        initMenuListView();
        initHeadPrnBtn();
    }

    /**
     * 初始化个人防伪菜单控件
     */
    private void initMenuListView() {
        String[] from=new String[]{"icon","text"};
        SimpleAdapter adpt=new SimpleAdapter(this,getMenuDatas(),
                R.layout.widget_menu_listview_item,from,
                new int[]{R.id.menu_item_icon,R.id.menu_item_text});
        menuView.setAdapter(adpt);
        menuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] menuItem = Constants.GRFW_MENU_APPLAY[position];
                // The first element is the component key. A 2-element row passes one argument and
                // a 3-element row passes two. Rows of any other length are ignored on tap.
                if (menuItem.length == 2){
                    ComponentUtil.start(instance,menuItem[0],new Object[]{menuItem[1]});
                }else if(menuItem.length == 3){
                    ComponentUtil.start(instance,menuItem[0],new Object[]{menuItem[1],menuItem[2]});
                }
            }
        });
    }

    /**
     * 获取个人防伪菜单数据
     */
    private List<? extends Map<String,?>> getMenuDatas() {
        List<Map<String,Object>> datas =new ArrayList<Map<String,Object>>();
        for (Object[] objs : Constants.GRFW_MENU_ITEMS) {
            Map<String,Object> item = new HashMap<String,Object>();
            item.put("icon", objs[0]);
            // The second element must be an Integer string resource id; anything else fails the
            // cast. The first element is passed through unchanged as the icon.
            item.put("text", getString((Integer) (objs[1])));
            datas.add(item);
        }
        return datas;
    }

    /**
     * 初始化个人信息按钮
     */
    private void initHeadPrnBtn() {
        headPrnButton.setOnClickListener(new View.OnClickListener(){
            
            @Override
            public void onClick(View v) {
                showGrxx(v);
                
            }
            
        });
    }
    
    /**
     * 方法描述：显示个人信息页面
     */
    public void showGrxx(View view){
        Intent intent=new Intent(GrfwMenuActivity.this, GrfwGrjbxxActivity.class);
        startActivity(intent);
    }
}
