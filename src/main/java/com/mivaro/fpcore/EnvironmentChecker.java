/*
 * Looks for signs that the running process is being altered at runtime, using installed packages,
 * the process memory map, the current call stack and listed files. isEnvironmentUnsafe runs four
 * checks in order and stops at the first hit. Each check reads its names from StringTable and
 * FeatureLists by index. countForeignMemberEntries is separate and returns a length as text
 * instead of a verdict.
 */
package com.mivaro.fpcore;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.mivaro.fpcore.utils.PackageUtils;
import com.mivaro.fpinterface.Detect;
import com.mivaro.fpinterface.FeatureLists;
import com.mivaro.fpinterface.StringTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EnvironmentChecker {

	/**
	 * 环境检查
	 * 
	 * @return true 有风险 false 安全
	 */
	public static boolean isEnvironmentUnsafe(Context context) {
		if (hasSuspiciousPackage(context)) {
			return true;
		}

		if (hasSuspiciousMaps()) {
			return true;
		}

		if (hasSuspiciousStack()) {
			return true;
		}

		if (hasSuspiciousFiles()) {
			return true;
		}

		return false;
	}

	/**
	 * 判断异常安装包
	 */
	public static boolean hasSuspiciousPackage(Context context) {
		// Each installed package is matched exactly against two table strings and then against the
		// list in isBlacklistedPackage; the first match ends the scan.
		Map<String, PackageInfo> packages = PackageUtils.getInstalledPackages(context);
		for (Map.Entry<String, PackageInfo> item : packages.entrySet()) {
			String packageName = item.getValue().applicationInfo.packageName;
			if (packageName.equals(StringTable.getString(4))) {
				return true;
			}

			if (packageName.equals(StringTable.getString(0))) {
				return true;
			}

			if (isBlacklistedPackage(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * maps判断
	 */
	public static boolean hasSuspiciousMaps() {
		try {
			Set<String> libraries = new HashSet();
			// Reads this process's own memory map, one mapping per line.
			String filename = "/proc/" + android.os.Process.myPid() + "/maps";
			BufferedReader reader = null;
			reader = new BufferedReader(new FileReader(filename));
			try {
			String line = null;
			while ((line = reader.readLine()) != null) {
				// A line containing any entry of list 0 returns at once; the finally block still
				// closes the reader.
				if (matchesMapLine(line)) {
					return true;
				}
				if (line.endsWith(StringTable.getString(12)) || line.endsWith(StringTable.getString(13))
						|| line.contains(StringTable.getString(3))) {
					// Keeps the last space-separated field, the mapped file path, for matching
					// lines; the set drops repeats.
					int n = line.lastIndexOf(" ");
					libraries.add(line.substring(n + 1));
				}
			}
			} finally {
				reader.close();
			}
			// Collected names are checked by substring against table strings 0 to 3 only after the
			// whole file is read. A missing or unreadable maps file gives false.
			for (String library : libraries) {
				if (library.contains(StringTable.getString(0))) {
					return true;
				}
				if (library.contains(StringTable.getString(1))) {
					return true;
				}
				if (library.contains(StringTable.getString(2))) {
					return true;
				}
				if (library.contains(StringTable.getString(3))) {
					return true;
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * map黑名单判断
	 */
	private static boolean matchesMapLine(String line) {
		String[] list = (String[]) FeatureLists.getList(0);
		if (null == list || list.length == 0) {
			return false;
		}

		for (int i = 0; i < list.length; i++) {
			if (line.contains(list[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 堆栈判断
	 */
	public static boolean hasSuspiciousStack() {
		try {
			// Throwing and catching here serves only to capture the current call stack as
			// StackTraceElements.
			throw new Exception("");
		} catch (Exception e) {
			int callCount = 0;
			for (StackTraceElement stackElement : e.getStackTrace()) {
				if (stackElement.getClassName().equals(
						StringTable.getString(5))) {
					// Only a second frame of this class counts, so a single call from it does not
					// trigger.
					callCount++;
					if (callCount == 2)
						return true;
				}
				if (stackElement.getClassName().equals(
						StringTable.getString(6))) {
					if (stackElement.getMethodName().equals(StringTable.getString(14)))
						return true;
				}
				if (stackElement.getClassName().equals(
						StringTable.getString(7))
						&& stackElement.getMethodName().equals(StringTable.getString(15)))
					return true;
				if (stackElement.getClassName().equals(
						StringTable.getString(7))
						&& stackElement.getMethodName().equals(StringTable.getString(16)))
					return true;
				// Frames are also matched exactly against list 2; the first hit at any depth
				// returns true.
				if (isSuspiciousClass(stackElement.getClassName()))
					return true;
			}
		}
		return false;
	}

	/**
	 * 类判断
	 */
	private static boolean isSuspiciousClass(String name) {
		String[] list = (String[]) FeatureLists.getList(2);
		if (null == list || list.length == 0) {
			return false;
		}

		for (int i = 0; i < list.length; i++) {
			if (name.equals(list[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 反射读取静态成员表，统计元素来自其他类的成员，返回其描述的总长度
	 */
	public static String countForeignMemberEntries(){
		StringBuffer matchedMembers = new StringBuffer();
		try {
			// Loads the class named by string 7 through the system class loader and reads its
			// static field named by string 8 as a Map, with access checks turned off.
			String ownerClassName = StringTable.getString(7);
			String mapFieldName = StringTable.getString(8);

			Class<?> ownerCls = ClassLoader.getSystemClassLoader()
					.loadClass(ownerClassName);
			Field field = ownerCls.getDeclaredField(mapFieldName);
			field.setAccessible(true);
			Map members = (Map) field.get(null);
			String valueClassName = StringTable.getString(9);
			Class<?> valueCls = ClassLoader.getSystemClassLoader()
					.loadClass(valueClassName);
			Method elementsMethod = valueCls
					.getDeclaredMethod(StringTable.getString(10));
			Iterator localIterator = members.entrySet().iterator();
			while (localIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) localIterator.next();
				Member memberKey = (Member) entry.getKey();
				Object memberVal = entry.getValue();
				// Only values of the class named by string 9 are opened, and its no-argument
				// method named by string 10 returns their elements.
				if (valueCls.isInstance(memberVal)) {
					Object[] elements = (Object[]) elementsMethod
							.invoke(memberVal);
					for (Object element : elements) {
						String clzname = element.getClass().getName();
						String classLoader = element.getClass().getClassLoader()
								.toString();
						// An element counts when its class name does not start with the owner
						// class name and its loader's text lacks string 11. Each counted element
						// appends its key and a comma.
						if ((!clzname.startsWith(ownerClassName))
								&& (!classLoader.contains(StringTable.getString(11)))) {
							matchedMembers.append(memberKey.toString());
							matchedMembers.append(",");
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// Returns the length of that text, not a count of entries: two hits with 20-char keys give
		// "42". Any exception is swallowed, so the length covers only what was appended before it,
		// and is "0" if nothing was.
		return String.valueOf(matchedMembers.toString().length());
	}
	/**
     * 黑名单判断
     */
    private static boolean isBlacklistedPackage(String packageName) {
        String[] list = FeatureLists.getList(1);
        if (null == list || list.length == 0) {
            return false;
        }

        for (int i = 0; i < list.length; i++) {
            if (packageName.equals(list[i])) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断特征目录或文件
     */
    public static boolean hasSuspiciousFiles() {
        String[] list = Detect.getDeviceFeatures(4);
        String keyword = StringTable.getString(3);
        try {
            for (String item : list) {
                File file = new File(item);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        // Directories are searched one level deep for files whose name contains
                        // string 3. An unreadable directory gives null and is skipped.
                        File [] files = file.listFiles();
                        if(null!=files){
                            for (File f : files) {
                                if (f.isFile() && f.getName().contains(keyword)) {
                                    return true;
                                }
                            }    
                        }
                    } else {
                        // A plain file matches if its own name contains the same string.
                        if (file.getName().contains(keyword)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

}
