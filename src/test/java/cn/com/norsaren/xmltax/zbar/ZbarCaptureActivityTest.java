package cn.com.norsaren.xmltax.zbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZbarCaptureActivityTest {

	@Test
	public void qrCodeInPreviewFrameIsReturnedAsScanResult() throws Exception {
		ZbarCaptureActivity activity = Robolectric
				.buildActivity(ZbarCaptureActivity.class).setup().get();
		assertTrue(shadowOf(activity.camera).isPreviewing());

		// 发票代码12位 + 发票号码8位
		String text = "135021911001" + "00123456";
		showQrCode(activity, text);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(text, shadowOf(activity).getResultIntent()
				.getStringExtra("SCAN_RESULT"));
	}

	/** 给扫描页的相机一帧NV21预览: 亮度平面里是QRCodeWriter生成的二维码 */
	public static void showQrCode(ZbarCaptureActivity activity, String text)
			throws Exception {
		Camera.Size size = activity.camera.getParameters().getPreviewSize();
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
				300, 300);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xFF);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					frame[(y + 60) * size.width + x + 100] = 0;
				}
			}
		}
		shadowOf(activity.camera).invokePreviewCallback(frame);
	}
}
