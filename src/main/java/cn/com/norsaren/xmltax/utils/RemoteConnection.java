/*
 * Performs one HTTP or HTTPS exchange set up through setters. It sends either a plain string body
 * or a protobuf request built from a function ID, parameters and values, and keeps the decoded
 * reply for getResData. remote() runs a fixed sequence over shared instance fields: open the
 * connection, encode the body into mRequest, set request properties, connect, write, and read the
 * reply into mresult or into a file. It then disconnects and decodes mresult into resData. All
 * setters must be called before remote(), because each step reads the fields that earlier ones
 * filled.
 */
package cn.com.norsaren.xmltax.utils;

import android.util.Log;

import cn.com.norsaren.xmltax.protobuf.message.PmpRequestMessageProbuf;
import cn.com.norsaren.xmltax.protobuf.message.PmpResponseMessageProbuf;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ConnectTimeoutException;

public class RemoteConnection {

    public final static String METHOD_GET = "GET";
    public final static String METHOD_POST = "POST";

    /**
     * Only "POST" and "GET" get a request method and Content-Type in setProperty; any other string
     * leaves the connection's own default method.
     */
    private String method = METHOD_POST;// action类型
    private boolean canAutoRedirect = true;// 是否跟随网页跳转

    private String url = null;
    private String reqData = null;// 请求字符串数据
    private Object resData = null;// 请求返回的对象

    /**
     * When true, a 200 reply is streamed to fileSavePath instead of being kept in memory, so no
     * resData is produced.
     */
    private boolean resultIsFile = false;// 返回是否是文件
    private String fileSavePath = null;// 文件保存路径

    /**
     * Selects protobuf encoding of funcID, params and values for the request and protobuf decoding
     * of the reply; reqData is then ignored.
     */
    private boolean byProtobuf = false;// 采用protobuf传输方式
    private String funcID = null;// 请求功能ID
    private String params = null;// 请求参数
    private String values = null;// 请求参数值

    private URL mUrl = null;
    private HttpURLConnection mConnection = null;
    /**
     * Encoded request body; while null there is nothing to send, which turns off output and skips
     * the body write.
     */
    private byte[] mRequest = null;
    /**
     * Stays -1 until readData records the server's status code.
     */
    private int mResCode = -1;
    /**
     * Raw reply bytes, set only for a 200 reply in memory mode; when null, processResData leaves
     * resData alone.
     */
    private byte[] mresult = null;

    /**
     * Order matters: request properties must be set before connect(), because HttpURLConnection
     * rejects property changes once connected, and the body can only be written after connecting
     * and before reading.
     */
    public void remote() throws Exception {
        try {
            getUrlConnection();
            processReqData();// 加工請求參數
            setProperty();
            mConnection.connect();
            writeData();
            readData();
            mConnection.disconnect();

            // 解析返回baos数据 - getBusinessContent
            processResData();
        } catch (KeyManagementException e) {
            throw e;
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (ConnectTimeoutException e) {
            throw new Exception("网络连接超时！");
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    private void processResData() throws InvalidProtocolBufferException,
            FileNotFoundException {
        // A null mresult (non-200 reply or file mode) leaves resData untouched.
        if (mresult != null) {
            if (byProtobuf) {
                PmpResponseMessageProbuf.PmpResponesMessage responseMsg = PmpResponseMessageProbuf.PmpResponesMessage
                        .parseFrom(mresult);
                // Only a return code of "00" yields a result; any other code leaves resData as it
                // was, which is null on a first call.
                if ("00".equals(responseMsg.getReturnCode())) {
                    resData = responseMsg.getBusinessContent();
                }
            } else {
                // Decoded with the platform default charset.
                resData = new String(mresult);
            }
        }
    }

    private void readData() throws IOException {
        InputStream inputStream = mConnection.getInputStream();
        mResCode = mConnection.getResponseCode();
        if (mResCode == 200) {
            if (!resultIsFile) {
                // 分块传送时没有长度(-1), 读到流结束为止
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads one byte per call until end of stream, so it works when the server sends
                // no Content-Length, as with chunked transfer.
                do {
                    int temp = inputStream.read();
                    if (temp == -1)
                        break;
                    baos.write(temp);
                } while (true);
                mresult = baos.toByteArray();
            } else {
                // 如果保存目录不能存在 自动创建
                String dir = fileSavePath.substring(0,
                        fileSavePath.lastIndexOf("/"));
                // The directory is everything before the last "/", e.g. "/sdcard/app/report.pdf"
                // gives "/sdcard/app"; the path must contain a "/", otherwise substring(0, -1)
                // throws.
                File dirFile = new File(dir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(new File(
                        fileSavePath));
                byte[] temp = new byte[1024];
                int num = 0;
                // read returns -1 at end of stream, which ends the loop after the last chunk of up
                // to 1024 bytes has been written.
                do {
                    num = inputStream.read(temp);
                    if (num > 0) {
                        fos.write(temp, 0, num);
                    }
                } while (num > 0);

                if (fos != null) {
                    fos.close();
                }
            }
        } else {
            // A non-200 code is only logged; mresult stays null, so remote() completes without an
            // exception and resData is not set.
            Log.v("XMDSPMPMOBILE", "http response fail! code:" + mResCode
                    + ";url:" + url);
        }
    }

    private void writeData() throws IOException {
        // Nothing is written for a request without a body, matching setDoOutput(false) in
        // setProperty.
        if (mRequest != null) {
            DataOutputStream dataOutputStream = new DataOutputStream(
                    mConnection.getOutputStream());
            dataOutputStream.write(mRequest);

            dataOutputStream.flush();
            // Closing the output stream completes the request body before readData asks for the
            // response.
            dataOutputStream.close();
        }
    }

    private void setProperty() throws ProtocolException {
        if (mConnection != null) {
            // 请求模式
            if (METHOD_POST.equals(method)) {
                mConnection.setRequestMethod("POST");
                mConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
            }
            if (METHOD_GET.equals(method)) {
                mConnection.setRequestMethod("GET");
                mConnection.setRequestProperty("Content-Type", "text/html");
            }
            // 请求参数
            mConnection.setUseCaches(false);
            mConnection.setDoInput(true);
            mConnection.setDoOutput(mRequest != null);
            mConnection.setRequestProperty("Charset", "utf-8");
            mConnection.setConnectTimeout(Constants.NETWORK_TIME_OUT);
            mConnection
                    .setRequestProperty("User-Agent", ComponentUtil.getUserAgent());

            mConnection.setInstanceFollowRedirects(canAutoRedirect);

            // The header carries the byte count of the encoded body, e.g. a 12-byte protobuf
            // message sends "12".
            if (mRequest != null) {
                mConnection.setRequestProperty("content-length", ""
                        + mRequest.length);
            }
        }
    }

    private void processReqData() {
        // Protobuf string setters reject null, so funcID, params and values must all be set in
        // this mode.
        if (byProtobuf) {
            PmpRequestMessageProbuf.PmpRequestMessage.Builder builder = PmpRequestMessageProbuf.PmpRequestMessage
                    .newBuilder();
            // 传递Funcid
            builder.setFuncID(funcID);
            // 传递参数
            builder.setParams(params);
            // 传递参数的值
            builder.setValues(values);

            PmpRequestMessageProbuf.PmpRequestMessage pmpRequestMessage = builder.build();
            mRequest = pmpRequestMessage.toByteArray();
        } else {
            if (reqData != null) {
                // Encoded with the platform default charset; a null reqData sends no body.
                mRequest = reqData.getBytes();
            }
        }
    }

    private void getUrlConnection() throws KeyManagementException,
            NoSuchAlgorithmException, IOException {
        mUrl = new URL(url);
        // The SSL context is installed before openConnection so that the new HTTPS connection is
        // created with it.
        if (url.startsWith("https:")) {
            setSSLContext();
        }
        mConnection = (HttpURLConnection) mUrl.openConnection();
    }

    private void setSSLContext() throws KeyManagementException,
            NoSuchAlgorithmException {
        SSLContext sc = SSLContext.getInstance("SSL");
        // Passing null key and trust managers makes the context use the platform defaults, with a
        // fresh SecureRandom.
        sc.init(null, null, new SecureRandom());
        if (sc != null) {
            // This replaces the default socket factory for the whole process, so it applies to
            // every later HttpsURLConnection, not only this one.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
    }

    /**
     * Does nothing before getUrlConnection has created a connection.
     */
    public void disConnect() {
        if (mConnection != null)
            mConnection.disconnect();
    }

    /**
     * A String in plain mode, or the protobuf business content in protobuf mode; null when no
     * usable reply was decoded.
     */
    public Object getResData() {
        return resData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setReqData(String reqData) {
        this.reqData = reqData;
    }

    public void setByProtobuf(boolean byProtobuf) {
        this.byProtobuf = byProtobuf;
    }

    public void setFuncID(String funcID) {
        this.funcID = funcID;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public void setResultIsFile(boolean resultIsFile) {
        this.resultIsFile = resultIsFile;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setCanAutoRedirect(boolean canAutoRedirect) {
        this.canAutoRedirect = canAutoRedirect;
    }

}
