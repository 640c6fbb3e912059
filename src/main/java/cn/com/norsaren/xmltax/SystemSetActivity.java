/*
 * Shows a settings screen as a list of five string-resource labels and acts on each tap by row
 * position: a manual update check, a plain-text share chooser, a feedback web page, a version
 * dialog, or application exit. The inner adapter draws its rows straight from itemIdArray, not
 * from ArrayAdapter's own item list. The order of that array must therefore match the cases in the
 * click listener. One UpdateManager is created in onCreate and reused for every update tap.
 */
package cn.com.norsaren.xmltax;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.application.ExitApplication;
import cn.com.norsaren.xmltax.dialog.TipDialog;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.UpdateManager;

public class SystemSetActivity extends AbstractTaxActivity {
    
    /** 自动更新，分享给朋友，意见反馈，版本信息，退出*/
    private int[] itemIdArray = {R.string.menu_update, R.string.menu_share_to, R.string.menu_suggest, R.string.menu_version, R.string.menu_exit};
    private UpdateManager mUpdateManager;
    
    SystemSetListAdapter systemSetListAdapter = null;
    
    // 生成对话框提示用户
    private TipDialog tipDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemset);
        
        initHeaderLayout(getResources().getString(R.string.activity_systemset_title));
        
        ListView systemSetListView = (ListView) findViewById(R.id.systemSetListView);
        // Only the row layout ID is passed here, and getView inflates it later; no items are added
        // to ArrayAdapter's own storage.
        systemSetListAdapter = new SystemSetListAdapter(SystemSetActivity.this, R.layout.widget_systemset_listview_item);
        systemSetListView.setAdapter(systemSetListAdapter);
        
        mUpdateManager = new UpdateManager(SystemSetActivity.this);
        
        systemSetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Positions follow itemIdArray exactly, so position 3 is the version row and opens
                // the dialog below.
                switch(position){
                    case 0:     //版本更新
                        // The shared manager's auto-update flag is set to false before every
                        // tap-driven call to checkUpdateInfo.
                        mUpdateManager.setAutoUpdate(false);
                        mUpdateManager.checkUpdateInfo();
                    break;
                    case 1:     //分享给朋友
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_content));
                        // FLAG_ACTIVITY_NEW_TASK makes the share target start in a new task.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                        startActivity(shareIntent);
                    break;
                    case 2:     //意见反馈
                      // The feedback page address is the server base from Constants plus a fixed
                      // path, handed to WebViewActivity as the extras "title" and "url".
                      String yjfkUrl = Constants.SERVER_URL + "/about/yjfk.html";
                      Intent intent = new Intent();
                      intent.setClass(SystemSetActivity.this, WebViewActivity.class);
                      intent.putExtra("title", "意见反馈");
                      intent.putExtra("url", yjfkUrl);
                      startActivity(intent);
                    break;
                    case 3:     //版本信息
                        showVersionTipDialog();
                    break;
                    case 4:     //退出
                        // Exiting goes through the ExitApplication singleton rather than finishing
                        // only this activity.
                        ExitApplication.getInstance().exit();
                    break;
                }
            }
            
        });

    }
    
    /**
     * Reads versionName from PackageManager for this app's own package and shows it after the
     * soft_ver_str prefix. If NameNotFoundException is thrown, no message is set, so the dialog
     * shows only the title and the OK button. tipDialog is replaced on each call.
     */
    private void showVersionTipDialog() {
        TipDialog.Builder builder = new TipDialog.Builder(this);
        builder.setTitle(R.string.menu_version);
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            String versionNameStr = packInfo.versionName;
            int versionCode = packInfo.versionCode; 
            builder.setMessage(getResources().getString(R.string.soft_ver_str)  + versionNameStr);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        builder.setPositiveButton(R.string.button_ok,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        tipDialog = builder.create();
        tipDialog.show();
    }

    /**
     * Row count and row text both come from the outer itemIdArray, so the adapter needs no data
     * list of its own.
     */
    public class SystemSetListAdapter extends ArrayAdapter<Object> {

        int mTextViewResourceID = 0;
        private Context mContext;
    
        public SystemSetListAdapter(Context context, int rid) {
            super(context, rid);
            this.mTextViewResourceID = rid;
            this.mContext = context;
            
        }
    
        public int getCount(){
            // Returns five for the current array; the ArrayAdapter storage stays empty and is not
            // consulted.
            return itemIdArray.length;
        }
    
        public Object getItem (int position) {
            // The boxed position stands in for the item, because rows have no data objects.
            return position;
        }
    
        public long getItemId (int position){
            return position;
        }
    
        public boolean areAllItemsEnabled() {
            // Returning false makes ListView ask isEnabled per row; this adapter does not override
            // that, so the inherited per-row answer applies.
            return false;
        }
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is, and only its text is reset below.
            if (convertView == null) {
                convertView =  LayoutInflater.from(mContext).inflate(this.mTextViewResourceID, null);
            }
    
            TextView title = (TextView)convertView.findViewById(R.id.itemName);
            // setText with an int resolves it as a string resource ID, so the label follows the
            // device locale.
            title.setText(itemIdArray[position]);
            return convertView;
        }
    
    }
    
}
