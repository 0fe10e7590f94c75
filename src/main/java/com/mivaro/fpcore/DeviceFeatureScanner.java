/*
 * Builds comma-separated fingerprints of which listed paths exist and which listed packages are
 * installed on the device. The lists come from Detect and FeatureLists by index.
 * collectFeatureInfo joins four checks into one string in a fixed order.
 */
package com.mivaro.fpcore;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.fpcore.utils.PackageUtils;
import com.mivaro.fpinterface.Detect;
import com.mivaro.fpinterface.FeatureLists;

import java.io.File;

public class DeviceFeatureScanner {
	public static String collectExistingFeatureIndices() {
		StringBuffer l_Res = new StringBuffer();
		String[] l_aFEATURES = (String[]) Detect.getDeviceFeatures(2);
		for (int i = 0; i < l_aFEATURES.length; i++) {
			File f = new File(l_aFEATURES[i]);
			if (f.exists()) {			
				// Records the list index, not the path: if entries 0 and 3 exist, the result is
				// "0,3,".
				l_Res.append(i);
				l_Res.append(",");
			}
		}
		return l_Res.toString();
	}
	public static String collectFeatureInfo(Context aContext) {
		/** 遍历特征包列表 */
		StringBuffer l_Res = new StringBuffer();

		String[] l_aDirecories = (String[]) Detect.getDeviceFeatures(1);
		for (int i = 0; i < l_aDirecories.length; i++) {
			String l_DirPackageName = l_aDirecories[i];
			if (com.mivaro.fpcore.utils.PackageUtils
					.isInstalled(aContext, l_DirPackageName)) {
				// Each installed entry adds "name->index,".
				l_Res.append(l_DirPackageName + "->");
				l_Res.append(i);
				l_Res.append(",");
			}
		}
		/** 已安装的特征包 */
		String l_FoundPackage = findInstalledPackage(aContext);
		// Only the first installed package of this list is added, by name and without an index.
		if (!TextUtils.isEmpty(l_FoundPackage)) {
			l_Res.append(l_FoundPackage);
			l_Res.append(",");
		}

		/** 文件路径 */
		if (hasMonitoredFile()) {
			// Fixed markers follow: "2001," when any monitored path exists, then "1000" with no
			// trailing comma when any feature file exists, for example "pkgA->1,2001,1000".
			l_Res.append("2001,");
		}

		/** 特征文件 */
		if (hasFeatureFile()) {
			l_Res.append(1000);
		}
		return l_Res.toString();
	}
	   /**
     * 返回列表中第一个已安装的包名，没有则返回null
     */
	private static String findInstalledPackage(Context context) {
        // A null or empty list yields null, the same as finding nothing.
        String[] list = FeatureLists.getList(3);
        if (null == list || list.length == 0) {
            return null;
        }

        for (int i = 0; i < list.length; i++) {
            if (PackageUtils.isInstalled(context, list[i])) {
                return list[i];
            }
        }
        return null;
    }
	
	/**
     * 判断是否存在特征文件
     */
	private static boolean hasFeatureFile() {
        String[] list = Detect.getDeviceFeatures(3);

        for (String item : list) {
            File file = new File(item);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }
	/**
     * 判断列表中是否有文件存在
     */
    private static boolean hasMonitoredFile() {
        String[] list = FeatureLists.getList(4);
        if (null == list || list.length == 0) {
            return false;
        }
        for (int i = 0; i < list.length; i++) {
            File file = new File(list[i]);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }
}
