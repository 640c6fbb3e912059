/*
 * Base activity for the tax screens: each instance registers itself with ExitApplication when
 * created, and subclasses get two input checks plus a header helper. Both checks walk the given
 * ids in order, stop at the first field that fails, focus it, toast its hint and return true.
 * initHeaderLayout sets the title and routes the back button to onClick, which finishes the
 * activity.
 */
package cn.com.norsaren.xmltax;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.application.ExitApplication;
import cn.com.norsaren.xmltax.listener.TaxIncludeButtonListener;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.beardedhen.androidbootstrap.BootstrapEditText;

public abstract class AbstractTaxActivity extends Activity implements View.OnClickListener,TaxIncludeButtonListener {
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     ExitApplication.getInstance().addActivity(this);
	}
	public boolean validateEditTextIsNull(Activity activity, int[] ids){
		boolean isEmpty = false;
		// Views that are neither BootstrapEditText nor EditText are skipped; the BootstrapEditText
		// test runs first, so it wins when a view matches both.
		for(int i=0;i<ids.length;i++){
			if(activity.findViewById(ids[i]) instanceof BootstrapEditText){
				BootstrapEditText editText = (BootstrapEditText)activity.findViewById(ids[i]);
				if(editText.getText().toString().equals("")){
					editText.requestFocus();
					ToastCustom.showCustomToast(activity, editText.getHint()+"");
					isEmpty = true;
					break;
				}
			}else if(activity.findViewById(ids[i]) instanceof EditText){
				EditText editText = (EditText)activity.findViewById(ids[i]);
				if(editText.getText().toString().equals("")){
					editText.requestFocus();
					ToastCustom.showCustomToast(activity, editText.getHint()+"");
					isEmpty = true;
					break;
				}
			}
		}
		return isEmpty;
	}
	
	public boolean validateEditTextLength(Activity activity, int[] ids,int[] lengths){
		boolean flag = false;
		// lengths is read with the same index as ids, so it needs at least as many entries.
		// Example: a 10-character entry with a required length of 12 fails, and the method returns
		// true.
		for(int i=0;i<ids.length;i++){
			if(activity.findViewById(ids[i]) instanceof BootstrapEditText){
				BootstrapEditText editText = (BootstrapEditText)activity.findViewById(ids[i]);
				if(editText.getText().toString().length()<lengths[i]){
					editText.requestFocus();
					ToastCustom.showCustomToast(activity, editText.getHint()+"长度符合"+lengths[i]+"位");
					flag = true;
					break;
				}
			}else if(activity.findViewById(ids[i]) instanceof EditText){
				EditText editText = (EditText)activity.findViewById(ids[i]);
				// A length of zero or less turns the check off for a plain EditText; in the other
				// branch such a value can never fail either, since a text length is never
				// negative.
				if(lengths[i]>0){
					if(editText.getText().toString().length()<lengths[i]){
						editText.requestFocus();
						ToastCustom.showCustomToast(activity, editText.getHint()+"长度符合"+lengths[i]+"位");
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}
	

	@Override
	public void initHeaderLayout(String title) {
		// Needs a content view that contains R.id.headTitle, so it must be called after
		// setContentView.
		View headerLayout = findViewById(R.id.headTitle);
		View headBackButton = headerLayout.findViewById(R.id.headBackButton);
		TextView textView = (TextView)headerLayout.findViewById(R.id.headTitleName);
		textView.setText(title);
		headBackButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
