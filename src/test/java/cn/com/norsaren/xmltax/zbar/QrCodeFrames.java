/*
 * Feeds the scan activity's camera one NV21 preview frame: white, with the dark modules of a
 * 300×300 QRCodeWriter code written into its luminance plane.
 */
package cn.com.norsaren.xmltax.zbar;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

/**
 * 测试用的扫描画面 (发票的二维码扫描测试用)
 */
public class QrCodeFrames {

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
					// The code fits only if the preview is at least 400 wide and 360 tall;
					// otherwise rows wrap or spill into the chroma bytes or past the array.
					frame[(y + 60) * size.width + x + 100] = 0;
				}
			}
		}
		shadowOf(activity.camera).invokePreviewCallback(frame);
	}
}
