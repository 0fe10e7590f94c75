/*
 * Collects the fields of an app start or app end log record. getInstance returns an object with
 * default values, and then generateStartLog or generateEndLog fills it. Both methods call init to
 * load device, build and channel fields from LogConfig. Both then set the app name, network access
 * type, passport id and user mode. A start log adds launcher start time and launcher status, and
 * an end log adds app use time and exit type. Callers read the public fields afterwards.
 */
package com.ixraren.common.data.model.bip.model;

import android.content.Context;

import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.utils.NetWorkUtil;

public class LogFactory {
        public static final String DEFAULT_NAME = "ppbox";
        public int mVersion, mSwtype, mControlmode,
                mUserkind, mUsermode, mTerminalcategory, mAccessType, mLauncherStatus;
        public String mDeviceId, mOpVersion, mTerminalversion, mRomchannel;
        public String mLauncherchannel, mDeviceType;
        public String mSerial, mPassportid, mAppName, mEndtype;
        public int mLauncherStarttime;
        public long mApputime;

        /**
         * Defaults stay in the record for any field the chosen generate method does not set. For
         * example, mApputime stays 0 in a start log and mLauncherStarttime stays 0 in an end log.
         */
        private LogFactory() {
            mVersion = 1;
            mTerminalcategory = 11;
            mDeviceType = null;
            mDeviceId = null;
            mOpVersion = null;
            mTerminalversion = null;
            mRomchannel = null;
            mLauncherchannel = null;
            mSwtype = 7;
            mControlmode = 0;
            mSerial = null;
            mUserkind = 0;
            mPassportid = null;
            mUsermode = 1;
            mAccessType = -1;
            mLauncherStarttime = 0;
            mLauncherStatus = 1;
            mAppName = "1";
            mApputime = 0l;
        }

        private static LogFactory sLogFactory;

        public static synchronized LogFactory getInstance() {
            // A new object replaces sLogFactory on every call, so each caller starts from the
            // constructor defaults and never sees fields filled for an earlier log.
            sLogFactory = new LogFactory();
            return sLogFactory;
        }

        /**
         * Because each object is fresh, the null checks below find null on the first init. mSwtype
         * and mSerial are overwritten unconditionally.
         */
        private void init(Context context) {
            if (mDeviceType == null) {
                mDeviceType = LogConfig.getTerminalName();
            }
            if (mDeviceId == null) {
                mDeviceId = LogConfig.getDeviceid(context);
            }
            if (mOpVersion == null) {
                mOpVersion = LogConfig.getRomVersion();
            }
            if (mTerminalversion == null) {
                mTerminalversion = LogConfig.getLauncherVersion();
            }
            if (mRomchannel == null) {
                mRomchannel = LogConfig.getRomChannel();
            }
            if (mLauncherchannel == null) {
                mLauncherchannel = LogConfig.getLauncherChannel();
            }
            mSwtype = LogConfig.getSwtype();
            mSerial = LogConfig.getSerial();
        }

        public void generateStartLog(Context context) {
            init(context);
            mAppName = LogConfig.getApkName();
            // The access type is read from the current network and replaces the -1 default.
            mAccessType = NetWorkUtil.getNetworkTypeForBip(context);
            mPassportid = LogConfig.getPassportid(context);
            mUsermode = LogConfig.getUsermode(context);
            mLauncherStarttime = LogConfig.getLauncherstarttime();
            mLauncherStatus = LogConfig.getLauncherstatus();
        }

        public void generateEndLog(Context context) {
            init(context);
            mAppName = LogConfig.getApkName();
            mAccessType = NetWorkUtil.getNetworkTypeForBip(context);
            mPassportid = LogConfig.getPassportid(context);
            mUsermode = LogConfig.getUsermode(context);
            mApputime  = LogConfig.getAppUseTime(context);
            mEndtype  = LogConfig.getAppExitType();
        }
    }
