/*
 * PlayInfo holds the state of one playback session as a typed property set, with keys for the
 * package, the program, the tracks, the display and the error details. Alongside the properties it
 * owns two status objects that are copied, dumped and parcelled with them. The nested MediaFormat
 * is a property set that describes one track's format. TrackInfo pairs a track type with such a
 * format, and the track getters look up entries of PROP_TRACKS through the stored selection
 * indexes. Playback mode is resolved from the program first, then from the package, and otherwise
 * defaults to VOD. The parcel layout is the inherited properties, then the program status, then
 * the data status, and it is read back in that same order.
 */
package com.ixraren.player.core;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;

/**
 * 播放信息
 */

public class PlayInfo extends PropertySet {

	/** 错误汇总：无 */
	public static final String ERROR_NONE = null;
	/** 错误汇总：系统 */
	public static final String ERROR_SYSTEM = "system";
	/** 错误汇总：信号源 */
	public static final String ERROR_SIGNAL = "tvinput";
	/** 错误汇总：网络 */
	public static final String ERROR_NETWORK = "network";
	/** 错误汇总：数据源 */
	public static final String ERROR_PROVIDER = "provider";
	/** 错误汇总：协议 */
	public static final String ERROR_HTTP = "http";
	/** 错误汇总：引擎 */
	public static final String ERROR_MEDIA = "media";
	/** 错误汇总：引擎2 */
	public static final String ERROR_MEDIA2 = "media2";
	/** 错误汇总：未知 */
	public static final String ERROR_UNKNOWN = "unknown";

	/** 剧集配置 */
	public static final PropKey<PlayPackage> PROP_CONFIG = new PropKey<>("配置");
	/** 视频剧集 */
	public static final PropKey<PlayPackage> PROP_PACKAGE = new PropKey<>("剧集");
	/** 当前节目 */
	public static final PropKey<PlayProgram> PROP_PROGRAM = new PropKey<>("节目");
	/** 当前节目索引 */
	public static final PropKey<Integer> PROP_INDEX = new PropKey<>("节目索引");
	/** 拖动时间点 */
	public static final PropKey<Integer> PROP_SEEK_TO = new PropKey<>("拖动点");
	/** 拖动原因，参见 {@link #SEEK_BY_NONE} */
	public static final PropKey<Integer> PROP_SEEK_BY = new PropKey<>("拖动原因");
	/** 节目切换原因 */
	public static final PropKey<Integer> PROP_SWITCH_BY = new PropKey<>("切换原因");
	// 引擎与显示相关
	/** 引擎能力 */
	public static final PropKey<String[]> PROP_CAPS = new PropKey<>("引擎能力");
	/** 图像长度 */
	public static final PropKey<Integer> PROP_VIDEO_WIDTH = new PropKey<>("图像长度");
	/** 图像宽度 */
	public static final PropKey<Integer> PROP_VIDEO_HEIGHT = new PropKey<>("图像宽度");
	/** 播放时长 */
	public static final PropKey<Integer> PROP_DURATION = new PropKey<>("时长");
	/** 不可拖动标志 */
	public static final PropKey<Boolean> PROP_NOT_SEEKABLE = new PropKey<>("不可拖动");
	/** 媒体轨道集 */
	public static final PropKey<TrackInfo[]> PROP_TRACKS = new PropKey<>("媒体轨道集");
	/** 声音轨道，在媒体轨道集中的序号 */
	public static final PropConfigurableKey<Integer> PROP_AUDIO_TRACK = new PropConfigurableKey<>("声音轨道");
	/** 字幕轨道，在媒体轨道集中的序号 */
	public static final PropConfigurableKey<Integer> PROP_TEXT_TRACK = new PropConfigurableKey<>("字幕轨道");
	/** 声音会话，本次播放的声音所属会话 */
	public static final PropKey<Integer> PROP_AUDIO_SESSION_ID = new PropKey<>("声音会话");
	/** 播放串选择 */
	public static final PropConfigurableKey<Integer> PROP_URL_SELECT = new PropConfigurableKey<>("播放串选择");
	/** 媒体流集 */
	public static final PropKey<PlayURL[]> PROP_URLS = new PropKey<>("媒体流集");
	/** 显示区域 */
	public static final PropKey<Rect> PROP_RECTANGLE = new PropKey<>("显示区域");
	/** 全屏显示判定 */
	public static final PropKey<Boolean> PROP_FULL_SCREEN = new PropKey<>("全屏");
	// 出错状态属性值
	/** 错误汇总 */
	public static final PropKey<String> PROP_ERROR = new PropKey<>("错误汇总");
	/** 错误ID */
	public static final PropKey<Integer> PROP_ERROR_ID = new PropKey<>("错误ID");
	/** 错误阶段 */
	public static final PropKey<PlayStatus.ProgramState> PROP_ERROR_STATE = new PropKey<>("错误阶段");
	/** 错误主码 */
	public static final PropKey<String> PROP_ERROR_CLASS = new PropKey<>("错误主码");
	/** 错误从码 */
	public static final PropKey<Integer> PROP_ERROR_EXTRA = new PropKey<>("错误从码");
	/** 错误描述 */
	public static final PropKey<String> PROP_ERROR_MESSAGE = new PropKey<>("错误描述");
	/** 更新中标志 */
	public static final PropKey<Boolean> PROP_UPDATING = new PropKey<>("更新中");
	/** 使用的播放引擎 */
	public static final PropKey<String> PROP_ENGINE = new PropKey<>("引擎");

	/** 无拖动原因，表示没有设置该属性 */
	public static final int SEEK_BY_NONE = 0;
	/** 用户主动拖动 */
	public static final int SEEK_BY_USER = 1;
	/** 按历史记录恢复播放位置引起的拖动 */
	public static final int SEEK_BY_HISTORY = 2;
	/** 恢复播放引起的拖动 */
	public static final int SEEK_BY_RESUME = 3;
	/** 切换引起的拖动 */
	public static final int SEEK_BY_SWITCH = 4;
	/** 强制拖动 */
	public static final int SEEK_BY_FORCE = 5;
	/** 跳过片头引起的拖动 */
	public static final int SEEK_BY_SKIP_HEAD = 6;
	/** 跳过片尾引起的拖动 */
	public static final int SEEK_BY_SKIP_TAIL = 7;

	/** 当前播放 */
	public static final int SEEK_INDEX_CURRENT = -1;
	/** 恢复播放 */
	public static final int SEEK_INDEX_RESUME = -3;
	/** 还原播放 */
	public static final int SEEK_INDEX_RESTORE = -2;
	/** 重新播放 */
	public static final int SEEK_INDEX_REPLAY = -4;
	/** 下一集 */
	public static final int SEEK_INDEX_NEXT = -5;
	/** 上一集 */
	public static final int SEEK_INDEX_PREV = -6;
	/** 下二集 */
	public static final int SEEK_INDEX_NEXT2 = -7;
	/** 撤消当前节目 */
	public static final int SEEK_INDEX_CLOSE = -8;

	/** 通知丢失 */
	public static final int EVENT_LOST = 0;
	/** 节目已可播放 */
	public static final int EVENT_READY = 1;
	/** 缓冲开始 */
	public static final int EVENT_BUFFERING_START = 2;
	/** 缓冲结束 */
	public static final int EVENT_BUFFERING_END = 3;
	/** 拖动开始 */
	public static final int EVENT_SEEKING_START = 4;
	/** 拖动结束 */
	public static final int EVENT_SEEKING_END = 5;
	/** 引擎切换开始 */
	public static final int EVENT_ENGINE_SWITCHING_START = 6;
	/** 引擎切换结束 */
	public static final int EVENT_ENGINE_SWITCHING_END = 7;
	/** 播放串切换开始 */
	public static final int EVENT_URL_SWITCHING_START = 8;
	/** 播放串切换结束 */
	public static final int EVENT_URL_SWITCHING_END = 9;
	/** 广告开始 */
	public static final int EVENT_SPOTS_START = 10;
	/** 广告结束 */
	public static final int EVENT_SPOTS_END = 11;
	/** 信息改变 */
	public static final int EVENT_INFO_CHANGED = 16;
	/** 节目改变 */
	public static final int EVENT_PROGRAM_CHANGED = 19;
	/** 节目更新 */
	public static final int EVENT_PROGRAM_UPDATED = 21;
	/** 秒处理开始 */
	public static final int EVENT_SECOND_BEGIN = 16;
	/** 配置改变 */
	public static final int EVENT_CONFIG_CHANGED = 17;
	/** 播放串配置改变 */
	public static final int EVENT_URL_CONFIG_CHANGED = 18;
	/** 播放计时 */
	public static final int EVENT_PLAY_TIMER = 20;
	/** 告警开始 */
	public static final int EVENT_WARNING_BEGIN = 100;
	/** 告警 * - 超时 */
	public static final int EVENT_WARNING_TIMEOUT = 101;
	/** 告警 * - 不支持的协议 */
	public static final int EVENT_WARNING_USPT_PROTO = 102;
	/** 告警 * - 不支持的封装格式 */
	public static final int EVENT_WARNING_USPT_FORMAT = 103;
	/** 告警 * - 不支持的编码格式 */
	public static final int EVENT_WARNING_USPT_CODEC = 104;
	/** 告警 * - 卡顿 */
	public static final int EVENT_WARNING_LAGGING = 105;
	/** 告警 * - 软解码 */
	public static final int EVENT_WARNING_SOFT_DECODE = 106;
	/** 告警 * - 隔行扫描 */
	public static final int EVENT_WARNING_INTERLEAVING = 107;
	/** 告警 - 不可跳转 */
	public static final int EVENT_WARNING_NOT_SEEKABLE = 108;
	/** 告警结束 */
	public static final int EVENT_WARNING_END = 200;
	/** 用户事件起点 */
	public static final int EVENT_USER_START = 256;
	/** 告警 - 未知 */
	public static final int EVENT_WARNING_UNKNOWN = EVENT_WARNING_BEGIN;

	/** 获取属性键的序号 */
	public static int getPropIndex(PropKey<?> key) {
		// Maps a key to its position among the keys of PlayInfo through PropertySet; getPropAt
		// performs the reverse lookup for the same class.
		return PropertySet.getKeyIndex(PlayInfo.class, key);
	}

	/** 获取指定序号的属性键 */
	public static PropKey<?> getPropAt(int index) {
		return PropertySet.getKeyAt(PlayInfo.class, index);
	}

	/** 将四字符码编码为整数（小写转大写） */
	public static int encodeFourCC(String fourCC) {
		// Packs each character into 8 bits, with the first character ending up in the highest byte
		// used, and turns lowercase letters into uppercase by subtracting 0x20. For example,
		// "avc1" becomes 0x41, 0x56, 0x43, 0x31, which gives 0x41564331. An empty string gives 0,
		// and any characters beyond the fourth shift the earlier ones out of the int.
		int n = 0;
		for (int i = 0; i < fourCC.length(); ++i) {
			char c = fourCC.charAt(i);
			if (c >= 'a' && c <= 'z')
				c -= 0x20;
			n = (n << 8) | c;
		}
		return n;
	}

	/** 将整数解码为四字符码 */
	public static String decodeFourCC(int fourCC) {
		// Fills the buffer from its end, taking the lowest byte first, and stops after four bytes
		// or once the remaining value is zero. 0x41564331 yields "AVC1", 0x4142 yields "AB", and 0
		// yields an empty string. Letter case is not restored, so decoding an encoded "avc1"
		// returns "AVC1".
		char[] c = new char[4];
		int i;
		for (i = 0; i < 4 && fourCC != 0; ++i, fourCC >>= 8)
			c[3 - i] = (char) (fourCC & 0xFF);
		return new String(c, 4 - i, i);
	}

	/** 节目状态 */
	protected PlayStatus.ProgramStatus mStatus;

	/** 节目数据收取状态 */
	protected PlayStatus.DataStatus mDataStatus;

	/**
	 * Format description for one track. The CM_ constants are single-bit flags that are ORed into
	 * PROP_CHANNEL_MASK; for example, front left, front right and low frequency combine to 1|2|8 =
	 * 11. CREATOR builds instances through the generic PropertySet creator.
	 */
	public static class MediaFormat extends PropertySet {
		/**
		 * Mine
		 */
		public static final PropKey<String> PROP_MINE = new PropKey<>("Mine");
		/**
		 * 语言
		 */
		public static final PropKey<String> PROP_LANGUAGE = new PropKey<>("语言");
		/**
		 * 视频宽度
		 */
		public static final PropKey<Integer> PROP_VIDEO_WIDTH = new PropKey<>("视频宽度");
		/**
		 * 视频高度
		 */
		public static final PropKey<Integer> PROP_VIDEO_HEIGHT = new PropKey<>("视频高度");
		/**
		 * 视频帧率
		 */
		public static final PropKey<Integer> PROP_FRAME_RATE = new PropKey<>("视频帧率");
		/**
		 * 音频采样率
		 */
		public static final PropKey<Integer> PROP_SAMPLE_RATE = new PropKey<>("音频采样率");
		/**
		 * 声道数
		 */
		public static final PropKey<Integer> PROP_CHANNEL_COUNT = new PropKey<>("声道数");
		/**
		 * 声道掩码
		 */
		public static final PropKey<Integer> PROP_CHANNEL_MASK = new PropKey<>("声道掩码");
		/**
		 * 旁白解说
		 */
		public static final PropKey<Boolean> PROP_AUDIO_DESCRIPTION = new PropKey<>("旁白解说");
		/**
		 * 隔行扫描
		 */
		public static final PropKey<Boolean> PROP_INTERLACED = new PropKey<>("隔行扫描");

		/**
		 * CHANNEL_OUT_FRONT_LEFT
		 */
		public static final int CM_FRONT_LEFT = 1;
		/**
		 * CHANNEL_OUT_FRONT_RIGHT
		 */
		public static final int CM_FRONT_RIGHT = 2;
		/**
		 * CHANNEL_OUT_FRONT_CENTER
		 */
		public static final int CM_FRONT_CENTER = 4;
		/**
		 * CHANNEL_OUT_LOW_FREQUENCY
		 */
		public static final int CM_LOW_FREQUENCY = 8;
		/**
		 * CHANNEL_OUT_BACK_LEFT
		 */
		public static final int CM_BACK_LEFT = 16;
		/**
		 * CHANNEL_OUT_BACK_RIGHT
		 */
		public static final int CM_BACK_RIGHT = 32;
		/**
		 * CHANNEL_OUT_FRONT_LEFT_OF_CENTER
		 */
		public static final int CM_FRONT_LEFT_OF_CENTER = 64;
		/**
		 * CHANNEL_OUT_FRONT_RIGHT_OF_CENTER
		 */
		public static final int CM_FRONT_RIGHT_OF_CENTER = 128;
		/**
		 * CHANNEL_OUT_BACK_CENTER
		 */
		public static final int CM_BACK_CENTER = 256;
		/**
		 * CHANNEL_OUT_SIDE_LEFT
		 */
		public static final int CM_SIDE_LEFT = 512;
		/**
		 * CHANNEL_OUT_SIDE_RIGHT
		 */
		public static final int CM_SIDE_RIGHT = 1024;
		/**
		 * CHANNEL_OUT_TOP_CENTER
		 */
		public static final int CM_TOP_CENTER = 2048;
		/**
		 * CHANNEL_OUT_TOP_FRONT_LEFT
		 */
		public static final int CM_TOP_FRONT_LEFT = 4096;
		/**
		 * CHANNEL_OUT_TOP_FRONT_CENTER
		 */
		public static final int CM_TOP_FRONT_CENTER = 8192;
		/**
		 * CHANNEL_OUT_TOP_FRONT_RIGHT
		 */
		public static final int CM_TOP_FRONT_RIGHT = 16384;
		/**
		 * CHANNEL_OUT_TOP_BACK_LEFT
		 */
		public static final int CM_TOP_BACK_LEFT = 32768;
		/**
		 * CHANNEL_OUT_TOP_BACK_CENTER
		 */
		public static final int CM_TOP_BACK_CENTER = 65536;
		/**
		 * CHANNEL_OUT_TOP_BACK_RIGHT
		 */
		public static final int CM_TOP_BACK_RIGHT = 131072;

		/**
		 * Parcelable 创建器
		 */
		public static final Creator<MediaFormat> CREATOR = PropertySet.PropertySetCreator.get(MediaFormat.class);
	}

	/**
	 * 轨道项
	 */
	public static class TrackInfo implements Parcelable, Dumpable {

		/** 轨道类型 */
		public enum Type {
			/** 视频 */
			VIDEO,
			/** 声音 */
			AUDIO,
			/** 字幕 */
			TEXT
		}

		/** 类型 */
		private Type mType;
		/** 格式 */
		private MediaFormat mFormat;

		/**
		 * 构造函数
		 */
		public TrackInfo(Type type, MediaFormat format) {
			// The format is kept by reference and must be non-null, because getLanguage,
			// getChannelCount, hasLowFrequency, getMime and toString all dereference it.
			mType = type;
			mFormat = format;
		}

		/**
		 * 构造函数
		 */
		protected TrackInfo(Parcel source) {
			// Reads in the same order that writeToParcel writes, type first and then format.
			// TrackInfo's own class loader is used to resolve the MediaFormat class.
			mType = (Type) source.readSerializable();
			mFormat = source.readParcelable(getClass().getClassLoader());
		}

		/** 获取轨道类型 */
		public Type getType() {
			return mType;
		}

		/** 获取语言 */
		public String getLanguage() {
			String lang = mFormat.getProp(MediaFormat.PROP_LANGUAGE);
			// An unset language is reported as "und" rather than null.
			return lang != null ? lang : "und";
		}

		/** 获取声道数 */
		public int getChannelCount() {
			// Returns 0 when the format carries no channel count.
			return mFormat.getProp(MediaFormat.PROP_CHANNEL_COUNT, 0);
		}

		/** 是否含低音声道 */
		public boolean hasLowFrequency() {
			// A missing mask counts as 0, so the method then returns false.
			int channelMask = mFormat.getProp(MediaFormat.PROP_CHANNEL_MASK, 0);
			// For example, a mask of 11 (1|2|8) has the low-frequency bit set and returns true,
			// while a mask of 3 returns false.
			return (channelMask & MediaFormat.CM_LOW_FREQUENCY) != 0;
		}

		/** 获取格式 */
		public MediaFormat getFormat() {
			return mFormat;
		}

		/** 获取Mine串 */
		public String getMine() {
			// Unlike getLanguage, there is no fallback here, so the result is whatever the format
			// holds for this key.
			return mFormat.getProp(MediaFormat.PROP_MINE);
		}

		@Override
		public String toString() {
			// Uses deepToString so that the format's nested property values appear in the text.
			return mType + ", " + mFormat.deepToString();
		}

		@Override
		public void dump(Dumpper dumpper) {
			dumpper.dump("mType", mType);
			dumpper.dump("mFormat", mFormat);
		}

		@Override
		public int describeContents() {
			// No file descriptors are written, so the flags are 0.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// writeToParcel and the Parcel constructor must keep this order in step: the type as a
			// Serializable, then the format as a Parcelable.
			dest.writeSerializable(mType);
			dest.writeParcelable(mFormat, flags);
		}

		/** Parcelable 创建器 */
		public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {
			public TrackInfo[] newArray(int size) {
				return new TrackInfo[size];
			}

			public TrackInfo createFromParcel(Parcel source) {
				return new TrackInfo(source);
			}
		};
	}

	/**
	 * 缺省构造函数
	 */
	public PlayInfo() {
		// Each new instance gets its own empty program status and data status, so the getters that
		// delegate to them never see null after this constructor.
		mStatus = new PlayStatus.ProgramStatus();
		mDataStatus = new PlayStatus.DataStatus();
	}

	/**
	 * 复制构造
	 *
	 * @param other 源对象
	 */
	public PlayInfo(PlayInfo other) {
		// Does not create default status objects first, because assign replaces both of them.
		assign(other);
	}

	/**
	 * 复制数据内容
	 *
	 * @param other 源对象
	 */
	public void assign(PlayInfo other) {
		// Copies the properties through the base class. The two status objects are then rebuilt
		// with their copy constructors, so this instance does not share status objects with the
		// source. The source must be non-null, since its status fields are read.
		super.assign(other);
		mStatus = new PlayStatus.ProgramStatus(other.mStatus);
		mDataStatus = new PlayStatus.DataStatus(other.mDataStatus);
	}

	/**
	 * 获取播放配置
	 */
	public PlayPackage getConfig() {
		return getProp(PROP_CONFIG);
	}

	/**
	 * 获取视频剧集
	 */
	public PlayPackage getPackage() {
		return getProp(PROP_PACKAGE);
	}

	/**
	 * 获取当前节目
	 */
	public PlayProgram getProgram() {
		return getProp(PROP_PROGRAM);
	}

	/**
	 * 获取播放模式，节目未设置时取剧集的模式，默认点播
	 */
	public PlayPackage.Mode getMode() {
		// The package's mode is looked up on every call, because Java evaluates the argument
		// before getProp runs. Both the program and the package must therefore be set, or this
		// line throws. The program's mode wins; otherwise the package's mode is used, and
		// otherwise VOD.
		return getProgram().getProp(PlayPackage.PROP_MODE, getPackage().getProp(PlayPackage.PROP_MODE, PlayPackage.Mode.VOD));
	}

	/**
	 * 判定是否为直播
	 */
	public boolean isLive() {
		PlayPackage.Mode mode = getMode();
		// Four modes count as live, and they split into the non-seekable pair and the seekable
		// pair tested below. So isLive equals isNonSeekableLive || isSeekableLive.
		return mode == PlayPackage.Mode.LIVE || mode == PlayPackage.Mode.VIRTUAL_LIVE || mode == PlayPackage.Mode.SHIFT_LIVE || mode == PlayPackage.Mode.RETRO_LIVE;
	}

	/**
	 * 判定是否为不可拖动直播
	 */
	public boolean isNonSeekableLive() {
		PlayPackage.Mode mode = getMode();
		// Plain live and virtual live are the live modes with no seeking.
		return mode == PlayPackage.Mode.LIVE || mode == PlayPackage.Mode.VIRTUAL_LIVE;
	}

	/**
	 * 判定是否为可拖动直播
	 */
	public boolean isSeekableLive() {
		PlayPackage.Mode mode = getMode();
		// Shift live and retro live are the live modes that allow seeking.
		return mode == PlayPackage.Mode.SHIFT_LIVE || mode == PlayPackage.Mode.RETRO_LIVE;
	}

	/**
	 * 获取节目状态
	 */
	public PlayStatus.ProgramStatus getStatus() {
		return mStatus;
	}

	/**
	 * 获取节目状态值
	 */
	public PlayStatus.ProgramState getState() {
		// Delegates to the program status object, as do getIndex and getPosition.
		return mStatus.getState();
	}

	/**
	 * 获取节目数据收取状态
	 */
	public PlayStatus.DataStatus getDataStatus() {
		return mDataStatus;
	}

	/**
	 * 获取节目索引
	 */
	public int getIndex() {
		return mStatus.getIndex();
	}

	/**
	 * 获取当前节目进度
	 */
	public int getPosition() {
		return mStatus.getPosition();
	}

	/**
	 * 获取视频轨道
	 */
	public TrackInfo getVideoTrack() {
		// There is no selection key for video, so the first VIDEO entry is returned. The result is
		// null when no track array is set or when none of its entries is video.
		TrackInfo[] tracks = getProp(PROP_TRACKS);
		if (tracks != null)
			for (TrackInfo info : tracks)
				if (info.mType == TrackInfo.Type.VIDEO)
					return info;
		return null;
	}

	/**
	 * 获取声音轨道
	 */
	public TrackInfo getAudioTrack() {
		TrackInfo[] tracks = getProp(PROP_TRACKS);
		Integer audioTrack = getProp(PROP_AUDIO_TRACK);
		// The stored audio selection is used as an index into PROP_TRACKS and must lie within that
		// array. The method returns null when either the tracks or the selection is unset.
		return tracks != null && audioTrack != null ? tracks[audioTrack] : null;
	}

	/**
	 * 获取字幕轨道
	 */
	public TrackInfo getTextTrack() {
		TrackInfo[] tracks = getProp(PROP_TRACKS);
		Integer textTrack = getProp(PROP_TEXT_TRACK);
		// Same lookup as getAudioTrack, but driven by the text track selection.
		return tracks != null && textTrack != null ? tracks[textTrack] : null;
	}

	@Override
	public String toString() {
		// Only the program status is rendered; the properties and the data status are left out.
		return mStatus.toString();
	}

	@Override
	public void dump(Dumpper dumpper) {
		// The dump lists the properties first, then the two status objects.
		dumpProperties(dumpper);
		dumpper.dump("mStatus", mStatus);
		dumpper.dump("mDataStatus", mDataStatus);
	}

	@Override
	public void writeToParcel(Parcel dest, int parcelableFlags) {
		// The inherited properties are written first, then the program status, then the data
		// status; readFromParcel depends on this exact order.
		super.writeToParcel(dest, parcelableFlags);
		dest.writeParcelable(mStatus, parcelableFlags);
		dest.writeParcelable(mDataStatus, parcelableFlags);
	}

	@Override
	protected void readFromParcel(Parcel source) {
		// Mirrors the write order. PlayInfo's class loader resolves both status classes, and the
		// status objects are replaced rather than reused.
		super.readFromParcel(source);
		mStatus = source.readParcelable(getClass().getClassLoader());
		mDataStatus = source.readParcelable(getClass().getClassLoader());
	}

	/**
	 * Parcelable 创建器
	 */
	public static final Creator<PlayInfo> CREATOR = PropertySet.PropertySetCreator.get(PlayInfo.class);
}
