/*
 * Runs the SDK's self-update. checkUpdate posts the device id and the stored version number to an
 * update endpoint on a background thread. If the reply has result 0 and a higher note value, it
 * downloads the returned url over the path recorded by AssetsUtil.copyAssetToDir. The stored
 * version is raised only when the download and the rename both succeed. postRequest encrypts the
 * request and decrypts the reply with Codec. The caller's Handler always receives message 0: after
 * 10 seconds on a parsed reply, or at once on an error.
 */
package com.pg.im.sdk.lib.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.pg.im.sdk.lib.storage.SdkInfo;
import com.pg.im.sdk.lib.storage.UpdateResponse;
import com.pg.im.sdk.lib.util.crypto.Codec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * 下载服务
 */
public class DownloadService {

	/**
	 * Method names are appended to this base; checkUpdate adds update.
	 */
	private static String getApiUrl() {
	    return "https://update.example/api2?method=";
	}
	
	
	/**
	 * Returns true only if the temp file was fully written and renameTo onto fpath succeeded; URL
	 * and I/O errors are logged and give false.
	 */
	public static boolean downloadFile(String urlStr, String fpath) {
		
		
		OutputStream output = null;
		boolean success = false;
		try {
			URL url = new URL(urlStr);
			// the jar is run as code: fetch it over an encrypted link only
			if (!"https".equalsIgnoreCase(url.getProtocol())) {
				throw new MalformedURLException("not https: " + urlStr);
			}
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			// written beside the stored jar, which a broken download leaves as it was
			File f = new File(fpath + ".tmp");
			InputStream input = urlConnection.getInputStream();
			if (f.exists()) {
				f.delete();// 下载前删除原有的临时文件
			}
			output = new FileOutputStream(f);

			byte[] bytes = new byte[4096];
			int count;

			while ((count = input.read(bytes)) != -1) {
				output.write(bytes, 0, count);
			}
			output.flush();
			// Closing before the rename puts all bytes on disk first; the second close in finally
			// then has no effect.
			output.close();
			success = f.renameTo(new File(fpath));
		} catch (MalformedURLException e) {
			Logger.error("DownService", e.getMessage());
		} catch (IOException e) {
			Logger.error("DownService", e.getMessage());
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				Logger.debug("downservice", "downjarsuccess");
				
			} catch (IOException e) {

				Logger.debug("downservice", "downjarfail"+e.getMessage());
				return false;
			}
		}
		return success;
	}
	
	/**
	 * Reads to end of stream, closes both streams and decodes with the platform default charset;
	 * on any error the empty string is returned.
	 */
	public static String readStream(InputStream inStream) {
		String content = "";
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = -1;
			while ((count = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, count);
			}
			outStream.close();
			inStream.close();
			byte[] data = outStream.toByteArray();
			content = new String(data);

		} catch (Exception e) {
			Logger.debug("DownService", e.getMessage());
		}
		return content;
	}
	
	public static void checkUpdate(final Context context, final Handler handler)
	{
		try{
		Logger.debug("DownService", "starteee");
		final SdkInfo sdkInfo = new SdkInfo();
		sdkInfo.setDeviceId(DeviceUtil.getDeviceUuid(context));
		// 400 is used until an update has stored a newer version.
		int version = PrefsUtil.getInt(context, "blmvoicejar_version", 400);
		Logger.debug("DownService", "version"+version);
		sdkInfo.setVersionId(version);

		final JSONObject body = new JSONObject();
		body.put("yunvaId", sdkInfo.getDeviceId());
		body.put("versionId", sdkInfo.getVersionId());

		Logger.debug("DownService", body.toString());

		final String url = getApiUrl() + "update";

		new Thread(new Runnable() {
			public void run() {
				String reply = postRequest(url, body.toString());
				try {

					// postRequest returns an empty string on any failure, which makes this
					// constructor throw and sends control to the catch below.
					JSONObject json = new JSONObject(reply);
					UpdateResponse update = new UpdateResponse();
					update.setResult(json.optInt("result"));
					update.setNote(json.optInt("note"));
					update.setUrl(json.optString("url"));

					// note acts as the version number: with the stored 400 and a note of 401, the
					// download runs and 401 is saved.
					if (update.getResult() == 0
							&& update.getNote() > version) {
						
						String path = PrefsUtil.getString(context,
								"blmvoicejar_path", "");
						Log.d("DownService", "ifkong--"+path);
						// No download happens until copyAssetToDir has saved a target path.
						if(!path.equals("")){
							
							
							if (DownloadService.downloadFile(update.getUrl(), path)) {
								
								PrefsUtil.putInt(context, "blmvoicejar_version", update.getNote());
							}
						}
						
					}

					handler.sendEmptyMessageDelayed(0, 10000);// 10 s后执行下一步

				} catch (Exception e) {
					Logger.error("DownService", "error:" + e.getMessage());
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	} catch (Exception e) {
		Logger.error("DownService", e.getMessage());
		handler.sendEmptyMessage(0);
	}
	}
	
	
	/**
	 * HTTP 请求
	 * 
	 * @param url
	 * @return 返回请求的数据
	 */
	public static String postRequest(String url, String body) {
		String result = "";
		try {
			URL postUrl = new URL(url);
			// The body goes out encrypted by Codec, and the whole reply text is passed to
			// Codec.decrypt before it is returned.
			String bodyEncrypt = Codec.encrypt(body);

		

			HttpURLConnection connection = (HttpURLConnection) postUrl
					.openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");

			PrintWriter out = new PrintWriter(connection.getOutputStream());
			out.print(bodyEncrypt);
			out.flush();
			out.close();

			InputStream in = connection.getInputStream();
			String response = readStream(in);

			result = Codec.decrypt(response);
			Logger.debug("DownService", "update--"+result);
		} catch (Exception ex) {

		}

		return result;
	}


	
	
}
