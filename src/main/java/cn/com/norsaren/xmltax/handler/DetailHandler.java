/*
 * Base for result processors bound to one activity: subclasses send a request in startThread and
 * build its result in process.
 */
package cn.com.norsaren.xmltax.handler;

import android.app.Activity;

import cn.com.norsaren.xmltax.result.ResultProcessor;

public abstract class DetailHandler implements ResultProcessor {
	
	private Activity activity;

	public DetailHandler(Activity activity) {
		super();
		this.activity = activity;
	}


	public abstract void startThread(Object o) ;
	

	public Activity getActivity() {
		return activity;
	}

}
