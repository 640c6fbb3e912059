/*
 * Opens the camera on resume, feeds each preview frame to a ZXing MultiFormatReader, and finishes
 * with the decoded text as soon as one frame decodes. The preview surface and the camera become
 * ready independently, so hasSurface and the camera field together decide which of two places
 * attaches the display: onResume if the surface already exists, otherwise surfaceCreated. onPause
 * detaches the callback, stops and releases the camera, and clears the flash flag.
 */
package cn.com.norsaren.xmltax.zbar;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.com.norsaren.xmdsMobileTax.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 二维码/条码扫描: 识别摄像头预览帧 (NV21), 成功后以RESULT_OK返回,
 * 结果文本在extra "SCAN_RESULT"中; 取消或返回键为RESULT_CANCELED
 */
public class ZbarCaptureActivity extends Activity implements
		Camera.PreviewCallback, SurfaceHolder.Callback {

	// 包内可见: 测试通过它取到Robolectric的相机
	Camera camera;
	private Camera.Size previewSize;
	private SurfaceHolder surfaceHolder;
	private boolean hasSurface;
	private boolean flashOn;
	/**
	 * One reader is shared by all frames and reset after each attempt.
	 */
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zbar_capture);

		SurfaceView preview = new SurfaceView(this);
		((FrameLayout) findViewById(R.id.zbarCameraPreview)).addView(preview);
		surfaceHolder = preview.getHolder();
		surfaceHolder.addCallback(this);

		findViewById(R.id.scanCancelButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(RESULT_CANCELED);
						finish();
					}
				});
		findViewById(R.id.flashlightButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switchFlashlight();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A camera that is busy or not allowed makes open throw, and open can also return
			// null; both cases show a toast and end the activity.
			camera = Camera.open();
		} catch (RuntimeException e) {
			Log.e("XMDSPMPMOBILE", "open camera: " + e);
		}
		if (camera == null) {
			Toast.makeText(this, R.string.scaning_get_camare,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Read once here; onPreviewFrame uses it to interpret the bytes of every frame.
		previewSize = camera.getParameters().getPreviewSize();
		if (hasSurface) {
			setPreviewDisplay();
		}
		// 预览在有了显示表面(surfaceCreated)后才真正开始
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		flashOn = false;
		super.onPause();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// NV21的前width*height字节是亮度, 直接用整帧识别
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				previewSize.width, previewSize.height, 0, 0,
				previewSize.width, previewSize.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 本帧没有可识别的码, 等下一帧
			return;
		} finally {
			// finally runs the reset after both a successful decode and a failed one.
			reader.reset();
		}
		// Detaching the callback keeps later frames from being decoded while the activity
		// finishes.
		camera.setPreviewCallback(null);
		Intent intent = new Intent();
		intent.putExtra("SCAN_RESULT", result.getText());
		setResult(RESULT_OK, intent);
		finish();
	}

	private void switchFlashlight() {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_OFF
					: Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			// The flag flips only after setParameters succeeds, so on a device without a flash it
			// stays false.
			flashOn = !flashOn;
		} catch (RuntimeException e) {
			// 没有闪光灯
			Log.e("XMDSPMPMOBILE", "flashlight: " + e);
		}
	}

	private void setPreviewDisplay() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			Log.e("XMDSPMPMOBILE", "preview display: " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Recorded so that a camera opened later in onResume can attach to this surface.
		hasSurface = true;
		if (camera != null) {
			setPreviewDisplay();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is released in onPause, not here.
		hasSurface = false;
	}
}
