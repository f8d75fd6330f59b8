/*
 * Copies a file bundled in the app's assets out to the file system, either under a directory the
 * caller picks or into the app's private files area. copyAssetToDir also saves the copied file's
 * full path in shared preferences under blmvoicejar_path. DownloadService.checkUpdate later reads
 * that key to know where a newer download should be written. Both methods log a failure and return
 * false instead of throwing.
 */
package com.pg.im.sdk.lib.asset;

import android.content.Context;

import com.pg.im.sdk.lib.util.Logger;
import com.pg.im.sdk.lib.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {
	private static String TAG = "AssetsUtil";
	
	/**
	 * 从assets拷贝指定文件（文件名为包括全路径名称只得是assets下的文件全路径如：voice/bj_gift_suc.mp3）到指定目录（指定目录的每个节点为单一名称
	 * 如：dstDirPath=a/b/c，而不是a//b//c这样）</br>
	 * 已实现的功能：若文件名已存在，是否覆盖</br>
	 * @param context
	 * @param srcFileName 原文件名，从assets下的全路径进行名称指定。如：voice/gift_suc.mp3
	 * @param dstDirPath 目标目录
	 */
	public static boolean copyAssetToDir(Context context,
			String srcFileName, String dstDirPath, boolean isReplace) {
		File dirFile = new File(dstDirPath);

		if (!dirFile.exists()) // 如果文件夹不存在，则创建新的文件夹
		{
			dirFile.mkdirs();
		}

		InputStream inStream = null;
		OutputStream os = null;

		try {

			// srcFileName keeps its asset subpath under dstDirPath, so a/b with voice/gift_suc.mp3
			// becomes a/b/voice/gift_suc.mp3, the same path later saved to prefs.
			File dstFile = new File(dirFile, srcFileName);
			dstFile.getParentFile().mkdirs(); // a name such as voice/gift_suc.mp3 needs its subfolder
			// When isReplace is false, an existing file counts as success, and nothing is copied
			// or saved to prefs.
			if (dstFile.exists()) {
				if (isReplace) {
					dstFile.delete();
				} else {
					return true;
				}
			}

			inStream = context.getAssets().open(srcFileName); // 读入原文件
			os = new FileOutputStream(dstFile);

			if (inStream != null) {
				byte[] buffer = new byte[1024];
				int length;
				while ((length = inStream.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
			}

		} catch (Exception e) {
			Logger.warn(TAG, "e:"+e.toString());
			// Returning here skips the prefs write, so a failed copy never records a path; the
			// finally block still closes both streams.
			return false;
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
				Logger.warn(TAG, "e:"+e.toString());
			}
		}
		// 在配置文件中保存文件路径
		PrefsUtil.putString(context, "blmvoicejar_path", dstDirPath + File.separator + srcFileName);
		return true;

	}
	
	/**
	 * Writes into the app-private files directory under the same name. openFileOutput rejects
	 * names that contain a path separator, so only top-level asset names succeed here; the others
	 * end in the catch and return false.
	 */
	public static boolean copyAssetToFiles(Context context, String srcFileName) {
		try { // 读取assets下文件

			InputStream inputStream = context.getAssets().open(srcFileName);

			FileOutputStream fos = context.openFileOutput(srcFileName,
					Context.MODE_PRIVATE);

			byte[] buffer = new byte[1024];
			int len;

			while ((len = inputStream.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}

			inputStream.close();
			fos.close();
			return true;
		} catch (Exception e) {
			Logger.warn(TAG, "e:"+e.toString());
		}

		return false;
	}
}
