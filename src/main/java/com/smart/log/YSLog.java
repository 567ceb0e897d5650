/*
 * Routes log messages either to a native writer or to android.util.Log. Each level has three entry
 * points: tag plus message goes to native_write once setSoLoadSuccess(true) has been called, and
 * otherwise to android.util.Log. A message alone uses the default tag. A numeric type logs only
 * after addLogSwitchTypes has switched that type on and the type has a name in sLogTypes, which
 * becomes the tag. ex and printTrack write a message, an exception message and its stack frames as
 * separate error lines.
 */
package com.smart.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class YSLog implements ILogTypes{

	private final static String DEFAULT_TAG = "SMART_CLOUD";

	/**
	 * Until setSoLoadSuccess(true) is called, every tag-based call goes to android.util.Log;
	 * calling native_write before its library is loaded would throw UnsatisfiedLinkError.
	 */
	private static boolean sSoLoadSuccess = false;

	/**
	 * Maps numeric log types to the tag used when logging by type; a type missing here is dropped
	 * even if it is switched on.
	 */
	protected static HashMap<Integer, String> sLogTypes = new HashMap<Integer, String>();

	/**
	 * Holds the types switched on by addLogSwitchTypes; only key presence is checked, and the
	 * stored Boolean is never read.
	 */
	protected static HashMap<Integer, Boolean> sLogSwitchTypes = new HashMap<Integer, Boolean>();

	static {
		sLogTypes.put(7, "NewPhoneParams");
		sLogTypes.put(8, "JoyStickRaw");
		sLogTypes.put(9, "RemoteControl");
		sLogTypes.put(10, "ForcePortrait");
		sLogTypes.put(11, "SendSensor");
		sLogTypes.put(12, "SendAV");
		sLogTypes.put(13, "CutYuv");
		sLogTypes.put(14, "NoOpsTimeOut");
		sLogTypes.put(15, "LoadSo");
		sLogTypes.put(16, "MouseRoller");
		sLogTypes.put(17, "TouchHandler");
		sLogTypes.put(18, "Network");
		sLogTypes.put(19, "GLSurfaceDirection");
		sLogTypes.put(20, "ScreenDirection");
		sLogTypes.put(21, "SoftDecode");
	}

	/**
	 * Stays false until addLogSwitchTypes receives a non-empty string, and nothing resets it. A
	 * later empty call therefore leaves it true with an empty switch map, which still drops every
	 * typed message.
	 */
	private static boolean sSetLogTypes = false;

	/**
	 * Implemented in the native library; it receives the same android.util.Log level constants as
	 * the fallback path.
	 */
	private native static void native_write(final int level, final String tag, final String msg);

	public static void setSoLoadSuccess(boolean value) {
		YSLog.sSoLoadSuccess = value;
	}

	public static void i(String tag, String msg) {
		if(sSoLoadSuccess) {
			native_write(Log.INFO, tag, msg);
		}
		else {
			Log.i(tag, msg);
		}
	}

	public static void i(String msg) {
		YSLog.i(DEFAULT_TAG, msg);
	}

	/**
	 * Example: after addLogSwitchTypes("18"), i(18, msg) logs under the tag Network, while i(17,
	 * msg) is dropped because 17 was not switched on.
	 */
	public static void i(int logType, String msg) {
		if(sSetLogTypes) {
			Boolean value = sLogSwitchTypes.get(logType);
			if(value != null) {
				String name = sLogTypes.get(logType);
				if(!TextUtils.isEmpty(name)) {
					i(name, msg);
				}
			}
		}
	}

	public static void v(String tag, String msg) {
		if(sSoLoadSuccess) {
			native_write(Log.VERBOSE, tag, msg);
		}
		else {
			Log.v(tag, msg);
		}
	}

	public static void v(String msg) {
		YSLog.v(DEFAULT_TAG, msg);
	}

	public static void v(int logType, String msg) {
		if(sSetLogTypes) {
			Boolean value = sLogSwitchTypes.get(logType);
			if(value != null) {
				String name = sLogTypes.get(logType);
				if(!TextUtils.isEmpty(name)) {
					v(name, msg);
				}
			}
		}
	}

	public static void d(String tag, String msg) {
		if(sSoLoadSuccess) {
			native_write(Log.DEBUG, tag, msg);
		}
		else {
			Log.d(tag, msg);
		}
	}

	public static void d(String msg) {
		YSLog.d(DEFAULT_TAG, msg);
	}

	public static void d(int logType, String msg) {
		if(sSetLogTypes) {
			Boolean value = sLogSwitchTypes.get(logType);
			if(value != null) {
				String name = sLogTypes.get(logType);
				if(!TextUtils.isEmpty(name)) {
					d(name, msg);
				}
			}
		}
	}

	public static void w(String tag, String msg) {
		if(sSoLoadSuccess) {
			native_write(Log.WARN, tag, msg);
		}
		else {
			Log.w(tag, msg);
		}
	}

	public static void w(String msg) {
		YSLog.w(DEFAULT_TAG, msg);
	}

	public static void w(int logType, String msg) {
		if(sSetLogTypes) {
			Boolean value = sLogSwitchTypes.get(logType);
			if(value != null) {
				String name = sLogTypes.get(logType);
				if(!TextUtils.isEmpty(name)) {
					w(name, msg);
				}
			}
		}
	}

	public static void e(String tag, String msg) {
		if(sSoLoadSuccess) {
			native_write(Log.ERROR, tag, msg);
		}
		else {
			Log.e(tag, msg);
		}
	}

	public static void e(String msg) {
		YSLog.e(DEFAULT_TAG, msg);
	}

	public static void e(int logType, String msg) {
		if(sSetLogTypes) {
			Boolean value = sLogSwitchTypes.get(logType);
			if(value != null) {
				String name = sLogTypes.get(logType);
				if(!TextUtils.isEmpty(name)) {
					e(name, msg);
				}
			}
		}
	}

	/**
	 * Replaces the previous set rather than adding to it. Items are parsed with Integer.valueOf,
	 * so "7,18" switches on NewPhoneParams and Network. "7, 18" switches on only 7, because " 18"
	 * fails to parse, its stack trace is printed and it is skipped.
	 */
	public static void addLogSwitchTypes(String logTypes) {
		sLogSwitchTypes.clear();
		if( !TextUtils.isEmpty(logTypes)) {
			sSetLogTypes = true;
			String[] tempList = logTypes.split(",");
			for(String item : tempList) {
				try {
					Integer logType = Integer.valueOf(item);
					sLogSwitchTypes.put(logType, true);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public static void printTrack(String msg) {
		// The exception is created here only to capture the current call stack, so its first frame
		// is printTrack itself.
		ex(msg, new Exception(msg));
	}
	
	/**
	 * Each part becomes its own error-level line under the default tag: msg first, then the
	 * exception message if it is non-empty, then one line per non-null stack frame.
	 */
	public static void ex(String msg, Exception ex) {
		e(msg);
		if(ex != null) {
			String exMsg = ex.getMessage();
			if( !TextUtils.isEmpty(exMsg)) {
				e(exMsg);
			}
			StackTraceElement[] tempList = ex.getStackTrace();
			if(tempList != null && tempList.length > 0) {
				for(int i=0; i < tempList.length; i++) {
					StackTraceElement item = tempList[i];
					if(item != null) {
						e(item.toString());
					}
				}
			}
		}
	}
}
